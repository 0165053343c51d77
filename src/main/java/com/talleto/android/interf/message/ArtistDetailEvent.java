/*
 * Event object carrying one artist row from the artist-list response; it is set once in the
 * constructor and read only through a getter.
 */
package com.talleto.android.interf.message;

import com.talleto.android.bean.response.ResposeArtistList;

public class ArtistDetailEvent {
    ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson;

    public ArtistDetailEvent(ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson) {
        this.aaDataJson = aaDataJson;
    }

    public ResposeArtistList.DetailJson.TableresultJson.AaDataJson getAaDataJson() {
        return aaDataJson;
    }
}
