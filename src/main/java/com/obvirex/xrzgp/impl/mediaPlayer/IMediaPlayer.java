/*
 * Declares the playback operations a controller calls: setting or starting a path, stopping,
 * pausing, resuming, restarting, seeking by milliseconds, and reading buffering, duration,
 * position and state.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

/**
 * 视频播放的接口
 * <p/>
 */
public interface IMediaPlayer {

    public void setVideoPath(String path);

    public void start(String path);

    public void stop();

    public int getBufferPercentage();

    public int getDuration();

    public int getCurrentPosition();

    public boolean isPlaying();

    public boolean isStop();

    public void seekTo(int msec);

    public void onPause();

    public void onReSume();

    public void onReStart();

    public String getVideoPath();
}
