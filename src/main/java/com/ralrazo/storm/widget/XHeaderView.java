/*
 * Pull-to-refresh header whose visible height is set from outside. XListPull calls
 * setVisibleHeight while the finger drags and while it animates the header back. It calls setState
 * as the pulled height crosses the refresh threshold. The inflated content starts in a container
 * of zero height, so growing that height reveals it. State changes swap the arrow for a spinner
 * while refreshing and rotate the arrow up or back down between normal and ready.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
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
 * 下拉刷新头：箭头、提示文字、刷新时间和转圈。
 * 内容贴在底部，可见高度随手指拉动变化，从上方一点点露出来。
 */
public class XHeaderView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    /**
     * Milliseconds for each arrow flip.
     */
    private static final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private int mState = STATE_NORMAL;

    /**
     * Both rotations keep their end angle, so the arrow stays pointing up for as long as the
     * header is ready.
     */
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public XHeaderView(Context context) {
        super(context);
        initView(context, R.layout.xlistview_header);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, R.layout.xlistview_header);
    }

    /** A header whose content is another layout holding the same arrow, hint and progress views. */
    protected XHeaderView(Context context, int layoutId) {
        super(context);
        initView(context, layoutId);
    }

    private void initView(Context context, int layoutId) {
        // 初始可见高度为 0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Inflated with no parent, so the zero-height params given to addView become the
        // container's params that setVisibleHeight and getVisibleHeight work on.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, null);
        addView(mContainer, lp);
        // Bottom gravity places the container at the lower edge of this view.
        setGravity(Gravity.BOTTOM);

        // Looked up across the whole inflated tree; the layout must contain all three ids, or
        // setState later dereferences a null view.
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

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
        // Repeated calls with the same state return early, so the arrow animations do not restart
        // on every finger move that reports the same state.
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
                // Only a ready-to-normal change animates the arrow back down; coming from
                // refreshing, the arrow is simply reset to its unrotated pose.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                // Clearing first drops the held down-rotation, so the up animation starts cleanly
                // from 0 degrees.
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

        // Saved last so the cases above can still read the previous state.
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
        // Returns the height held in the layout params, which is what setVisibleHeight last set,
        // not a measured value.
        return mContainer.getLayoutParams().height;
    }
}
