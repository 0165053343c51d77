package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults (io.realm), not served here: the objects a query found in the
 * in-memory store of io.realm.Realm. With listeners added, the query is run again after each
 * committed transaction that changed its class, and the listeners are called on the main looper.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private volatile List<E> items = new ArrayList<>();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    Class<E> getModelClass() {
        return query.getModelClass();
    }

    void reload() {
        items = query.run(sortField, sortOrder);
    }

    void notifyListeners() {
        List<RealmChangeListener<RealmResults<E>>> copy;
        synchronized (Realm.LOCK) {
            copy = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> l : copy) {
            if (listeners.contains(l)) {
                l.onChange(this);
            }
        }
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is accepted here, unlike Realm, which throws.
        synchronized (Realm.LOCK) {
            listeners.add(listener);
            Realm.LIVE_RESULTS.add(this);
        }
    }

    public void removeChangeListeners() {
        synchronized (Realm.LOCK) {
            listeners.clear();
            Realm.LIVE_RESULTS.remove(this);
        }
    }
}
