/*
 * Carries the work images and videos response: one DetailJson with a list of WorkImgVideoJson
 * entries. Each entry groups a WorkJson with lists of WorkImgPhotoJson and WorkVideoJson items.
 * All methods are plain accessors that store and return references unchanged, so the list a caller
 * gets is the stored one and changes to it show through the bean. The types mirror the work part
 * of ResposeUserDetail but are separate, so data moves between the two only by copying fields.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeWorkImgVideo extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    public static class DetailJson {

        /**
         * Null, not empty, until set; each entry is one work together with its own media lists.
         */
        private List<WorkImgVideoJson> workImgVideo;

        public List<WorkImgVideoJson> getWorkImgVideo() {
            return workImgVideo;
        }

        public void setWorkImgVideo(List<WorkImgVideoJson> workImgVideo) {
            this.workImgVideo = workImgVideo;
        }

        /**
         * work, workImgPhoto and workVideo are set independently, so an entry may have images but
         * no video list at all, or no work object.
         */
        public static class WorkImgVideoJson {

            private WorkJson work;
            private List<WorkImgPhotoJson> workImgPhoto;
            private List<WorkVideoJson> workVideo;

            public WorkJson getWork() {
                return work;
            }

            public void setWork(WorkJson work) {
                this.work = work;
            }

            public List<WorkImgPhotoJson> getWorkImgPhoto() {
                return workImgPhoto;
            }

            public void setWorkImgPhoto(List<WorkImgPhotoJson> workImgPhoto) {
                this.workImgPhoto = workImgPhoto;
            }

            public List<WorkVideoJson> getWorkVideo() {
                return workVideo;
            }

            public void setWorkVideo(List<WorkVideoJson> workVideo) {
                this.workVideo = workVideo;
            }

            /**
             * twipId and twvId are Strings here, while WorkImgPhotoJson.twipId and
             * WorkVideoJson.twvId are ints, so comparing them takes a conversion. For example,
             * Integer.parseInt("5") == 5 holds, but parseInt throws NumberFormatException on null
             * or non-numeric text.
             */
            public static class WorkJson {
                private int twId;
                private String description;
                private String twipId;
                private String twvId;

                public int getTwId() {
                    return twId;
                }

                public void setTwId(int twId) {
                    this.twId = twId;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getTwipId() {
                    return twipId;
                }

                public void setTwipId(String twipId) {
                    this.twipId = twipId;
                }

                public String getTwvId() {
                    return twvId;
                }

                public void setTwvId(String twvId) {
                    this.twvId = twvId;
                }
            }

            /**
             * The full and thumbnail image URLs are independent Strings that either may be null;
             * an unset twipId reads as 0.
             */
            public static class WorkImgPhotoJson {

                private int twipId;
                private String workImgUrl;
                private String workImgUrlThumbnail;

                public int getTwipId() {
                    return twipId;
                }

                public void setTwipId(int twipId) {
                    this.twipId = twipId;
                }

                public String getWorkImgUrl() {
                    return workImgUrl;
                }

                public void setWorkImgUrl(String workImgUrl) {
                    this.workImgUrl = workImgUrl;
                }

                public String getWorkImgUrlThumbnail() {
                    return workImgUrlThumbnail;
                }

                public void setWorkImgUrlThumbnail(String workImgUrlThumbnail) {
                    this.workImgUrlThumbnail = workImgUrlThumbnail;
                }
            }

            /**
             * Same layout as the image class, but for video: an int twvId that defaults to 0 plus
             * two URL Strings that default to null.
             */
            public static class WorkVideoJson {

                private int twvId;
                private String workVideoUrl;
                private String workVideoUrlThumbnail;

                public int getTwvId() {
                    return twvId;
                }

                public void setTwvId(int twvId) {
                    this.twvId = twvId;
                }

                public String getWorkVideoUrl() {
                    return workVideoUrl;
                }

                public void setWorkVideoUrl(String workVideoUrl) {
                    this.workVideoUrl = workVideoUrl;
                }

                public String getWorkVideoUrlThumbnail() {
                    return workVideoUrlThumbnail;
                }

                public void setWorkVideoUrlThumbnail(String workVideoUrlThumbnail) {
                    this.workVideoUrlThumbnail = workVideoUrlThumbnail;
                }
            }
        }
    }
}
