package com.talleto.android.bean.request;

import com.talleto.android.bean.Photo;

import java.util.List;

/**
 * The user's whole album: the server replaces the stored photos with this list.
 */
public class RequestUserPhotoBean {

    private String tuId;
    private List<Photo> photo;

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public void setPhoto(List<Photo> photo) {
        this.photo = photo;
    }
}
