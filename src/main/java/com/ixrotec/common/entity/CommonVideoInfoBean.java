package com.ixrotec.common.entity;

/**
 * A video's metadata as CommonVideoUtils reads it: size in pixels as stored, rotation in degrees,
 * bitrate in bits per second, duration in milliseconds, frame rate (-1 when unknown).
 */
public class CommonVideoInfoBean {
    private int width;
    private int height;
    private int rotation;
    private int bitrate;
    private int duration;
    private int frameRate;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
