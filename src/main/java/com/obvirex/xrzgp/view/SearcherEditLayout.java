/*
 * A search bar compound view that inflates its layout into itself and forwards text changes,
 * delete-button clicks and search key actions to an optional OnSearcherLayoutListener.
 * afterTextChanged keeps editViewStr equal to the current text and fades the delete button in or
 * out. The cancel button finishes the hosting Activity. startInitSearchView and
 * finishInitSearchView swap the search icon for a progress bar and back.
 */
package com.obvirex.xrzgp.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.obvirex.xrzgp.R;
import com.umeng.analytics.MobclickAgent;

public class SearcherEditLayout extends FrameLayout implements TextWatcher,
		OnClickListener, OnEditorActionListener {

	private Context context;

	public EditText edit_search;

	private OnSearcherLayoutListener onSearcherLayoutListener;

	public ImageView btn_delete;

	/**
	 * Latest text seen by afterTextChanged; null until the first change.
	 */
	public String editViewStr;

	public TextView tv_cancel;

	public ProgressBar pb_search;

	public View icon_search;

	public SearcherEditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SearcherEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearcherEditLayout(Context context) {
		super(context);
		init(context);
	}

	public interface OnSearcherLayoutListener {
		void onClick(View v);

		void afterTextChanged(String editViewStr);

		void onEditorAction(String editViewStr);
	}

	/**
	 * Every constructor calls this; inflating with attachToRoot true puts the layout's children
	 * directly under this FrameLayout, so the returned view is this layout.
	 */
	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_seacher_edit_layout, this, true);
		edit_search = (EditText) view.findViewById(R.id.edit_search);
		edit_search.addTextChangedListener(this);
		edit_search.setOnClickListener(this);
		edit_search.setOnEditorActionListener(this);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		btn_delete = (ImageView) view.findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		icon_search = view.findViewById(R.id.icon_search);
		pb_search = (ProgressBar) view.findViewById(R.id.pb_search);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int first,
			int length, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editViewStr = s.toString();
		if (s.length() > 0) {
			// Only the exact INVISIBLE and VISIBLE states are switched, so the fade runs once per
			// change between empty and non-empty text, and a button set to GONE stays hidden.
			if (btn_delete.getVisibility() == View.INVISIBLE) {
				btn_delete.setVisibility(View.VISIBLE);
				btn_delete.setAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_in));
			}
		} else {
			if (btn_delete.getVisibility() == View.VISIBLE) {
				btn_delete.setVisibility(View.INVISIBLE);
				btn_delete.setAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_out));
			}
		}
		// Runs on every change, including clearing to an empty string.
		if (onSearcherLayoutListener != null) {
			onSearcherLayoutListener.afterTextChanged(editViewStr);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The context must be an Activity, since it is cast to one to finish the screen; the
		// analytics event is logged after finish() is requested.
		case R.id.tv_cancel:
			((Activity) context).finish();
			MobclickAgent.onEvent(context, "search_cancel");
			break;
		case R.id.btn_delete:
			// Clearing the text calls afterTextChanged synchronously, so the listener gets
			// afterTextChanged with an empty string before onClick for the delete button.
			edit_search.setText("");
			if (onSearcherLayoutListener != null) {
				onSearcherLayoutListener.onClick(view);
			}
			MobclickAgent.onEvent(context, "search_clear_text");
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Accepts the search IME action or an Enter key event; event is null for plain IME
		// actions, hence the null check. Returning true consumes the action after the keyboard is
		// hidden and the text is passed on.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event
				.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			String keyString = v.getText().toString();
			InputMethodUtil.hideInputMethod(context, edit_search);
			if (onSearcherLayoutListener != null) {
				onSearcherLayoutListener.onEditorAction(keyString);
			}
			return true;
		}
		return false;
	}

	public EditText getEdit_search() {
		return edit_search;
	}

	public String getEditViewStr() {
		return editViewStr;
	}

	/**
	 * Shows the progress bar in place of the search icon; finishInitSearchView reverses this.
	 */
	public void startInitSearchView() {
		pb_search.setVisibility(View.VISIBLE);
		icon_search.setVisibility(View.INVISIBLE);
	}

	public void finishInitSearchView() {
		pb_search.setVisibility(View.INVISIBLE);
		icon_search.setVisibility(View.VISIBLE);
	}

	public void setOnSearcherLayoutListener(
			OnSearcherLayoutListener onSearcherLayoutListener) {
		this.onSearcherLayoutListener = onSearcherLayoutListener;
	}

}
