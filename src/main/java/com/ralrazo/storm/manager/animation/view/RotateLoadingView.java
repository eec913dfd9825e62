package com.ralrazo.storm.manager.animation.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.ralrazo.storm.manager.animation.device.Rotate3dAnimation;

/**
 * rotateLoading效果，采用Rotate实现
 * a rotateLoading view,using Rotate implement
 * 
 */
public class RotateLoadingView implements Animation.AnimationListener {

	private View imageHolder;
	private Handler handler;
	private boolean excuteAnimation;
	private float centerX;
	private float centerY;

	/**
	 * Created on the calling thread, so that thread needs a Looper; the rotation centre stays 0,0
	 * and falls back to the view centre on the first run.
	 */
	public RotateLoadingView(View imageHolder) {
		this.imageHolder = imageHolder;
		handler = new Handler();
	}

	/**
	 * on the treatment animation need to set the rotation of the centre, if no
	 * shows the argument, will begin its centre
	 * 
	 * @param imageHolder
	 *            searches for the animation control
	 * @param centerX
	 *            rotation centre X
	 * @param centerY
	 *            rotation centre Y
	 */
	public RotateLoadingView(View imageHolder, float centerX, float centerY) {
		this.imageHolder = imageHolder;
		this.centerX = centerX;
		this.centerY = centerY;
		handler = new Handler();
	}

	private void applyRotation() {
		// A centre of exactly 0,0 means "unset", so a real pivot at the top-left corner cannot be
		// chosen; the fallback is taken once and kept for later turns.
		if (centerX == 0 && centerY == 0) {
			centerX = imageHolder.getWidth() / 2.0f;
			centerY = imageHolder.getHeight() / 2.0f;
		}
		// one full turn from 0 to 360 degrees
		Rotate3dAnimation rotation = new Rotate3dAnimation(0, 360, centerX,
				centerY, 0, true);
		rotation.setDuration(1500);
		rotation.setAnimationListener(this);
		imageHolder.startAnimation(rotation);

	}

	/**
	 * end animation
	 */
	public void endAnimation() {
		excuteAnimation = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each turn restarts the next one only while the flag is set, so endAnimation lets the
		// current turn finish instead of cutting it off.
		if (excuteAnimation) {
			startAnimation();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * animation starts
	 */
	public void startAnimation() {
		excuteAnimation = true;
		// The 50 ms delay also gives a view that is not laid out yet a chance to report a non-zero
		// size before the centre is read.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				applyRotation();

			}
		}, 50);
	}

}
