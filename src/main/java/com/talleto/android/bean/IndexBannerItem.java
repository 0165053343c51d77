/*
 * Realm-persisted banner entry holding an id, a URL, a remark and an integer vaild flag. Unlike
 * most beans here it has no primary key, so identical banners can be stored more than once.
 */
package com.talleto.android.bean;

import io.realm.RealmObject;

public class IndexBannerItem extends RealmObject {
    private String remark;
    private int tbId;
    private String url;
    private int vaild;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTbId() {
        return tbId;
    }

    public void setTbId(int tbId) {
        this.tbId = tbId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVaild() {
        return vaild;
    }

    public void setVaild(int vaild) {
        this.vaild = vaild;
    }
}
