/*
 * Shows an account's equity summary (market value, floating income, percentage) in a list header
 * above a paged list of held stocks. Initial values come from the fragment arguments in onCreate,
 * and onCreateView builds the header and adapter before filling both through intTopData.
 * Pull-to-refresh, and an automatic refresh on resume, re-request the account balance, replace
 * model and stocks, and repopulate everything. Load-more appends further stock pages, and the
 * isLastPager flag, set from a 25-row threshold, decides whether more pages are fetched.
 * updateStatusBar tints the action bar and header by the floating income.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.trading.EquityAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.trading.AccountBalanceModel;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.request.trading.AccountBalanceRequest;
import com.obvirex.xrzgp.request.trading.EquityStockRequest;
import com.obvirex.xrzgp.response.trading.AccountBalanceResponse;
import com.obvirex.xrzgp.response.trading.EquityStockResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.ObviRexUtils;

import java.util.ArrayList;
import java.util.List;

public class EquityFragment extends ZCXrzBaseFragment implements XListView.IXListViewListener {
	private XListView xListView;
	private LinearLayout head_top_layout;
	private EquityAdapter equityAdapter;

	private TextView tv_head_profit, tv_head_total, tv_head_percentage;
	private boolean isLastPager = false;// 作判断是否加载更多的标记
	private AccountBalanceModel model;
	private ArrayList<TradingStockModel> stocks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
	}

	private void initParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The keys must match those the caller used; without arguments model and stocks stay
			// null, so the header stays blank and the list starts empty.
			model = (AccountBalanceModel) bundle.getSerializable("key_model");
			stocks = bundle.getParcelableArrayList("key_list");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trading_equity_layout, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.addHeaderView(initListViewHead(inflater));
		equityAdapter = new EquityAdapter(getActivity(), inflater);
		xListView.setAdapter(equityAdapter);
		// Runs only after the header TextViews and the adapter exist, because intTopData writes to
		// both.
		intTopData();
		updateStatusBar();
		return view;
	}

	private View initListViewHead(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listview_trading_equity_head, null);
		head_top_layout = (LinearLayout) view.findViewById(R.id.head_top_layout);
		tv_head_profit = (TextView) view.findViewById(R.id.tv_head_profit);
		tv_head_total = (TextView) view.findViewById(R.id.tv_head_total);
		tv_head_percentage = (TextView) view.findViewById(R.id.tv_head_percentage);
		return view;
	}

	/**
	 * Header fields change only when model is non-null, but the list is always cleared and
	 * rebuilt, so it mirrors stocks exactly; a refresh whose stocks are null or empty leaves an
	 * empty list.
	 */
	private void intTopData() {
		if (getActivity() != null) {
			LogUtil.i("EquityFragment intTopData");
			if (model != null) {
				tv_head_total.setText(model.getMarketValue());
				tv_head_profit.setText(model.getFloatIncomeBalance());
				tv_head_percentage.setText(model.getIncomeBalancePercent());
				updateStatusBar();
			}
			equityAdapter.getList().clear();
			if (stocks != null && stocks.size() > 0) {
				equityAdapter.getList().addAll(stocks);
			}
			// The whole first page is measured here, e.g. 25 or more rows keeps load-more on,
			// while 24 rows marks the last page.
			setLastPager(equityAdapter.getList());
			equityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 25 is the page-size threshold: a list of 25 or more means another page may exist, and fewer
	 * or null means this was the last page; the list footer's pull-to-load is enabled only in the
	 * first case.
	 */
	private void setLastPager(List<TradingStockModel> list) {
		if (list != null && list.size() >= 25) {
			isLastPager = false;
		} else {
			isLastPager = true;
		}
		xListView.setPullLoadEnable(!isLastPager);
	}

	/**
	 * 账户盈亏/总资产/盈亏比率请求
	 * 
	 * @param isDialg
	 *            是否加载框
	 */
	private void getAccountBalanceData(boolean isDialg) {
		// isDialg picks between a blocking dialog and a silent request; refresh passes false so
		// the pull indicator alone shows progress.
		if (loadingLayout != null) {
			loadingLayout.post(isDialg ? ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG : ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new AccountBalanceRequest(
					getActivity()), new TradingResponseHandler<AccountBalanceRequest>(getActivity(), System.currentTimeMillis()) {
				@Override
				public void onSuccess(AccountBalanceRequest baseRequest) {
					AccountBalanceResponse response = baseRequest.getResponseData();
					// Without an account in the response, the previous model and stocks are kept
					// and nothing is redrawn.
					if (response != null && response.getAccount() != null) {
						model = response.getAccount();
						stocks = response.getStocks();
						intTopData();// 上方数据更新
					}
				}

				// Stops both indicators so the list leaves its refreshing or loading state once
				// the request ends.
				public void onFinish(AccountBalanceRequest baseRequest) {
					super.onFinish(baseRequest);
					xListView.stopRefresh();
					xListView.stopLoadMore();
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("EquityFragment onResume");
		// Refreshes only when attached and visible, so a hidden fragment does not post a request
		// on resume.
		if (getActivity() != null && isVisible()) {
			xListView.autoRefresh();
		}
	}

	@Override
	public void activityCallBack() {
		initActionBar();
		initLoadingLayout();
	}

	@Override
	public void initActionBar() {
		if (actionBarLayout != null) {
			LogUtil.i("EquityFragment initActionBar");
			actionBarLayout.getActionbar_back_layout();
			actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.equities));
			actionBarLayout.getActionbar_right_layout().setVisibility(View.GONE);
			updateStatusBar();
		}
	}

	/**
	 * The colour is derived from the floating income value and applied to the action bar and, once
	 * it exists, the header; head_top_layout can still be null when initActionBar calls this
	 * before onCreateView.
	 */
	private void updateStatusBar() {
		if (model != null && getActivity() != null) {
			int color = ObviRexUtils.getTvPercentColor(model.getFloatIncomeBalance());
			ZCXrzBaseFragmentActivity activity = (ZCXrzBaseFragmentActivity) getActivity();
			actionBarLayout.getActionbar_layout().setBackgroundColor(getResources().getColor(color));
			if (head_top_layout != null) {
				head_top_layout.setBackgroundColor(getResources().getColor(color));
			}
		}
	}

	@Override
	public void initLoadingLayout() {
		if (loadingLayout != null) {
			loadingLayout.setGoneView();
		}
	}

	// 加载更多数据请求
	private void getData() {
		if (!isLastPager) {
			// equityAdapter.getPositionStr() is sent as the paging position, so the next page
			// continues after the rows already in the adapter.
			loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new EquityStockRequest(getActivity(), equityAdapter.getPositionStr()),
					new TradingResponseHandler<EquityStockRequest>(getActivity(), System.currentTimeMillis()) {
						@Override
						public void onFinish(EquityStockRequest baseRequest) {
							super.onFinish(baseRequest);
							xListView.stopRefresh();
							xListView.stopLoadMore();
						}

						@Override
						public void onSuccess(EquityStockRequest baseRequest) {
							EquityStockResponse response = baseRequest.getResponseData();
							// Only the newly returned page is measured, e.g. 25 rows keeps paging
							// on while 10 rows or a null response ends it.
							setLastPager(response == null ? null : response.getStocks());
							if (response != null && response.getStocks() != null && response.getStocks().size() > 0) {
								equityAdapter.getList().addAll(response.getStocks());
								equityAdapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	@Override
	public void onRefresh() {
		getAccountBalanceData(false);// 第一个页刷新一定要加上刷新
	}

	@Override
	public void onLoadMore() {
		// 如果有更多的数据 进行加载
		if (isLastPager) {
			// No request will call stopLoadMore later, so the footer indicator is stopped here at
			// once.
			xListView.stopLoadMore();
		} else {
			getData();
		}
	}

}
