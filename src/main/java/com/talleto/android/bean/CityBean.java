/*
 * Realm-persisted city keyed by its code, carrying the city name and its areas. It sits between
 * ProvicialBean and AreaBean in the province, city, area tree.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 市
 */

public class CityBean extends RealmObject {
    @PrimaryKey
    private String  cityCode;
    private String cityName;
    /**
     * Child areas of this city, the bottom level of the region tree.
     */
    private RealmList<AreaBean> area;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public RealmList<AreaBean> getArea() {
        return area;
    }

    public void setArea(RealmList<AreaBean> area) {
        this.area = area;
    }
}
