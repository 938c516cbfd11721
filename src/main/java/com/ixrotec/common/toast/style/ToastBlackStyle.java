package com.ixrotec.common.toast.style;

/**
 *    desc   : 黑色样式 (translucent black background, white text)
 */
public class ToastBlackStyle {

    public int getBackgroundColor() {
        return 0x88000000;
    }

    public int getTextColor() {
        return 0xEEFFFFFF;
    }
}
