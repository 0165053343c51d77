/*
 * Realm-persisted entry with integer primary key teId and display name teName, so each stored
 * entry has a distinct teId.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EduLeveBeanItem extends RealmObject {
    @PrimaryKey
    private int teId;
    private String teName;

    public int getTeId() {
        return teId;
    }

    public void setTeId(int teId) {
        this.teId = teId;
    }

    public String getTeName() {
        return teName;
    }

    public void setTeName(String teName) {
        this.teName = teName;
    }
}
