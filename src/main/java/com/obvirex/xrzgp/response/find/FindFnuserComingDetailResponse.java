/*
 * Extends BaseFindDetailResponse with schedule text (frequency, start and end time), an
 * application flag, a list of FindFnuserItem entries and a video string. All of these are plain
 * fields with no checks.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.find.FindFnuserItem;

import java.util.List;

/**
 * 发现-直播详情-返回数据校验层
 */
public class FindFnuserComingDetailResponse extends BaseFindDetailResponse {
    /**
     * Times are kept as strings, so no parsing and no start-before-end check happen here.
     */
    private String frequency;
    private String endTime;
    private String startTime;
    /**
     * Read through isApply() and written through setIsApply; as a primitive boolean it is false
     * until set.
     */
    private boolean isApply;
    private List<FindFnuserItem> fnUserList;
    private String video;


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<FindFnuserItem> getFnUserList() {
        return fnUserList;
    }

    public void setFnUserList(List<FindFnuserItem> fnUserList) {
        this.fnUserList = fnUserList;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setIsApply(boolean isApply) {
        this.isApply = isApply;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
