/*
 * Stand-in for Realm's query builder (see io.realm.Realm here): filters the stored objects of one
 * class by field values read reflectively.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each equalTo call adds one field and value pair, and a row matches only when every pair is
 * equal.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /**
     * The result is a list filled once, unlike Realm's results, which are live and follow later
     * changes.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> out = new RealmResults<>(realm, clazz);
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public RealmResults<E> findAllSorted(final String field, final Sort order) {
        RealmResults<E> out = findAll();
        Collections.sort(out, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E a, E b) {
                int c = ((Comparable<Object>) read(a, field)).compareTo(read(b, field));
                return order == Sort.DESCENDING ? -c : c;
            }
        });
        return out;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object v = read(row, fields.get(i));
            if (v == null ? values.get(i) != null : !v.equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }

    static Object read(Object row, String name) {
        try {
            Field f = row.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + name + " in " + row.getClass().getSimpleName());
        }
    }
}
