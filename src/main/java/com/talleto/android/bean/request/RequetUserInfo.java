package com.talleto.android.bean.request;

/**
 * The user's basic profile as edited on the basic info screen; numbers and codes are sent as text.
 */
public class RequetUserInfo {

    private String tuId;
    private BasicInfoJson basicInfo;

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public BasicInfoJson getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoJson basicInfo) {
        this.basicInfo = basicInfo;
    }

    public static class BasicInfoJson {
        private String headUrl;
        private String headUrlThumbnail;
        private String nickname;
        private String gender;
        private String age;
        private String heigh;
        private String weight;
        private String maritalStatus;
        private String workStatus;
        private String selfIntroduction;
        private String areaCode;

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHeadUrlThumbnail(String headUrlThumbnail) {
            this.headUrlThumbnail = headUrlThumbnail;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public void setSelfIntroduction(String selfIntroduction) {
            this.selfIntroduction = selfIntroduction;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
