package io.realm;

/**
 * Stand-in for Realm's RealmModel (io.realm), not served here: the marker of classes that the
 * in-memory store of io.realm.Realm keeps.
 */
public interface RealmModel {
}
