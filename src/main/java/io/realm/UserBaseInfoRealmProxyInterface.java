/*
 * Declares a getter and setter pair for each field of a user's base profile. Ids and numeric
 * attributes are int, text fields are String, and the location is a single Area reference. Five
 * json-prefixed fields hold their data as String values instead of RealmList links.
 */
package io.realm;

import com.talleto.android.bean.Area;

public interface UserBaseInfoRealmProxyInterface {
    /**
     * The int fields here are primitives, so a caller cannot read back an absent value; an unset
     * field reads as a number.
     */
    public int realmGet$tutId();
    public void realmSet$tutId(int value);
    public String realmGet$headUrl();
    public void realmSet$headUrl(String value);
    public String realmGet$headUrlThumbnail();
    public void realmSet$headUrlThumbnail(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public int realmGet$maritalStatus();
    public void realmSet$maritalStatus(int value);
    public int realmGet$gender();
    public void realmSet$gender(int value);
    public int realmGet$heigh();
    public void realmSet$heigh(int value);
    public int realmGet$weight();
    public void realmSet$weight(int value);
    public String realmGet$workStatus();
    public void realmSet$workStatus(String value);
    public String realmGet$selfIntroduction();
    public void realmSet$selfIntroduction(String value);
    public String realmGet$forPlayed();
    public void realmSet$forPlayed(String value);
    public int realmGet$age();
    public void realmSet$age(int value);
    public int realmGet$tbiId();
    public void realmSet$tbiId(int value);
    /**
     * Area is the only field typed as another bean, so it links to a separate object instead of
     * holding a copied value.
     */
    public Area realmGet$area();
    public void realmSet$area(Area value);
    /**
     * Unlike the province's RealmList of cities, these five collections are kept as single
     * strings, so callers must convert them on each get and set.
     */
    public String realmGet$jsonPhotoData();
    public void realmSet$jsonPhotoData(String value);
    public String realmGet$jsonWorkImgVideoPhotoData();
    public void realmSet$jsonWorkImgVideoPhotoData(String value);
    public String realmGet$jsonUserTagsData();
    public void realmSet$jsonUserTagsData(String value);
    public String realmGet$jsonHonorData();
    public void realmSet$jsonHonorData(String value);
    public String realmGet$jsonStudyData();
    public void realmSet$jsonStudyData(String value);
}
