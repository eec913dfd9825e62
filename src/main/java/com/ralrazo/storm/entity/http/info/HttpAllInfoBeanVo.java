package com.ralrazo.storm.entity.http.info;

import com.ralrazo.storm.entity.info.InfoDetailBean;

/**
 * One live news item (infos of info/all.json). lastTime is the time of the row above, set by the list
 * to decide where a date header goes.
 */
public class HttpAllInfoBeanVo extends InfoDetailBean {

    /**
     * Not part of the server row; the list fills it with the time of the item above.
     */
    private String lastTime;
    private boolean isRec;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Named getIsRec so bean introspection reads the property as isRec.
     */
    public boolean getIsRec() {
        return isRec;
    }

    public void setIsRec(boolean isRec) {
        this.isRec = isRec;
    }
}
