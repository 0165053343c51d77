package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList (io.realm), not served here: a plain list of model objects, as
 * the fields of stored models hold them.
 */
public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }
}
