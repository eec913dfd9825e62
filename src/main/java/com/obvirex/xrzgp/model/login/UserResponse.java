/*
 * Extends BaseResponse with the user fields returned after a login or a role query: identifiers,
 * nickname, phone number, a nickname check flag and the user type. Accessors are plain reads and
 * writes.
 */
package com.obvirex.xrzgp.model.login;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * Login result (user/login/phone.json, user/login/platform.json, user/role.json).
 */
public class UserResponse extends BaseResponse {

    private String userId;
    private String nickname;
    private String telphone;
    /**
     * A new instance holds false until set, so an unset flag reads the same as a nickname that
     * failed the check.
     */
    private boolean nickNameLegal;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public boolean isNickNameLegal() {
        return nickNameLegal;
    }

    public void setNickNameLegal(boolean nickNameLegal) {
        this.nickNameLegal = nickNameLegal;
    }

    /** 1 a user, 3 an investment adviser. */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
