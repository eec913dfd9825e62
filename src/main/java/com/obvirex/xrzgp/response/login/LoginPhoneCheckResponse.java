package com.obvirex.xrzgp.response.login;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * Phone check (user/login/phone/check.json): login = registered, so log in with a password.
 */
public class LoginPhoneCheckResponse extends BaseResponse {

    /**
     * False, also when never set, means the number is not registered.
     */
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
