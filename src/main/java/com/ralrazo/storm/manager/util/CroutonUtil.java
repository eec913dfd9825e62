/*
 * Shared Crouton settings: a 500 ms and a 2000 ms display duration, and a factory for a style with
 * an opaque pale yellow background, text size 15, 15 px padding, the crouton icon and left
 * gravity.
 */
package com.ralrazo.storm.manager.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.obvirex.xrzgp.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Crouton提示框
 */
public class CroutonUtil {
	public static final Configuration CONFIGURATION_SHOT = new Configuration.Builder()
			.setDuration(500).build();
	public static final Configuration CONFIGURATION_SHOT_LONG = new Configuration.Builder()
			.setDuration(2000).build();
	/**
	 * Builds a new Style on each call.
	 */
	public static Style createCroutonStyle(Context context) {

		return new Style.Builder()
				.setBackgroundColorValue(Color.argb(255, 253, 246, 215))
				.setTextSize(15)
				.setPaddingInPixels(15)
				.setImageResource(R.drawable.iv_crouton)
				.setGravity(Gravity.LEFT).build();
	}

}
