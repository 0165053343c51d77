package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * The education levels to choose from: detail.education.
 */
public class ResposeEdu extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private List<EducationJson> education;

        public List<EducationJson> getEducation() {
            return education;
        }

        public static class EducationJson {
            private int teId;
            private String teName;

            public int getTeId() {
                return teId;
            }

            public String getTeName() {
                return teName;
            }
        }
    }
}
