/*
 * Shows a loading layout in a Dialog with the shared Dialog style. The constructor does all the
 * work: it inflates the layout, then centres the window with no dimming behind it and full
 * opacity.
 */
package com.ralrazo.storm.manager.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.obvirex.xrzgp.R;

public class LoadingXrzDialog extends Dialog
{
	private Context mContext;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;

	@SuppressLint("InflateParams")
	public LoadingXrzDialog(Context context)
	{
		super(context, R.style.Dialog);
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing null as the inflate root leaves the layout's root size attributes unused;
		// setContentView then makes the view fill the window's content area.
		View layout = inflater.inflate(R.layout.loading_xrz_dialog, null);

		setContentView(layout);
		// The changes are made on the window's own params object and only take effect once they
		// are written back with setAttributes.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;
		lp.alpha = 1;
		getWindow().setAttributes(lp);

	}

}
