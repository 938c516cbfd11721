/*
 * Banner record; type holds one of the four BANNER_TYPE constants (meeting, article, user, web),
 * next to a link id and a URL.
 */
package com.bririlio.live.entity;

public class BannerEntity {

    public static final int BANNER_TYPE_MEETING = 1;//直播
    public static final int BANNER_TYPE_ARTICAL = 2;//文章
    public static final int BANNER_TYPE_USER = 3;//用户
    public static final int BANNER_TYPE_WEB = 4;//web

    public int id;
    public String title;
    public String imageUrl;
    public int type;
    public int linkId;
    public String url;
}
