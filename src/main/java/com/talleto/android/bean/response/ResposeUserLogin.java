package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

/**
 * Answer to a login: detail.user, which is stored as the UserBean, so it has UserBean's fields.
 */
public class ResposeUserLogin extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private UserJson user;

        public UserJson getUser() {
            return user;
        }

        public static class UserJson {
            private int tuId;
            private String userName;
            private String mobile;
            private long lastLoginTime;
            private long expireDate;

            public int getTuId() {
                return tuId;
            }
        }
    }
}
