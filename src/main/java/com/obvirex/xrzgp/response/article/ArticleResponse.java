/*
 * Carries a list of articles next to a separate count. The count is an int set independently of
 * the list, so it need not equal infos.size(); infos stays null until it is set.
 */
package com.obvirex.xrzgp.response.article;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.article.ArticleModel;

import java.util.List;

/**
 * Articles of an adviser (info/my/infos.json, info/his/infos.json).
 */
public class ArticleResponse extends BaseResponse {

    private int count;
    private List<ArticleModel> infos;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ArticleModel> getInfos() {
        return infos;
    }

    public void setInfos(List<ArticleModel> infos) {
        this.infos = infos;
    }
}
