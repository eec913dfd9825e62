package com.ralrazo.storm.widget.optional_widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * ZCXListView / ZCXExpandableListView 的下拉头：上面是刷新区（frame_refreshHeader），下面是调用者给的
 * 自定义头（装进 frame_customHeader）。内容贴底，可见高度平时等于自定义头的高度，下拉时露出刷新区。
 */
public class XHeaderViewWithCustomHeader extends LinearLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private LinearLayout mCustomContent;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    /**
     * @param customLayoutId 自定义头的布局，装在刷新区下面
     */
    public XHeaderViewWithCustomHeader(Context context, int customLayoutId) {
        super(context);
        // 初始可见高度为 0，列表第一次布局后按自定义头的高度设置
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header_custom, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mCustomContent = (LinearLayout) mContainer.findViewById(R.id.frame_customHeader);
        LayoutInflater.from(context).inflate(customLayoutId, mCustomContent, true);

        mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);

        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    /**
     * 0 下拉刷新，1 松开刷新，2 正在刷新
     */
    public void setState(int state) {
        if (state == mState) {
            return;
        }

        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                mArrowImageView.clearAnimation();
                mArrowImageView.startAnimation(mRotateUpAnim);
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                break;
        }

        mState = state;
    }

    /**
     * 负数按 0 处理
     */
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    /**
     * 自定义头的高度；大于 0 时自定义头按这个高度显示（例如 Tabbar2 显示广告条时把高度加上广告条）
     */
    public void setMyHeadContentHeight(int height) {
        if (height > 0) {
            LayoutParams lp = (LayoutParams) mCustomContent.getLayoutParams();
            lp.height = height;
            mCustomContent.setLayoutParams(lp);
        }
    }
}
