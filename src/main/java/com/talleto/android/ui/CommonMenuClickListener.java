/*
 * An abstract click listener that carries one artist row, given in the constructor or set later,
 * so that a subclass's onClick can read which item it acts on.
 */
package com.talleto.android.ui;

import android.view.View;

import com.talleto.android.bean.response.ResposeArtistList;

/**
 * 带有通告的点击事件
 */
public abstract class CommonMenuClickListener implements View.OnClickListener {

    /**
     * The field stays null when the no-argument constructor is used and setAaDataJson is never
     * called.
     */
    public ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson;

    public CommonMenuClickListener() {
    }

    public CommonMenuClickListener(ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson) {
        this.aaDataJson = aaDataJson;
    }

    public ResposeArtistList.DetailJson.TableresultJson.AaDataJson getAaDataJson() {
        return aaDataJson;
    }

    public void setAaDataJson(ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson) {
        this.aaDataJson = aaDataJson;
    }
}
