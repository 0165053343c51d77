/*
 * Maps a WeChat pay order from JSON through Gson: a nested detail object carries the fields of a
 * pay request, exposed through getters only.
 */
package com.talleto.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order as JSON ({"detail": {...}}): the fields of a WeChat PayReq.
 */
public class WXPayBean {

    /**
     * Gson leaves this null when the JSON has no "detail" key.
     */
    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    /**
     * Filled by Gson reflection and without setters, so its values come only from parsing.
     */
    public static class DetailJson {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", a Java keyword.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
