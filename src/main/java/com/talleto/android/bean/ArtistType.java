/*
 * Realm-persisted tag with integer primary key tutId and a tag name; ArtistTypeList groups these
 * into one stored record.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ArtistType extends RealmObject {
    @PrimaryKey
    private int tutId;
    private String tagName;

    public int getTutId() {
        return tutId;
    }

    public void setTutId(int tutId) {
        this.tutId = tutId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
