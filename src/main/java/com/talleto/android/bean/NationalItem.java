/*
 * Realm-persisted nationality entry keyed by tnId. NationalList stores a list of these entries in
 * one record.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * tnId (integer, optional),
 * tnName (string): 名称 ,
 * tnEnglish (string): 英文 ,
 * tnShort (string): 缩写
 */

public class NationalItem extends RealmObject {
    /**
     * Primary key, so each tnId maps to at most one stored entry. Being an int, it reads 0 until
     * it is set.
     */
    @PrimaryKey
    private int tnId;
    private String tnName;
    private String tnEnglish;
    private String tnShort;

    public int getTnId() {
        return tnId;
    }

    public void setTnId(int tnId) {
        this.tnId = tnId;
    }

    public String getTnName() {
        return tnName;
    }

    public void setTnName(String tnName) {
        this.tnName = tnName;
    }

    public String getTnEnglish() {
        return tnEnglish;
    }

    public void setTnEnglish(String tnEnglish) {
        this.tnEnglish = tnEnglish;
    }

    public String getTnShort() {
        return tnShort;
    }

    public void setTnShort(String tnShort) {
        this.tnShort = tnShort;
    }
}
