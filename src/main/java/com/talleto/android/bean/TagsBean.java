/*
 * Plain in-memory tag with an id, a name, an image URL and a thumbnail URL. Unlike ArtistType it
 * is not a Realm object, and it has no no-argument constructor.
 */
package com.talleto.android.bean;

public class TagsBean {

    /**
     * Sets all four fields at once; each field can still be changed later through its setter.
     */
    public TagsBean(int tutId, String tagName, String tagUrl, String tagUrlThumbnail) {
        this.tutId = tutId;
        this.tagName = tagName;
        this.tagUrl = tagUrl;
        this.tagUrlThumbnail = tagUrlThumbnail;
    }

    private int tutId;
    private String tagName;
    private String tagUrl;
    private String tagUrlThumbnail;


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

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getTagUrlThumbnail() {
        return tagUrlThumbnail;
    }

    public void setTagUrlThumbnail(String tagUrlThumbnail) {
        this.tagUrlThumbnail = tagUrlThumbnail;
    }
}
