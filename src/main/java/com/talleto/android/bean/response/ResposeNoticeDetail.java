package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * One notice as seen by the asking user: the notice, the number of applicants (amout), the
 * artists it asks for, and judge, the state that decides which actions the user has (1 under
 * review, 2 rejected, 3 notify artists or cancel, 4 pay into escrow or cancel, 5 pay the balance,
 * 6 to review, 7 completed, 8 cancelled, 9 can apply, 10 applied).
 */
public class ResposeNoticeDetail extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private NoticeJson notice;
        private int amout;
        private int judge;
        private List<ArtistJson> artist;

        public NoticeJson getNotice() {
            return notice;
        }

        public int getAmout() {
            return amout;
        }

        public int getJudge() {
            return judge;
        }

        public List<ArtistJson> getArtist() {
            return artist;
        }

        public static class NoticeJson {
            private int tcId;
            private String noticeTitle;
            private String noticeDesc;
            private String startTimestr;
            private String endTimestr;
            /**
             * 1-based index into the time_type_items array.
             */
            private int timeLengthId;
            private String contacts;
            private String contactPhone;
            private String contactQq;
            private String contactEmail;
            private String contactTelephone;

            public int getTcId() {
                return tcId;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public String getNoticeDesc() {
                return noticeDesc;
            }

            public String getStartTimestr() {
                return startTimestr;
            }

            public String getEndTimestr() {
                return endTimestr;
            }

            public int getTimeLengthId() {
                return timeLengthId;
            }

            public String getContacts() {
                return contacts;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getContactQq() {
                return contactQq;
            }

            public String getContactEmail() {
                return contactEmail;
            }

            public String getContactTelephone() {
                return contactTelephone;
            }
        }

        /**
         * One kind of artist the notice asks for: type, number, daily cost and nationality, in
         * the shapes of the reference lists.
         */
        public static class ArtistJson {
            private ResposeArtistType.DetailJson.UserTagsJson userTags;
            private int artistNumber;
            private ResposeCostList.DetailJson.CostJson cost;
            private ResopseNational.DetailJson.NationalityJson nationality;

            public ResposeArtistType.DetailJson.UserTagsJson getUserTags() {
                return userTags;
            }

            public int getArtistNumber() {
                return artistNumber;
            }

            public ResposeCostList.DetailJson.CostJson getCost() {
                return cost;
            }

            public ResopseNational.DetailJson.NationalityJson getNationality() {
                return nationality;
            }
        }
    }
}
