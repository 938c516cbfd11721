/*
 * Subject entry with a name, an image URL and a check flag for selection.
 */
package com.bririlio.live.entity;

public class SubjectBean {

    public String name;
    public String imgurl;

    public boolean check;
}
