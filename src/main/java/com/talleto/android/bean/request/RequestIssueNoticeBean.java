/*
 * Groups one NoticeJson with a list of ArtistJson entries into one nested object, in the shape
 * shown by the sample comment: a single notice object plus an array of artist objects. No
 * constructor sets either part, so both start null and callers fill them through the setters.
 * Every NoticeJson field is a String, so times, ids and contact values all travel as text with no
 * format check. ArtistJson holds strings plus a boolean inputSuccessed flag, which starts false
 * and changes only through its setter.
 */
package com.talleto.android.bean.request;

import java.util.List;

public class RequestIssueNoticeBean {
    /**
     * notice : {"tuId":"","noticeType":"","noticeTitle":"","startTimestr":"","endTimestr":"","timeLengthId":"","contacts":"","contactPhone":"","contactEmail":"","contactQq":"","contactTelephone":"","createTimestr":""}
     * artist : [{"tutId":"","tcId":"","tcName":"","artistNumber":""}]
     */

    private NoticeJson notice;
    /**
     * setArtist stores the caller's list reference and getArtist returns that same reference, so
     * edits made through either side are seen by both. Null, empty or duplicate entries are
     * accepted unchanged.
     */
    private List<ArtistJson> artist;

    public NoticeJson getNotice() {
        return notice;
    }

    public void setNotice(NoticeJson notice) {
        this.notice = notice;
    }

    public List<ArtistJson> getArtist() {
        return artist;
    }

    public void setArtist(List<ArtistJson> artist) {
        this.artist = artist;
    }

    @Override
    public String toString() {
        // The concatenation calls toString on notice and on the list. NoticeJson and ArtistJson do
        // not override toString, so they print in Object's default class-name-and-hash form rather
        // than showing their field values.
        return "RequestIssueNoticeBean{" +
                "notice=" + notice +
                ", artist=" + artist +
                '}';
    }

    /**
     * A plain holder of thirteen strings: the twelve keys from the sample comment plus noticeDesc.
     * Even timeLengthId and the start and end times are text, and nothing here checks that the end
     * comes after the start.
     */
    public static class NoticeJson {
        /**
         * tuId :
         * noticeType :
         * noticeTitle :
         * startTimestr :
         * endTimestr :
         * timeLengthId :
         * contacts :
         * contactPhone :
         * contactEmail :
         * contactQq :
         * contactTelephone :
         * createTimestr :
         */

        private String tuId;
        private String noticeType;
        private String noticeTitle;
        private String startTimestr;
        private String endTimestr;
        private String timeLengthId;
        private String contacts;
        private String contactPhone;
        private String contactEmail;
        private String contactQq;
        private String contactTelephone;
        private String createTimestr;
        /**
         * noticeDesc is not in the sample shape above, yet it is stored and exposed the same way
         * as the other fields.
         */
        private String noticeDesc;

        public String getNoticeDesc() {
            return noticeDesc;
        }

        public void setNoticeDesc(String noticeDesc) {
            this.noticeDesc = noticeDesc;
        }

        public String getTuId() {
            return tuId;
        }

        public void setTuId(String tuId) {
            this.tuId = tuId;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getStartTimestr() {
            return startTimestr;
        }

        public void setStartTimestr(String startTimestr) {
            this.startTimestr = startTimestr;
        }

        public String getEndTimestr() {
            return endTimestr;
        }

        public void setEndTimestr(String endTimestr) {
            this.endTimestr = endTimestr;
        }

        public String getTimeLengthId() {
            return timeLengthId;
        }

        public void setTimeLengthId(String timeLengthId) {
            this.timeLengthId = timeLengthId;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getContactEmail() {
            return contactEmail;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }

        public String getContactQq() {
            return contactQq;
        }

        public void setContactQq(String contactQq) {
            this.contactQq = contactQq;
        }

        public String getContactTelephone() {
            return contactTelephone;
        }

        public void setContactTelephone(String contactTelephone) {
            this.contactTelephone = contactTelephone;
        }

        public String getCreateTimestr() {
            return createTimestr;
        }

        public void setCreateTimestr(String createTimestr) {
            this.createTimestr = createTimestr;
        }

    }

    /**
     * Each entry holds seven strings and one boolean. tnId, tnName and typeCode do not appear in
     * the sample shape above this class, but they are carried like the listed keys.
     */
    public static class ArtistJson {
        /**
         * tutId :
         * tcId :
         * tcName :
         * tatName:
         * artistNumber :
         */
        private String tutId;
        private String tcId;
        private String tnId;
        private String tcName; //城市
        private String tatName;//艺人标签名称
        private String tnName;//城市区域
        /**
         * artistNumber is text, so a count such as "3" stays the string "3". Nothing here checks
         * that it is numeric or positive.
         */
        private String artistNumber;//艺人数量

        /**
         * typeCode is stored independently of tcId and tcName. No method here keeps the three
         * consistent, so callers must set them together.
         */
        private String typeCode;//城市code

        /**
         * Every new instance starts with this flag false. Only setInputSuccessed changes it, and
         * nothing in the class derives it from the other fields, so callers alone decide when an
         * entry counts as filled in.
         */
        private boolean inputSuccessed=false;//是否输入信息成功

        public boolean isInputSuccessed() {
            return inputSuccessed;
        }

        public void setInputSuccessed(boolean inputSuccessed) {
            this.inputSuccessed = inputSuccessed;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTatName() {
            return tatName;
        }

        public void setTatName(String tatName) {
            this.tatName = tatName;
        }

        public String getTcName() {
            return tcName;
        }

        public void setTcName(String tcName) {
            this.tcName = tcName;
        }

        public String getTnName() {
            return tnName;
        }

        public void setTnName(String tnName) {
            this.tnName = tnName;
        }

        public String getTutId() {
            return tutId;
        }

        public void setTutId(String tutId) {
            this.tutId = tutId;
        }

        public String getTcId() {
            return tcId;
        }

        public void setTcId(String tcId) {
            this.tcId = tcId;
        }

        public String getTnId() {
            return tnId;
        }

        public void setTnId(String tnId) {
            this.tnId = tnId;
        }


        public String getArtistNumber() {
            return artistNumber;
        }

        public void setArtistNumber(String artistNumber) {
            this.artistNumber = artistNumber;
        }
    }
}
