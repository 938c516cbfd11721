/*
 * Serializable album record holding its id, title, brief, image URL, sort field, user count and
 * add time, all kept as strings.
 */
package com.bririlio.live.entity;

import java.io.Serializable;

public class AlbumBean implements Serializable {

    public String id;
    public String title;
    public String brief;
    public String imageUrl;
    public String sortField;
    public String userCount;
    public String addTime;

}
