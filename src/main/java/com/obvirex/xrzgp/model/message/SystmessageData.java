/*
 * Groups the system messages of one date: the date string labels the group and dateSystemMsg holds
 * its list, both returned exactly as set.
 */
package com.obvirex.xrzgp.model.message;

import java.util.List;

public class SystmessageData {
    private String date; // 日期
    private List<SystmessageModel> dateSystemMsg; // 消息列表集合

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SystmessageModel> getDateSystemMsg() {
        return dateSystemMsg;
    }

    public void setDateSystemMsg(List<SystmessageModel> dateSystemMsg) {
        this.dateSystemMsg = dateSystemMsg;
    }


}
