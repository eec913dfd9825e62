/*
 * Spins a view over and over with Rotate3dAnimation until told to stop. startAnimation sets a flag
 * and posts applyRotation 50 ms later. Each 1500 ms rotation reports back through onAnimationEnd,
 * which starts the next cycle while the flag is still set. endAnimation only clears the flag, so
 * the current rotation runs to its end.
 */
package com.ralrazo.storm.manager.animation;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.ralrazo.storm.manager.animation.device.Rotate3dAnimation;

public class RotateLoadingView implements Animation.AnimationListener {

	private boolean excuteAnimation;

	private View imageHolder;

	/**
	 * Created in the constructor, so it posts to the looper of the thread that built this object.
	 */
	private Handler handler;

	private float centerX;// 旋转中心点x

	private float centerY;// 旋转中心点y

	public RotateLoadingView(View imageHolder) {
		this.imageHolder = imageHolder;
		handler = new Handler();
	}

	public RotateLoadingView(View imageHolder, float centerX, float centerY) {
		this.imageHolder = imageHolder;
		this.centerX = centerX;
		this.centerY = centerY;
		handler = new Handler();
	}

	private void applyRotation() {
		// Find the center of image
		if (centerX == 0 && centerY == 0) {
			// A centre of (0,0) means none was given, so it is taken from the view's size on the
			// first run and kept after that.
			centerX = imageHolder.getWidth() / 2.0f;
			centerY = imageHolder.getHeight() / 2.0f;
		}

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		Rotate3dAnimation rotation = new Rotate3dAnimation(0, 360, centerX,
				centerY, 0, true);
		rotation.setDuration(1500);
		rotation.setAnimationListener(this);
		imageHolder.startAnimation(rotation);
	}

	public void endAnimation() {
		excuteAnimation = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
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

	public void startAnimation() {
		excuteAnimation = true;
		handler.postDelayed(new Runnable() {
			public void run() {
				applyRotation();
			}
		}, 50);
	}
}
