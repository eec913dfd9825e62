/*
 * ListView with pull-to-refresh and load-more whose behaviour lives in an XListPull built in each
 * constructor; the public methods forward to it. This view registers itself as the platform scroll
 * listener and passes both callbacks on to the helper. A subclass that overrides onScroll keeps
 * the helper informed by calling super. The header's time text is the one piece handled here
 * directly.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * 下拉刷新、上拉加载更多的列表；头、脚和手势由 XListPull 管。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Same codes as the XFooterView states, so setFooterState passes them straight to the footer.
     */
    public static final int FOOTERSTATE_ERROR = 5;
    public static final int FOOTERSTATE_HIDEFOOTER = 4;
    public static final int FOOTERSTATE_NOMORE = 3;
    public static final int FOOTERSTATE_NORMAL = 0;

    XListPull pull;
    private TextView mHeaderTimeView;

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
        initWithContext();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext();
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext();
    }

    private void initWithContext() {
        pull = new XListPull(this);
        // The list always reports to this view (a subclass may follow the scrolling too); the
        // overridden setOnScrollListener only stores the caller's listener.
        super.setOnScrollListener(this);
        // Looked up inside the header that the helper created, so it must run after the XListPull
        // constructor.
        mHeaderTimeView = (TextView) pull.mHeaderView.findViewById(R.id.xlistview_header_time);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer before the adapter, on the first call only.
        pull.addFooterOnce();
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh functionality.
     */
    public void setPullRefreshEnable(boolean enable) {
        pull.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pull.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        pull.stopRefresh();
    }

    public void stopLoadMore() {
        pull.stopLoadMore();
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        pull.mListener = l;
    }

    public boolean ismPullRefreshing() {
        return pull.mPullRefreshing;
    }

    public void setNoMoreText() {
        pull.setNoMoreText();
    }

    public void hideFooter() {
        // Only collapses the footer's height; its state and the loading flags stay as they are.
        pull.mFooterView.hide();
    }

    public void setFooterState(int state) {
        pull.setFooterState(state);
    }

    /**
     * 伪自动刷新
     */
    public void autoRefresh() {
        // Shows the refreshing header first, then calls onRefresh if refresh is enabled and a
        // listener is set.
        pull.seeRefresh();
        pull.refresh();
    }

    public void seeRefresh() {
        pull.seeRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        pull.computeScroll();
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener in the helper; this view stays the platform's scroll
        // listener.
        pull.mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        pull.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pull.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
