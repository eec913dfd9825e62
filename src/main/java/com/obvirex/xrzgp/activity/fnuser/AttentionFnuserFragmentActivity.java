/*
 * Shows the list of followed users in an XListView that offers pull-to-refresh but no paging.
 * onCreate sets up the action bar, the empty-state text and the list, then runs the first load
 * with the animated loading style. Every later load is silent, whether it comes from
 * pull-to-refresh or from returning to the screen. The field currentPosition links onResume and
 * the response handler, so that after a reload the list scrolls back to where the user left it.
 */
package com.obvirex.xrzgp.activity.fnuser;

import android.os.Bundle;

import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.fnuser.AttentionFnuserAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.fnuser.AttentionFnuserRequest;
import com.obvirex.xrzgp.response.fnuser.AttentionFnuserReponse;

/**
 * 我关注的达人 -界面
 */
public class AttentionFnuserFragmentActivity extends ZCXrzBaseFragmentActivity implements XListView.IXListViewListener {

	private XListView xListview;

	private AttentionFnuserAdapter attentionFnuserAdapter;
	
	// 返回时请求刷新数据后,设置滚动到的第一条数据的位置
	private int currentPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_layout);

		initActionbar();
		initLoading();
		initView();
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
	}

	private void initActionbar() {

		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_middle_layout();
		actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.fnuser_attention));
	}

	private void initLoading() {
		loadingLayout.getTv_nodata().setText("您还没有关注的达人");
	}

	private void initView() {

		xListview = (XListView) findViewById(R.id.xListview);
		xListview.setXListViewListener(this);
		// Only pull-to-refresh is offered: onLoadMore is empty and the request carries no page
		// number.
		xListview.setPullLoadEnable(false);
		attentionFnuserAdapter = new AttentionFnuserAdapter(this);
		xListview.setAdapter(attentionFnuserAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Skipped on the first resume right after onCreate, because the load started in onCreate
		// has not yet succeeded.
		if (currentPosition != -1) {
			currentPosition = xListview.getFirstVisiblePosition();
			getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
		}
	}

	@Override
	public void onRefresh() {
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);

	}

	@Override
	public void onLoadMore() {

	}

	private void getData(final ZCXrzLoadingLayout.EnumLoadingStyle style) {
		loadingLayout.get(style, new AttentionFnuserRequest(this), new ZCBaseHttpResponseHandler<AttentionFnuserRequest>(System.currentTimeMillis()) {
					@Override
					public void onFinish(AttentionFnuserRequest baseRequest) {
						super.onFinish(baseRequest);
						// Runs whatever the outcome, so the refresh header and the footer stop
						// spinning even when the request fails.
						xListview.stopLoadMore();
						xListview.stopRefresh();
						xListview.hideFooter();
					}

					@Override
					public void onSuccess(AttentionFnuserRequest baseRequest) {
						super.onSuccess(baseRequest);
						// The list is cleared before the response code is checked, so a non-zero
						// code leaves the list empty rather than showing the old rows.
						attentionFnuserAdapter.getList().clear();

						if (baseRequest != null && baseRequest.getResponseData() != null) {
							if (baseRequest.getResponseData().getCode() == 0) {

								AttentionFnuserReponse response = baseRequest.getResponseData();
								if (response != null && response.getFnusers() != null && response.getFnusers().size() > 0) {
									attentionFnuserAdapter.getList().addAll(response.getFnusers());
								} else {
									loadingLayout.getNodata_layout();
								}
							}
						}

						// 返回时滚动到原先的位置
						if (currentPosition >= 0 && currentPosition < attentionFnuserAdapter.getList().size()) {
							xListview.setSelection(currentPosition);
						}
						currentPosition = 0;
						attentionFnuserAdapter.notifyDataSetChanged();
					}
				});
	}

}
