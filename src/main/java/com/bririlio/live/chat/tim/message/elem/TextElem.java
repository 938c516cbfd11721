package com.bririlio.live.chat.tim.message.elem;

/**
 * msg of a text message (type 1): {"text":"..."}.
 */
public class TextElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
