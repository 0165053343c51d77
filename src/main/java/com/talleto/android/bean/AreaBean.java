/*
 * Realm-persisted entry of the region list, holding an area code and name under lowercase field
 * names. CityBean keeps a RealmList of these as the areas of one city.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 地区列表（区域列表）
 */

public class AreaBean extends RealmObject {
    @PrimaryKey
    private String areacode;
    private String areaname;

    public String getAreacode() {
        return areacode;
    }
    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    public String getAreaname() {
        return areaname;
    }
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

}
