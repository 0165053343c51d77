package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (io.realm), not served here: filters the objects of one class in
 * the in-memory store of io.realm.Realm by field values (read by reflection).
 */
public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    Class<E> getModelClass() {
        return clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = run(null, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this, null, null);
        results.reload();
        return results;
    }

    /**
     * Returns empty results at once; they are filled on the main looper, and their listeners are
     * called then.
     */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        final RealmResults<E> results = new RealmResults<>(this, fieldName, sortOrder);
        // The stub always posts to the main looper, whatever thread calls it, unlike Realm, which
        // delivers async results on the calling thread's own looper and throws if that thread has
        // none.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                results.reload();
                results.notifyListeners();
            }
        });
        return results;
    }

    List<E> run(final String sortField, Sort sortOrder) {
        List<E> found = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (RealmModel o : Realm.table(clazz)) {
                if (matches(o)) {
                    found.add(clazz.cast(o));
                }
            }
        }
        if (sortField != null) {
            final Field field = Realm.field(clazz, sortField);
            Comparator<E> byField = new Comparator<E>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) Realm.getValue(field, a);
                    Object y = Realm.getValue(field, b);
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    return x.compareTo(y);
                }
            };
            Collections.sort(found, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(byField) : byField);
        }
        return found;
    }

    private boolean matches(RealmModel o) {
        for (int i = 0; i < fields.size(); i++) {
            Object v = Realm.getValue(Realm.field(clazz, fields.get(i)), o);
            Object want = values.get(i);
            boolean same = v instanceof Number && want instanceof Number
                    ? ((Number) v).longValue() == ((Number) want).longValue()
                    : v == null ? want == null : v.equals(want);
            if (!same) {
                return false;
            }
        }
        return true;
    }
}
