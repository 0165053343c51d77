/*
 * Pairs a tuId with one StudyJson that holds four strings (tsId, englishLevel, mandarinLevel,
 * school) and an int teId. The sample comment shows teId as the number 0 while the other values
 * are strings, which matches the field types. An unset StudyJson therefore reports teId as 0,
 * never null. Both toString methods print every field, so printing the outer object also shows the
 * nested study values.
 */
package com.talleto.android.bean.request;

public class ResquestUserStu {
    /**
     * tuId :
     * study : {"tsId":"","englishLevel":"","mandarinLevel":"","school":"","teId":0}
     */

    private String tuId;

    private StudyJson study;

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public StudyJson getStudy() {
        return study;
    }

    public void setStudy(StudyJson study) {
        this.study = study;
    }

    @Override
    public String toString() {
        return "ResquestUserStu{" +
                "tuId='" + tuId + '\'' +
                ", study=" + study +
                '}';
    }

    public static class StudyJson {
        private String tsId;
        private String englishLevel;
        private String mandarinLevel;
        private String school;
        /**
         * Being a primitive int, teId cannot be null. A value of 0 from getTeId cannot tell "never
         * set" apart from a real 0.
         */
        private int teId;

        public String getTsId() {
            return tsId;
        }

        public void setTsId(String tsId) {
            this.tsId = tsId;
        }

        public String getEnglishLevel() {
            return englishLevel;
        }

        public void setEnglishLevel(String englishLevel) {
            this.englishLevel = englishLevel;
        }

        public String getMandarinLevel() {
            return mandarinLevel;
        }

        public void setMandarinLevel(String mandarinLevel) {
            this.mandarinLevel = mandarinLevel;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public int getTeId() {
            return teId;
        }

        public void setTeId(int teId) {
            this.teId = teId;
        }

        /**
         * tsId is printed without quotes, while the other strings are quoted. A tsId of "12" with
         * teId 12 therefore prints as StudyJson{tsId=12, englishLevel='…', mandarinLevel='…',
         * school='…', teId=12}, where the text and the int look alike.
         */
        @Override
        public String toString() {
            return "StudyJson{" +
                    "tsId=" + tsId +
                    ", englishLevel='" + englishLevel + '\'' +
                    ", mandarinLevel='" + mandarinLevel + '\'' +
                    ", school='" + school + '\'' +
                    ", teId=" + teId +
                    '}';
        }
    }
}
