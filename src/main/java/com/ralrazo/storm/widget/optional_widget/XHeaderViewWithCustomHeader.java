/*
 * Builds a pull-down header from the xlistview_header_custom layout through XHeaderView, and
 * inflates the caller's layout into its frame_customHeader container. setMyHeadContentHeight can
 * then fix that container's height.
 */
package com.ralrazo.storm.widget.optional_widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.widget.XHeaderView;

/**
 * ZCXListView / ZCXExpandableListView 的下拉头：上面是刷新区（frame_refreshHeader），下面是调用者给的
 * 自定义头（装进 frame_customHeader）。内容贴底，可见高度平时等于自定义头的高度，下拉时露出刷新区。
 */
public class XHeaderViewWithCustomHeader extends XHeaderView {

    private LinearLayout mCustomContent;

    /**
     * @param customLayoutId 自定义头的布局，装在刷新区下面
     */
    public XHeaderViewWithCustomHeader(Context context, int customLayoutId) {
        // 初始可见高度为 0，列表第一次布局后按自定义头的高度设置
        super(context, R.layout.xlistview_header_custom);
        mCustomContent = (LinearLayout) findViewById(R.id.frame_customHeader);
        // attachToRoot is true, so the inflated views become children of frame_customHeader
        // directly.
        LayoutInflater.from(context).inflate(customLayoutId, mCustomContent, true);
    }

    /**
     * 自定义头的高度；大于 0 时自定义头按这个高度显示（例如 Tabbar2 显示广告条时把高度加上广告条）
     */
    public void setMyHeadContentHeight(int height) {
        // Zero or a negative height is ignored, and the container keeps its current layout height.
        if (height > 0) {
            LayoutParams lp = (LayoutParams) mCustomContent.getLayoutParams();
            lp.height = height;
            mCustomContent.setLayoutParams(lp);
        }
    }
}
