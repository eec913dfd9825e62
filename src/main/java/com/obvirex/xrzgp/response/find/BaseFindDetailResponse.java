/*
 * Base for the community detail responses; FindPostCardDetailResponse and
 * FindPrizeActiveDetailResponse extend it with their own fields. Every field is a plain value with
 * a getter and setter. Int fields default to 0 and object fields to null until set.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.BaseResponse;

import java.util.List;

/**
 * Fields shared by community details (post, adviser visit, prize activity).
 * status 0 = shown, otherwise deleted; activityStatus 0 not started, 1 running, 2 ended.
 */
public class BaseFindDetailResponse extends BaseResponse {

    /**
     * An int defaults to 0, and 0 means shown, so a reply that never sets status reads as shown,
     * not deleted.
     */
    private int status;
    private String uuid;
    private String title;
    private String content;
    private String desc;
    /**
     * image and imgList are independent: a single reference and a list that may be null, so a
     * reader must check both rather than assume one fills the other.
     */
    private String image;
    private List<String> imgList;
    private String shareUrl;
    /**
     * Defaults to 0, which reads as not started. ObviRexUtils.getFindPrizeActiveStatusText gives
     * 未开始 for 0, 进行中 for 1 and 已结束 for any other value, unknown codes included.
     */
    private int activityStatus;
    /**
     * Plain counts with no bounds kept here.
     */
    private int browseCount;
    private int replyCount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
