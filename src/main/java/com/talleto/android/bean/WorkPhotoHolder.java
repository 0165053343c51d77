package com.talleto.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the photo list of a work through saved instance state.
 */
public class WorkPhotoHolder implements Serializable {

    public WorkPhotoHolder(List<WorkImgPhotoJson> photos) {
        this.photos = photos;
    }

    public List<WorkImgPhotoJson> photos;
}
