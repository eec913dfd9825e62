/*
 * A dark overlay with play/pause and full-screen buttons, a seek bar, and elapsed and total time
 * labels, inflated from a layout resource into this frame. Button taps and seek-bar events go to
 * an IVideoController set by the host. The host pushes state back through setSeekBarMax,
 * setSeekBarProgress and setImgPlayPause. show() sizes the overlay to the same area the video view
 * uses, from the same utility and the activity's full-screen state, and dismiss() hides it. The
 * context must be an Activity, because show casts it.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ObviRexUtils;

public class VideoControllerLayout extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Root of the controls' content. setViewLayoutParams stretches it over the video area.
     */
    private View pop_view;
    private ImageView img_videoShape;
    private LinearLayout layout;
    private ImageView img_play_pause;
    private ImageView img_fullScreentPlay;
    private TextView tv_duration;
    private TextView tv_currentDuration;
    private TextView tv_line;
    private SeekBar seekbar;

    private Context context;

    private IVideoController iVideoController;

    /**
     * Starts true, matching a view's default visible state. Only show and dismiss change it.
     */
    private boolean isShowing = true;

    /**
     * Implemented by the host to react to controller input. Each method receives the widget that
     * fired it.
     */
    public interface IVideoController {
        public void onPlayPause(ImageView imageView);

        public void onFullScreen(ImageView imageView);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public VideoControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public VideoControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoControllerLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflated with no parent, so the root's XML layout attributes are not applied. The
        // addView call below gives it this frame's default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_video_controller_layout, null);
        pop_view = view.findViewById(R.id.pop_view);
        img_videoShape = (ImageView) view.findViewById(R.id.img_videoShape);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        img_play_pause = (ImageView) view.findViewById(R.id.img_play_pause);
        img_play_pause.setOnClickListener(this);
        img_fullScreentPlay = (ImageView) view.findViewById(R.id.img_fullScreentPlay);
        img_fullScreentPlay.setOnClickListener(this);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        tv_currentDuration = (TextView) view.findViewById(R.id.tv_currentDuration);
        tv_line = (TextView) view.findViewById(R.id.tv_line);
        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        // Reset before the listener is attached, so this reset neither runs onProgressChanged nor
        // reaches the controller.
        seekbar.setProgress(0);
        seekbar.setOnSeekBarChangeListener(this);

        // An alpha of 0x66 over black is 102/255, about 40% opaque, which dims the video behind
        // the controls.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        this.setBackgroundDrawable(dw);

        this.addView(view);
    }

    /**
     * Resizes through show() and then makes the overlay visible, because show() alone leaves the
     * visibility as it is.
     */
    public void show(View mAnchor) {
        this.show();
        this.setVisibility(VISIBLE);
    }

    public void show() {
        isShowing = true;
        boolean isFullScrrent = DisplayUtil.isFullScreen((Activity) context);
        Point size = ObviRexUtils.getWHVidoePoint(context, isFullScrrent);

        // The status-bar offset is zeroed when system-bar tinting is on or the activity is full
        // screen, so the rect then starts at y = 0.
        int statuBar = DisplayUtil.getStatusBarHeight((Activity) context);
        if (DisplayUtil.isShowSystemBarTint() || isFullScrrent) {
            statuBar = 0;
        }

        // Used only for logging. For example, a 1080x608 size with a 63 px status bar gives top 63
        // and bottom 671.
        Rect anchorRect = new Rect(0, statuBar, size.x + 0, size.y + statuBar);

        LogUtil.i("VideoControllerPopupWindow show statuBar:" + statuBar + ",getWidth:" + size.x + ",getHeight:" + size.y + ",bottom:" + anchorRect.bottom +",left:"+anchorRect.left);

        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        // The control bar is resized only when its width is stale. It takes the video width and a
        // fixed height of 38 dp.
        if (params.width != size.x) {
            params.width = size.x;
            params.height = DisplayUtil.dpToPx(context, 38);
            layout.requestLayout();
        }
        setViewLayoutParams(size.x, size.y);
    }

    public boolean isShowing() {
        return this.isShowing;
    }

    public void dismiss() {
        this.isShowing = false;
        this.setVisibility(GONE);
    }

    /**
     * Applies its sizes only when pop_view has no params or its width differs, so repeated show()
     * calls at the same width do no layout work. A height change at the same width is not applied.
     */
    private void setViewLayoutParams(int width, int height) {

        LayoutParams params = (LayoutParams) pop_view.getLayoutParams();
        if (null == params || params.width != width) {
            if (null == params) {
                params = new LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            pop_view.setLayoutParams(params);

            LayoutParams params_shape = (LayoutParams) img_videoShape.getLayoutParams();
            // The shape's width is half of what is left after a 25 dp margin, scaled by 0.75, and
            // its height is 3/3.5 of that width. If width is 1080 and 25 dp is 75 px: (1080-75)/2
            // = 502, then 376, and the height is 322.
            int width_shape = (width - DisplayUtil.dpToPx(context, 25)) / 2;
            width_shape = (int) (width_shape * 0.75);
            int height_shape = (int) (width_shape * (3f / 3.5f));
            if (null == params_shape) {
                params_shape = new LayoutParams(width_shape, height_shape);
            } else {
                params_shape.width = width_shape;
                params_shape.height = height_shape;
            }
            img_videoShape.setLayoutParams(params_shape);

            pop_view.requestLayout();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are handled. Nothing is forwarded while no controller is set.
        int id = v.getId();
        switch (id) {
            case R.id.img_play_pause:
                if (null != iVideoController) {
                    iVideoController.onPlayPause(img_play_pause);
                }
                break;
            case R.id.img_fullScreentPlay:
                if (null != iVideoController) {
                    iVideoController.onFullScreen(img_fullScreentPlay);
                }
                break;
        }
    }

    /**
     * getTime treats max and progress as milliseconds.
     */
    public void setSeekBarMax(int max) {
        seekbar.setMax(max);
        tv_duration.setText(getTime(max));
    }

    public void setSeekBarProgress(int progress) {
        seekbar.setProgress(progress);
        tv_currentDuration.setText(getTime(progress));

        // The separator between the two time labels appears once any progress has been pushed.
        tv_line.setVisibility(VISIBLE);
    }

    /**
     * Formats milliseconds as hh:mm:ss and pads each part below 10 with a zero. For example,
     * 3725000 gives 3725 s, which becomes 01:02:05. An hour count above 99 just prints more
     * digits.
     */
    public String getTime(long time) {
        long seconds = time / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return (h >= 10 ? h : ("0" + h)) + ":" + (m >= 10 ? m : ("0" + m)) + ":" + (s >= 10 ? s : ("0" + s));
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    public TextView getTv_currentDuration() {
        return tv_currentDuration;
    }

    public TextView getTv_duration() {
        return tv_duration;
    }

    public ImageView getImg_fullScreentPlay() {
        return img_fullScreentPlay;
    }

    public ImageView getImg_play_pause() {
        return img_play_pause;
    }

    public void setImgPlayPause(boolean isPlaying) {
        // Shows the pause icon while playing and the play icon otherwise.
        img_play_pause.setImageResource(isPlaying ? R.drawable.video_control_pause : R.drawable.video_control_play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("VideoControllerPopupWindow onProgressChanged progress:" + progress + ",fromUser:" + fromUser);
        if (null != iVideoController) {
            iVideoController.onProgressChanged(seekBar, progress, fromUser);
        }
        tv_currentDuration.setText(getTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.i("VideoControllerPopupWindow onStartTrackingTouch progress:" + seekBar.getProgress());
        if (null != iVideoController) {
            iVideoController.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i("VideoControllerPopupWindow onStopTrackingTouch progress:" + seekBar.getProgress());
        if (null != iVideoController) {
            iVideoController.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Pass null to stop forwarding input.
     */
    public void setIVideoController(IVideoController IVideoController) {
        this.iVideoController = IVideoController;
    }

    public ImageView getImg_videoShape() {
        return img_videoShape;
    }
}
