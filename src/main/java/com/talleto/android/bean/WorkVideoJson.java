package com.talleto.android.bean;

/**
 * One video of a work: the uploaded video and its thumbnail. A blank one stands for the "+" cell
 * of the upload grid.
 */
public class WorkVideoJson extends Base {

    private String workVideoUrl;
    private String workVideoUrlThumbnail;

    public String getWorkVideoUrl() {
        return workVideoUrl;
    }

    public void setWorkVideoUrl(String workVideoUrl) {
        this.workVideoUrl = workVideoUrl;
    }

    public String getWorkVideoUrlThumbnail() {
        return workVideoUrlThumbnail;
    }

    public void setWorkVideoUrlThumbnail(String workVideoUrlThumbnail) {
        this.workVideoUrlThumbnail = workVideoUrlThumbnail;
    }
}
