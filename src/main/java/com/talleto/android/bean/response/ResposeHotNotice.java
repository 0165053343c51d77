/*
 * Carries the hot-notice response: one DetailJson holding an int tuId and a list of NoticeJson
 * items, each an int tcId with a title string. All of it is reached through plain getters and
 * setters that store and return the same references without copying.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeHotNotice extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    public static class DetailJson {

        private int tuId;
        /**
         * Null rather than empty when never set, so iterate only after a null check; entries keep
         * the order of the list that was stored.
         */
        private List<NoticeJson> notice;

        public int getTuId() {
            return tuId;
        }

        public void setTuId(int tuId) {
            this.tuId = tuId;
        }

        public List<NoticeJson> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeJson> notice) {
            this.notice = notice;
        }

        public static class NoticeJson {

            /**
             * An unset tcId reads as 0 and an unset noticeTitle as null; nothing here checks
             * either.
             */
            private int tcId;
            private String noticeTitle;

            public int getTcId() {
                return tcId;
            }

            public void setTcId(int tcId) {
                this.tcId = tcId;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }
        }
    }
}
