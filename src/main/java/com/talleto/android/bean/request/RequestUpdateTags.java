/*
 * Pairs a tuId string with a list of UserTagsJson entries, each of which carries one int tutId.
 */
package com.talleto.android.bean.request;

import java.util.List;

public class RequestUpdateTags {
    /**
     * tuId :
     * userTags : [{"tutId":""}]
     */

    private String tuId;

    private List<UserTagsJson> userTags;

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public List<UserTagsJson> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTagsJson> userTags) {
        this.userTags = userTags;
    }

    /**
     * The list is printed through its own toString, which for the standard list types prints each
     * entry via UserTagsJson.toString as UserTagsJson{tutId=N}. A null list prints as null.
     */
    @Override
    public String toString() {
        return "RequestUpdateTags{" +
                "tuId='" + tuId + '\'' +
                ", userTags=" + userTags +
                '}';
    }

    public static class UserTagsJson {
        /**
         * tutId is an int, unlike the string ids elsewhere in this package, so an entry whose id
         * was never set holds 0 rather than null.
         */
        private int tutId;

        @Override
        public String toString() {
            return "UserTagsJson{" +
                    "tutId=" + tutId +
                    '}';
        }

        public int getTutId() {
            return tutId;
        }

        public void setTutId(int tutId) {
            this.tutId = tutId;
        }
    }
}
