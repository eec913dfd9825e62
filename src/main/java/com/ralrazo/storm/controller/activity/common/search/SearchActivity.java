/*
 * Drives the search screen. Typing requests keyword suggestions, while pressing search, picking a
 * suggestion or tapping a history entry requests full results, and both kinds of response share
 * one ListView by swapping its adapter. Each path stores the query in keyString before calling
 * sendRequest, because buildHttpRequest reads that field when it builds the request for the given
 * type, and requestResult passes it on to the adapter it fills. Queries that are submitted or
 * picked are saved through ConfigManager, and the history panel is reloaded from it on open and
 * whenever the box is emptied.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.entity.http.search.HttpSearchKeyBeanVo;
import com.ralrazo.storm.entity.http.search.HttpSearchResultBeanVo;
import com.ralrazo.storm.manager.config.ConfigManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.search.HttpSearchKeyInterface;
import com.ralrazo.storm.manager.http.interfaces.search.HttpSearchResultInterface;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.R;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends ZCNetActivity implements TextWatcher,
		SearchKeyHolder.OnSearchKeyClickListener, SearchResultHolder.OnSearchResultClickListener,
		SildingFinishLayout.OnSildingFinishListener, SildingFinishLayout.OnSlideScrollListener,
		SearchHistoryHolder.OnSearchHistoryTextClickListener {

	// 请求列表类型：键盘搜索:16 搜索：17
	private static final int REQEUSTTYPE_SEARCHKEY = 0x10;
	private static final int REQEUSTTYPE_SEARCHRESULT = 0x11;

	private View frame_nodata;
	private View frame_loading;
	private EditText et_key;
	private View icon_search;
	private View pb_search;
	private View btn_delete;
	private ListView listView;

	private SearchAdapter searchKeyAdapter;
	private SearchResultAdapter searchResultAdapter;
	private SearchHistoryHolder historyHolder;

	private ConfigManager config;

	/**
	 * Footer for result lists of 30 or more items, inflated once and attached or detached as the
	 * adapter switches.
	 */
	private View mFootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.theme_search);

		config = new ConfigManager(this);

		// setupCanvas creates historyHolder, so it must run before the history is loaded below.
		setupCanvas();

		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) this
				.findViewById(R.id.frame);
		mSildingFinishLayout.setOnSildingFinishListener(this);
		mSildingFinishLayout.setOnSlideScrollListener(this);

		historyHolder.setData(config.getSearhHistory());
		historyHolder.updateCanvas();
		((TextView) this.findViewById(R.id.tv_loading_title)).setText("搜索中...");
	}

	private void setupCanvas() {
		// init widgets

		icon_search = this.findViewById(R.id.icon_search);
		frame_nodata = this.findViewById(R.id.frame_nodata);
		frame_loading = this.findViewById(R.id.frame_loading);
		pb_search = this.findViewById(R.id.pb_search);

		pb_search.setVisibility(View.INVISIBLE);
		frame_nodata.setVisibility(View.INVISIBLE);
		frame_loading.setVisibility(View.INVISIBLE);

		et_key = (EditText) this.findViewById(R.id.edit_search);
		et_key.addTextChangedListener(this);
		et_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Accepts both the IME search action and an Enter key; event may be null for
				// editor actions, hence the check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

					// The text is taken exactly as typed, without trimming, and is also written to
					// history.
					keyString = et_key.getText().toString();
					sendRequest(SearchActivity.REQEUSTTYPE_SEARCHRESULT);

					config.setSearchHistory(keyString);

					// 收起软键盘
					InputMethodUtil.hideInputMethod(SearchActivity.this, et_key);
					// Returning true marks the action as consumed by this listener.
					handled = true;
				}

				return handled;
			}
		});

		btn_delete = this.findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_key.setText("");
				MobclickAgent.onEvent(SearchActivity.this, "search_clear_text");
			}
		});

		listView = (ListView) this.findViewById(R.id.listView);

		searchKeyAdapter = new SearchAdapter(this);
		searchKeyAdapter.setOnSearchKeyClickListener(this);
		listView.setAdapter(searchKeyAdapter);
		listView.setVisibility(View.INVISIBLE);

		searchResultAdapter = new SearchResultAdapter(this);
		searchResultAdapter.setOnSearchResultClickListener(this);

		// Inflated without a parent; it is attached only through addFooterView.
		mFootView = LayoutInflater.from(this).inflate(R.layout.listview_search_footer, null);

		historyHolder = new SearchHistoryHolder();
		historyHolder.setOnSearchHistoryTextClickListener(this);
		historyHolder.setupCanvas(this.findViewById(R.id.frame_history));

		// 取消按钮
		this.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				MobclickAgent.onEvent(SearchActivity.this, "search_cancel");
			}
		});
	}

	/**
	 * Suggestion requests only swap the search icon for the small progress bar, while result
	 * searches also cover the screen with the loading frame.
	 */
	@Override
	protected void startLoading(int requestType) {

		pb_search.setVisibility(View.VISIBLE);
		icon_search.setVisibility(View.INVISIBLE);

		if (requestType == SearchActivity.REQEUSTTYPE_SEARCHRESULT) {
			frame_loading.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void endLoading(int requestType) {
		pb_search.setVisibility(View.INVISIBLE);
		icon_search.setVisibility(View.VISIBLE);

		frame_loading.setVisibility(View.INVISIBLE);
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {

		LogUtil.d("debug", "keyString = " + keyString);

		// Any other request type gives null.
		ZCBaseHttp baseHttp = null;
		if (requestType == SearchActivity.REQEUSTTYPE_SEARCHKEY) {
			baseHttp = new HttpSearchKeyInterface(this, keyString);
		} else if (requestType == SearchActivity.REQEUSTTYPE_SEARCHRESULT) {
			baseHttp = new HttpSearchResultInterface(this, keyString);
		}
		return baseHttp;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp baseHttp) {
		// A resultCode of 0 counts as success; a failed suggestion request changes nothing, while
		// a failed result search shows a toast.
		if (requestType == SearchActivity.REQEUSTTYPE_SEARCHKEY) {
			if (resultCode == 0) {
				HttpSearchKeyInterface http = (HttpSearchKeyInterface) baseHttp;
				searchKeyAdapter.setKeyString(keyString);
				searchKeyAdapter.setData(http.getResponseData().getWords());
				// When switching back to suggestions on the shared ListView, the results footer is
				// removed first so it does not stay under the suggestion rows.
				if (listView.getAdapter() != searchKeyAdapter) {
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(mFootView);
					}
					listView.setAdapter(searchKeyAdapter);
				}
				searchKeyAdapter.notifyDataSetChanged();
				frame_nodata.setVisibility(View.INVISIBLE);
			}
		} else if (requestType == SearchActivity.REQEUSTTYPE_SEARCHRESULT) {
			if (resultCode == 0) {
				HttpSearchResultInterface http = (HttpSearchResultInterface) baseHttp;
				searchResultAdapter.setKeyString(keyString);
				searchResultAdapter.setData(http.getResponseData().getResults());
				if (listView.getAdapter() != searchResultAdapter) {
					// The footer is checked only on the switch to results, and it is added before
					// setAdapter, which is the order older ListView versions require for footers.
					if (http.getResponseData().getResults().size() >= 30){
						listView.addFooterView(mFootView);
					}
					listView.setAdapter(searchResultAdapter);
				}

				searchResultAdapter.notifyDataSetChanged();
				// An empty result hides the list and shows the no-data frame instead.
				if (searchResultAdapter.getCount() == 0) {
					listView.setVisibility(View.INVISIBLE);
					frame_nodata.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					frame_nodata.setVisibility(View.INVISIBLE);


				}
			} else {
				showShortToast("网络异常");
			}
		}
	}

	/**
	 * 监听输入内容
	 */
	private String keyString;

	/**
	 * 输入框内容改变
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The visibility checks keep the fade animation from replaying on every keystroke.
		if (s.length() > 0) {
			if (btn_delete.getVisibility() == View.INVISIBLE) {
				btn_delete.setVisibility(View.VISIBLE);
				btn_delete.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
		} else {
			if (btn_delete.getVisibility() == View.VISIBLE) {
				btn_delete.setVisibility(View.INVISIBLE);
				btn_delete.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}

			// An empty box returns to the history view: the history is read again, the suggestions
			// are cleared, and both the list and the no-data frame are hidden.
			historyHolder.setData(config.getSearhHistory());
			historyHolder.updateCanvas();
			searchKeyAdapter.clearData();
			searchKeyAdapter.notifyDataSetChanged();
			listView.setVisibility(View.INVISIBLE);
			frame_nodata.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// keyString follows every edit, but whitespace-only text sends no request and leaves the
		// list as it was.
		keyString = s.toString();
		if (keyString != null && keyString.trim().length() > 0) {
			sendRequest(SearchActivity.REQEUSTTYPE_SEARCHKEY);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/***************************************************************************
	 * 
	 * 实现各项事件接口
	 * 
	 ***************************************************************************/

	@Override
	public void onSearchKeyClickListener(HttpSearchKeyBeanVo data) {
		// setText fires this activity's TextWatcher, so onTextChanged sends a suggestion request
		// for this text before the lines below run.
		et_key.setText(data.getDesc());
		et_key.setSelection(data.getDesc().length());
		keyString = data.getDesc();
		config.setSearchHistory(keyString);

		// Type 0 matches SearchAdapter.TYPE_COMBINATION and opens the detail screen directly; any
		// other type runs a full search on the chosen text.
		if (data.getType() == 0) {
			Intent intent = new Intent(this, CombDetailActivity.class);
			intent.putExtra("fromPage", "search");
			intent.putExtra("id", data.getExtra().getPortfolioId());
			intent.putExtra("name", data.getExtra().getPortfolioName());
			startActivity(intent);

		} else {
			sendRequest(SearchActivity.REQEUSTTYPE_SEARCHRESULT);
		}

		InputMethodUtil.hideInputMethod(this, et_key);
		MobclickAgent.onEvent(this, "search_key");
	}

	@Override
	public void onSearchResultClickListener(HttpSearchResultBeanVo data) {
		// Uses the same extras as a type-0 suggestion, this time read from the result item.
		Intent intent = new Intent(this, CombDetailActivity.class);
		intent.putExtra("fromPage", "search");
		intent.putExtra("id", data.getId());
		intent.putExtra("name", data.getName());
		startActivity(intent);
		MobclickAgent.onEvent(this, "search_result");
	}

	@Override
	public void onSildingFinish() {
		finish(0, R.anim.fade_out_fast);
	}

	@Override
	public void onSearchHistoryTextClickListener(String text) {
		// Treated like a submitted query: the text is put in the box with the cursor at its end,
		// saved to history again and searched for full results.
		et_key.setText(text);
		et_key.setSelection(text.length());
		keyString = text;

		config.setSearchHistory(keyString);

		sendRequest(SearchActivity.REQEUSTTYPE_SEARCHRESULT);

		InputMethodUtil.hideInputMethod(this, et_key);
		MobclickAgent.onEvent(this, "search_history");
	}

	@Override
	public void onSlideScroll() {
		// Hides the keyboard as soon as the swipe-back layout starts scrolling.
		InputMethodUtil.hideInputMethod(this, et_key);
	}
}
