/*
 * Lists system messages page by page, grouped by date in an expandable list with every group kept
 * open. pageNum holds the next page to fetch. onRefresh resets it to 1 and bumps loadGeneration so
 * replies to older requests are dropped, while onLoadMore fetches the current pageNum. Page 1
 * replaces the adapter data; later pages are appended, and their first group is merged into the
 * last one when the dates match. Tapping a child with a non-empty data string marks it read,
 * redraws it and opens the screen described by that parsed string.
 */
package com.obvirex.xrzgp.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.message.SystmessageAdapter;
import com.obvirex.xrzgp.holdView.message.SystmessageChildHoldView;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.SystmessageData;
import com.obvirex.xrzgp.model.message.SystmessageModel;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.message.SystmessageRequest;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;

public class SystmessageFragmentActivity extends ZCXrzBaseFragmentActivity
		implements XExpandableListView.IXListViewListener {

	private XExpandableListView expandableListView;
	private SystmessageAdapter systmessageAdapter;

	/**
	 * Starts at 1 and advances only after a non-cache reply that carried messages.
	 */
	private int pageNum = 1;

	/**
	 * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
	 */
	private int loadGeneration = 0;

	private boolean isLastPager = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_system_message_layout);
        initActionBar();
		initView();
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
	}

	/**
	 * 初始化标题
	 */
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("\u7cfb\u7edf\u901a\u77e5");
		actionBarLayout.setPushModeType(2);

	}

	private void initView() {
		expandableListView = (XExpandableListView) findViewById(R.id.expandableListView);
		expandableListView.setPullRefreshEnable(true);
		// Load-more is turned off later by a short or empty page and turned back on by onRefresh.
		expandableListView.setPullLoadEnable(true);
		systmessageAdapter = new SystmessageAdapter(this,getLayoutInflater());
		expandableListView.setAdapter(systmessageAdapter);
		expandableListView.setXListViewListener(this);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,int arg2, long arg3) {
				return true;
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View v,int groupPosition, int childPosition,long arg4) {
				LogUtil.i("SystmessageFragmentActivity initView onChildClick");
				SystmessageModel model = systmessageAdapter.getChild(groupPosition, childPosition);
				// Rows with null or empty data are not clickable targets: nothing is marked read
				// and nothing opens.
				if (model != null && !StringUtil.isNullOrEmpty(model.getData())) {
					systmessageAdapter.saveReadId(model.getId());
					if (v.getTag() instanceof SystmessageChildHoldView) {
						((SystmessageChildHoldView) v.getTag()).initData(model, true);

					    // The data field is itself JSON for another SystmessageModel, whose data
					    // and page are passed to IntentUtils.
					    SystmessageModel child_SystmessageModel = JsonUtils.parseJson((model.getData()), SystmessageModel.class);
						if (child_SystmessageModel.getData() != null) {
							IntentUtils.startSystmessage(SystmessageFragmentActivity.this, child_SystmessageModel.getData(), child_SystmessageModel.getPage(), false);
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * 获取数据
	 * 
	 * @param enumLoadingStyle
	 */
	private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {

		// The first SHOW_ANIM load is always sent; refresh and load-more stop both indicators and
		// return when offline.
		if(enumLoadingStyle != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM && !NetworkHttpUtils.isNetworkAvailable(this, true)){
			expandableListView.stopRefresh();
			expandableListView.stopLoadMore();
			return;
		}
		
		// Captured now so the reply can be checked against any refresh that happened while it was
		// in flight.
		final int generation = loadGeneration;
		// The flag is true only for page 1 on the first SHOW_ANIM load; a refresh uses NO_SHOW and
		// so sends false.
		loadingLayout.get(enumLoadingStyle, new SystmessageRequest(this, pageNum,((pageNum==1)&&(enumLoadingStyle == ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM))?true:false),new ZCBaseHttpResponseHandler<SystmessageRequest>(System.currentTimeMillis()) {
			
			@Override
			public void onSuccess(SystmessageRequest baseRequest) {
				super.onSuccess(baseRequest);
				// A reply whose generation is older than loadGeneration is ignored, so it cannot
				// append to freshly refreshed data.
				if (generation == loadGeneration && baseRequest != null && baseRequest.getResponseData() != null &&baseRequest.getResponseData().getCode() == 0) {
					if (baseRequest.getResponseData().getSystemMsg() != null && baseRequest.getResponseData().getSystemMsg().size() > 0) {
						
						
						// Counts messages across all date groups of this page; groups of 10 and 8
						// give 18.
						int dataTotal = 0;
						
						for (SystmessageData systmessageData : baseRequest.getResponseData().getSystemMsg()) {
							dataTotal+=systmessageData.getDateSystemMsg().size();
							LogUtil.i("SystmessageFragmentActivity getData onSuccess for dataTotal:" + dataTotal);
						}
						
						LogUtil.i("SystmessageFragmentActivity getData onSuccess dataTotal:" + dataTotal+",pageNum:"+pageNum);
						
						
						if (pageNum == 1) {
							systmessageAdapter.getList().clear();
							systmessageAdapter.getList().addAll(baseRequest.getResponseData().getSystemMsg());
						}else{
							// 新一页首组与已有末组同一天时合并到末组
							int groupCount = systmessageAdapter.getGroupCount();
							// pageNum above 1 means an earlier page already added groups, so this
							// is the last existing group.
							String sysDateForSave = systmessageAdapter.getGroup(groupCount - 1);
							String sysDateForSaveNext = baseRequest.getResponseData().getSystemMsg().get(0).getDate();
							if (!StringUtil.isNullOrEmpty(sysDateForSave) && !StringUtil.isNullOrEmpty(sysDateForSaveNext) && sysDateForSave.equals(sysDateForSaveNext)) {
								systmessageAdapter.getList().get(groupCount - 1).getDateSystemMsg().addAll(baseRequest.getResponseData().getSystemMsg().get(0).getDateSystemMsg());
								// If the last group and the new first group share a date, for
								// example both "D", the messages join that group and the group is
								// dropped so it is not added twice.
								baseRequest.getResponseData().getSystemMsg().remove(0);
							}
							systmessageAdapter.getList().addAll(baseRequest.getResponseData().getSystemMsg());
						}
						// A HTTPCACHE_CACHEDONE reply does not advance pageNum, so the next reply
						// for the same page replaces it.
						if (baseRequest.responseInfo.httpReponseCode != ZCBaseRequest.HTTPCACHE_CACHEDONE) {
							pageNum++;
							// A page with fewer than 25 messages is treated as the last, so 18
							// turns load-more off.
							if (dataTotal < 25) {
								expandableListView.setPullLoadEnable(false);
							}
						}
						systmessageAdapter.notifyDataSetChanged();
						expandAllGroup(systmessageAdapter.getGroupCount());
					}else{
						// An empty page ends paging, and on page 1 the no-data layout is shown.
						isLastPager = true;
						expandableListView.setPullLoadEnable(false);
						if (pageNum == 1) {
							loadingLayout.getNodata_layout();
						}
					}
				}
			}
			
			@Override
			public void onFinish(SystmessageRequest baseRequest) {
				super.onFinish(baseRequest);
				expandableListView.stopRefresh();
				expandableListView.stopLoadMore();
				if(baseRequest.responseInfo.httpReponseCode == ZCBaseRequest.HTTPCACHE_CACHEDONE){
					expandableListView.seeRefresh();
				}
			}
			
		});
		
	}

	private void expandAllGroup(int dataCount) {
		// Opens indices 0 to dataCount-1 so every date group stays expanded after each load.
		for (int i = 0; i < dataCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	@Override
	public void onRefresh() {
		isLastPager = false;
		pageNum = 1;
		// Bumped before getData, so the new request captures the new value and older replies no
		// longer match.
		loadGeneration++;
		expandableListView.setPullLoadEnable(true);
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
	}

	@Override
	public void onLoadMore() {
		// Uses pageNum as already advanced by the last successful page.
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);

	}

}
