// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import java.lang.reflect.Type;

public final class CloneUtils {

    private CloneUtils() {
    }

    /** A deep copy made by writing data to JSON and reading it back as type. */
    public static <T> T deepClone(T data, Type type) {
        if (data == null) return null;
        return GsonUtils.fromJson(GsonUtils.toJson(data), type);
    }
}
