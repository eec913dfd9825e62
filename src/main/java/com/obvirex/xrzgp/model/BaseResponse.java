package com.obvirex.xrzgp.model;

/**
 * The envelope of every answer: code 0 is success, msg is shown otherwise.
 */
public class BaseResponse {

    /**
     * Boxed, so an answer without a code leaves it null rather than 0.
     */
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
