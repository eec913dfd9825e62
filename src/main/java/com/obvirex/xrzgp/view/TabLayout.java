/*
 * Builds a horizontal row of text tabs from a string array and keeps one tab highlighted in red
 * with a bar drawn under it. Each label is mapped to an integer type, which becomes that tab's
 * tag. A click on a tab whose type differs from currentType goes through refreshOnclickView, which
 * moves the selection and text colour. The registered OnTabClickLinster is then told the clicked
 * view and its type. TabView.onDraw reads the selected flag to paint the bar with the shared paint
 * set up in init.
 */
package com.obvirex.xrzgp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ObviRexUtils;

public class TabLayout extends LinearLayout implements View.OnClickListener {
	private OnTabClickLinster onTabClickLinster;
	/**
	 * Type of the selected tab; it starts at 1, the same type initContentView picks by default,
	 * and clicks or refreshes carrying this value are ignored.
	 */
	private int currentType = 1;
	// 画下划线
	private Paint paint;
	private TabView currentView = null;
	/**
	 * Height in pixels of the underline bar, measured up from the bottom edge of the selected
	 * TabView.
	 */
	private static final int DRAW_LINE_STRIKE = 6;

	public TabLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		init(context);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		init(context);
	}

	@SuppressLint("NewApi")
	public TabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		init(context);
	}

	private void init(Context context) {
		// Every TabView's onDraw uses this paint, so it must exist before initContentView creates
		// the tabs.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getContext().getResources().getColor(R.color.app_redcolor));
		initContentView();
	}

	public void initContentView() {
		String[] tabArrayString = getContext().getResources().getStringArray(R.array.stock_detail_tabs);
		initContentView(tabArrayString);
	}

	/**
	 * Appends one tab per label to any existing children; the constructors already call this once
	 * with the resource array, so a further call adds tabs rather than replacing them.
	 */
	public void initContentView(String[] tabArrayString) {
		// Width 0 with weight 1 gives each FrameLayout cell an equal share of the row, e.g. four
		// labels in a 400 px row give 100 px cells.
		LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		FrameLayout.LayoutParams tab_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tab_params.gravity = Gravity.CENTER;
		for (int i = 0; i < tabArrayString.length; i++) {
			FrameLayout layout = new FrameLayout(getContext());
			addView(layout, content_params);
			TabView view = new TabView(getContext());
			view.setTextSize(18);
			view.setTextColor(getContext().getResources().getColor(R.color.selector_stock_detail_tab_news));
			view.setId(R.id.tab_view_id);
			view.setPadding(DisplayUtil.dip2px(getContext(), 5), 0, DisplayUtil.dip2px(getContext(), 5), 0);
			String typeName = tabArrayString[i];
			// The type derived from the label is stored as the tag, which onClick and
			// refreshOnclickView later unbox as an Integer.
			int type = ObviRexUtils.getStockNewsType(getContext(), typeName);
			view.setTag(type);
			view.setOnClickListener(this);
			view.setText(tabArrayString[i]);
			view.setGravity(Gravity.CENTER);
			layout.addView(view, tab_params);
			// A type of 1 or -1 marks the default tab; if several labels qualify, currentView ends
			// on the last of them.
			if (type == 1 || type == -1) {
				view.setSelected(true);
				view.setTextColor(getContext().getResources().getColor(R.color.app_redcolor));
				currentView = view;
			} else {
				view.setSelected(false);
				view.setTextColor(getContext().getResources().getColor(R.color.label_darkgray));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every TabView gets the same id, so this check matches any tab and skips clicks on other
		// views.
		if (v.getId() == R.id.tab_view_id) {
			int tag = (Integer) v.getTag();
			if (tag != currentType) {
				refreshOnclickView(tag);
				if (onTabClickLinster != null) {
					onTabClickLinster.onTabClick(v, tag);
				}
			}
		}
	}

	public void refreshOnclickView(int tag) {
		if (tag != currentType) {
			int count = getChildCount();
			// The old tab is cleared before the search, so if no tab carries the tag, none stays
			// selected and currentType keeps its old value.
			if (currentView != null) {
				currentView.setSelected(false);
				currentView.setTextColor(getContext().getResources().getColor(R.color.label_darkgray));
			}
			for (int i = 0; i < count; i++) {
				// Each child is expected to be a FrameLayout whose first child is a TabView, as
				// initContentView builds them; the casts fail otherwise.
				FrameLayout layout = (FrameLayout) getChildAt(i);
				TabView v = (TabView) layout.getChildAt(0);
				int v_tag = (Integer) v.getTag();
				if (v_tag == tag) {
					v.setSelected(true);
					v.setTextColor(getContext().getResources().getColor(R.color.app_redcolor));
					currentView = v;
					currentType = tag;
					break;
				}
			}
		}
	}

	public interface OnTabClickLinster {
		public void onTabClick(View v, int tag);
	}

	public void setOnTabClickLinster(OnTabClickLinster onTabClickLinster) {
		this.onTabClickLinster = onTabClickLinster;
	}

	/**
	 * Inner, non-static class so that onDraw can reach the outer paint.
	 */
	public class TabView extends TextView {

		public TabView(Context context) {
			super(context, null);
		}

		public TabView(Context context, AttributeSet attrs) {
			super(context, attrs, 0);
		}

		public TabView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (isSelected()) {
				int width = getWidth();
				int height = getHeight();
				// The bar spans the full width and the bottom DRAW_LINE_STRIKE pixels, e.g. for a
				// 48 px tall view it covers y 42 to 48.
				canvas.drawRect(0, height - DRAW_LINE_STRIKE, width, height, paint);
			}
		}
	}
}
