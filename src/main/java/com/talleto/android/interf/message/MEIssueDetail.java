/*
 * Event telling an issue detail screen where it was opened from, with an optional notice id,
 * notice type and status string; the constructors set origin and id, and setters fill in the rest.
 */
package com.talleto.android.interf.message;

public class MEIssueDetail {
     /**
     * 其他人问题详情
     */
    public static final int ISSUE_FORM_ID_OTHERS = 100;
    /**
     * 我的问题
     */
    public static final int ISSUE_FORM_ID_MY = 101;
    /**
     * 进行中的问题
     */
    public static final int ISSUE_FORM_ID_MY_IN_PROGRESS = 102;
    /**
     * 完结的问题
     */
    public static final int ISSUE_FORM_ID_MY_COMPLETE = 103;

    public static final int ISSUE_FORM_ID_MY_END = 104;
    /**
     * Both constructors overwrite this, so the 0 default is never observed; callers pass one of
     * the constants 100 to 104.
     */
    public int issueFormId = 0;
    /**
     * Stays -1 when the single-argument constructor is used, so -1 means no notice id was given.
     */
    public int notice_id = -1;


    public String noticeType;

    public MEIssueDetail(int fromid) {
        this.issueFormId = fromid;
    }

    public MEIssueDetail(int issueFormId, int notice_id) {
        this.issueFormId = issueFormId;
        this.notice_id = notice_id;
    }

    /**
     * Starts as an empty string, unlike noticeType, which stays null until it is set.
     */
    public String tcStatus = "";

    public String getTcStatus() {
        return tcStatus;
    }

    public void setTcStatus(String tcStatus) {
        this.tcStatus = tcStatus;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public int getIssueFormId() {
        return this.issueFormId;
    }

    public int getNotice_id() {
        return this.notice_id;
    }

}
