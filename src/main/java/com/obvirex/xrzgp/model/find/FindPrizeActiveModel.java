package com.obvirex.xrzgp.model.find;

/**
 * One prize activity (activitys of bbs/activity/list.json and bbs/homepage.json).
 * comingFromPage is set by the list that shows it, not by the server.
 */
public class FindPrizeActiveModel extends FindModel {

    /**
     * startTime and endTime are kept as text; they are not parsed or compared here.
     */
    private String startTime;
    private String endTime;
    /**
     * A list that shows the item without calling setComingFromPage leaves it at 0.
     */
    private int comingFromPage;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getComingFromPage() {
        return comingFromPage;
    }

    public void setComingFromPage(int comingFromPage) {
        this.comingFromPage = comingFromPage;
    }
}
