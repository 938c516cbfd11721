// Replacement of Realm for this project, written from the app's calls: conditions on the stored
// objects' fields, read by reflection, all of which must hold.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions are checked in Java against detached copies that are read from the store on every
 * findAll, rather than by Realm's native query engine.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Realm throws IllegalArgumentException when a value's type does not match the field, but here
     * any value is compared, so a mismatch just matches nothing.
     */
    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Field field = field(fieldName);
        conditions.add(row -> test.test(Realm.value(row, field)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> v instanceof Number && value != null
                ? ((Number) v).longValue() == value : Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        return where(fieldName, list::contains);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return where(fieldName, v -> v instanceof Number && ((Number) v).longValue() <= value);
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E row : realm.all(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(row))) {
                found.add(row);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The largest value of a numeric field (a Long for whole numbers), or null when nothing matches. */
    public Number max(String fieldName) {
        Field field = field(fieldName);
        Number max = null;
        for (E row : findAll()) {
            Number v = (Number) Realm.value(row, field);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = v;
            }
        }
        if (max == null) {
            return null;
        }
        return max instanceof Float || max instanceof Double ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getName());
    }
}
