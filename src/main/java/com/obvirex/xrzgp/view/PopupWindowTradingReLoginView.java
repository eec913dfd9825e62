/*
 * Full-screen unlock popup with user name and password fields, with the verification code field
 * hidden. It is shown below an anchor and slides its content in from above. show anchors the
 * window and hides the content, then after 400 ms mHandler runs a 300 ms slide down. onDismiss
 * slides the content back up and closes the window only when that animation ends. Submit and back
 * clicks both go through onDismiss, and submit hands the clicked view to the OnPopUnWindowListener
 * type shared with PopupWindowDynamicView.
 */
package com.obvirex.xrzgp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.trading.PopTradingAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class PopupWindowTradingReLoginView extends PopupWindow implements View.OnClickListener {

	/**
	 * Receives onConfirm on submit; this class never calls its onShow or onDismiss.
	 */
	private PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener;

	private Context context;
	private View view;

	private View back_layout;
	private TextView tv_title;
	private TextView tv_submit;
	private EditText edit_userName, edit_password, edit_verCode;

	private PopTradingAdapter popTradingAdapter;

	@SuppressLint("InflateParams")
	public PopupWindowTradingReLoginView(Context mContext,
			PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener) {
		super(mContext);
		this.context = mContext;
		this.onPopUnWindowListener = onPopUnWindowListener;
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_trading_relogin_layout, null);

		back_layout = view.findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("解锁");

		tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		edit_userName = (EditText) view.findViewById(R.id.edit_userName);
		edit_password = (EditText) view.findViewById(R.id.edit_password);
		edit_verCode = (EditText) view.findViewById(R.id.edit_verCode);
		// Only the user name and password fields stay visible in this form.
		edit_verCode.setVisibility(View.GONE);

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimAlpha);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.tv_cancel:
			case R.id.back_layout:
				onDismiss();
				break;
			// Confirm fires right away, while the window stays on screen until the 300 ms
			// slide-out ends.
			case R.id.tv_cancellations:
			case R.id.tv_cancellationsEntrust:
			case R.id.tv_submit:
				this.onDismiss();
				if (this.onPopUnWindowListener != null) {
					this.onPopUnWindowListener.onConfirm(view);
				}
				break;
			default:
				break;
		}
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 comes from show: slide the content from one full height above its place
			// down to 0, making it visible as the slide starts.
			if(msg.what==1) {
				ObjectAnimator anim = ObjectAnimator.ofFloat(view, "TranslationY", -view.getHeight(), 0f);
				anim.setDuration(300);
				anim.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
						if (view.getVisibility() != View.VISIBLE) {
							view.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {

					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});
				anim.start();
			}
		}
	};

	public void onDismiss() {
		// The window closes in onAnimationEnd rather than here, so the slide-up can be seen; the
		// isShowing check skips a window that is already closed.
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "TranslationY", 0f, -view.getHeight());
		anim.setDuration(300);
		anim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				if (PopupWindowTradingReLoginView.this.isShowing()) {
					PopupWindowTradingReLoginView.this.dismiss();
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		anim.start();
	}

	public void show(View parent) {
		// The negative y offset moves the window up by app_header_height from its usual spot just
		// below the anchor.
		showAsDropDown(parent, 0,
				-(int) context.getResources().getDimension(R.dimen.app_header_height));
		// Content stays invisible until the delayed slide-in starts, so it is never seen at its
		// final place first.
		view.setVisibility(View.INVISIBLE);
		mHandler.sendEmptyMessageDelayed(1, 400);
	}

	public PopTradingAdapter getPopTradingAdapter() {
		return popTradingAdapter;
	}

	public void setOnPopUnWindowListener(
			PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener) {
		this.onPopUnWindowListener = onPopUnWindowListener;
	}


	/**
	 * Returns the inflated root, which holds the edit fields and is the view both slide animations
	 * move.
	 */
	public View getView() {
		return view;
	}

}
