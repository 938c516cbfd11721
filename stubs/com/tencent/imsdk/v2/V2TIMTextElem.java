// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// a text element (room chat lines sent with sendGroupTextMessage).
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
