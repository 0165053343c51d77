/*
 * Code and title constants for responses, gender and marital status. Codes repeat across groups,
 * for example OK and GENDER_WOMAN both use 1, so a code alone does not identify a constant.
 */
package com.talleto.android.bean;

public enum ResponseEnum {
    OK(1,"成功"),
    DATA_ERROR(4,"参数错误"),
    GENDER_MAN(0,"男"),
    GENDER_WOMAN(1,"女"),
    MARITALSTATUS_YES(2,"已婚"),
    MARITALSTATUS_NO(1,"未婚"),
    ;

    private int code;
    private String title;

    public String getTitle() {
        return this.title;
    }

    private ResponseEnum(int code, String memo) {
        this.code = code;
        this.title = memo;
    }

    public int getCode() {
        return this.code;
    }

}
