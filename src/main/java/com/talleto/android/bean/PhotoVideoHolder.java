/*
 * Serializable wrapper that carries a WorkWarpBean list, held in a field named photos, as one
 * value.
 */
package com.talleto.android.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoVideoHolder implements Serializable {
    public PhotoVideoHolder() {

    }

    public PhotoVideoHolder(List<WorkWarpBean> photos) {
        this.photos = photos;
    }

    public List<WorkWarpBean> photos;
}
