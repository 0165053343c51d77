package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.Photo;

import java.util.List;

/**
 * The user's album after a change: detail.photo. Honor uploads are mapped into this shape too.
 */
public class ResopseUserPhoto extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    public static class DetailJson {

        private List<Photo> photo;

        public List<Photo> getPhoto() {
            return photo;
        }

        public void setPhoto(List<Photo> photo) {
            this.photo = photo;
        }
    }
}
