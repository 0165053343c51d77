/*
 * Realm-persisted notice entry pairing a tcId with a title. It has no primary key and is held in
 * lists by IndexHotNoticeList.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;

/**
 * "tcId": 12,
 * "noticeTitle": "晚会主播"
 */

public class IndexHotNoticeItem extends RealmObject {

    private int tcId;
    private String noticeTitle;


    public int getTcId() {
        return tcId;
    }

    public void setTcId(int tcId) {
        this.tcId = tcId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }


    /**
     * For tcId 12 and title x this builds IndexHotNoticeList{tcId=12, noticeTitle='x'}.
     */
    @Override
    public String toString() {
        return "IndexHotNoticeList{" +
                "tcId=" + tcId +
                ", noticeTitle='" + noticeTitle + '\'' +
                '}';
    }
}
