/*
 * Wraps the tag-update response: a single DetailJson whose userTags list holds TagsBean items,
 * passed in and out by reference through plain accessors.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.TagsBean;

import java.util.List;

public class ResposeUpdateTags extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    public static class DetailJson {

        /**
         * Stays null until set, and a caller gets back the stored list itself, not a copy.
         */
        private List<TagsBean> userTags;

        public List<TagsBean> getUserTags() {
            return userTags;
        }

        public void setUserTags(List<TagsBean> userTags) {
            this.userTags = userTags;
        }

    }
}
