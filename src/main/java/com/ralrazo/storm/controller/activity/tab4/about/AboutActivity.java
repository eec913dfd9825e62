/*
 * Shows an about screen with an embedded video player, the app version and a highlighted
 * promotional line. onCreate inflates the layout, hides the action bar and builds the views,
 * creating the shared MediaPlayerLayoutController that every later callback uses. Tapping play
 * starts the remote video only when the network is available. Resume, pause and activity results
 * are passed on to the controller. In full screen, back leaves full screen instead of closing the
 * screen, and each configuration change moves the play button and shows or hides the status-bar
 * spacer to match.
 */
package com.ralrazo.storm.controller.activity.tab4.about;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.impl.mediaPlayer.MediaPlayerLayoutController;
import com.obvirex.xrzgp.impl.mediaPlayer.MyVideoView;
import com.obvirex.xrzgp.impl.mediaPlayer.VideoControllerLayout;
import com.obvirex.xrzgp.utils.SpannableUtils;
import com.obvirex.xrzgp.view.MyScrollView;

/**
 * 关于新热追股票系统
 */
public class AboutActivity extends ZCXrzBaseFragmentActivity implements
		View.OnClickListener {
	private ImageView img_buf_anim;
	private RelativeLayout video_layout;
	private RelativeLayout video_start_layout;
	private VideoControllerLayout videControllerLayout;
	private MediaPlayerLayoutController mMediaPlayerController;
	private MyVideoView mVideoView;
	private View view_status;
	private ImageView img_video_play;
	private ImageView img_back;
	private MyScrollView myScrollView;
	private String videoPath = "http://media.example/app/vedio/xrz_vedio.mp4";
	private TextView tv_version;
	private TextView textView10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.xrz_about);
		initActionBar();
		initView();
		// The inherited tintManager makes the status bar transparent, so the view_status spacer
		// sized in initViewStatus keeps content from sitting under it.
		tintManager.setStatusBarTintResource(R.color.transparent);
	}

	/**
	 * 隐藏标题栏
	 */
	private void initActionBar() {
		actionBarLayout.setVisibility(View.GONE);
	}

	private void initView() {
		videControllerLayout = (VideoControllerLayout) findViewById(R.id.videControllerLayout);
		img_buf_anim = (ImageView) findViewById(R.id.img_buf_anim);
		video_start_layout = (RelativeLayout) findViewById(R.id.video_start_layout);
		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		mVideoView = (MyVideoView) findViewById(R.id.surface_view);
		view_status = findViewById(R.id.view_status);
		// Order matters: initVideoViewListener needs the views found above, and it must run before
		// the next-but-one line, which uses the controller it creates.
		initViewStatus();
		initVideoViewListener();
		mMediaPlayerController.setViedoLayoutParams(video_layout, false);
		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		// The back button is looked up inside video_layout rather than the whole window.
		img_back = (ImageView) video_layout.findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_video_play = (ImageView) findViewById(R.id.img_video_play);
		img_video_play.setOnClickListener(this);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("V" + DeviceManager.getVersionName(this));
		textView10=(TextView)findViewById(R.id.textView10);
		String text_adv=getResources().getString(R.string.about_us_adv_txt4);
		// Passes start 5 and the string length as the span bounds, so for a 12-character string,
		// characters 5 to 11 get the highlight color and the first five keep the default.
		textView10.setText(SpannableUtils.foregroundColorSpan(text_adv,5,text_adv.length(),getResources().getColor(R.color.color_ffa740)));
	}

	private void initViewStatus() {
		RelativeLayout.LayoutParams params_back = (RelativeLayout.LayoutParams) view_status
				.getLayoutParams();
		// The spacer may have no layout params yet; the fallback is full width and wrap-content,
		// with its height set just below in either case.
		if (params_back == null) {
			params_back = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		// On API 19 and up the spacer takes the real status-bar height; otherwise a height of 0
		// collapses it.
		if (isShowSystemBarTint()) {
			LogUtil.i("AboutActivity initViewStatus isShowSystemBarTint");
			// This local SystemBarTintManager shadows the inherited field and is used only to read
			// the status-bar height.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			int height_statusbar = tintManager.getConfig().getStatusBarHeight();
			params_back.height = height_statusbar;
		}else{
			params_back.height=0;
		}
		view_status.setLayoutParams(params_back);
	}

	private void initVideoViewListener() {
		mMediaPlayerController = new MediaPlayerLayoutController(this,
				video_layout, videControllerLayout, mVideoView, true,
				video_start_layout, img_buf_anim);
	}

	/**
	 * Returns true exactly when SDK_INT is 19 or higher, the level from which a translucent status
	 * bar is applied.
	 */
	public boolean isShowSystemBarTint() {
		if (Build.VERSION.SDK_INT >= 19) {
			return true;
		} else {
			return false;
		}
	}

	private RectF getRectF() {
		float scale = 1080F / DisplayUtil.getScrentWidth(this);
		float left = 400F / scale;
		float right = 700F / scale;
		float top = 200F / scale;
		float bottom = 400F / scale;
		return new RectF(left, top, right, bottom);
	}

	private RectF getRectFBack() {
		LogUtil.i("AboutActivity getRectFBack getLeft:" + img_back.getLeft());
		LogUtil.i("AboutActivity getRectFBack getTop:" + img_back.getTop());
		LogUtil.i("AboutActivity getRectFBack getRight:" + img_back.getRight());
		LogUtil.i("AboutActivity getRectFBack getBottom:"
				+ img_back.getBottom());
		return new RectF(img_back.getLeft(), img_back.getTop(),
				img_back.getRight(), img_back.getBottom());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.img_video_play:
			LogUtil.i("AboutActivity onClick img_video_play");
			// Without a network the click does nothing; otherwise the play animation starts on the
			// button before the video path is handed to the controller.
			if (NetworkHttpUtils.isNetworkAvailable(this, true)) {
				mMediaPlayerController.startPlayAnim(img_video_play);
				mMediaPlayerController.start(videoPath);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guards against the controller not existing; it is created only during onCreate.
		if (mMediaPlayerController != null) {
			mMediaPlayerController.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMediaPlayerController != null) {
			mMediaPlayerController.onPause();
		}
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when onBack reports it may exit.
		if (onBack()) {
			super.onBackPressed();
		}
	}

	private boolean onBack() {
		boolean canExit = false;
		// In full screen, back asks the controller to leave full-screen orientation and returns
		// false, keeping the activity open; a second back then exits normally.
		if (DisplayUtil.isFullScreen(this) && mMediaPlayerController != null) {
			mMediaPlayerController.setRequestedOrientation(false);
		} else {
			canExit = true;
		}
		return canExit;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("AboutActivity onActivityResult data:" + data);
		// Forwards every result so the controller can handle requests it started.
		mMediaPlayerController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.i("AboutActivity onConfigurationChanged  :");
		// Full-screen state is read again after each configuration change and drives the button
		// position, spacer visibility and controller state together.
		boolean isFullScreen = DisplayUtil.isFullScreen(this);
		changePosition(isFullScreen);
		view_status.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		mMediaPlayerController.setFullScreen(isFullScreen);
		mMediaPlayerController.updateController();
	}

	public void changePosition(boolean isFullScreen) {
		// A fresh 59dp-square params object each call, so rules from the other mode, such as
		// CENTER_IN_PARENT, never carry over.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(this, 59), DisplayUtil.dpToPx(this, 59));
		if (isFullScreen) {
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			params.setMargins(0, 0, 0, 0);
		} else {
			// Outside full screen the button sits horizontally centered above img_video_t1 with a
			// 16dp bottom margin; in full screen it is centered with no margins.
			params.addRule(RelativeLayout.ABOVE, R.id.img_video_t1);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			params.setMargins(0, 0, 0, DisplayUtil.dpToPx(this, 16));
		}
		img_video_play.setLayoutParams(params);
	}
}
