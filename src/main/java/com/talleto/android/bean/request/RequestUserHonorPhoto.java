/*
 * Pairs a tuId with a list of HonorJson entries, each holding an image URL, a thumbnail URL and a
 * creation time string. A HonorJson can be built empty, which leaves all three fields null, or
 * from the two URLs, in which case its creation time is taken from StringUtils.getCurTimeStr at
 * that moment.
 */
package com.talleto.android.bean.request;

import com.talleto.android.util.StringUtils;

import java.util.List;

public class RequestUserHonorPhoto {
    /**
     * tuId :
     * honor : [{"honorUrl":"","honorUrlThumbnail":"","createTimestr":""}]
     */

    private String tuId;

    private List<HonorJson> honor;

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public List<HonorJson> getHonor() {
        return honor;
    }

    public void setHonor(List<HonorJson> honor) {
        this.honor = honor;
    }

    public static class HonorJson {
        private String honorUrl;
        private String honorUrlThumbnail;
        private String createTimestr;

        /**
         * Each string field is wrapped in single quotes, so a null field appears as 'null' inside
         * the quotes.
         */
        @Override
        public String toString() {
            return "HonorJson{" +
                    "honorUrl='" + honorUrl + '\'' +
                    ", honorUrlThumbnail='" + honorUrlThumbnail + '\'' +
                    ", createTimestr='" + createTimestr + '\'' +
                    '}';
        }

        public HonorJson() {
        }

        /**
         * The thumbnail comes first and the full URL second, so swapping the arguments silently
         * swaps the two links. createTimestr records when the object was built, and a later
         * setCreateTimestr call replaces it.
         */
        public HonorJson(String honorUrlThumbnail, String honorUrl) {
            this.honorUrlThumbnail = honorUrlThumbnail;
            this.honorUrl = honorUrl;
            createTimestr = StringUtils.getCurTimeStr();
        }

        public String getHonorUrl() {
            return honorUrl;
        }

        public void setHonorUrl(String honorUrl) {
            this.honorUrl = honorUrl;
        }

        public String getHonorUrlThumbnail() {
            return honorUrlThumbnail;
        }

        public void setHonorUrlThumbnail(String honorUrlThumbnail) {
            this.honorUrlThumbnail = honorUrlThumbnail;
        }

        public String getCreateTimestr() {
            return createTimestr;
        }

        public void setCreateTimestr(String createTimestr) {
            this.createTimestr = createTimestr;
        }
    }
}
