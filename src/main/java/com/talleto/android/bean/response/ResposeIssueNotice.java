package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

/**
 * Answer to publishing a notice: the new notice, of which the caller reads its tcId.
 */
public class ResposeIssueNotice extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private ResposeNoticeDetail.DetailJson.NoticeJson notice;

        public ResposeNoticeDetail.DetailJson.NoticeJson getNotice() {
            return notice;
        }
    }
}
