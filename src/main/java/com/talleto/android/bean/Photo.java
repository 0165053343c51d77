/*
 * Serializable photo record with a full URL, a thumbnail URL and a creation-time string. It is not
 * a Realm object; being Serializable, it can be passed whole, for example inside a PhotoHolder.
 */
package com.talleto.android.bean;

import com.talleto.android.util.StringUtils;

import java.io.Serializable;

public class Photo implements Serializable {
    public Photo() {

    }

    @Override
    public String toString() {
        return "Photo{" +
                "photoUrl='" + photoUrl + '\'' +
                ", photoUrlThumbnail='" + photoUrlThumbnail + '\'' +
                ", createTimestr='" + createTimestr + '\'' +
                '}';
    }

    /**
     * Stamps the creation time from StringUtils.getCurrentData when the object is built. The
     * no-argument constructor instead leaves all three fields null.
     */
    public Photo(String photoUrl, String photoUrlThumbnail) {
        this.photoUrl = photoUrl;
        this.photoUrlThumbnail = photoUrlThumbnail;
        this.createTimestr = StringUtils.getCurrentData();
    }

    private String photoUrl;
    private String photoUrlThumbnail;
    private String createTimestr;

    public String getCreateTimestr() {
        return createTimestr;
    }

    public void setCreateTimestr(String createTimestr) {
        this.createTimestr = createTimestr;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrlThumbnail() {
        return photoUrlThumbnail;
    }

    public void setPhotoUrlThumbnail(String photoUrlThumbnail) {
        this.photoUrlThumbnail = photoUrlThumbnail;
    }


}
