/*
 * A TextView that adds 10 dp to each side of any padding set through setPadding or
 * setPaddingRelative, widening the touchable area around the text. DeviceManager.dip2px converts
 * the 10 dp.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DeviceManager;

/**
 * 增大点击范围
 */
public class UMengTextView extends TextView {

	public UMengTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMengTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMengTextView(Context context) {
		super(context);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// The arguments are increased before they are stored, so passing the current getPadding
		// values back in grows each side by another 10 dp.
		right = right + DeviceManager.dip2px(getContext(), 10);
		left = left + DeviceManager.dip2px(getContext(), 10);
		top = top + DeviceManager.dip2px(getContext(), 10);
		bottom = bottom + DeviceManager.dip2px(getContext(), 10);
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setPaddingRelative(int start, int top, int end, int bottom) {
		// The same extra margin goes on start and end, which map to left or right according to
		// layout direction.
		start = start + DeviceManager.dip2px(getContext(), 10);
		end = end + DeviceManager.dip2px(getContext(), 10);
		top = top + DeviceManager.dip2px(getContext(), 10);
		bottom = bottom + DeviceManager.dip2px(getContext(), 10);
		super.setPaddingRelative(start, top, end, bottom);
	}

}
