package com.bririlio.live.http;

import java.util.List;

/**
 * A list as the API returns it, with whether it is the last page.
 */
public class HttpModelWrapper<T> {

    private List<T> list;
    private boolean end;

    public List<T> getList() {
        return list;
    }

    public boolean isEnd() {
        return end;
    }
}
