/*
 * Shows a paged list of prize activities in an XListView, loading the first page on creation and
 * later pages on pull-up. Every load goes through getData, which hands a FindPrizeActiveRequest to
 * loadingLayout.get. A blank lastUuid means a first page that replaces the adapter's list, while a
 * non-blank one appends after the current last row. Paging stops once a page returns fewer than 15
 * rows or none, and onRefresh turns it back on.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout.EnumLoadingStyle;
import com.obvirex.xrzgp.activity.fnuser.FnuserRecruitActivity;
import com.obvirex.xrzgp.adapter.find.FindPrizeActiveAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.find.FindPrizeActiveRequest;

public class FindPrizeActiveActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
	private XListView listView;
	private FindPrizeActiveAdapter findPrizeActiveAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_prize_active_layout);
		initActionBar();
		initLoadingLayout();
		initView();
		getData(EnumLoadingStyle.SHOW_ANIM, "");
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("有奖活动");
	}

	private void initLoadingLayout() {
		loadingLayout.getTv_nodata().setText("暂无活动");
	}

	private void initView() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setXListViewListener(this);
		findPrizeActiveAdapter = new FindPrizeActiveAdapter(this);
		listView.setAdapter(findPrizeActiveAdapter);
	}

	private void getData(EnumLoadingStyle showAnim, final String lastUuid) {
		// A request with the full loading animation always runs; silent loads from refresh or
		// load-more run only when the network check passes.
		if (showAnim == EnumLoadingStyle.SHOW_ANIM || NetworkHttpUtils.isNetworkAvailable(this, true)) {
			loadingLayout.get(showAnim, new FindPrizeActiveRequest(this, lastUuid), new ZCBaseHttpResponseHandler<FindPrizeActiveRequest>(System.currentTimeMillis()) {
				@Override
				public void onFinish(FindPrizeActiveRequest baseRequest) {
					super.onFinish(baseRequest);
					listView.stopRefresh();
					listView.stopLoadMore();
				}

				@Override
				public void onSuccess(FindPrizeActiveRequest baseRequest) {
					super.onSuccess(baseRequest);
					if (baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
						// A blank lastUuid marks a first-page load, from onCreate or
						// pull-to-refresh, so old rows are dropped before the new page is added.
						if (StringUtil.isNullOrEmpty(lastUuid)) {
							findPrizeActiveAdapter.getList().clear();
						}
						if (baseRequest.getResponseData().getActivitys() != null && baseRequest.getResponseData().getActivitys().size() > 0) {
							findPrizeActiveAdapter.getList().addAll(baseRequest.getResponseData().getActivitys());
							// A short page is taken as the last one. For example, 9 rows returned
							// disables pull-up until onRefresh enables it again.
							if (baseRequest.getResponseData().getActivitys().size() < 15) {
								listView.setPullLoadEnable(false);
							}
						} else {
							listView.setPullLoadEnable(false);
							// Only an empty first page goes to the no-data layout; an empty later
							// page just ends paging.
							if (StringUtil.isNullOrEmpty(lastUuid)) {
								loadingLayout.getNodata_layout();
							}
						}
						findPrizeActiveAdapter.notifyDataSetChanged();
					}
				}
			});
		} else {
			// The request is skipped, but the pull indicators are still stopped so they do not
			// stay spinning.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		// An earlier short page may have disabled load-more, so it is re-enabled before reloading
		// from the start.
		listView.setPullLoadEnable(true);
		getData(EnumLoadingStyle.NO_SHOW, "");
	}

	@Override
	public void onLoadMore() {
		String lastUuid = "";
		if (findPrizeActiveAdapter.getList().size() > 0) {
			// The cursor sent to the server is the uuid of the last row currently in the adapter.
			lastUuid = findPrizeActiveAdapter.getList().get(findPrizeActiveAdapter.getCount() - 1).getUuid();
		}
		getData(EnumLoadingStyle.NO_SHOW, lastUuid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens FnuserRecruitActivity with a fade-in transition and these two extras.
		case R.id.actionbar_right_img:
			Intent i = new Intent(this, FnuserRecruitActivity.class);
			i.putExtra("animationType", 3);
			i.putExtra("key_type", 1);
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in, 0);
			break;
		default:
			break;
		}
	}
}
