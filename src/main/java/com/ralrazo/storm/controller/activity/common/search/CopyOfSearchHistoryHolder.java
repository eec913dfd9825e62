/*
 * Lays out up to three recent search terms across a row of weighted frames inside the view given
 * to setupCanvas. It picks each frame's LinearLayout weight, and which TextView shows which term,
 * from the number of entries and their character lengths. Calls go in the order setupCanvas,
 * setData, updateCanvas, because calcAndDrawArea reads the frames found by setupCanvas and the
 * terms copied by setData. Each TextView that gets a term also gets this object as its click
 * listener, and onClick passes the tapped text on to the registered listener.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class CopyOfSearchHistoryHolder implements View.OnClickListener {

	public View frame1;
	public View frame2;
	public View frame3;
	public View frame4;
	public View frame5;
	public View frame6;
	public View frame_history2;
	public View frame_divider_center;
	/**
	 * setData replaces the contents of this list but keeps the same list object.
	 */
	public ArrayList<String> historyData = new ArrayList<String>();
	public TextView tv_drawHistory1;
	public TextView tv_drawHistory2;
	public TextView tv_drawHistory3;

	private View convertView;

	private OnSearchHistoryTextClickListener l;

	public interface OnSearchHistoryTextClickListener {
		void onSearchHistoryTextClickListener(String text);
	}

	/**
	 * Must run before updateCanvas, which reads every view found here and toggles convertView's
	 * visibility.
	 */
	public void setupCanvas(View convertView) {
		this.convertView = convertView;
		frame1 = convertView.findViewById(R.id.frame_history_tv1);
		frame2 = convertView.findViewById(R.id.frame_history_tv2);
		frame3 = convertView.findViewById(R.id.frame_history_tv3);

		frame4 = convertView.findViewById(R.id.frame_history_tv4);
		frame5 = convertView.findViewById(R.id.frame_history_tv5);
		frame6 = convertView.findViewById(R.id.frame_history_tv6);

		frame_history2 = convertView.findViewById(R.id.frame_history2);
		frame_divider_center = convertView
				.findViewById(R.id.divider_history_center);
	}

	/**
	 * A null list is ignored and the previous terms stay; otherwise the terms are copied in.
	 */
	public void setData(List<String> historyData) {
		if (historyData != null) {
			this.historyData.clear();
			this.historyData.addAll(historyData);
		}
	}

	public void updateCanvas() {
		calcAndDrawArea();
	}

	/**
	 * 计算控件状态，并加载内容
	 */
	private void calcAndDrawArea() {
		// INVISIBLE rather than GONE, so the empty panel still keeps its space in the layout.
		if (historyData == null || historyData.size() == 0) { // 空集合
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			// These dividers, the second row and the center divider are shown first because the
			// branches below hide some of them, and the same views are reused on every call.
			View frame_history_left = frame2
					.findViewById(R.id.divider_history2);
			frame_history_left.setVisibility(View.VISIBLE);
			View frame_history_right = frame3
					.findViewById(R.id.divider_history3);
			frame_history_right.setVisibility(View.VISIBLE);

			frame_history2.setVisibility(View.VISIBLE);
			frame_divider_center.setVisibility(View.VISIBLE);

			this.tv_drawHistory1 = (TextView) frame2
					.findViewById(R.id.tv_history2);
			this.tv_drawHistory1.setText(historyData.get(0));
			this.tv_drawHistory1.setClickable(true);

			// The names are shifted by one: p_frame1 belongs to frame2, p_frame2 to frame3 and
			// p_frame3 to frame4.
			LinearLayout.LayoutParams p_frame1 = (LinearLayout.LayoutParams) frame2
					.getLayoutParams();
			LinearLayout.LayoutParams p_frame2 = (LinearLayout.LayoutParams) frame3
					.getLayoutParams();

			LinearLayout.LayoutParams p_frame3 = (LinearLayout.LayoutParams) frame4
					.getLayoutParams();

			// One or two terms fit on the first row, so the second row is hidden further down.
			if (historyData.size() < 3) {//如果个数小于3  需要特殊处理
				if (historyData.size() == 1) {//只有一个
					// A single term takes the whole 0.75 of weight, and its trailing divider is
					// hidden.
					p_frame1.weight = 0.75f;
					p_frame2.weight = 0.0f;
					p_frame3.weight = 0.00f;
					View frame_history_left2 = frame2
							.findViewById(R.id.divider_history2);
					frame_history_left2.setVisibility(View.INVISIBLE);
				} else {//有两个
					// Two terms split the 0.75 using a 7-character threshold; for example, a
					// 10-character first term and a 3-character second give 0.45 and 0.3, while
					// two long or two short terms get 0.375 each.
					if (historyData.get(0).length() > 7) {
						if (historyData.get(1).length() > 7) {
							p_frame1.weight = 0.375f;
							p_frame2.weight = 0.375f;
							p_frame3.weight = 0.000f;
						} else {
							p_frame1.weight = 0.45f;
							p_frame2.weight = 0.3f;
							p_frame3.weight = 0.00f;
						}
					} else {
						if (historyData.get(1).length() > 7) {
							p_frame1.weight = 0.3f;
							p_frame2.weight = 0.45f;
							p_frame3.weight = 0.00f;
						} else {
							p_frame1.weight = 0.375f;
							p_frame2.weight = 0.375f;
							p_frame3.weight = 0.000f;
						}
					}
					View frame_history_left2 = frame3
							.findViewById(R.id.divider_history3);
					frame_history_left2.setVisibility(View.INVISIBLE);

					this.tv_drawHistory2 = (TextView) frame3
							.findViewById(R.id.tv_history3);
					this.tv_drawHistory2.setText(historyData.get(1));
					this.tv_drawHistory2.setClickable(true);
				}
				// tv_drawHistory2 is null until a call with at least two terms assigns it.
				if (tv_drawHistory1 != null) {
					tv_drawHistory1.setOnClickListener(this);
				}

				if (tv_drawHistory2 != null) {
					tv_drawHistory2.setOnClickListener(this);
				}

				frame_history2.setVisibility(View.GONE);
				frame_divider_center.setVisibility(View.GONE);
				frame2.setLayoutParams(p_frame1);
				frame3.setLayoutParams(p_frame2);
				frame4.setLayoutParams(p_frame3);
			} else {

				// From here only the first three terms are used, and the threshold drops to 4
				// characters.
				if (historyData.get(0).length() > 4) {//第一个较长
					if (historyData.get(1).length() > 4
							|| historyData.get(2).length() > 4) {
						// The long first term fills the row, and terms 2 and 3 move to frame5 and
						// frame6, with term 2 first when it is longer than 4 characters; for
						// example, "abcde", "ab", "abcdef" puts "abcdef" in frame5 and "ab" in
						// frame6.
						p_frame1.weight = 0.75f;
						p_frame2.weight = 0.0f;
						p_frame3.weight = 0.00f;

						View frame_history_left2 = frame2
								.findViewById(R.id.divider_history2);
						frame_history_left2.setVisibility(View.INVISIBLE);
						this.tv_drawHistory2 = (TextView) frame5
								.findViewById(R.id.tv_history5);
						this.tv_drawHistory3 = (TextView) frame6
								.findViewById(R.id.tv_history6);

						if (historyData.get(1).length() > 4) {
							this.tv_drawHistory2.setText(historyData.get(1));
							this.tv_drawHistory3.setText(historyData.get(2));
						} else {
							this.tv_drawHistory2.setText(historyData.get(2));
							this.tv_drawHistory3.setText(historyData.get(1));
						}

					} else {
						// With two short followers, frame2 gets 0.5 and frame3 gets 0.25 with term
						// 2, and term 3 goes to frame5.
						p_frame1.weight = 0.5f;
						p_frame2.weight = 0.25f;
						p_frame3.weight = 0.00f;

						this.tv_drawHistory2 = (TextView) frame3
								.findViewById(R.id.tv_history3);
						this.tv_drawHistory3 = (TextView) frame5
								.findViewById(R.id.tv_history5);

						this.tv_drawHistory2.setText(historyData.get(1));
						this.tv_drawHistory3.setText(historyData.get(2));

						View frame_history_left2 = frame3
								.findViewById(R.id.divider_history3);
						frame_history_left2.setVisibility(View.INVISIBLE);
					}
				} else {//第一个较短
					p_frame1.weight = 0.25f;
					if (historyData.get(1).length() > 4
							|| historyData.get(2).length() > 4) {
						// One follower is long: frame3 gets 0.5 and holds term 2 if that one is
						// long, otherwise term 3, and the other term goes to frame5.
						p_frame2.weight = 0.5f;
						p_frame3.weight = 0.00f;

						this.tv_drawHistory2 = (TextView) frame3
								.findViewById(R.id.tv_history3);
						this.tv_drawHistory3 = (TextView) frame5
								.findViewById(R.id.tv_history5);
						if (historyData.get(1).length() > 4) {
							this.tv_drawHistory2.setText(historyData.get(1));
							this.tv_drawHistory3.setText(historyData.get(2));
						} else {
							this.tv_drawHistory2.setText(historyData.get(2));
							this.tv_drawHistory3.setText(historyData.get(1));

						}
						View frame_history_left2 = frame3
								.findViewById(R.id.divider_history3);
						frame_history_left2.setVisibility(View.INVISIBLE);
					} else {
						// All three terms are short, so they share the first row at 0.25 each and
						// the second row is hidden.
						p_frame2.weight = 0.25f;
						p_frame3.weight = 0.25f;
						this.tv_drawHistory2 = (TextView) frame3
								.findViewById(R.id.tv_history3);
						this.tv_drawHistory3 = (TextView) frame4
								.findViewById(R.id.tv_history4);
						this.tv_drawHistory2.setText(historyData.get(1));
						this.tv_drawHistory3.setText(historyData.get(2));

						frame_history2.setVisibility(View.GONE);
						frame_divider_center.setVisibility(View.GONE);
						View frame_history_left2 = frame4
								.findViewById(R.id.divider_history4);
						frame_history_left2.setVisibility(View.INVISIBLE);
					}
				}
				// Every branch above assigned all three TextViews, so no null checks are needed
				// here.
				tv_drawHistory1.setOnClickListener(this);
				tv_drawHistory2.setOnClickListener(this);
				tv_drawHistory3.setOnClickListener(this);
				tv_drawHistory2.setClickable(true);
				tv_drawHistory3.setClickable(true);

				frame2.setLayoutParams(p_frame1);
				frame3.setLayoutParams(p_frame2);
				frame4.setLayoutParams(p_frame3);
			}
		}

	}

	/**
	 * Only TextViews are registered with this listener, so the cast holds; taps are dropped while
	 * no listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (l != null) {
			l.onSearchHistoryTextClickListener(((TextView) v).getText()
					.toString());
		}
	}

	public void setOnSearchHistoryTextClickListener(
			OnSearchHistoryTextClickListener l) {
		this.l = l;
	}
}
