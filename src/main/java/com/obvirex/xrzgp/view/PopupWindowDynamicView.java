/*
 * Full-screen confirm popup over a translucent backdrop, with a title, OK, cancel and an optional
 * second button. Each click ends in onDismiss, and the OK and second-button clicks then report to
 * the OnPopUnWindowListener. Any dismissal also reports startView through the dismiss listener.
 * startView defaults to tv_ok and is replaced by a non-null view passed to show.
 */
package com.obvirex.xrzgp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class PopupWindowDynamicView extends PopupWindow implements View.OnClickListener {
	private OnPopUnWindowListener onPopUnWindowListener;

	private View layout;

	private TextView tv_title, tv_cancel, tv_ok, tv_btn_1;
	private View line_2, line_3;

	/**
	 * The view handed to onConfirm for OK and to onDismiss on every close, letting one popup serve
	 * several triggering views.
	 */
	private View startView;

	@SuppressLint("InflateParams")
	public PopupWindowDynamicView(Context mContext, OnPopUnWindowListener onPopUnWindowListener) {
		super(mContext);
		this.onPopUnWindowListener = onPopUnWindowListener;
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_dynamic_layout, null);

		layout = view.findViewById(R.id.layout);
		layout.setOnClickListener(this);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		line_2 = view.findViewById(R.id.line_2);

		tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		startView = tv_ok;

		tv_btn_1 = (TextView) view.findViewById(R.id.tv_btn_1);
		tv_btn_1.setOnClickListener(this);

		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);

		line_3 = view.findViewById(R.id.line_3);

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.windowAnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击标题上方区域时关闭
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// A release above the title's top edge closes the popup, but only when a listener
				// is set; every touch is consumed either way.
				int height = tv_title.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height && PopupWindowDynamicView.this.onPopUnWindowListener != null) {
						onDismiss();
					}
				}
				return true;
			}
		});
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (PopupWindowDynamicView.this.onPopUnWindowListener != null) {
					PopupWindowDynamicView.this.onPopUnWindowListener.onDismiss(startView);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// tv_ok confirms with startView while tv_btn_1 confirms with itself, so the listener tells
		// the two apart by the view it receives.
		int id = view.getId();
		switch (id) {
		case R.id.tv_cancel:
		case R.id.layout:
			onDismiss();
			break;
		case R.id.tv_ok:
			onDismiss();
			if (onPopUnWindowListener != null) {
				onPopUnWindowListener.onConfirm(startView);
			}
			break;
		case R.id.tv_btn_1:
			onDismiss();
			if (onPopUnWindowListener != null) {
				onPopUnWindowListener.onConfirm(tv_btn_1);
			}
			break;
		default:
			break;
		}

	}

	public void onDismiss() {
		if (this.isShowing()) {
			dismiss();
		}

	}

	/**
	 * Only records the anchor and calls onShow with the argument. A null argument keeps the
	 * previous startView but is still passed on as null. It does not put the window on screen
	 * itself.
	 */
	public void show(View startView) {
		if (startView != null) {

			this.startView = startView;
		}
		if (onPopUnWindowListener != null) {
			onPopUnWindowListener.onShow(startView);
		}

	}

	public View getLine_2() {
		return line_2;
	}

	public TextView getTv_ok() {
		return tv_ok;
	}

	public TextView getTv_cancel() {
		return tv_cancel;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public TextView getTv_btn_1() {
		// Reveals the second button and its divider line_3 as a side effect, so calling this
		// getter is what makes that button appear.
		line_3.setVisibility(View.VISIBLE);
		tv_btn_1.setVisibility(View.VISIBLE);
		return tv_btn_1;
	}

	public static interface OnPopUnWindowListener {
		public void onDismiss(View view);

		public void onConfirm(View view);

		public void onShow(View view);

	}

}
