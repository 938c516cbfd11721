// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
