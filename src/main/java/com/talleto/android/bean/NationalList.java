/*
 * Realm-persisted wrapper keyed by tuId that holds a list of NationalItem entries, so the whole
 * nationality list is saved and loaded as one record.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NationalList extends RealmObject {
    @PrimaryKey
    private int tuId;
private RealmList<NationalItem>  nationality ;

    public int getTuId() {
        return tuId;
    }

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public RealmList<NationalItem> getNationality() {
        return nationality;
    }

    public void setNationality(RealmList<NationalItem> nationality) {
        this.nationality = nationality;
    }
}
