/*
 * Realm-persisted root of the region tree, keyed by tuId and holding the provinces in detail. Each
 * ProvicialBean then holds its cities, and each CityBean holds its areas.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CityDataBean extends RealmObject {
    @PrimaryKey
    private int tuId;
    private RealmList<ProvicialBean> detail;

    public int getTuId() {
        return tuId;
    }

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public RealmList<ProvicialBean> getDetail() {
        return detail;
    }

    public void setDetail(RealmList<ProvicialBean> detail) {
        this.detail = detail;
    }
}
