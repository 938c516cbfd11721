/*
 * Holds a text sticker's content and color; the constructor leaves position at 0.
 */
package com.jalmetro.beautifylib.entity;

public class TextStickerBean {
    public String content;
    public int color;
    public int position;

    public TextStickerBean(String content, int color) {
        this.content = content;
        this.color = color;
    }
}
