/*
 * A null check used when adapters are added, so a null adapter fails there and not later at
 * logging time.
 */
package com.ixrotec.common.logger;

/**
 * Small helpers of the logger.
 */
final class Utils {

    private Utils() {
    }

    static <T> T checkNotNull(final T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
