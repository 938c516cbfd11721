// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A null collection counts as empty, and a null collection or predicate makes filter do nothing
 * and exists give false.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public interface Predicate<E> {
        boolean evaluate(E item);
    }

    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> coll) {
        return !isEmpty(coll);
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... array) {
        ArrayList<E> list = new ArrayList<>();
        if (array != null) Collections.addAll(list, array);
        return list;
    }

    /** Removes, in place, every item the predicate rejects. */
    public static <E> void filter(Collection<E> collection, Predicate<E> predicate) {
        if (collection == null || predicate == null) return;
        for (Iterator<E> it = collection.iterator(); it.hasNext(); ) {
            if (!predicate.evaluate(it.next())) it.remove();
        }
    }

    public static <E> boolean exists(Collection<E> collection, Predicate<E> predicate) {
        if (collection == null || predicate == null) return false;
        for (E item : collection) {
            if (predicate.evaluate(item)) return true;
        }
        return false;
    }
}
