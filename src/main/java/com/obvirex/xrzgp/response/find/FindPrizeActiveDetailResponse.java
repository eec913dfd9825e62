/*
 * Adds an activity's start and end times to the common detail fields. Both stay as text with no
 * parsing, and nothing here checks that start precedes end or matches activityStatus.
 */
package com.obvirex.xrzgp.response.find;

/**
 * Detail of a prize activity (bbs/activity/detail.json).
 */
public class FindPrizeActiveDetailResponse extends BaseFindDetailResponse {

    private String startTime;
    private String endTime;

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
}
