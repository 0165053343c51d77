/*
 * Wraps a list of NoticeArtistJson entries, each holding four strings: taId, tbiId, tutId and
 * createTimestr. No constructor sets anything, so the list and every entry field stay null until
 * their setters run.
 */
package com.talleto.android.bean.request;

import java.util.List;

public class RequestSelectArtist {

    /**
     * The list reference is kept exactly as given. Since nothing here inspects it, null, empty and
     * duplicate entries all pass through, and each entry's createTimestr must be set by the
     * caller.
     */
    private List<NoticeArtistJson> noticeArtist;

    public List<NoticeArtistJson> getNoticeArtist() {
        return noticeArtist;
    }

    public void setNoticeArtist(List<NoticeArtistJson> noticeArtist) {
        this.noticeArtist = noticeArtist;
    }

    public static class NoticeArtistJson {
        private String taId;
        private String tbiId;
        private String tutId;
        private String createTimestr;

        public String getTaId() {
            return taId;
        }

        public void setTaId(String taId) {
            this.taId = taId;
        }

        public String getTbiId() {
            return tbiId;
        }

        public void setTbiId(String tbiId) {
            this.tbiId = tbiId;
        }

        public String getTutId() {
            return tutId;
        }

        public void setTutId(String tutId) {
            this.tutId = tutId;
        }

        public String getCreateTimestr() {
            return createTimestr;
        }

        public void setCreateTimestr(String createTimestr) {
            this.createTimestr = createTimestr;
        }
    }
}
