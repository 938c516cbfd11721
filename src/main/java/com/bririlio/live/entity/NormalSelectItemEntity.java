package com.bririlio.live.entity;

/**
 * A fixed choice of the wheel pickers: the value handed back and the text shown. The wheel
 * adapter draws an item by its toString, so that returns the text.
 */
public class NormalSelectItemEntity implements SelectItemEntity {

    private String value;
    private String text;

    public NormalSelectItemEntity(String value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
