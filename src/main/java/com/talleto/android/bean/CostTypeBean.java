/*
 * Realm-persisted cost type with integer primary key tcId and name tcName; CostTypeList groups
 * these into one stored record.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CostTypeBean  extends RealmObject {
    @PrimaryKey
    private int  tcId;
    private String tcName;

    public int getTcId() {
        return tcId;
    }

    public void setTcId(int tcId) {
        this.tcId = tcId;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }
}
