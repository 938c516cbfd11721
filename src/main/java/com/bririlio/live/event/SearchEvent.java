/*
 * Event carrying a single search keyword string.
 */
package com.bririlio.live.event;

/**
 * 搜索
 */
public class SearchEvent {

    /**
     * 搜索关键字
     */
    public String searchKey;

    public SearchEvent(String searchKey) {
        this.searchKey = searchKey;
    }
}
