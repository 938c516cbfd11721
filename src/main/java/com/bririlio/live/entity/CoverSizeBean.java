/*
 * Cover dimensions stored as two doubles, a width and a height.
 */
package com.bririlio.live.entity;

public class CoverSizeBean {

    public double vWidth;
    public double vHight;
}
