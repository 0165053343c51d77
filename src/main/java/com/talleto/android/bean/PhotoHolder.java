/*
 * Serializable wrapper that carries a Photo list as one value and keeps the list reference it is
 * given.
 */
package com.talleto.android.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoHolder implements Serializable {
    public PhotoHolder() {

    }

    public PhotoHolder(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Photo> photos;
}
