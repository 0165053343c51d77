/*
 * Pairs one taId with a list of BasicInfoJson entries, each wrapping a single tbiId, which gives
 * the nested shape shown in the sample comment. Both fields start null, and the list is stored and
 * returned as the same reference that was passed in.
 */
package com.talleto.android.bean.request;

import java.util.List;

public class RequestNoticeApply {
    /**
     * taId :
     * basicInfo : [{"tbiId":""}]
     */

    private String taId;

    private List<BasicInfoJson> basicInfo;

    public String getTaId() {
        return taId;
    }

    public void setTaId(String taId) {
        this.taId = taId;
    }

    public List<BasicInfoJson> getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(List<BasicInfoJson> basicInfo) {
        this.basicInfo = basicInfo;
    }

    public static class BasicInfoJson {
        private String tbiId;

        public String getTbiId() {
            return tbiId;
        }

        public void setTbiId(String tbiId) {
            this.tbiId = tbiId;
        }
    }
}
