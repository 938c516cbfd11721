/*
 * Replacement of ImmersionBar 3.x for this project, written from the app's calls: a fragment that
 * sets up the status bar (initImmersionBar) when it becomes visible, if immersionBarEnabled().
 */
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
