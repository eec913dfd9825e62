/*
 * Runs a search screen: the intent picks a mode, the query box sits in the action bar, and each
 * non-empty text change requests grouped results that fill an expandable list. An empty query
 * shows the adapter's history groups instead, and every group is kept expanded. Tapping a child
 * either opens a detail or "look more" screen, or, in the pick-and-return modes, records the item
 * in history and hands it back to the caller through setResult. lastRequestString ties each
 * response to the query that produced it, and backWidth lets the action bar be laid out a second
 * time once the back button has been measured.
 */
package com.obvirex.xrzgp.activity.seacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.baseframework.XrzBaseFragmentActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.BClientAdjustActivity;
import com.obvirex.xrzgp.adapter.seacher.SeacherAllExpandableListAdapter;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.article.SeacherArticleItem;
import com.obvirex.xrzgp.model.comb.Combination;
import com.obvirex.xrzgp.model.fnuser.FnUser;
import com.obvirex.xrzgp.model.seacher.SeacherAllResponse;
import com.obvirex.xrzgp.model.stock.EncourageResponse;
import com.obvirex.xrzgp.model.stock.StocksModel;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.SearcherEditLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeacherAllFragmentActivity extends XrzBaseFragmentActivity implements View.OnClickListener{
	/**
	 * The values are ordered on purpose: code tests searchType > 1 and searchType >
	 * SEARCH_TYPE_BCLIENT_STOCK, so every mode from 2 up is treated as a pick-and-return mode.
	 */
	public static final int SEARCH_TYPE_ALL = 0;//全部搜索
	public static final int SEARCH_TYPE_BCLIENT_STOCK = 1;//B端调仓搜索
	public static final int SEARCH_TYPE_CLICK_STOCK = 2;//点击股票搜索，会返回到当前页面
	public static final int SEARCH_TYPE_CLICK_COMB = 3;//点击组合搜索，会返回到当前页面
	public static final int SEARCH_TYPE_CLICK_FNUSER = 4;//点击投顾搜索，会返回到当前页面
	public static final int SEARCH_TYPE_CLICK_ARTICLE = 5;//点击文章搜索，会返回到当前页面
	private SeacherAllExpandableListAdapter seacherAllExpandableListAdapter;
	private ExpandableListView expandableListView;
	private SearcherEditLayout seacherEidtLayout;
	private String lastRequestString;
	private int searchType;
	/**
	 * Filled only in SEARCH_TYPE_BCLIENT_STOCK mode; the adapter receives this same list, and the
	 * list goes back to the caller when the screen finishes.
	 */
	public ArrayList<AdjustStockBeanResponse> search_type_stock_datas;
	public int b_client_combHoldType;
	/**
	 * -1 means no portfolio, and getData adds the portfolioId parameter only when the value is
	 * something else.
	 */
	public int b_client_combId = -1;
	private LinearLayout title_history_layout;
	private TextView tv_history_title;
	/**
	 * Titles for the "look more" screen, loaded in onCreate before initParams; getLookMoreTitle
	 * reads indexes 0 to 2.
	 */
	private String[] title;
	private String editHintText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_seacher_all_layout);
		title = getResources().getStringArray(R.array.seacher_look_more_title);
		initParams();
		initActionbar();
		initLoadingView();
		initSildingFinishView();
		initView();
		showHistory();
	}

	/**
	 * Maps a group type to a title: 1 gives title[0], 3 gives title[1], 2 gives title[2], and any
	 * other type, or a missing or empty array, gives "". For example, the stock group (type 3)
	 * gets the second entry.
	 */
	private String getLookMoreTitle(int type) {
		if(title == null || title.length <= 0) {
			return "";
		}
		return (1 == type)?(title[0]):((3 == type)?(title[1]):((2 == type)?(title[2]):(""))); 
	}

	/**
	 * Must run before initActionbar, initSildingFinishView and initView, because all three read
	 * searchType. Outside B-client mode the hold type stays 0 and the portfolio id stays -1.
	 */
	private void initParams() {
		editHintText = getIntent().getStringExtra("key_edit_hint_text");
		searchType = getIntent().getIntExtra("key_search_type", SEARCH_TYPE_ALL);
		if(searchType == SEARCH_TYPE_BCLIENT_STOCK) {
			search_type_stock_datas = getIntent().getParcelableArrayListExtra("key_search_adjust_stock");
			b_client_combHoldType = getIntent().getIntExtra("b_client_comb_type", BClientAdjustActivity.COMB_HOLD_TYPE_MIN);
			b_client_combId = getIntent().getIntExtra("b_client_comb_id", -1);
		}
	}
	/**
	 * Stays -1 until the first window focus, when it takes the back button's measured width and
	 * triggers a second initActionbar pass.
	 */
	private int backWidth = -1;
	/**
	 * On the first call from onCreate, backWidth is -1, so the search layout is only created and
	 * not attached. The call from onWindowFocusChanged reuses that same layout and adds it to the
	 * custom action-bar area, offset by the back button's width only in SEARCH_TYPE_ALL.
	 */
	private void initActionbar() {
		actionBarLayout.getActionbar_back_layout();
		if(backWidth >= 0) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			if(searchType == SEARCH_TYPE_ALL)params.leftMargin = backWidth;
			if(seacherEidtLayout == null)seacherEidtLayout = new SearcherEditLayout(SeacherAllFragmentActivity.this);
			actionBarLayout.getActionbar_custom_layout().addView(seacherEidtLayout,params);
		} else {
			seacherEidtLayout = new SearcherEditLayout(SeacherAllFragmentActivity.this);
		}
		// In B-client mode the cancel label becomes a "done" button routed to this activity's
		// onClick, and the back button is hidden. The pick-and-return modes hide the back button
		// as well.
		if(searchType == SEARCH_TYPE_BCLIENT_STOCK) {
			seacherEidtLayout.tv_cancel.setOnClickListener(this);
			seacherEidtLayout.tv_cancel.setText("完成");
			actionBarLayout.actionbar_back_layout.setVisibility(View.GONE);
		} else if(searchType > 1) {
			actionBarLayout.actionbar_back_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The -1 check makes this measurement happen only once. A measured width of 0 still ends
		// the -1 state, so later focus changes do not add the layout again.
		if(backWidth <= -1) {
			backWidth = actionBarLayout.getActionbar_back_layout().getMeasuredWidth();
			initActionbar();
		}
	}

	/**
	 * Sets the loading and no-data text and the no-data icon used by the loadingLayout calls in
	 * getData.
	 */
	private void initLoadingView() {
		loadingLayout.getTv_loading().setText(getResources().getString(R.string.loading_info_txt2));
		loadingLayout.getTv_nodata().setText(getResources().getString(R.string.search_nonestr));
		loadingLayout.getImg_nodata().setBackgroundResource(R.drawable.icon_search);
	}

	private void initSildingFinishView() {
		// B-client mode passes false to setXrzSilding. The other modes keep sliding on and hide
		// the keyboard while a slide scrolls.
		if(searchType == SEARCH_TYPE_BCLIENT_STOCK) {
			sildingFinishLayout.setXrzSilding(false);
		} else {
			sildingFinishLayout.setOnSlideScrollListener(new SildingFinishLayout.OnSlideScrollListener() {
				@Override
				public void onSlideScroll() {
					InputMethodUtil.hideInputMethod(SeacherAllFragmentActivity.this,seacherEidtLayout.getEdit_search());	
				}
			});
		}
	}

	/**
	 * Sends a follow request for the user id the adapter reports. An empty body or a non-zero code
	 * changes nothing. On code 0 the adapter is told it succeeded and the locally stored count
	 * goes up by one, for example from 4 to 5.
	 */
	private void getFansFnuser() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", "SeacherAll");
		map.put("fnuserId", seacherAllExpandableListAdapter.getAddFnuserId());
		loadingLayout.get("fnuser/fans.json?", map, false, new BaseHttpResponse(-1L) {
			@Override
			public void onSuccess(String content) {
				if(!StringUtil.isNullOrEmpty(content)){
					EncourageResponse respon = JsonUtils.parseJson(content, EncourageResponse.class);
					if (respon.getCode() == 0) {
						seacherAllExpandableListAdapter.addOrFansOnClickSuccess();
						ConfigManager con = new ConfigManager(SeacherAllFragmentActivity.this);
						int countUserFans = con.getIntValue("key_mine_fnuser_number");
						countUserFans += 1;
						con.setIntValue("key_mine_fnuser_number", countUserFans);
					}
				}
			}
		});	
	}
	
	/**
	 * Returns the B-client stock list, with any changes made in the adapter, under "dataList" and
	 * closes the screen.
	 */
	private void gotoAdjustStockDetailActivity() {
		Intent i = new Intent();
		i.putParcelableArrayListExtra("dataList", search_type_stock_datas);
		setResult(BClientAdjustActivity.RESULT_SUCESS, i);
		finish();
	}
	
	/**
	 * Used by the pick-and-return modes. itemType 1 is a combination, 2 a user, 3 a stock, and 4
	 * an article. The chosen item is added to its history cache and saved, then its name, type,
	 * int id and string id go back with result code -1, the RESULT_OK value. Stocks send id -1,
	 * articles send their id only in dataString, and an unmatched type sends a null name.
	 */
	private void searchClickBackEvent(int itemType,int childPos) {
		String name = null;
		int id = -1;
		String idString = "";
		Intent i = new Intent();
		if(itemType == 1) {
			Combination item = seacherAllExpandableListAdapter.getPortfolios().getData().get(childPos);
			seacherAllExpandableListAdapter.combHistoryCache.add(item);
			seacherAllExpandableListAdapter.combHistoryCache.saveList();
			name = item.getName();
			id = item.getId();
		} else if(itemType == 3) {
			StocksModel item = seacherAllExpandableListAdapter.getStocks().getData().get(childPos);
			// Drops the first two characters of the code, so a name "Foo" with code "ab1234"
			// becomes "Foo(1234)".
			name = item.getName()+"("+item.getCode().substring(2)+")";
			id = -1;
			seacherAllExpandableListAdapter.stockHistoryCache.add(item);
			seacherAllExpandableListAdapter.stockHistoryCache.saveList();
		} else if(itemType == 2) {
			FnUser item = seacherAllExpandableListAdapter.getUsers().getData().get(childPos);
			seacherAllExpandableListAdapter.fnuserHistoryCache.add(item);
			seacherAllExpandableListAdapter.fnuserHistoryCache.saveList();
			name = item.getName();
			id = item.getId();
		} else if(itemType == 4) {
			SeacherArticleItem item = seacherAllExpandableListAdapter.getArticle().getData().get(childPos);
			seacherAllExpandableListAdapter.articleHistoryCache.add(item);
			seacherAllExpandableListAdapter.articleHistoryCache.saveList();
			name = item.getTitle();
			idString = item.getId();
		}
		LogUtil.d("debug", "name = "+ name);
		LogUtil.d("debug", "idString = "+ idString);
		i.putExtra("dataName", name);
		i.putExtra("dataType", itemType);
		i.putExtra("dataId", id);
		i.putExtra("dataString", idString);
		setResult(-1, i);
		finish();
	}

	private void initView() {
		title_history_layout = (LinearLayout) findViewById(R.id.title_history_layout);
		tv_history_title = (TextView) findViewById(R.id.tv_history_title);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		expandableListView.setGroupIndicator(null);
		// The adapter gets the mode, hold type and stock list before setAdapter, so the first
		// layout pass already reflects them.
		seacherAllExpandableListAdapter = new SeacherAllExpandableListAdapter(this);
		seacherAllExpandableListAdapter.setSearchType(searchType);
		seacherAllExpandableListAdapter.setB_client_combHoldType(b_client_combHoldType);
		seacherAllExpandableListAdapter.setSearchData(search_type_stock_datas);
		expandableListView.setAdapter(seacherAllExpandableListAdapter);
		seacherAllExpandableListAdapter.setOnFnuserAddListener(new SeacherAllExpandableListAdapter.OnFnuserAddListener() {
			@Override
			public void onAdd() {
				getFansFnuser();
			}
		});
		// Returning true consumes group clicks, so groups that onExpandGroup opened cannot be
		// collapsed by tapping their header.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				LogUtil.i("SeacherAllFragmentActivity initView onGroupClick groupPosition:" + groupPosition);
				return true;
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				LogUtil.i("SeacherAllFragmentActivity initView onChildClick groupPosition:" + groupPosition+",childPosition:"+childPosition);
				
				// The order of checks matters: stock rows in B-client mode do nothing here, then
				// pick-and-return modes return the item, and only plain search navigates.
				int type = seacherAllExpandableListAdapter.getGroupCustomType(groupPosition);
				if(type == 3 && searchType == SEARCH_TYPE_BCLIENT_STOCK) {
					return true;
				}
				if(searchType > SEARCH_TYPE_BCLIENT_STOCK) {
					searchClickBackEvent(type, childPosition);
					return true;
				}
				// Position 3 and higher, the fourth child onward, opens the full list for that
				// group with the current keyword. The first three open the item itself after
				// recording it in history.
				if(childPosition >= 3) {
					String strType = getSeacherType(type);
					Intent intent = new Intent(SeacherAllFragmentActivity.this, SeacherLookMoreActivity.class);
					intent.putExtra("key_type", strType);
					intent.putExtra("key_title", getLookMoreTitle(type));
					intent.putExtra("key_keyword", seacherEidtLayout.getEditViewStr().toString());
					startActivity(intent);
				} else {
					// The article type (4) has no branch here, so in SEARCH_TYPE_ALL a tap on one
					// of the first three article rows only returns true.
					if(type == 1) {
						Combination item = seacherAllExpandableListAdapter.getPortfolios().getData().get(childPosition);
						seacherAllExpandableListAdapter.combHistoryCache.add(item);
						seacherAllExpandableListAdapter.combHistoryCache.saveList();
						
						Intent i = new Intent(SeacherAllFragmentActivity.this,CombDetailActivity.class);
						i.putExtra("fromPage", "seacher_all");
						i.putExtra("id", item.getId());
						i.putExtra("name", item.getName());
						i.putExtra("status", item.getStatus());
						i.putExtra("personal", false);
						i.putExtra("key_is_from_search", true);
						startActivity(i);
						UmengUtils.onEvent(SeacherAllFragmentActivity.this, "search", "search_type", "portfolio");
					} else if(type == 3) {
						StocksModel item = seacherAllExpandableListAdapter.getStocks().getData().get(childPosition);
						seacherAllExpandableListAdapter.stockHistoryCache.add(item);
						seacherAllExpandableListAdapter.stockHistoryCache.saveList();
						Intent intent = new Intent(SeacherAllFragmentActivity.this, StockDetailActivity.class);
						Bundle bundle = new Bundle();
						HttpCombinationDetailStocksVo httpCombinationDetailStocksVo = new HttpCombinationDetailStocksVo();
						httpCombinationDetailStocksVo.setCode(item.getCode());
						httpCombinationDetailStocksVo.setName(item.getName());
						Parcelable[] p = new HttpCombinationDetailStocksVo[] { httpCombinationDetailStocksVo };
						bundle.putParcelableArray("stockadjust",p);
						bundle.putInt("index", 0);
						intent.putExtras(bundle);
						intent.putExtra("key_is_from_search", true);
						startActivity(intent);
						UmengUtils.onEvent(SeacherAllFragmentActivity.this, "search", "search_type", "Stock");
					} else if(type == 2) {
						FnUser item = seacherAllExpandableListAdapter.getUsers().getData().get(childPosition);
						seacherAllExpandableListAdapter.fnuserHistoryCache.add(item);
						seacherAllExpandableListAdapter.fnuserHistoryCache.saveList();
						IntentUtils.startFnuserDetailActivity(SeacherAllFragmentActivity.this, item.getId()+"", item.getName(), "",true);
						UmengUtils.onEvent(SeacherAllFragmentActivity.this, "search", "search_type", "Investment");
					}
				}
				return true;
			}
		});
		expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Hides the keyboard as soon as the user starts dragging the list, not during
				// flings.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					InputMethodUtil.hideInputMethod(SeacherAllFragmentActivity.this,getCurrentFocus());
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}});
		seacherEidtLayout.setOnSearcherLayoutListener(onSearcherLayoutListener);
		if(!StringUtil.isNullOrEmpty(editHintText)) {
			seacherEidtLayout.getEdit_search().setHint(editHintText);
		}
	}

	/**
	 * Builds the "key_type" value for the "look more" screen. Any type other than 1, 2 or 3,
	 * including articles, falls back to "portfolio".
	 */
	private String getSeacherType(int type) {
		return (1 == type)?("portfolio"):((3 == type)?("stock"):((2 == type)?("fnuser"):("portfolio"))); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the adapter's optional data every time the screen returns to the foreground,
		// for example after a detail page closes.
		if(seacherAllExpandableListAdapter != null) {
			seacherAllExpandableListAdapter.initOptional();
			seacherAllExpandableListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Hides the loading and no-data views, loads history for the current mode, and hides the list
	 * and the history title when no group has entries.
	 */
	private void showHistory() {
		loadingLayout.setGoneView();
		seacherAllExpandableListAdapter.showHistory(searchType);
		if(seacherAllExpandableListAdapter.getGroupCount() <= 0) {
			expandableListView.setVisibility(View.GONE);
			title_history_layout.setVisibility(View.GONE);
		} else {
			expandableListView.setVisibility(View.VISIBLE);
			title_history_layout.setVisibility(View.VISIBLE);
		}
		onExpandGroup();
	}
	
	/**
	 * Clears the previous results and shows the empty list at once, so old rows never sit next to
	 * a new query.
	 */
	private void getData() {
		try{
			seacherAllExpandableListAdapter.setShowHistory(false);
			seacherAllExpandableListAdapter.setPortfolios(null);
			seacherAllExpandableListAdapter.setStocks(null);
			seacherAllExpandableListAdapter.setUsers(null);
			seacherAllExpandableListAdapter.setArticle(null);
			seacherAllExpandableListAdapter.notifyDataSetChanged();
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", "searchAll");
			// The raw keyword is stored in lastRequestString before it is URL-encoded; the
			// response handler compares the raw text again.
			map.put("q", URLEncoder.encode(lastRequestString = seacherEidtLayout.getEditViewStr().toString(), "UTF-8"));
			// Every mode except SEARCH_TYPE_ALL asks for up to 25 results, and each
			// pick-and-return mode also narrows the search to one type.
			if(searchType != SEARCH_TYPE_ALL) {
				map.put("limit", "25");
			}
			if(b_client_combId != -1) {
				map.put("portfolioId", b_client_combId+"");
			}
			if(searchType == SEARCH_TYPE_CLICK_COMB) {
				map.put("type", "portfolio");
			} else if(searchType == SEARCH_TYPE_CLICK_STOCK) {
				map.put("type", "stock");
			} else if(searchType == SEARCH_TYPE_CLICK_FNUSER) {
				map.put("type", "fnuser");
			} else if(searchType == SEARCH_TYPE_CLICK_ARTICLE) {
				map.put("type", "article");
			}
			// B-client mode uses the adjust-stock search endpoint; every other mode uses
			// searchAll.
			loadingLayout.getLoadingAnim((searchType == SEARCH_TYPE_BCLIENT_STOCK)?("portfolio/adjust/stock/search.json?"):("portfolio/searchAll.json?"), map, true, new BaseHttpResponse(System.currentTimeMillis()) {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Ignore responses for a keyword that has since been changed
					if(lastRequestString != null && lastRequestString.equals(seacherEidtLayout.getEditViewStr().toString())){
						if(!StringUtil.isNullOrEmpty(content)){
							try{
								SeacherAllResponse data = JsonUtils.parseJson(content, SeacherAllResponse.class);
								if(data != null && data.getCode() == 0 && data.getResults() != null) {
									// Article mode fills only the article group. The other modes
									// fill combinations, stocks and users and leave articles null.
									if(searchType != SEARCH_TYPE_CLICK_ARTICLE) {
										seacherAllExpandableListAdapter.setPortfolios(data.getResults().getPortfolios());
										seacherAllExpandableListAdapter.setStocks(data.getResults().getStocks());
										seacherAllExpandableListAdapter.setUsers(data.getResults().getUsers());
									} else {
										seacherAllExpandableListAdapter.setArticle(data.getResults().getArticles());
									}
								}
								// This also runs when the code is non-zero or the results are
								// null, so a failed answer shows the no-data layout.
								if(!seacherAllExpandableListAdapter.hasComb() && !seacherAllExpandableListAdapter.hasStock() 
										&& !seacherAllExpandableListAdapter.hasFnUser() && !seacherAllExpandableListAdapter.hasArticle()) {
									loadingLayout.getNodata_layout();
								} else {
									expandableListView.setVisibility(View.VISIBLE);
								}
								onExpandGroup();
							} catch(Exception e){
								e.printStackTrace();
							}
							
						}
					}
				}
			});
		} catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The delete button and an empty or whitespace-only query both go back to history. Any other
	 * text hides the history title and starts a new request.
	 */
	private SearcherEditLayout.OnSearcherLayoutListener onSearcherLayoutListener = new SearcherEditLayout.OnSearcherLayoutListener() {
		@Override
		public void onEditorAction(String editStr) {}
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_delete) {
				showHistory();
			}
		}
		@Override
		public void afterTextChanged(String editStr) {
			if (editStr != null && editStr.trim().length() > 0) {
					expandableListView.setVisibility(View.VISIBLE);
					title_history_layout.setVisibility(View.GONE);
					getData();
			} else {
				showHistory();
			}
		}
	};
	
	/**
	 * Expands every current group, then refreshes the adapter so the expanded children are drawn.
	 */
	private void onExpandGroup() {
		int count = seacherAllExpandableListAdapter.getGroupCount();
		for(int i=0; i<count; i++) {
			expandableListView.expandGroup(i);
		}
		seacherAllExpandableListAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// After a successful login, retries the adapter's add or follow action that led to the
		// login.
		if (requestCode == IntentUtils.REQUESTCODE_LOGIN && resultCode == IntentUtils.RESULTCODE_LOGIN_SUCESS) {
			seacherAllExpandableListAdapter.addOrFansOnClick();
		}
	}
	
	@Override
	public void onClick(View v) {
		// This listener is attached only to the "done" button in B-client mode, and the mode check
		// makes it inert for any other caller.
		if(searchType == SEARCH_TYPE_BCLIENT_STOCK) {
			gotoAdjustStockDetailActivity();
		}
	}
}
