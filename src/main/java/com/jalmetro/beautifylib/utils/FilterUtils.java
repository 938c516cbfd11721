package com.jalmetro.beautifylib.utils;

import com.jalmetro.beautifylib.entity.Filter_Effect_Info;
import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters offered in the filter list.
 */
public class FilterUtils {

    /**
     * A new list on every call, since FilterAdapter marks the selected entry in it. The first
     * entry is the unfiltered picture.
     */
    public static List<Filter_Effect_Info> getEffectList() {
        List<Filter_Effect_Info> effectList = new ArrayList<>();
        effectList.add(new Filter_Effect_Info("原图", ImageFilterTools.FilterType.NORMAL));
        return effectList;
    }
}
