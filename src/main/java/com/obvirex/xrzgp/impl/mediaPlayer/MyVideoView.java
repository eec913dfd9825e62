/*
 * Pins a VideoView to the size that ObviRexUtils.getWHVidoePoint works out from the context and a
 * full-screen flag. Each constructor sizes it for the non-full-screen case, and a later
 * initVideoWH(true) sizes it for full screen.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.utils.ObviRexUtils;

/**
 * VideoView whose measured size always comes from ObviRexUtils.getWHVidoePoint, not from the video
 * or the parent's constraints.
 */
public class MyVideoView extends VideoView {

    /**
     * Target size in pixels. Only initVideoWH sets it and only onMeasure reads it.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initVideoWH(false);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initVideoWH(false);
    }

    public MyVideoView(Context context) {
        super(context);
        this.initVideoWH(false);
    }

    public void initVideoWH(boolean isFullScreen) {
        Point size = ObviRexUtils.getWHVidoePoint(this.getContext(), isFullScreen);
        mVideoWidth = size.x;
        mVideoHeight = size.y;
        LogUtil.i("MyVideoView AboutActivity initVideoWH mVideoWidth:" + mVideoWidth + "，mVideoHeight：" + mVideoHeight);
        // Sets the surface buffer to the same size as the view, and requestLayout makes onMeasure
        // run again with the new fields.
        this.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取默认的高宽
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        // The width and height worked out from the specs are only logged.
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        LogUtil.i("MyVideoView AboutActivity onMeasure mVideoWidth:" + mVideoWidth + "，mVideoHeight：" + mVideoHeight);
        LogUtil.i("MyVideoView AboutActivity onMeasure width:" + width + "，height：" + height);

        // The parent's measure specs are ignored, so a parent that is too small still gets these
        // dimensions.
        setMeasuredDimension(mVideoWidth, mVideoHeight);
    }
}
