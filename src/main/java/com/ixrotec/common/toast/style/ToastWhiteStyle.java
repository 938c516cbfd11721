/*
 * A toast style that takes everything from ToastBlackStyle except its background and text colours.
 */
package com.ixrotec.common.toast.style;

/**
 *    desc   : 白色样式
 */
public class ToastWhiteStyle extends ToastBlackStyle {

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }
}
