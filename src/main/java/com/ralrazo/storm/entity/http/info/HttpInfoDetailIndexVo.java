package com.ralrazo.storm.entity.http.info;

/**
 * One news article (info/column.json): its id, title, time, summary (seg), link and text. The
 * detail screen shows title, time and content, and keeps id, url, time, title and seg when the
 * article is saved to the favourites.
 */
public class HttpInfoDetailIndexVo {

    /**
     * code is not among the fields the detail screen shows or saves.
     */
    private Integer code;
    /**
     * Integer, so a missing id stays null rather than 0.
     */
    private Integer id;
    private String title;
    private String time;
    private String seg;
    private String url;
    /**
     * content is shown on the detail screen but not saved; favourites keep only id, url, time,
     * title and seg.
     */
    private String content;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
