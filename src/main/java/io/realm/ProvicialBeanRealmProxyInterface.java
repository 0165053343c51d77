/*
 * Declares getter and setter pairs for a province's code, its name and its RealmList of CityBean
 * children.
 */
package io.realm;

import com.talleto.android.bean.CityBean;

public interface ProvicialBeanRealmProxyInterface {
    public String realmGet$provincialCode();
    public void realmSet$provincialCode(String value);
    public String realmGet$provincialName();
    public void realmSet$provincialName(String value);
    public RealmList<CityBean> realmGet$city();
    public void realmSet$city(RealmList<CityBean> value);
}
