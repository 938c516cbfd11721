// Replacement of camerasdk's ImageFilterTools for this project, written from the app's calls: only
// its FilterType is named (as a field type), no filter is applied.
package com.muzhi.camerasdk.library.filter.util;

public class ImageFilterTools {
    public enum FilterType {
        NORMAL
    }
}
