package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

/**
 * The user's basic profile as saved by the server, copied back into the stored UserBaseInfo.
 */
public class ResposeUploadUserInfo extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private BasicInfoJson basicInfo;

        public BasicInfoJson getBasicInfo() {
            return basicInfo;
        }

        public static class BasicInfoJson {
            private int tbiId;
            private String headUrl;
            private String headUrlThumbnail;
            private String nickname;
            private int gender;
            private int age;
            private int heigh;
            private int weight;
            private int maritalStatus;
            private String workStatus;
            private String selfIntroduction;
            private AreaJson area;

            public int getTbiId() {
                return tbiId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getHeadUrlThumbnail() {
                return headUrlThumbnail;
            }

            public String getNickname() {
                return nickname;
            }

            public int getGender() {
                return gender;
            }

            public int getAge() {
                return age;
            }

            public int getHeigh() {
                return heigh;
            }

            public int getWeight() {
                return weight;
            }

            public int getMaritalStatus() {
                return maritalStatus;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public String getSelfIntroduction() {
                return selfIntroduction;
            }

            public AreaJson getArea() {
                return area;
            }

            public static class AreaJson {
                private String areaCode;
                private String areaName;

                public String getAreaCode() {
                    return areaCode;
                }

                public String getAreaName() {
                    return areaName;
                }
            }
        }
    }
}
