/*
 * Holds one user's profile as a Realm object: scalar fields, a linked Area and five strings
 * carrying list data as JSON text. Every field except tutId has a getter and a setter; tutId, the
 * primary key, has only a getter, so it is not changed through this class.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's profile, stored in Realm and keyed by tutId (the user's id). Its fields are those of
 * UserBaseInfoRealmProxyInterface; the json* fields hold the profile's lists (photos, works, tags,
 * honors, study) as JSON text.
 */
public class UserBaseInfo extends RealmObject {
    /**
     * As a Realm primary key, no two stored UserBaseInfo objects can share a tutId.
     */
    @PrimaryKey
    private int tutId;
    /**
     * Realm takes each column name from its field name, so renaming or retyping any field here
     * changes the stored schema and needs a migration.
     */
    private String headUrl;
    private String headUrlThumbnail;
    private String nickname;
    private int maritalStatus;
    private int gender;
    private int heigh;
    private int weight;
    private String workStatus;
    private String selfIntroduction;
    private String forPlayed;
    private int age;
    private int tbiId;
    /**
     * Stored as a Realm link, so Area must itself be a Realm model class.
     */
    private Area area;
    /**
     * This and the next four fields hold JSON text that this class never parses or checks; each is
     * null until set.
     */
    private String jsonPhotoData;
    private String jsonWorkImgVideoPhotoData;
    private String jsonUserTagsData;
    private String jsonHonorData;
    private String jsonStudyData;

    public int getTutId() {
        return tutId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * On a managed object, this and every other setter must run inside a Realm write transaction.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeigh() {
        return heigh;
    }

    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getTbiId() {
        return tbiId;
    }

    public void setTbiId(int tbiId) {
        this.tbiId = tbiId;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    /**
     * Returns the raw JSON text as stored; callers do the parsing.
     */
    public String getJsonPhotoData() {
        return jsonPhotoData;
    }

    public void setJsonPhotoData(String jsonPhotoData) {
        this.jsonPhotoData = jsonPhotoData;
    }

    public String getJsonWorkImgVideoPhotoData() {
        return jsonWorkImgVideoPhotoData;
    }

    public void setJsonWorkImgVideoPhotoData(String jsonWorkImgVideoPhotoData) {
        this.jsonWorkImgVideoPhotoData = jsonWorkImgVideoPhotoData;
    }

    public String getJsonUserTagsData() {
        return jsonUserTagsData;
    }

    public void setJsonUserTagsData(String jsonUserTagsData) {
        this.jsonUserTagsData = jsonUserTagsData;
    }

    public String getJsonHonorData() {
        return jsonHonorData;
    }

    public void setJsonHonorData(String jsonHonorData) {
        this.jsonHonorData = jsonHonorData;
    }

    public String getJsonStudyData() {
        return jsonStudyData;
    }

    /**
     * Stores the text as given, with no parsing.
     */
    public void setJsonStudyData(String jsonStudyData) {
        this.jsonStudyData = jsonStudyData;
    }
}
