/*
 * Realm-persisted wrapper keyed by tuId that holds a list of ArtistType tags, so a whole tag list
 * is saved and read back as one record.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ArtistTypeList extends RealmObject {
    @PrimaryKey
    private int tuId;
    private RealmList<ArtistType> userTags;

    public int getTuId() {
        return tuId;
    }

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public RealmList<ArtistType> getUserTags() {
        return userTags;
    }

    public void setUserTags(RealmList<ArtistType> userTags) {
        this.userTags = userTags;
    }
}
