package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * One page of notices: detail.notice.aaData.
 */
public class ResposeNoticeList extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private NoticeJson notice;

        public NoticeJson getNotice() {
            return notice;
        }

        public static class NoticeJson {

            private List<AaDataJson> aaData;

            public List<AaDataJson> getAaData() {
                return aaData;
            }

            public static class AaDataJson {
                private int tcId;
                private String noticeTitle;

                public int getTcId() {
                    return tcId;
                }

                public String getNoticeTitle() {
                    return noticeTitle;
                }
            }
        }
    }
}
