/*
 * Gives an ExpandableListView pull-to-refresh and pull-up-to-load-more by handing all header,
 * footer and gesture work to one XListPull created in each constructor. The public methods forward
 * to that helper. Touch events and computeScroll pass through it before the platform handles them.
 * The helper is installed as the real scroll listener, so it sees item counts and can start
 * loading at the bottom, and it calls the caller's own scroll listener from there. The footer must
 * be added before the adapter, which setAdapter does once.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * XListView 的可展开版：下拉刷新、上拉加载更多的 ExpandableListView，头、脚和手势同样由 XListPull 管。
 */
public class XExpandableListView extends ExpandableListView {

    /**
     * Same codes as XListView, so callers of either list pass identical values to setFooterState.
     */
    public static final int FOOTERSTATE_ERROR = XListView.FOOTERSTATE_ERROR;
    public static final int FOOTERSTATE_HIDEFOOTER = XListView.FOOTERSTATE_HIDEFOOTER;
    public static final int FOOTERSTATE_NOMORE = XListView.FOOTERSTATE_NOMORE;
    public static final int FOOTERSTATE_NORMAL = XListView.FOOTERSTATE_NORMAL;

    private XListPull pull;

    /**
     * Empty subtype so callers can name the listener through this class; the helper stores it as
     * the XListView listener type.
     */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }

    public XExpandableListView(Context context) {
        super(context);
        initWithContext();
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext();
    }

    public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext();
    }

    private void initWithContext() {
        pull = new XListPull(this);
        // The list always reports to the pull; the overridden setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(pull);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The footer has to be added before the adapter is set; addFooterOnce adds it only on the
        // first call, so setting another adapter adds no second footer.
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

    public void setXListViewListener(IXListViewListener l) {
        pull.mListener = l;
    }

    public void setFooterState(int state) {
        pull.setFooterState(state);
    }

    public void seeRefresh() {
        pull.seeRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper sees every event first to resize the header or footer; the platform still
        // scrolls the list and supplies the return value.
        pull.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Advances a running header or footer snap-back animation by one step each time the view
        // computes scrolling.
        pull.computeScroll();
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        pull.mScrollListener = l;
    }
}
