/*
 * Drives a VideoView as an IMediaPlayer. Most calls delegate directly, while start also records
 * the path and clears the stop flag. The constructor attaches the prepared, completion and error
 * listeners once. Each event is sent to the handler with the MediaPlayer as obj, so it is handled
 * on that handler's thread. isStop is separate from isPlaying: it is true before the first start
 * and after stop, and stays false across a pause or a completion.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.VideoView;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;

/**
 * IMediaPlayer backed by a VideoView; player events are posted to the handler
 * (1 = prepared, 2 = completion, 3 = error).
 */
public class VideoViewImp implements IMediaPlayer {
    /**
     * Starts true because nothing has been started yet.
     */
    private boolean isStop = true;
    private Context mContext;
    private VideoView mVideoView;
    private Handler mHandler;

    private String videoPath;

    public VideoViewImp(Context context, VideoView videoView, Handler handler) {
        // A null view is rejected here, so the later methods call mVideoView without checking it.
        if (null == videoView) {
            throw new IllegalThreadStateException("mVideoView cannot null!");
        }
        mContext = context;
        this.mVideoView = videoView;
        mHandler = handler;
        // Registered once for the life of this object. Setting another listener of the same kind
        // on this VideoView elsewhere would replace these.
        setOnPreparedListener();
        setOnCompletionListener();
        setOnErrorListener();
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    @Override
    public void start(String videoPath) {
        LogUtil.i("VideoViewImp start isPlaying:" + mVideoView.isPlaying());
        // Returns early for an empty path or while playing, so a second start during playback does
        // not reload the video.
        if (null == mVideoView || StringUtil.isNullOrEmpty(videoPath) || isPlaying()) {
            return;
        }
        this.videoPath = videoPath;
        isStop = false;
        // VideoView prepares the new path asynchronously and begins playback once it is prepared.
        // The prepared event reaches the handler as message 1.
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        mVideoView.requestFocus();
    }

    @Override
    public void onReStart() {
        // Replays the stored path, which setVideoPath or an earlier start set. Like start, it does
        // nothing while playing or when the path is empty.
        this.start(videoPath);
    }

    @Override
    public void stop() {
        isStop = true;
        mVideoView.stopPlayback();
    }

    @Override
    public void onReSume() {
        // Resumes without touching isStop, unlike start.
        mVideoView.start();
    }

    @Override
    public void onPause() {
        mVideoView.pause();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public boolean isStop() {
        return isStop;
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mVideoView.seekTo(pos);
    }

    @Override
    public int getBufferPercentage() {
        return mVideoView.getBufferPercentage();
    }

    /**
     * With no handler the event is dropped. Otherwise the message comes from the handler's pool.
     */
    public void sendMessage(int what, Object obj) {
        if (null != mHandler) {
            Message msg = mHandler.obtainMessage(what);
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    private void setOnPreparedListener() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.i("VideoViewImp setOnPreparedListener 2");
                sendMessage(1, mp);
            }
        });
    }

    private void setOnCompletionListener() {
        LogUtil.i("VideoViewImp setOnCompletionListener");
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.i("VideoViewImp setOnCompletionListener 1");
                sendMessage(2, mp);
            }
        });
    }

    private void setOnErrorListener() {
        LogUtil.i("VideoViewImp setOnErrorListener");
        if (null != mVideoView) {
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.i("VideoViewImp setOnErrorListener onError what:" + what + ",extra:" + extra);
                    sendMessage(3, mp);
                    // Returning true marks the error as handled, so VideoView neither shows its
                    // own error dialog nor calls the completion listener.
                    return true;
                }
            });
        }
    }

}
