/*
 * Footer row for load-more that shows either a hint text or a progress spinner, chosen by a state
 * code. A growing bottom margin stretches it while the user pulls up. XListPull reads and writes
 * that margin and animates it back to zero after release. Hiding sets the content height to zero
 * rather than removing the row, so the list keeps its footer item.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * 加载更多的脚：提示文字或转圈。上拉时底边距变大，松手后弹回。
 * 状态码与 ZCXListView.FOOTERSTATE_* 一致（0 普通，3 没有更多，4 隐藏，5 出错）。
 */
public class XFooterView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_HIDE = 4;
    public static final int STATE_ERROR = 5;

    /**
     * Inner content view whose layout params carry both the pull-up bottom margin and the
     * hide/show height.
     */
    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;
    private int mState = STATE_NORMAL;

    public XFooterView(Context context) {
        super(context);
        initView(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * 0 查看更多，1 松开载入，2 正在加载，3 没有更多，4 隐藏，5 加载失败
     */
    public void setState(int state) {
        // Stored before any branch, so getState also reports STATE_HIDE and STATE_LOADING.
        mState = state;
        // Hiding only collapses the height; the hint and spinner keep what they last showed, and
        // no later state change calls show() to bring the row back.
        if (state == STATE_HIDE) {
            hide();
            return;
        }

        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setVisibility(View.INVISIBLE);
            return;
        }

        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.xlistview_footer_hint_ready);
                break;
            case STATE_NOMORE:
                mHintView.setText(R.string.xlistview_footer_hint_nomore);
                break;
            case STATE_ERROR:
                mHintView.setText(R.string.xlistview_footer_hint_error);
                break;
            // STATE_NORMAL and any unknown code fall back to the normal hint.
            default:
                mHintView.setText(R.string.xlistview_footer_hint_normal);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setBottomMargin(int height) {
        // A negative value leaves the previous margin in place: margin 10 plus a pull delta of -20
        // gives -10, which is dropped, so the margin stays 10.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 高度收成 0，列表里仍占着这一行
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
