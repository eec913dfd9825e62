package com.ralrazo.storm.entity.http.comb_detail;

/**
 * Detail of one portfolio comment (portfolio/comment/detail.json): the comment's full text, of
 * which the list shows only a segment.
 */
public class HttpCombViewPointDetailVo {

    private Integer code;
    /**
     * content is the full text, of which the list bean's seg shows only a part.
     */
    private String content;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
