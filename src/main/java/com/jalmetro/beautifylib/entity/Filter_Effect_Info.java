/*
 * Pairs a filter's display name with its filter type, plus an isSelected flag that FilterAdapter
 * sets and clears.
 */
package com.jalmetro.beautifylib.entity;

import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;

public class Filter_Effect_Info {
    public String name;
    public ImageFilterTools.FilterType filterType;
    public boolean isSelected;

    public Filter_Effect_Info(String name, ImageFilterTools.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }
}
