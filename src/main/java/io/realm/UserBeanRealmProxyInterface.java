/*
 * Declares getter and setter pairs for an account's int id, user name, mobile, and two long time
 * values, lastLoginTime and expireDate.
 */
package io.realm;

public interface UserBeanRealmProxyInterface {
    public int realmGet$tuId();
    public void realmSet$tuId(int value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public long realmGet$lastLoginTime();
    public void realmSet$lastLoginTime(long value);
    public long realmGet$expireDate();
    public void realmSet$expireDate(long value);
}
