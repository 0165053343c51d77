package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener (io.realm), not served here: called on the main looper
 * after a committed transaction changed what it watches.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
