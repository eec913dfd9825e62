/*
 * Carries a status code and six message counters: a total plus separate counts for portfolio,
 * fnuser, system, activity and my-reply messages. All fields are primitives, so any value never
 * set reads as 0 rather than null. No method checks that the category counts add up to
 * messageCount.
 */
package com.obvirex.xrzgp.model.message;

public class MessageCountModel {

    /**
     * A primitive int, so an unset code reads as 0; this class gives no meaning to any code value.
     */
    private int code;
    /**
     * The counters are long, so large totals cannot overflow an int range here.
     */
    private long messageCount;
    private long portfolioMsgCount;
    private long fnuserMsgCount;
    private long systemMsgCount;
    private long activityMsgCount;
    private long myReplyMsgCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    public long getPortfolioMsgCount() {
        return portfolioMsgCount;
    }

    public void setPortfolioMsgCount(long portfolioMsgCount) {
        this.portfolioMsgCount = portfolioMsgCount;
    }

    public long getFnuserMsgCount() {
        return fnuserMsgCount;
    }

    public void setFnuserMsgCount(long fnuserMsgCount) {
        this.fnuserMsgCount = fnuserMsgCount;
    }

    public long getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(long systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    public long getActivityMsgCount() {
        return activityMsgCount;
    }

    public void setActivityMsgCount(long activityMsgCount) {
        this.activityMsgCount = activityMsgCount;
    }

    public long getMyReplyMsgCount() {
        return myReplyMsgCount;
    }

    public void setMyReplyMsgCount(long myReplyMsgCount) {
        this.myReplyMsgCount = myReplyMsgCount;
    }
}
