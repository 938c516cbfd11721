/*
 * Serializable tag record with both an id and a tagId, plus a value, a brief and a type.
 */
package com.bririlio.live.entity;

import java.io.Serializable;

public class TagBean implements Serializable {

    public int id;
    public String value;
    public String brief;

    public int tagId;
    public int type;
}
