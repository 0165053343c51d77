package io.realm;

/**
 * Stand-in for Realm's RealmObject (io.realm), not served here: the base of stored model classes.
 * It has no instance fields (the app serializes its subclasses with Gson); its listeners are kept
 * by io.realm.Realm.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * Unlike Realm, null isn't rejected.
     */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        Realm.addObjectListener(this, listener);
    }

    public final void removeChangeListeners() {
        Realm.removeObjectListeners(this);
    }
}
