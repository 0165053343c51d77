package com.talleto.android.bean;

/**
 * Wraps either a WorkImgPhotoJson or a WorkVideoJson, so photos and videos of a work share one
 * grid.
 */
public class WorkWarpBean extends Base {

    private Object data;

    public WorkWarpBean(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
