/*
 * Holds one adviser activity row: the adviser's identity, a title and body, a time, and a type
 * code that decides how the raw data string is read. The data field stays unparsed here, so
 * reading it means checking type first and then decoding data into the matching value object.
 */
package com.obvirex.xrzgp.model.fnuser;

/**
 * One adviser activity row (messages of fnuser/recent.json).
 * type 7: article (data is an InfoVo), 8: post (PostCartVo), others: portfolio (CombVo).
 */
public class DynamicModel {

    private String fnuserId;
    private String fnuserName;
    private String fnuserImage;
    private int fnuserType;
    private String title;
    private String content;
    private String time;
    /**
     * For example, type 7 means data decodes to an InfoVo with infoId and infoTitle, while a type
     * such as 3 falls to the portfolio case and yields a CombVo with portfolioId and
     * portfolioName.
     */
    private int type;
    private String data;

    public String getFnuserId() {
        return fnuserId;
    }

    public void setFnuserId(String fnuserId) {
        this.fnuserId = fnuserId;
    }

    public String getFnuserName() {
        return fnuserName;
    }

    public void setFnuserName(String fnuserName) {
        this.fnuserName = fnuserName;
    }

    public String getFnuserImage() {
        return fnuserImage;
    }

    public void setFnuserImage(String fnuserImage) {
        this.fnuserImage = fnuserImage;
    }

    public int getFnuserType() {
        return fnuserType;
    }

    public void setFnuserType(int fnuserType) {
        this.fnuserType = fnuserType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
