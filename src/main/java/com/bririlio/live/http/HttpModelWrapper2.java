package com.bririlio.live.http;

import java.util.List;

/**
 * A page of a list as the API returns it: the items, the total, the page number the request asked
 * for, and whether this page is the last one.
 */
public class HttpModelWrapper2<T> {

    private List<T> list;
    private int total;
    private int currentPage;
    private boolean end;
    private boolean empty;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isEnd() {
        return end;
    }

    public boolean isEmpty() {
        return empty;
    }
}
