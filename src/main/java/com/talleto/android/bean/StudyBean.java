/*
 * Response bean extending BaseBean whose detail field wraps a single study entity, reusing the
 * nested types of ResposeUserDetail.
 */
package com.talleto.android.bean;

import com.talleto.android.bean.response.ResposeUserDetail;

public class StudyBean extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    /**
     * Static nested holder for the detail level; its only field is the study entity.
     */
    public static class DetailJson {

        private ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity  study;

        public ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity getStudy() {
            return study;
        }

        public void setStudy(ResposeUserDetail.DetailEntity.BasicDataEntity.StudyEntity study) {
            this.study = study;
        }


    }
}
