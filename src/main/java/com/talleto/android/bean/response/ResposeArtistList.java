package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * One page of the artist list: detail.tableresult.aaData. Other responses reuse its item type.
 */
public class ResposeArtistList extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private TableresultJson tableresult;

        public TableresultJson getTableresult() {
            return tableresult;
        }

        public static class TableresultJson {

            private List<AaDataJson> aaData;

            public List<AaDataJson> getAaData() {
                return aaData;
            }

            /**
             * One artist row: the artist's basic info and the artist's type tags.
             */
            public static class AaDataJson {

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

                public static class BasicInfoJson {
                    private int tbiId;
                    private String nickname;
                    private String headUrlThumbnail;
                    /**
                     * Coded as in ResponseEnum: GENDER_MAN (0) or GENDER_WOMAN (1).
                     */
                    private int gender;
                    private int age;
                    private String selfIntroduction;

                    public int getTbiId() {
                        return tbiId;
                    }

                    public void setTbiId(int tbiId) {
                        this.tbiId = tbiId;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getHeadUrlThumbnail() {
                        return headUrlThumbnail;
                    }

                    public int getGender() {
                        return gender;
                    }

                    public int getAge() {
                        return age;
                    }

                    public String getSelfIntroduction() {
                        return selfIntroduction;
                    }
                }

                public static class UserTagsJson {
                    private int tutId;
                    private String tagName;

                    public int getTutId() {
                        return tutId;
                    }

                    public String getTagName() {
                        return tagName;
                    }
                }
            }
        }
    }
}
