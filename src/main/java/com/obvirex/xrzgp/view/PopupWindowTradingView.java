/*
 * Shows a full-screen, dimmed popup holding a trade confirmation list, whose content panel slides
 * down from above and slides back up to close. show() anchors the popup, hides the panel and posts
 * message 1, so the handler animates the panel in 400 ms later. One of the two initContent
 * overloads fills the adapter rows in place before the popup is shown. Every button goes through
 * onDismiss, which clears the stored position and model, animates the panel out and calls
 * dismiss() when that animation ends. Confirm-type buttons then pass the clicked view to the
 * listener, whose callback runs while the exit animation is still playing.
 */
package com.obvirex.xrzgp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.NumUtils;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.trading.PopTradingAdapter;
import com.obvirex.xrzgp.model.trading.EntrustStockModel;
import com.obvirex.xrzgp.model.trading.PopTradingModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("HandlerLeak")
public class PopupWindowTradingView extends PopupWindow implements
		OnClickListener {

	private View view;

	private Context context;

	/**
	 * Receives onConfirm for the confirm, cancel-1 and cancellation buttons; when it is null,
	 * those buttons only close the popup.
	 */
	private PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener;

	private View back_layout;

	private View line_1;

	private View bottom_layout;

	private View bottom_layout_1;

	private ListView listView;

	private PopTradingAdapter popTradingAdapter;

	private TextView tv_cancellations, tv_cancellationsEntrust, tv_cancel,
			tv_ok;

	private TextView tv_cancel_1;

	private TextView tv_title;

	/**
	 * List position given to the entrust initContent; onDismiss resets it to -1.
	 */
	private int position;

	/**
	 * Entrust record shown by the entrust initContent and attached as a tag to cancellation
	 * clicks; onDismiss clears it.
	 */
	private EntrustStockModel entrustStockModel;

	/**
	 * Bound to the thread that creates the popup; only message 1, posted by show(), is handled.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Slides the panel from one full height above its place down to 0 over 300 ms;
				// view.getHeight() is read when the message runs, after the popup has been laid
				// out.
				ObjectAnimator anim = ObjectAnimator.ofFloat(view,
						"TranslationY", -view.getHeight(), 0);
				anim.setDuration(300);
				anim.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
						// show() left the panel INVISIBLE so it does not appear in place before
						// the slide; it is revealed as the animation begins.
						if (view.getVisibility() != View.VISIBLE) {
							view.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}
				});
				anim.start();
			}
		};
	};

	public PopupWindowTradingView(Context context,
			PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener) {
		super(context);
		this.context = context;
		this.onPopUnWindowListener = onPopUnWindowListener;
		view = LayoutInflater.from(context).inflate(R.layout.pop_trading_layout,
				null);
		back_layout = view.findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		line_1 = view.findViewById(R.id.line_1);
		bottom_layout_1 = view.findViewById(R.id.bottom_layout_1);
		bottom_layout = view.findViewById(R.id.bottom_layout);

		listView = (ListView) view.findViewById(R.id.listView);
		popTradingAdapter = new PopTradingAdapter(context);
		listView.setAdapter(popTradingAdapter);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_cancellations = (TextView) view.findViewById(R.id.tv_cancellations);
		tv_cancellations.setOnClickListener(this);
		tv_cancellationsEntrust = (TextView) view
				.findViewById(R.id.tv_cancellationsEntrust);
		tv_cancellationsEntrust.setOnClickListener(this);

		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_cancel_1 = (TextView) view.findViewById(R.id.tv_cancel_1);
		tv_cancel_1.setOnClickListener(this);

		tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		// 设置弹窗的View
		setContentView(view);
		// Full width and height, together with the translucent black background below, make the
		// popup cover and dim the whole screen behind the panel.
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Focusable so the popup receives key events such as back, and touches are not passed to
		// the window beneath.
		setFocusable(true);
		setAnimationStyle(R.style.AnimAlpha);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		// Treats any touch release below line_1's bottom edge as a tap outside the panel and
		// closes the popup; every touch is consumed, so nothing under the popup reacts.
		view.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = line_1.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						onDismiss();
					}
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// back_layout has no body and falls through to the tv_cancel case, so both only close the
		// popup without telling the listener.
		case R.id.back_layout:

		case R.id.tv_cancel:
			onDismiss();
			break;
		case R.id.tv_ok:
			onDismiss();
			if (onPopUnWindowListener != null) {
				onPopUnWindowListener.onConfirm(v);
			}
			break;
		case R.id.tv_cancellations:
		case R.id.tv_cancellationsEntrust:
			// The tags are set before onDismiss because onDismiss resets position to -1 and the
			// model to null; in the reverse order the listener would read those cleared values.
			v.setTag(R.id.tag_positon, position);
			v.setTag(R.id.tag_model, entrustStockModel);
			onDismiss();
			if (onPopUnWindowListener != null) {
				onPopUnWindowListener.onConfirm(v);
			}
			break;
		case R.id.tv_cancel_1:
			onDismiss();
			if (onPopUnWindowListener != null) {
				onPopUnWindowListener.onConfirm(v);
			}
			break;
		}
	}

	/**
	 * The state reset happens at once, but dismiss() waits for the 300 ms slide-up to end; the
	 * isShowing check lets a second call, such as a double tap, end without dismissing twice.
	 */
	public void onDismiss() {
		position = -1;
		entrustStockModel = null;
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "TranslationY", 0,
				-view.getHeight());
		anim.setDuration(300);
		anim.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				if (isShowing()) {
					dismiss();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		});
		anim.start();
	}

	public void show(View parent) {
		// showAsDropDown places the popup's top at the anchor's bottom plus the y offset, so a
		// negative header height lifts it; with a 96 px header and an anchor 96 px tall, the popup
		// starts at the anchor's top edge.
		showAsDropDown(parent, 0, -(int) context.getResources().getDimension(
				R.dimen.app_header_height));
		view.setVisibility(View.INVISIBLE);
		mHandler.sendEmptyMessageDelayed(1, 400L);

	}

	public PopTradingAdapter getPopTradingAdapter() {
		return popTradingAdapter;
	}

	public void setOnPopUnWindowListener(
			PopupWindowDynamicView.OnPopUnWindowListener onPopUnWindowListener) {
		this.onPopUnWindowListener = onPopUnWindowListener;
	}

	public ListView getListView() {
		return listView;
	}

	public View getBottom_layout() {
		return bottom_layout;
	}

	public View getView() {
		return view;
	}

	/**
	 * Does nothing when the model is null. Otherwise it titles the popup with the entrust
	 * direction plus a confirmation suffix and fills rows 0 to 3: the centred code and name, then
	 * direction, price and amount. Rows already in the adapter are reused and missing ones are
	 * created at their index, so repeated calls update the rows instead of appending.
	 */
	public void initContent(int position, EntrustStockModel entrustStockModel) {
		if (entrustStockModel != null) {
			tv_title.setText(new StringBuilder().append(
					entrustStockModel.getEntrustBs()).append("信息确认")
					.toString());
			this.position = position;
			this.entrustStockModel = entrustStockModel;
			for (int i = 0; i < 4; i++) {
				PopTradingModel model = null;
				if (popTradingAdapter.getCount() > i) {
					model = popTradingAdapter.getItem(i);
				}
				if (model == null) {
					model = new PopTradingModel();
					popTradingAdapter.getList().add(i, model);
				}
				if (i == 0) {
					model.setCenterName(true);
					model.setName(new StringBuilder().append(
							entrustStockModel.getStockCode()).append(" ")
							.append(entrustStockModel.getStockName())
							.toString());
				} else if (i == 1) {
					model.setCenterName(false);
					model.setName("委托方向");
					model.setContent(entrustStockModel.getEntrustBs());
				} else if (i == 2) {
					model.setCenterName(false);
					model.setName("委托价格");
					model.setContent(entrustStockModel.getEntrustPrice());
				} else if (i == 3) {
					model.setCenterName(false);
					model.setName("委托数量");
					model.setContent(entrustStockModel.getEntrustAmount());
				}
				popTradingAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Buy/sell variant that fills five rows: centred code and name, shareholder account, price,
	 * quantity and order amount. is_buy chooses the title prefix (买入 buy, 卖出 sell) and the price
	 * and quantity labels.
	 */
	public void initContent(boolean is_buy, String name, String stockCode,
			String price, String num, String shareholderAccount) {
		tv_title.setText(new StringBuilder().append(is_buy ? "买入" : "卖出")
				.append("信息确认").toString());
		for (int i = 0; i < 5; i++) {
			PopTradingModel model = null;
			if (popTradingAdapter.getCount() > i) {
				model = popTradingAdapter.getItem(i);
			}
			if (model == null) {
				model = new PopTradingModel();
				popTradingAdapter.getList().add(i, model);
			}
			if (i == 0) {
				model.setCenterName(true);
				model.setName(new StringBuilder().append(stockCode).append(" ")
						.append(name).toString());
			} else if (i == 1) {
				model.setCenterName(false);
				model.setName("股东账号");
				model.setContent(shareholderAccount);
			} else if (i == 2) {
				model.setCenterName(false);
				model.setName(is_buy ? "买入价格" : "卖出价格");
				model.setContent(price);
			} else if (i == 3) {
				model.setCenterName(false);
				model.setName(is_buy ? "买入数量" : "卖出数量");
				model.setContent(num);
			} else if (i == 4) {
				model.setCenterName(false);
				model.setName("委托金额（不含手续费）");
				// The amount row is price times num as computed by NumUtils.multiply from the two
				// strings, and excludes fees as its label says.
				model.setContent(NumUtils.multiply(price, num));
			}
			popTradingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Not a plain getter: each call shows bottom_layout_1 and hides bottom_layout, switching the
	 * popup to the alternate bottom bar.
	 */
	public View getBottom_layout_1() {
		bottom_layout_1.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.GONE);
		return bottom_layout_1;
	}

}
