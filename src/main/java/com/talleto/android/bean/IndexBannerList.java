/*
 * Realm-persisted wrapper keyed by tuId that holds the banner entries as an ordered list. Because
 * IndexBannerItem has no key of its own, this list is what ties the entries together.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class IndexBannerList extends RealmObject {
    @PrimaryKey
    private int tuId;
    private RealmList<IndexBannerItem> banner;

    public int getTuId() {
        return tuId;
    }

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public RealmList<IndexBannerItem> getBanner() {
        return banner;
    }

    public void setBanner(RealmList<IndexBannerItem> banner) {
        this.banner = banner;
    }
}
