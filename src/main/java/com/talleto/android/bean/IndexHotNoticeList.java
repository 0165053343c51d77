/*
 * Realm-persisted wrapper keyed by tuId that stores a list of IndexHotNoticeItem entries as one
 * record.
 */
package com.talleto.android.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class IndexHotNoticeList extends RealmObject {
    @PrimaryKey
    private int tuId;
private RealmList<IndexHotNoticeItem>  notice;
    public int getTuId() {
        return tuId;
    }

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public RealmList<IndexHotNoticeItem> getNotice() {
        return notice;
    }

    public void setNotice(RealmList<IndexHotNoticeItem> notice) {
        this.notice = notice;
    }

    /**
     * Prints only the notice list, using the list's own toString; tuId is not included in the
     * output.
     */
    @Override
    public String toString() {
        return "IndexHotNoticeList{" +
                "notice=" + notice +
                '}';
    }
}
