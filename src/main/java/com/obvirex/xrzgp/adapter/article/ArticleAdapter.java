/*
 * Feeds an ArticleModel list to a list view. Callers change getList() directly and then call
 * notifyDataSetChanged. Rows are recycled, with each row's ArticleHoldView kept as its view tag.
 */
package com.obvirex.xrzgp.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.article.ArticleHoldView;
import com.obvirex.xrzgp.model.article.ArticleModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;

    private List<ArticleModel> list = new ArrayList<>();
    /**
     * Returns the live backing list, not a copy.
     */
    public List<ArticleModel> getList(){
        return list;
    }

    public ArticleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ArticleModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHoldView articleHoldView;
        // A new row is inflated only when none is recycled; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null){
            articleHoldView = new ArticleHoldView();
            convertView = articleHoldView.initView(inflater);
            convertView.setTag(articleHoldView);
        }else {
            articleHoldView = (ArticleHoldView)convertView.getTag();
        }
        articleHoldView.initData(getItem(position));
        return convertView;
    }
}
