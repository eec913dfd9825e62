/*
 * Lists the portfolios of the user given by the "key_fnuser_id" extra in an XListView, 25 per
 * page. The first load shows the loading animation, while pull-to-refresh and load-more load
 * silently. pageNum is the next page to fetch; a refresh resets it to 1 and bumps loadGeneration
 * so that replies to earlier requests are dropped. Each page's items pass through the
 * optional-state database manager before they are appended to the adapter.
 */
package com.obvirex.xrzgp.activity.comb;

import android.os.Bundle;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.comb.FnuserCombAdapter;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.fnuser.PortfoliosItem;
import com.obvirex.xrzgp.request.comb.FnuserPortfolioRequest;
import com.obvirex.xrzgp.response.comb.FnuserPortfoliosResponse;

import java.util.List;

public class FnuserCombFragmentActivity extends ZCXrzBaseFragmentActivity implements XListView.IXListViewListener {
	private XListView xListview;
	private FnuserCombAdapter fnuserCombAdapter;
	private String fnuserId;
	private String title;
	/**
	 * Advances only after a reply with code 0; onRefresh resets it to 1.
	 */
	private int pageNum = 1;
	/**
	 * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
	 */
	private int loadGeneration = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ta_comb_layout);
		initParams();
		initActionbar();
		initLoading();
		initView();
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
	}
	
	private void initParams() {
		fnuserId = getIntent().getStringExtra("key_fnuser_id");
		title = getIntent().getStringExtra("key_title");
	}
	
	private void initActionbar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_middle_layout();
		// Falls back to the string resource when no "key_title" extra was given.
		if (StringUtil.isNullOrEmpty(title)) {
			actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.fnuser_comb_portfolios));
		} else {
			actionBarLayout.getActionbar_title().setText(title);
		}
	}
	
	private void initLoading() {
		loadingLayout.getTv_nodata().setText( getResources().getString(R.string.no_data) );
	}
	
	private void initView() {
		xListview = (XListView) findViewById( R.id.xListview );
		xListview.setXListViewListener( this );
		fnuserCombAdapter = new FnuserCombAdapter(this);
		xListview.setAdapter( fnuserCombAdapter );
	}
	
	private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle){
		// Captured per request, so if a load-more is sent at generation 0 and a refresh then
		// raises it to 1, the late load-more reply is ignored.
		final int generation = loadGeneration;
		loadingLayout.get(enumLoadingStyle, new FnuserPortfolioRequest(this,"comb_list", fnuserId, pageNum, 25, false), new ZCBaseHttpResponseHandler<FnuserPortfolioRequest>(System.currentTimeMillis()) {
			public void onFinish(FnuserPortfolioRequest statusCode) {
				super.onFinish(statusCode);
				// Runs for stale replies too, so the list's refresh and load-more indicators
				// always stop.
				xListview.stopRefresh();
				xListview.stopLoadMore();
			};
			
			public void onSuccess(FnuserPortfolioRequest baseRequest) {
				super.onSuccess(baseRequest);
				if (generation != loadGeneration) {
					return;
				}
				// The list is cleared before the reply is checked, so a page-1 reply with a
				// non-zero code still leaves the list empty.
				if (pageNum == 1) {
					fnuserCombAdapter.getList().clear();
				}
				if (baseRequest != null && baseRequest.getResponseData() != null) {
					FnuserPortfoliosResponse response = baseRequest.getResponseData();
					if (response.getCode().intValue() == 0) {
						pageNum++;
						if (response.getPortfolios() != null && response.getPortfolios().size() > 0) {
							resetIsOptional(response.getPortfolios());
							fnuserCombAdapter.getList().addAll(response.getPortfolios());
							// A full page of 25 enables loading more; a shorter page, such as 12
							// items, or an empty one marks the end.
							if (response.getPortfolios().size() < 25) {
								xListview.setNoMoreText();
							} else {
								xListview.setPullLoadEnable(true);
							};
						} else {
							xListview.setNoMoreText();
						}
					}
				}
				fnuserCombAdapter.notifyDataSetChanged();
			}
			
		});
		
	}
	
	private void resetIsOptional(List<PortfoliosItem> portfolios) {
		DbManager.OptionalManager optionalManager = DbManager.OptionalManager.getInstance(this);
		optionalManager.resetIsOptionalWithMotifs(portfolios);
	}
	
	@Override
	public void onRefresh() {
		// Resetting the page and bumping the generation must come before getData, so the new
		// request captures the new generation.
		pageNum = 1;
		loadGeneration++;
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
	}

	@Override
	public void onLoadMore() {
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
	}
	
}
