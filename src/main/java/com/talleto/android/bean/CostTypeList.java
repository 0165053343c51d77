/*
 * Realm-persisted wrapper keyed by tuId that stores a whole list of CostTypeBean entries as one
 * record, reached through the cost list.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CostTypeList extends RealmObject {
    @PrimaryKey
    private int tuId;
    private RealmList<CostTypeBean> cost;

    public int getTuId() {
        return tuId;
    }

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public RealmList<CostTypeBean> getCost() {
        return cost;
    }

    public void setCost(RealmList<CostTypeBean> cost) {
        this.cost = cost;
    }
}
