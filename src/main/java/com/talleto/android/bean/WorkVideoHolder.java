package com.talleto.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the video list of a work through saved instance state.
 */
public class WorkVideoHolder implements Serializable {

    public WorkVideoHolder(List<WorkVideoJson> photos) {
        this.photos = photos;
    }

    public List<WorkVideoJson> photos;
}
