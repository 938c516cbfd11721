/*
 * Shared string keys for passing a title, a live flag, a URL and a seamless-play flag between
 * screens.
 */
package com.bririlio.live.entity;

public class IntentKeys {

    public static final String TITLE = "title";
    public static final String IS_LIVE = "isLive";
    public static final String URL = "url";

    public static final String SEAMLESS_PLAY = "seamless_play";//无缝播放flag


}
