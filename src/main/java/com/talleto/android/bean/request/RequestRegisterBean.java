package com.talleto.android.bean.request;

/**
 * Registration of a phone number with a password; creatTimestr is the local time of the request.
 */
public class RequestRegisterBean {

    private String userName;
    private String mobile;
    private String password;
    private String creatTimestr;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCreatTimestr(String creatTimestr) {
        this.creatTimestr = creatTimestr;
    }
}
