/*
 * Models the user detail response as nested beans. One DetailEntity holds one BasicDataEntity,
 * which groups a profile, a study record, and lists of photos, honors, tags and works. Each work
 * entry in turn pairs a WorkEntity with its image and video lists. Apart from two toString
 * overrides, every method only reads or writes its own field, so data flows in through setters and
 * out through getters unchanged and uncopied. Unset object and list fields are null and unset
 * numbers are 0, so callers must null-check each level they descend.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeUserDetail extends BaseBean {

    /**
     * Root of the tree: any field is reached through getDetail().getBasicData() first, and either
     * step can yield null.
     */
    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public void setDetail(DetailEntity detail) {
        this.detail = detail;
    }

    public static class DetailEntity {

        /**
         * Single grouping object; all profile, study and media data sit beneath it, and none lies
         * directly on DetailEntity.
         */
        private BasicDataEntity basicData;

        public BasicDataEntity getBasicData() {
            return basicData;
        }

        public void setBasicData(BasicDataEntity basicData) {
            this.basicData = basicData;
        }

        public static class BasicDataEntity {

            /**
             * basicInfo and study are single objects and the other four are lists; each starts
             * null and is set separately, so one being present does not imply that any other is.
             */
            private BasicInfoEntity basicInfo;
            private StudyEntity study;
            /**
             * Entries keep the order they were given in, because no method sorts or deduplicates,
             * so a repeated photo stays repeated.
             */
            private List<PhotoEntity> photo;
            private List<HonorEntity> honor;
            private List<UserTagsEntity> userTags;
            private List<WorkImgVideoEntity> workImgVideo;

            public BasicInfoEntity getBasicInfo() {
                return basicInfo;
            }

            public void setBasicInfo(BasicInfoEntity basicInfo) {
                this.basicInfo = basicInfo;
            }

            public StudyEntity getStudy() {
                return study;
            }

            public void setStudy(StudyEntity study) {
                this.study = study;
            }

            public List<PhotoEntity> getPhoto() {
                return photo;
            }

            public void setPhoto(List<PhotoEntity> photo) {
                this.photo = photo;
            }

            public List<HonorEntity> getHonor() {
                return honor;
            }

            public void setHonor(List<HonorEntity> honor) {
                this.honor = honor;
            }

            public List<UserTagsEntity> getUserTags() {
                return userTags;
            }

            public void setUserTags(List<UserTagsEntity> userTags) {
                this.userTags = userTags;
            }

            public List<WorkImgVideoEntity> getWorkImgVideo() {
                return workImgVideo;
            }

            public void setWorkImgVideo(List<WorkImgVideoEntity> workImgVideo) {
                this.workImgVideo = workImgVideo;
            }

            /**
             * Mixes numeric and text fields: heigh, age, maritalStatus, gender, tbiId and weight
             * are ints that default to 0, while workStatus, tutId and forPlayed are Strings that
             * default to null.
             */
            public static class BasicInfoEntity {

                /**
                 * The spelling heigh carries through to the accessors, so callers must use
                 * getHeigh and setHeigh.
                 */
                private int heigh;
                private int age;
                private String selfIntroduction;
                private AreaEntity area;
                private String headUrlThumbnail;
                private String nickname;
                private String workStatus;
                /**
                 * tutId is a String on the profile but an int on UserTagsEntity, so matching them
                 * needs a conversion. For example, Integer.parseInt("12") gives 12, which equals a
                 * tag whose getTutId() is 12. parseInt throws NumberFormatException on null or
                 * non-numeric text.
                 */
                private String tutId;
                private int maritalStatus;
                /**
                 * A nested object rather than a flat code, so read getArtistType().getTypeCode()
                 * only after checking getArtistType() for null.
                 */
                private ArtistTypeEntity artistType;
                private String forPlayed;
                private int gender;
                private int tbiId;
                private int weight;
                private String headUrl;

                public String getTutId() {
                    return tutId;
                }

                public void setTutId(String tutId) {
                    this.tutId = tutId;
                }

                public int getGender() {
                    return gender;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public int getTbiId() {
                    return tbiId;
                }

                public void setTbiId(int tbiId) {
                    this.tbiId = tbiId;
                }

                public int getHeigh() {
                    return heigh;
                }

                public void setHeigh(int heigh) {
                    this.heigh = heigh;
                }

                public int getAge() {
                    return age;
                }

                public void setAge(int age) {
                    this.age = age;
                }

                public String getSelfIntroduction() {
                    return selfIntroduction;
                }

                public void setSelfIntroduction(String selfIntroduction) {
                    this.selfIntroduction = selfIntroduction;
                }

                public AreaEntity getArea() {
                    return area;
                }

                public void setArea(AreaEntity area) {
                    this.area = area;
                }

                public String getHeadUrlThumbnail() {
                    return headUrlThumbnail;
                }

                public void setHeadUrlThumbnail(String headUrlThumbnail) {
                    this.headUrlThumbnail = headUrlThumbnail;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getWorkStatus() {
                    return workStatus;
                }

                public void setWorkStatus(String workStatus) {
                    this.workStatus = workStatus;
                }


                public int getMaritalStatus() {
                    return maritalStatus;
                }

                public void setMaritalStatus(int maritalStatus) {
                    this.maritalStatus = maritalStatus;
                }

                public ArtistTypeEntity getArtistType() {
                    return artistType;
                }

                public void setArtistType(ArtistTypeEntity artistType) {
                    this.artistType = artistType;
                }

                public String getForPlayed() {
                    return forPlayed;
                }

                public void setForPlayed(String forPlayed) {
                    this.forPlayed = forPlayed;
                }


                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                /**
                 * areaCode is an int here but a String in the hot-artist response's AreaJson, so
                 * the same area from the two responses needs a conversion before comparing; an
                 * unset code reads as 0.
                 */
                public static class AreaEntity {

                    private int areaCode;
                    private String areaName;

                    public int getAreaCode() {
                        return areaCode;
                    }

                    public void setAreaCode(int areaCode) {
                        this.areaCode = areaCode;
                    }

                    public String getAreaName() {
                        return areaName;
                    }

                    public void setAreaName(String areaName) {
                        this.areaName = areaName;
                    }
                }

                /**
                 * Pairs an int tatId with a String typeCode; when unset they read as 0 and null
                 * respectively.
                 */
                public static class ArtistTypeEntity {

                    private int tatId;
                    private String typeCode;

                    public int getTatId() {
                        return tatId;
                    }

                    public void setTatId(int tatId) {
                        this.tatId = tatId;
                    }

                    public String getTypeCode() {
                        return typeCode;
                    }

                    public void setTypeCode(String typeCode) {
                        this.typeCode = typeCode;
                    }
                }
            }

            /**
             * A study record whose tsId is a String, unlike the int ids elsewhere in this file;
             * education is a nested object that can be null on its own.
             */
            public static class StudyEntity {

                private String tsId;
                private String englishLevel;
                private String mandarinLevel;
                private String school;
                private EducationEntity education;

                /**
                 * Builds a debug string by concatenation, quoting the four String fields and
                 * appending education through its own toString. A null field prints as the text
                 * null. For example, tsId "3" with everything else unset gives
                 * StudyEntity{tsId='3', englishLevel='null', mandarinLevel='null', school='null',
                 * education=null}, where the missing education is not quoted.
                 */
                @Override
                public String toString() {
                    return "StudyEntity{" +
                            "tsId='" + tsId + '\'' +
                            ", englishLevel='" + englishLevel + '\'' +
                            ", mandarinLevel='" + mandarinLevel + '\'' +
                            ", school='" + school + '\'' +
                            ", education=" + education +
                            '}';
                }

                public String getTsId() {
                    return tsId;
                }

                public void setTsId(String tsId) {
                    this.tsId = tsId;
                }

                public String getEnglishLevel() {
                    return englishLevel;
                }

                public void setEnglishLevel(String englishLevel) {
                    this.englishLevel = englishLevel;
                }

                public String getMandarinLevel() {
                    return mandarinLevel;
                }

                public void setMandarinLevel(String mandarinLevel) {
                    this.mandarinLevel = mandarinLevel;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public EducationEntity getEducation() {
                    return education;
                }

                public void setEducation(EducationEntity education) {
                    this.education = education;
                }

                /**
                 * Nested under StudyEntity only; teId defaults to 0 and teName to null.
                 */
                public static class EducationEntity {

                    private int teId;
                    private String teName;

                    public int getTeId() {
                        return teId;
                    }

                    public void setTeId(int teId) {
                        this.teId = teId;
                    }

                    public String getTeName() {
                        return teName;
                    }

                    public void setTeName(String teName) {
                        this.teName = teName;
                    }

                    /**
                     * teId prints unquoted because it is an int, while teName is quoted. For
                     * example, teId 2 with teName unset gives EducationEntity{teId=2,
                     * teName='null'}, which is the text StudyEntity.toString places after
                     * education=.
                     */
                    @Override
                    public String toString() {
                        return "EducationEntity{" +
                                "teId=" + teId +
                                ", teName='" + teName + '\'' +
                                '}';
                    }
                }
            }

            /**
             * Each photo stores a full URL and a thumbnail URL, neither derived from the other, so
             * either can be null while the other is set.
             */
            public static class PhotoEntity {

                private int tpId;
                private String photoUrlThumbnail;
                private String photoUrl;

                public int getTpId() {
                    return tpId;
                }

                public void setTpId(int tpId) {
                    this.tpId = tpId;
                }

                public String getPhotoUrlThumbnail() {
                    return photoUrlThumbnail;
                }

                public void setPhotoUrlThumbnail(String photoUrlThumbnail) {
                    this.photoUrlThumbnail = photoUrlThumbnail;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public void setPhotoUrl(String photoUrl) {
                    this.photoUrl = photoUrl;
                }
            }

            /**
             * Same shape as PhotoEntity, with an int thId; the full and thumbnail URLs are stored
             * independently.
             */
            public static class HonorEntity {

                private int thId;
                private String honorUrlThumbnail;
                private String honorUrl;

                public int getThId() {
                    return thId;
                }

                public void setThId(int thId) {
                    this.thId = thId;
                }

                public String getHonorUrlThumbnail() {
                    return honorUrlThumbnail;
                }

                public void setHonorUrlThumbnail(String honorUrlThumbnail) {
                    this.honorUrlThumbnail = honorUrlThumbnail;
                }

                public String getHonorUrl() {
                    return honorUrl;
                }

                public void setHonorUrl(String honorUrl) {
                    this.honorUrl = honorUrl;
                }
            }

            /**
             * Has the same fields as the hot-artist UserTagsJson but is a distinct type, so an
             * instance of one cannot be passed where the other is expected without copying field
             * by field.
             */
            public static class UserTagsEntity {

                private int tutId;
                private String tagName;

                public int getTutId() {
                    return tutId;
                }

                public void setTutId(int tutId) {
                    this.tutId = tutId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }

            /**
             * Groups one work with its media: a WorkEntity plus separate image and video lists,
             * each null until set, so a work may have images but no video list.
             */
            public static class WorkImgVideoEntity {

                private WorkEntity work;
                private List<WorkImgPhotoEntity> workImgPhoto;
                private List<WorkVideoEntity> workVideo;

                public WorkEntity getWork() {
                    return work;
                }

                public void setWork(WorkEntity work) {
                    this.work = work;
                }

                public List<WorkImgPhotoEntity> getWorkImgPhoto() {
                    return workImgPhoto;
                }

                public void setWorkImgPhoto(List<WorkImgPhotoEntity> workImgPhoto) {
                    this.workImgPhoto = workImgPhoto;
                }

                public List<WorkVideoEntity> getWorkVideo() {
                    return workVideo;
                }

                public void setWorkVideo(List<WorkVideoEntity> workVideo) {
                    this.workVideo = workVideo;
                }

                /**
                 * twId is an int, but twvId and twipId are Strings here, while the same-named ids
                 * in WorkImgPhotoEntity and WorkVideoEntity are ints. Comparing them therefore
                 * needs a conversion; for example, String.valueOf(7) gives "7".
                 */
                public static class WorkEntity {

                    private int twId;
                    private String description;
                    private String twvId;
                    private String twipId;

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

                    public String getTwvId() {
                        return twvId;
                    }

                    public void setTwvId(String twvId) {
                        this.twvId = twvId;
                    }

                    public String getTwipId() {
                        return twipId;
                    }

                    public void setTwipId(String twipId) {
                        this.twipId = twipId;
                    }
                }

                /**
                 * An unset twipId reads as 0; the full and thumbnail image URLs are separate
                 * Strings that nothing here checks.
                 */
                public static class WorkImgPhotoEntity {

                    private int twipId;
                    private String workImgUrlThumbnail;
                    private String workImgUrl;

                    public int getTwipId() {
                        return twipId;
                    }

                    public void setTwipId(int twipId) {
                        this.twipId = twipId;
                    }

                    public String getWorkImgUrlThumbnail() {
                        return workImgUrlThumbnail;
                    }

                    public void setWorkImgUrlThumbnail(String workImgUrlThumbnail) {
                        this.workImgUrlThumbnail = workImgUrlThumbnail;
                    }

                    public String getWorkImgUrl() {
                        return workImgUrl;
                    }

                    public void setWorkImgUrl(String workImgUrl) {
                        this.workImgUrl = workImgUrl;
                    }
                }

                /**
                 * An int twvId that defaults to 0, plus two video URL Strings that default to null
                 * and are set independently.
                 */
                public static class WorkVideoEntity {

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
}
