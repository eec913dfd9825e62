/*
 * Ties a video view, its pop-up control bar and a playback implementation together into one player
 * screen. Taps on the video, seek-bar drags, the play/pause and full-screen buttons, and sensor
 * readings all come into this controller. It calls the IMediaPlayer and then updates the bar. A
 * single Handler runs all timed work: one-second polls of position and buffering, a five-second
 * auto-hide of the bar, the end of a manual full-screen lock, and the prepare, completion and
 * error messages that arrive on it. The host activity must forward onPause, onResume and
 * onActivityResult so that the saved position and the return from full screen are handled.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 封装视频播放的操作
 * <p/>
 */
public class MediaPlayerLayoutController implements VideoControllerLayout.IVideoController, View.OnTouchListener {
    /**
     * 获取视频资源的
     */
    public static final int MESG_OnPrepare = 1;


    /**
     * 播放完毕了
     */
    public static final int MESG_OnComplet = 2;
    /**
     * 播放错误的时候
     */
    public static final int MESG_OnError = 3;

    /**
     * 获取进度条当前位置的时候
     */
    public static final int MESG_GetCurrentPostion = 4;
    /**
     * 获取缓冲进度条的时候
     */
    public static final int MESG_GetBuffer = 5;
    /**
     * 隐藏播放器操作按钮的时候
     */
    public static final int MESG_Controller_HIDE = 6;

    /***
     * 屏幕旋转事件，从外部点击全屏按钮，
     */
    public static final int MESG_From_User_FullScreen = 7;

    /**
     * 全屏播放时：
     */
    public static final int REQUEST_CODE = 0x4001;
    /**
     * Icon from the last startPlayAnim call. It is kept so that onActivityResult can replay the
     * start animation on the same view.
     */
    private ImageView img_video_play;
    /**
     * Start-up animation state. startPlayAnim sets 1, MESG_OnPrepare turns 1 into -1 so the
     * animation winds down, and the animation's end or cancel returns it to 0. The buffering
     * spinner can only be shown while it is 0.
     */
    private int isAnim = 0;//0没动画，1正在加载，-1停止转动

    private Context mContext;
    private MyVideoView mVideoView;
    private IMediaPlayer mIMediaPlayer;
    /**
     * Pop-up control bar. This class registers itself as its IVideoController, so button and
     * seek-bar events call back here.
     */
    private VideoControllerLayout videoControllerPopupWindow;

    /**
     * Container whose width and height are replaced by setViedoLayoutParams on every orientation
     * change.
     */
    private View parentView;
    /**
     * When false, the bar is shown at construction, is never auto-hidden and is never dismissed by
     * hideController, and the cover is never faded.
     */
    private boolean isVideoFile = true;

    /**
     * 暂停的时候保存当前播放的时间节点
     */
    private int saveOnPauseCurrentPosition = -1;
    private ImageView img_buf_anim;

    /***
     * 封面frame布局
     */
    private View coverView;
    /**
     * Paused and resumed together with this controller's onPause and onResume.
     */
    private SensorManagerUtils sensorManagerUtils;

    /**
     * Optional listener; only its onShow is called, each time the bar is shown or refreshed.
     */
    private OnControllerShowHideListeren onControllerShowHideListeren;

    /**
     * Set by onFullScreen and cleared by MESG_From_User_FullScreen five seconds later. While it is
     * true, sensor readings cannot change orientation, so the tilt of the device does not at once
     * undo the user's choice.
     */
    boolean isFromUserFullScreen = false;
    /**
     * X of the last ACTION_DOWN on the video; reset to 0 on up or cancel.
     */
    int moveX = 0;


    /**
     * The bar starts visible for non-video content and hidden for video. The buffering spinner
     * starts rotating but invisible, so later buffer polls only toggle its visibility.
     */
    public MediaPlayerLayoutController(Context context,
                                       View parentView,
                                       VideoControllerLayout videoControllerPopupWindow,
                                       MyVideoView mVideoView,
                                       boolean isVideoFile,
                                       View coverView,
                                       final ImageView img_buf_anim) {
        // Fails at once on a null view, because both the touch listener and the player
        // implementation need it.
        if(mVideoView == null){
            throw new IllegalThreadStateException("mVideoView cannot null!");
        }
        this.mContext = context;
        this.isVideoFile = isVideoFile;
        this.mVideoView = mVideoView;
        this.parentView = parentView;
        // Taps on the video go to onTouch, which toggles the control bar.
        this.mVideoView.setOnTouchListener(this);
        // mHandler is a field initializer, so it already exists when the player receives it here.
        // MESG_OnPrepare, MESG_OnComplet and MESG_OnError arriving on it drive the UI, and this
        // class never sends them itself.
        mIMediaPlayer = new VideoViewImp(context, mVideoView, mHandler);
        this.videoControllerPopupWindow = videoControllerPopupWindow;
        this.videoControllerPopupWindow.setIVideoController(this);
        if (!isVideoFile) {
            showController();
        } else {
            hideController();
        }
        this.coverView = coverView;
        this.img_buf_anim = img_buf_anim;
        if (img_buf_anim != null) {
            AnimationDevice.rotation(img_buf_anim).start();
            setImgBufVilible(false);
        }
        sensorManagerUtils = new SensorManagerUtils(context);
        sensorManagerUtils.setSensorEventListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Orientation follows the sensor only when no manual full-screen lock is active
                // and a path is set. In full screen, a second value of magnitude 5 or more returns
                // to portrait. Outside full screen, a first value of magnitude 5 or more turns to
                // landscape, but only if playback is not stopped. Example: x = 7, y = 1 in
                // portrait with a playing video requests landscape.
                if (!isFromUserFullScreen && !StringUtil.isNullOrEmpty(mIMediaPlayer.getVideoPath())) {
                    // The context must be an Activity; the same cast is used for orientation,
                    // activity results and window flags.
                    boolean isFullScreen = DisplayUtil.isFullScreen((Activity) mContext);
                    float x = event.values[0];
                    float y = event.values[1];
                    if (isFullScreen && Math.abs(y) >= 5.0f) {
                        setRequestedOrientation(false);
                    } else if (!isFullScreen && Math.abs(x) >= 5.0f) {
                        if (mIMediaPlayer != null && !mIMediaPlayer.isStop()) {
                            setRequestedOrientation(true);
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        });
    }

    /***
     * 设置是不是视频文件，主要是更换封面
     *
     * @param isVideoFile 是视频文件
     * @param coverView   封面frame布局
     */
    public void setIsVideoFile(boolean isVideoFile, View coverView) {
        // Only stored state changes here; the bar is neither shown nor hidden, so the new value
        // applies from the next show, hide or cover fade.
        this.isVideoFile = isVideoFile;
        this.coverView = coverView;
    }

    /**
     * 显示动画
     *
     * @param isVisible 显示动画
     */
    private void setImgBufVilible(boolean isVisible) {
        LogUtil.i("MediaPlayerController setImgBufVilible isVisible:" + isVisible);
        if (img_buf_anim != null) {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout, so toggling it
            // does not shift other views.
            img_buf_anim.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 播放的视频的路径
     *
     * @param videoPath 播放的视频的路径,或者id
     */
    public void start(String videoPath) {
        // Acts only from the stopped state with a non-empty path, so calls made while playing are
        // ignored. Both polls first fire one second later. The position poll reschedules itself
        // until the player reports stopped; the buffer poll does the same until stopped or fully
        // buffered.
        if (!StringUtil.isNullOrEmpty(videoPath)
                && mIMediaPlayer != null
                && mIMediaPlayer.isStop()
                && !mIMediaPlayer.isPlaying()) {
            videoControllerPopupWindow.setImgPlayPause(true);
            mIMediaPlayer.start(videoPath);
            sendBufferMessageDelayed();
            sendCurrentPositionDelayed();
        }
    }

    public void setVideoPath(String videoPath) {
        mIMediaPlayer.setVideoPath(videoPath);
    }

    /**
     * Resets the UI before stopping the player: play icon off, animation state 0, spinner hidden,
     * cover faded in and bar hidden. Both polls are cancelled so that none runs against the
     * stopped player. Completion and error messages also end here.
     */
    public void stop() {
        videoControllerPopupWindow.setImgPlayPause(false);
        isAnim = 0;
        setImgBufVilible(false);
        fadeInCoverView();
        hideController();
        mHandler.removeMessages(MESG_GetBuffer);
        mHandler.removeMessages(MESG_GetCurrentPostion);
        if (mIMediaPlayer != null) {
            mIMediaPlayer.stop();
        }
    }

    public void onPause() {
        // The position is read before the player pauses and is kept for onResume. A value of 0 or
        // below means nothing will be restored.
        saveOnPauseCurrentPosition = mIMediaPlayer.getCurrentPosition();
        LogUtil.i("MediaPlayerController onPause saveOnPauseCurrentPosition:" + saveOnPauseCurrentPosition);
        mIMediaPlayer.onPause();
        videoControllerPopupWindow.setImgPlayPause(false);
        sensorManagerUtils.onPause();
    }

    public void onResume() {
        LogUtil.i("MediaPlayerController onResume saveOnPauseCurrentPosition:" + saveOnPauseCurrentPosition);
        // Sensor updates restart even when no playback is resumed.
        sensorManagerUtils.onResume();
        // Resumes only if a position above 0 was saved and a path exists. A pause at exactly 0 ms,
        // or the reset to -1 in onActivityResult, leaves the player paused. Passing fromUser false
        // also moves the seek bar; for example, 42000 puts both the player and the bar at 42 s.
        if (saveOnPauseCurrentPosition > 0
                && mIMediaPlayer != null
                && !StringUtil.isNullOrEmpty(mIMediaPlayer.getVideoPath())) {
            LogUtil.i("MediaPlayerController onResume isStop:" + mIMediaPlayer.isStop());
            LogUtil.i("MediaPlayerController onResume isPlaying:" + mIMediaPlayer.isPlaying());
            mIMediaPlayer.onReSume();
            videoControllerPopupWindow.setImgPlayPause(true);
            seekTo(saveOnPauseCurrentPosition, false);
        }
    }

    private void sendBufferMessageDelayed() {
        // Removing the pending message first keeps at most one poll of each kind queued. Repeated
        // calls then restart the one-second timer instead of stacking polls.
        mHandler.removeMessages(MESG_GetBuffer);
        Message msg = mHandler.obtainMessage(MESG_GetBuffer);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    private void sendCurrentPositionDelayed() {
        mHandler.removeMessages(MESG_GetCurrentPostion);
        Message msg = mHandler.obtainMessage(MESG_GetCurrentPostion);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    private void sendControllerHideDelayed() {
        // Only video files auto-hide the bar, five seconds after the last call; each call restarts
        // that countdown.
        if (isVideoFile) {
            mHandler.removeMessages(MESG_Controller_HIDE);
            Message msg = mHandler.obtainMessage(MESG_Controller_HIDE);
            mHandler.sendMessageDelayed(msg, 5000);
        }
    }

    /***
     * 旋转的消息事件
     */
    private void sendFromUserFullScreenDelayed() {
        // Ends the manual full-screen lock five seconds after the last button press.
        mHandler.removeMessages(MESG_From_User_FullScreen);
        Message msg = mHandler.obtainMessage(MESG_From_User_FullScreen);
        mHandler.sendMessageDelayed(msg, 5000);
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds this
     * controller, so every message below runs on that thread, one at a time.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Checked before the player null check so that the full-screen lock is always
            // released.
            if (msg.what == MESG_From_User_FullScreen) {
                isFromUserFullScreen = false;
                return;
            }
            if (mIMediaPlayer == null) {
                return;
            }
            LogUtil.i("MediaPlayerController handleMessage msg.what:" + msg.what + ",isStop:" + mIMediaPlayer.isStop());
            // Each position tick copies the current position to the seek bar and schedules the
            // next tick. The chain ends once the player reports stopped or if there is no bar.
            if (msg.what == MESG_GetCurrentPostion && !mIMediaPlayer.isStop()) {
                if (videoControllerPopupWindow != null) {
                    int currentPosition = mIMediaPlayer.getCurrentPosition();
                    videoControllerPopupWindow.setSeekBarProgress(currentPosition);
                    sendCurrentPositionDelayed();
                }
            } else if (msg.what == MESG_GetBuffer && !mIMediaPlayer.isStop()) {
                boolean isVisible = false;
                // Below 100 percent buffered, the played share of the duration is compared with
                // the buffered share. The spinner is shown only when playback has caught up with
                // the buffer and no start animation is running. Example: 30000 of 120000 ms gives
                // 25, and with 20 percent buffered the spinner appears. At 100 percent the spinner
                // is hidden and polling stops.
                if (mIMediaPlayer.getBufferPercentage() < 100) {
                    int currentBufferPercentage = mIMediaPlayer.getCurrentPosition() * 100 / mIMediaPlayer.getDuration();
                    LogUtil.i("MediaPlayerController handleMessage currentBufferPercentage:" + currentBufferPercentage + ",getBufferPercentage:" + mIMediaPlayer.getBufferPercentage());
                    LogUtil.i("MediaPlayerController handleMessage isAnim:" + isAnim + ",isVisible:" + (currentBufferPercentage >= mIMediaPlayer.getBufferPercentage()));
                    if (isAnim == 0 && currentBufferPercentage >= mIMediaPlayer.getBufferPercentage()) {
                        isVisible = true;
                    }
                    sendBufferMessageDelayed();
                }
                setImgBufVilible(isVisible);
            } else if (msg.what == MESG_OnComplet) {
                //当播放完毕了
                stop();
                // After the full stop, the bar is rewound to 0 so that the next start begins from
                // an empty bar.
                if (videoControllerPopupWindow != null) {
                    videoControllerPopupWindow.setSeekBarProgress(0);
                    hideController();
                }
            } else if (msg.what == MESG_OnError) {
                // Errors get the same reset as completion but leave the bar's progress where it
                // was.
                stop();
            } else if (msg.what == MESG_OnPrepare && !mIMediaPlayer.isStop()) {
                LogUtil.i("MediaPlayerController handleMessage startPlayAnim isAnim:" + isAnim);
                // A running start animation (state 1) moves to -1, so its repeat listener stops
                // the loop and fades out the cover.
                if (isAnim == 1){
                    isAnim = -1;
                }
                // The range is set from the duration before the progress is set, because a SeekBar
                // clamps progress to its max.
                if (videoControllerPopupWindow != null) {
                    int duration = mIMediaPlayer.getDuration();
                    int currentPosition = mIMediaPlayer.getCurrentPosition();
                    videoControllerPopupWindow.setSeekBarMax(duration);
                    videoControllerPopupWindow.setSeekBarProgress(currentPosition);
                    videoControllerPopupWindow.setImgPlayPause(true);
                }
                // Starts the position poll and shows the bar; for video files, showing the bar
                // also starts the five-second hide timer.
                sendCurrentPositionDelayed();
                showController();
            } else if (msg.what == MESG_Controller_HIDE) {
                hideController();
            }
        }
    };

    /***
     * 开始动画
     *
     * @param img_video_play 播放图标
     */
    public void startPlayAnim(ImageView img_video_play) {
        LogUtil.i("MediaPlayerController startPlayAnim isStop:" + mIMediaPlayer.isStop());
        // The view is stored even when no animation starts, so that a later onActivityResult call
        // can reuse it.
        this.img_video_play = img_video_play;
        // Starts only from the stopped state, with a view and no animation already loading.
        if (isAnim == 1 || !mIMediaPlayer.isStop() || img_video_play == null) {
            return;
        }
        isAnim = 1;
        // When the animation tied to this first listener ends, the icon background becomes the
        // loading image. The second listener drives the isAnim state.
        AnimationDevice.startVedioAnim(img_video_play, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                LogUtil.i("MediaPlayerController startPlayAnim onAnimationStart 1 isAnim:" + isAnim);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtil.i("MediaPlayerController startPlayAnim onAnimationEnd 2 isAnim:" + isAnim);
                img_video_play.setBackgroundResource(R.drawable.ani_loading_out);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                LogUtil.i("MediaPlayerController startPlayAnim onAnimationStart isAnim:" + isAnim);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtil.i("MediaPlayerController startPlayAnim onAnimationEnd isAnim:" + isAnim);
                // Restores the play icon unless a new loading phase has begun, then returns the
                // state to 0 so the spinner may show again.
                if (isAnim != 1 && img_video_play != null) {
                    img_video_play.setBackgroundResource(R.drawable.icon_about_us_video_play);
                }
                isAnim = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel also returns the state to 0 but keeps whatever icon is currently set.
                isAnim = 0;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                LogUtil.i("MediaPlayerController startPlayAnim onAnimationRepeat isAnim:" + isAnim);
                // While still loading (state 1), the animation keeps repeating. In any other state
                // its repeat count becomes 0, so the current cycle is the last one, and the cover
                // fades out to reveal the video. The animator must be an ObjectAnimator for this
                // cast.
                if (isAnim != 1) {
                    ((ObjectAnimator) animator).setRepeatCount(0);
                    fadeOutCoverView();
                }
            }
        });
    }

    /**
     * 封面显示
     */
    public void fadeInCoverView() {
        // Applies to video files only: the cover comes back and the bar is dismissed directly,
        // without going through hideController.
        if (isVideoFile()) {
            if (coverView != null) {
                AnimationDevice.fadeIn(coverView);
            }
            if (videoControllerPopupWindow != null && videoControllerPopupWindow.isShowing()) {
                videoControllerPopupWindow.dismiss();
            }
        }
    }

    /**
     * 封面消失
     */
    private void fadeOutCoverView() {
        if (coverView != null && isVideoFile()) {
            AnimationDevice.fadeOut(coverView);
        }
    }

    private boolean isVideoFile() {
        return isVideoFile;
    }

    public void showHideController() {
        if (videoControllerPopupWindow != null) {
            if (videoControllerPopupWindow.isShowing()) {
                hideController();
            } else {
                showController();
            }
        }
    }

    /***
     * 当前播放控制器是否显示的
     *
     * @return true显示，false隐藏
     */
    public boolean isShowController() {
        if (videoControllerPopupWindow != null) {
            return videoControllerPopupWindow.isShowing();
        }
        return false;
    }

    public void showController() {
        // Non-video content always gets the bar; video content gets it only while the player is
        // not stopped and has a path. Each show re-syncs the play/pause icon with the player and
        // restarts the hide countdown.
        if (!isVideoFile || (mIMediaPlayer != null && !mIMediaPlayer.isStop() && !StringUtil.isNullOrEmpty(mIMediaPlayer.getVideoPath()))) {
            if (videoControllerPopupWindow != null) {
                if (onControllerShowHideListeren != null) {
                    onControllerShowHideListeren.onShow();
                }
                videoControllerPopupWindow.setImgPlayPause(mIMediaPlayer.isPlaying());
                videoControllerPopupWindow.show(mVideoView);
                sendControllerHideDelayed();
            }
        }
    }

    public void updateController() {
        // Same checks and effects as showController, but only when the bar is already visible. It
        // refreshes the icon and countdown without opening a hidden bar.
        if (videoControllerPopupWindow != null && videoControllerPopupWindow.isShowing()) {
            if (!isVideoFile || (mIMediaPlayer != null && !mIMediaPlayer.isStop() && !StringUtil.isNullOrEmpty(mIMediaPlayer.getVideoPath()))) {
                if (onControllerShowHideListeren != null) {
                    onControllerShowHideListeren.onShow();
                }
                videoControllerPopupWindow.setImgPlayPause(mIMediaPlayer.isPlaying());
                videoControllerPopupWindow.show(mVideoView);
                sendControllerHideDelayed();
            }
        }
    }

    public void hideController() {
        // Non-video content keeps its bar. For video, the pending auto-hide is dropped so it
        // cannot fire after the bar has been closed.
        if (isVideoFile && videoControllerPopupWindow != null && videoControllerPopupWindow.isShowing()) {
            videoControllerPopupWindow.dismiss();
            mHandler.removeMessages(MESG_Controller_HIDE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user cause a seek. Programmatic setProgress calls, such as those from
        // the position poll, report fromUser false, so they do not trigger a seek on every tick.
        if (fromUser) {
            seekTo(progress, true);
        }
    }

    public void seekTo(int progress, boolean fromUser) {
        // Restarts the position poll so the next tick comes one second after the seek rather than
        // at once. Progress uses the player's position units, because the bar's max is the
        // duration. When the call did not come from the bar, the bar is moved to match.
        sendCurrentPositionDelayed();
        mIMediaPlayer.seekTo(progress);
        if (!fromUser) {
            videoControllerPopupWindow.getSeekbar().setProgress(progress);
        }
    }

    public int getDuration() {
        return mIMediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mIMediaPlayer.getCurrentPosition();
    }

    public VideoControllerLayout getVideoControllerPopupWindow() {
        return videoControllerPopupWindow;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.i("MediaPlayerController onStartTrackingTouch");
        // Holding the thumb cancels auto-hide, and releasing it restarts the five-second
        // countdown, so the bar stays up while the user drags.
        mHandler.removeMessages(MESG_Controller_HIDE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i("MediaPlayerController onStopTrackingTouch");
        sendControllerHideDelayed();
    }

    @Override
    public void onFullScreen(ImageView v) {
        LogUtil.i("MediaPlayerController  FindPostCardDetailActivity onFullScreen");
        // Blocks sensor-driven rotation for five seconds and switches to the opposite of the
        // current full-screen state.
        isFromUserFullScreen = true;
        setRequestedOrientation(!DisplayUtil.isFullScreen((Activity) mContext));
        sendFromUserFullScreenDelayed();
    }

    /**
     * 全屏播放视频，点击关闭并返回到详细页面的时候调用
     */
    public void finishVideoPlayFullScreen() {
        LogUtil.i("MediaPlayerController finishVideoPlayFullScreen getCurrentPosition:" + mIMediaPlayer.getCurrentPosition() + ",getDuration:" + mIMediaPlayer.getDuration());
        Intent intent = new Intent();
        // Returns the position and duration under the keys that onActivityResult reads. The -1
        // result code equals the platform's RESULT_OK.
        intent.putExtra("key_position", mIMediaPlayer.getCurrentPosition());
        intent.putExtra("key_time", mIMediaPlayer.getDuration());
        ((Activity) mContext).setResult(-1, intent);
        ((Activity) mContext).finish();
    }

    /**
     * 退出全屏播放
     *
     * @param requestCode 发送的标示
     * @param resultCode  发送的标示
     * @param data        发送数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("MediaPlayerController onActivityResult data:" + data);
        // Cleared before the result is read because onActivityResult runs before onResume.
        // Otherwise onResume would replay the position saved before the full-screen screen opened.
        saveOnPauseCurrentPosition = -1;
        if (data != null) {
            if (requestCode == REQUEST_CODE) {
                if (mIMediaPlayer != null) {
                    int position = data.getIntExtra("key_position", 0);
                    int duration = data.getIntExtra("key_time", 0);
                    LogUtil.i("MediaPlayerController onActivityResult position:" + position + ",duration:" + duration);
                    LogUtil.i("MediaPlayerController onActivityResult isPlaying:" + mIMediaPlayer.isPlaying() + ",isStop:" + mIMediaPlayer.isStop());
                    // A returned position of 0 leaves playback alone. Otherwise the animation
                    // starts first, since startPlayAnim only runs while stopped, then start (which
                    // also needs the stopped state), then the seek moves both player and bar.
                    // Example: position 65000 and duration 180000 restart the video at 65 s with a
                    // bar range of 180000.
                    if (position > 0) {
                        startPlayAnim(img_video_play);
                        start(mIMediaPlayer.getVideoPath());
                        seekTo(position, false);
                        if (duration > 0 && videoControllerPopupWindow != null) {
                            videoControllerPopupWindow.getSeekbar().setMax(duration);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayPause(ImageView v) {
        LogUtil.i("MediaPlayerController onPlayPause mVideoView.isPlaying():" + mIMediaPlayer.isPlaying() + ",isStop:" + mIMediaPlayer.isStop());
        // Three cases: a playing video pauses, a stopped one restarts from the stored path, and a
        // paused one resumes. The icon is set here for pause and resume, while start sets its own.
        if (mIMediaPlayer.isPlaying()) {
            mIMediaPlayer.onPause();
            videoControllerPopupWindow.setImgPlayPause(false);
        } else if (mIMediaPlayer.isStop()) {
            start(mIMediaPlayer.getVideoPath());
        } else {
            mIMediaPlayer.onReSume();
            videoControllerPopupWindow.setImgPlayPause(true);
        }
    }

    /**
     * 横竖屏切换
     *
     * @param isFullScreen true 就是横屏播放 false 就是竖屏播放
     */
    public void setRequestedOrientation(boolean isFullScreen) {
        // The sensor variants allow either landscape or either portrait direction to follow the
        // device. The view size, the container size and the button icon all change in this one
        // call; the icon shows the full-screen image while in portrait and the windowed image
        // while in landscape.
        int requestedOrientation = isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        ((Activity) mContext).setRequestedOrientation(requestedOrientation);
        LogUtil.i("MediaPlayerController AboutActivity setRequestedOrientation 1 isFullScreen:" + isFullScreen);
        mVideoView.initVideoWH(isFullScreen);
        setViedoLayoutParams(parentView, isFullScreen);
        int imageResource = !isFullScreen ? R.drawable.video_control_fullscreen : R.drawable.video_control_windowscreen;
        videoControllerPopupWindow.getImg_fullScreentPlay().setImageResource(imageResource);
    }

    /**
     * 更新视频的宽
     *
     * @param video_layout 要更新的布局页面
     */
    public void setViedoLayoutParams(View video_layout, boolean isFulllScreen) {
        Point t = ObviRexUtils.getWHVidoePoint(mContext, isFulllScreen);
        LogUtil.i("MediaPlayerController AboutActivity setViedoLayoutParams 1 isFulllScreen:" + isFulllScreen + ",t.y:" + t.y);
        // Existing params must be LinearLayout.LayoutParams or null, or this cast fails. When they
        // are null, new params of the computed size are created.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_layout.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(t.x, t.y);
        } else {
            params.width = t.x;
            params.height = t.y;
        }
        video_layout.setLayoutParams(params);
        video_layout.requestLayout();
        LogUtil.i("MediaPlayerController AboutActivity setViedoLayoutParams 2 isFulllScreen:" + isFulllScreen);
    }

    public void setFullScreen(boolean isFulllScreen) {
        // Full screen sets FLAG_FULLSCREEN in the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS. Windowed mode clears both and leaves every other window flag as
        // it was.
        if (isFulllScreen) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) mContext).getWindow().setAttributes(params);
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) mContext).getWindow().setAttributes(params);
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.i("MediaPlayerController onTouch getAction：" + event.getAction());
        // The method always returns true, so the view receives the whole gesture. A gesture that
        // ends in ACTION_UP or ACTION_CANCEL toggles the bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveX = (int) event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            showHideController();
            moveX = 0;
        }
        return true;
    }

    public void setOnControllerShowHideListeren(OnControllerShowHideListeren l) {
        this.onControllerShowHideListeren = l;
    }

    /***
     * 给弹框的图片设置bitmap值
     * @param bm 要显示的图片，为空或已回收时不设置
     */
    public void setPopImageShape(Bitmap bm) {
        // Null or recycled bitmaps are skipped, since drawing a recycled bitmap throws.
        if (bm != null && !bm.isRecycled()) {
            videoControllerPopupWindow.getImg_videoShape().setBackgroundResource(R.color.color_b2b2b2);
            videoControllerPopupWindow.getImg_videoShape().setImageBitmap(bm);
        }
    }

    /**
     * @return 返回popWindow中的图片
     */
    public ImageView getImg_videoShape() {
        // Each fetch also resets the image's background color resource.
        videoControllerPopupWindow.getImg_videoShape().setBackgroundResource(R.color.color_b2b2b2);
        return videoControllerPopupWindow.getImg_videoShape();
    }
}
