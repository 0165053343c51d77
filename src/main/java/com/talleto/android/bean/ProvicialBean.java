/*
 * Realm-persisted province keyed by its code, holding its name and its cities. CityDataBean lists
 * these, and each CityBean lists its areas, which gives a three-level tree.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 省级列表
 */

public class ProvicialBean extends RealmObject {
    @PrimaryKey
    private String provincialCode;
    private String provincialName;
    /**
     * Child cities of this province; reaching an area means walking from province to city to area.
     */
    private RealmList<CityBean> city;

    public String getProvincialCode() {
        return provincialCode;
    }

    public void setProvincialCode(String provincialCode) {
        this.provincialCode = provincialCode;
    }

    public String getProvincialName() {
        return provincialName;
    }

    public void setProvincialName(String provincialName) {
        this.provincialName = provincialName;
    }

    public RealmList<CityBean> getCity() {
        return city;
    }

    public void setCity(RealmList<CityBean> city) {
        this.city = city;
    }
}
