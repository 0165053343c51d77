/*
 * Realm-persisted area record that pairs a code with a display name. The code is the primary key,
 * so each stored area has a distinct code.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Area extends RealmObject {
    @PrimaryKey
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
