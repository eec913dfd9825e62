/*
 * Measures the list with an AT_MOST height so large that the ListView sizes itself to the sum of
 * all its rows, so a scrolling parent holds the whole list and the list has nothing left to
 * scroll.
 */
package com.ralrazo.storm.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 嵌在列表项或滚动容器里的 ListView：展开成全部内容的高度，自己不滚动。
 */
public class ContainListView extends ListView {

    public ContainListView(Context context) {
        super(context);
    }

    public ContainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit in the remaining bits.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
