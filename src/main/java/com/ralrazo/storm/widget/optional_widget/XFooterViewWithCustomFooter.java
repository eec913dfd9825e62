/*
 * Wraps a caller's layout in a vertical LinearLayout, and that wrapper is the view added to the
 * list. setFooterViewType hides or shows the inner layout and keeps the flag for getHasMore. The
 * nodata text view is looked up once, when the layout is inflated.
 */
package com.ralrazo.storm.widget.optional_widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * 用调用者给的布局做列表脚。getFooterView() 是加进列表的视图；
 * setFooterViewType(false) 表示没有更多了，脚的内容收起。布局里 id 为 tv_nodata 的文字由 getTv_nodata() 取得。
 */
public class XFooterViewWithCustomFooter {

    private LinearLayout mFooterView;
    private View mContentView;
    private TextView tv_nodata;
    private boolean mHasMore = true;

    public XFooterViewWithCustomFooter(Context context, int layoutId) {
        // 外面包一层，内容收起时这一行的高度随之变成 0
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        // Inflated with the wrapper as parent but not attached, so the layout's own LayoutParams
        // apply when it is added.
        mContentView = LayoutInflater.from(context).inflate(layoutId, mFooterView, false);
        mFooterView.addView(mContentView);
        // Null if the layout has no view with this id.
        tv_nodata = (TextView) mContentView.findViewById(R.id.tv_nodata);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterViewType(boolean hasMore) {
        mHasMore = hasMore;
        mContentView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    public TextView getTv_nodata() {
        return tv_nodata;
    }

    public boolean getHasMore() {
        return mHasMore;
    }
}
