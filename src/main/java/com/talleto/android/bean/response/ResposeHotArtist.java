/*
 * Holds the hot-artist response as a tree of plain getter/setter beans. The outer object wraps one
 * DetailJson, and its basicInfo list carries one BasicInfoJson2 per entry. Each entry pairs a
 * BasicInfoJson profile with a list of UserTagsJson tags. Every method only reads or writes its
 * own field, so callers walk the tree top-down and null-check each level, because an unset
 * reference stays null. Nothing is copied: each getter hands back the stored object or list
 * itself, so changes made through it show up in the bean.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeHotArtist extends BaseBean {

    /**
     * Null until setDetail is called, and every deeper access goes through it, so getDetail() must
     * be checked before descending.
     */
    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    public static class DetailJson {

        /**
         * Each element is a BasicInfoJson2 wrapper, not a BasicInfoJson; to reach the profile of
         * entry i, call getBasicInfo().get(i).getBasicInfo(), where the same getter name appears
         * at two levels with different return types.
         */
        private List<BasicInfoJson2> basicInfo;

        public List<BasicInfoJson2> getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(List<BasicInfoJson2> basicInfo) {
            this.basicInfo = basicInfo;
        }

        /**
         * Pairs one profile with its tags; both references start null and are set separately, so
         * an entry may carry a profile without tags or tags without a profile.
         */
        public static class BasicInfoJson2 {

            private BasicInfoJson basicInfo;
            private List<UserTagsJson> userTags;

            public BasicInfoJson getBasicInfo() {
                return basicInfo;
            }

            public void setBasicInfo(BasicInfoJson basicInfo) {
                this.basicInfo = basicInfo;
            }

            public List<UserTagsJson> getUserTags() {
                return userTags;
            }

            public void setUserTags(List<UserTagsJson> userTags) {
                this.userTags = userTags;
            }

            /**
             * tutId is an int here, so an unset value reads as 0, and this class alone cannot tell
             * that apart from a real id of 0.
             */
            public static class UserTagsJson {

                private int tutId;
                private String tagName;

                public int getTutId() {
                    return tutId;
                }

                public void setTutId(int tutId) {
                    this.tutId = tutId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }

            /**
             * The primitive fields age, tbiId and gender read as 0 when never set, while the
             * String fields and area read as null, so a missing age and an age of 0 look the same
             * to a caller.
             */
            public static class BasicInfoJson {
                private int age;
                private String headUrlThumbnail;
                private AreaJson area;
                private String nickname;
                private String headUrl;
                private String selfIntroduction;
                private int tbiId;
                private int gender;

                public int getGender() {
                    return gender;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public int getTbiId() {
                    return tbiId;
                }

                public void setTbiId(int tbiId) {
                    this.tbiId = tbiId;
                }

                /**
                 * areaCode is kept as a String in this class, whereas ResposeUserDetail's
                 * AreaEntity keeps it as an int, so codes from the two responses need a conversion
                 * before they can be compared.
                 */
                public static class AreaJson {

                    private String areaCode;
                    private String areaName;

                    public String getAreaCode() {
                        return areaCode;
                    }

                    public void setAreaCode(String areaCode) {
                        this.areaCode = areaCode;
                    }

                    public String getAreaName() {
                        return areaName;
                    }

                    public void setAreaName(String areaName) {
                        this.areaName = areaName;
                    }
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getHeadUrlThumbnail() {
                    return headUrlThumbnail;
                }

                public void setHeadUrlThumbnail(String headUrlThumbnail) {
                    this.headUrlThumbnail = headUrlThumbnail;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getAge() {
                    return age;
                }

                public void setAge(int age) {
                    this.age = age;
                }

                public String getSelfIntroduction() {
                    return selfIntroduction;
                }

                public void setSelfIntroduction(String selfIntroduction) {
                    this.selfIntroduction = selfIntroduction;
                }

                public AreaJson getArea() {
                    return area;
                }

                public void setArea(AreaJson area) {
                    this.area = area;
                }

            }
        }
    }
}
