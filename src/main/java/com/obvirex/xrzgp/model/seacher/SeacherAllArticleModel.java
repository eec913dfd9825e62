/*
 * Wraps a search's article hits in one list, which is stored and returned as the same reference
 * and stays null until set.
 */
package com.obvirex.xrzgp.model.seacher;

import com.obvirex.xrzgp.model.article.SeacherArticleItem;

import java.util.List;

public class SeacherAllArticleModel {
    private List<SeacherArticleItem> data;

    public List<SeacherArticleItem> getData() {
        return data;
    }

    public void setData(List<SeacherArticleItem> data) {
        this.data = data;
    }
}
