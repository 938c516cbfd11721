// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null-safe, character by character. */
    public static boolean equals(CharSequence s1, CharSequence s2) {
        if (s1 == s2) return true;
        if (s1 == null || s2 == null || s1.length() != s2.length()) return false;
        return s1.toString().contentEquals(s2);
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }
}
