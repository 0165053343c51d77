package com.talleto.android.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in user, stored in Realm from the login response and keyed by tuId. Its fields are
 * those of UserBeanRealmProxyInterface.
 */
public class UserBean extends RealmObject {
    /**
     * Fields without getters are still stored as Realm columns.
     */
    @PrimaryKey
    private int tuId;
    private String userName;
    private String mobile;
    private long lastLoginTime;
    private long expireDate;

    public int getTuId() {
        return tuId;
    }

    public String getMobile() {
        return mobile;
    }
}
