package com.talleto.android.bean;

/**
 * One photo of a work: the uploaded image and its thumbnail. A blank one stands for the "+" cell
 * of the upload grid.
 */
public class WorkImgPhotoJson extends Base {

    private String workImgUrl;
    private String workImgUrlThumbnail;

    public String getWorkImgUrl() {
        return workImgUrl;
    }

    public void setWorkImgUrl(String workImgUrl) {
        this.workImgUrl = workImgUrl;
    }

    public void setWorkImgUrlThumbnail(String workImgUrlThumbnail) {
        this.workImgUrlThumbnail = workImgUrlThumbnail;
    }
}
