/*
 * Extends FindModel with an apply flag, a time string, a frequency, a video and a list of users,
 * each exposed through a getter and setter.
 */
package com.obvirex.xrzgp.model.find;

import java.util.List;

public class FindFnuserComingModel extends FindModel {
    private boolean isApply;
    private String stime;
    private String frequency;
    private String video;
    private List<FindFnuserItem> fnUserList;

    public List<FindFnuserItem> getFnUserList() {
        return fnUserList;
    }

    public void setFnUserList(List<FindFnuserItem> fnUserList) {
        this.fnUserList = fnUserList;
    }

    public boolean isApply() {
        return isApply;
    }

    /**
     * The setter is named setIsApply while the getter is isApply(), so JavaBeans-based tools read
     * the property as "apply" but write it as "isApply".
     */
    public void setIsApply(boolean apply) {
        isApply = apply;
    }


    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
