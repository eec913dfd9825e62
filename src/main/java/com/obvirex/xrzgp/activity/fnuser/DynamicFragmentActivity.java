/*
 * Shows a paged feed of dynamics fetched with DynamicRequest for the user id passed in the intent.
 * When no id is passed, the action bar also gets an icon that opens the followed-users screen. The
 * first page loads with the animated style through getData. Pull-to-refresh and load-more go
 * through getPullData, which shares pageNum and compares loadGeneration to drop replies that
 * arrive after a newer refresh. A popup handed to the adapter can send a ZCFanFnUserRequest for a
 * row's user through getFansFnuser.
 */
package com.obvirex.xrzgp.activity.fnuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.fnuser.DynamicAdapter;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.fnuser.DynamicModel;
import com.obvirex.xrzgp.model.fnuser.DynamicResponse;
import com.obvirex.xrzgp.request.fnuser.DynamicRequest;
import com.obvirex.xrzgp.request.fnuser.ZCFanFnUserRequest;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.PopupWindowDynamicView;

/**
 * 动态-界面
 */
public class DynamicFragmentActivity extends ZCXrzBaseFragmentActivity implements XListView.IXListViewListener,View.OnClickListener {
	
	private XListView xListview;
	private PopupWindowDynamicView popupWindowDynamicView;
	private DynamicAdapter dynamicAdapter;
	private String fnuserId;
	/**
	 * The next page to request, counted from 1. It advances only after a non-empty page arrives,
	 * and onRefresh resets it to 1.
	 */
	private int pageNum = 1;
	/**
	 * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
	 */
	private int loadGeneration = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_layout);
		
		initParams();
		initActionbar();
		initLoading();
		initView();
		getData();
	}
	
	private void initParams() {
		fnuserId = getIntent().getStringExtra("key_fnuser_id");
	}
	
	private void initActionbar() {
		
		actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
		actionBarLayout.getActionbar_middle_layout();
		actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.fnuser_dynamic));
		// The filter icon and its click handling exist only when no user id was passed.
		if(StringUtil.isNullOrEmpty(fnuserId)){
			actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_dynamic_shaixuan);
			actionBarLayout.getActionbar_right_img().setOnClickListener(this);
		}
	}
	
	private void initLoading() {
		loadingLayout.getTv_nodata().setText(getResources().getString(R.string.no_data));
	}
	
	private void initView() {
		
		// The popup is built before the adapter because the adapter receives it in its
		// constructor.
		popupWindowDynamicView = new PopupWindowDynamicView(this, new PopupWindowDynamicView.OnPopUnWindowListener(){

			@Override
			public void onShow(View view) {
				if(view != null){
                    // Turns the tapped arrow to 180 degrees while the popup is open; onDismiss
                    // turns it back to 0.
                    AnimationManager.rorateArrow(view, 180);
                }
				if (popupWindowDynamicView != null) {
					popupWindowDynamicView.showAtLocation(loadingLayout,Gravity.BOTTOM, 0, 0);
				}
			}

			@Override
			public void onDismiss(View view) {
				if (view != null) {
					AnimationManager.rorateArrow(view, 0);
				}
			}

			@Override
			public void onConfirm(View view) {
				if(view != null){
					 // The row's DynamicModel travels on the confirm view under the tag_model tag.
					 DynamicModel mode = (DynamicModel) view.getTag(R.id.tag_model);
					 getFansFnuser(mode);
				}
			}
			
		});
		
		xListview = (XListView) findViewById(R.id.xListview);
		xListview.setXListViewListener(this);
		dynamicAdapter = new DynamicAdapter(this, popupWindowDynamicView);
		xListview.setAdapter(dynamicAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void getFansFnuser(final DynamicModel mode){
		if (mode != null) {
			// The user id is turned into a string by concatenation before it goes into the
			// request.
			loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,new ZCFanFnUserRequest(this, "Dynamic", mode.getFnuserId()+""),new ZCBaseHttpResponseHandler<ZCFanFnUserRequest>(System.currentTimeMillis()) {

						@Override
						public void onSuccess(ZCFanFnUserRequest baseRequest) {
							super.onSuccess(baseRequest);
							if(baseRequest != null){
								BaseResponse userReponse = baseRequest.getResponseData();
								if (userReponse != null) {
									if (userReponse.getCode() == 0) {
										// On code 0 the count stored under key_mine_fnuser_number
										// is read and written back, then a short toast reports
										// success.
										ConfigManager con = new ConfigManager(
												DynamicFragmentActivity.this);
										int countUserFans = con
												.getIntValue("key_mine_fnuser_number");
										con.setIntValue(
												"key_mine_fnuser_number",
												countUserFans);
										ToastUtil.showShortMsg("取消关注成功");
									}
								}
							}
						}
			});
		}
	}
	private void getData(){
		
		// Used only from onCreate. Unlike getPullData, it does not capture loadGeneration and has
		// no onFinish.
		loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM,new DynamicRequest(this,pageNum+"",fnuserId),new ZCBaseHttpResponseHandler<DynamicRequest>(System.currentTimeMillis()) {

					@Override
					public void onSuccess(DynamicRequest baseRequest) {
						super.onSuccess(baseRequest);
						if(baseRequest != null && baseRequest.getResponseData()!=null && baseRequest.getResponseData().getCode() == 0){
							
							dynamicAdapter.getList().clear();
							
							DynamicResponse response = baseRequest.getResponseData();
							if(response != null && response.getCode() == 0){
								if(response.getMessages() != null && response.getMessages().size() > 0){
									dynamicAdapter.getList().addAll(response.getMessages());
									pageNum++;
									// A page of 25 items counts as full. With 25 items load-more
									// stays on and pageNum goes from 1 to 2; with 10 items
									// load-more is switched off.
									if(response.getMessages().size() < 25){
										xListview.setPullLoadEnable(false);
									}else{
										xListview.setPullLoadEnable(true);
									}
								}else{
									xListview.setPullLoadEnable(false);
									// An empty reply on page 1 shows the empty-state layout; on
									// later pages it only disables load-more.
									if (pageNum == 1) {
										loadingLayout.getNodata_layout();
									}
								}
							}
							dynamicAdapter.notifyDataSetChanged();
						}
					}
			});
		
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		// Bumping the generation makes any load-more still in flight fail the check in onSuccess,
		// because it captured the old value. For example, a page 3 request captures 0, the refresh
		// sets 1, and the page 3 reply is discarded without advancing pageNum.
		loadGeneration++;
		getPullData();
	}

	@Override
	public void onLoadMore() {
		// Requests the current pageNum, which the last successful page has already advanced.
		getPullData();
	}
	
	
	private void getPullData(){
		
		// Captured for each request so the reply can be matched against the generation current
		// when it was sent.
		final int generation = loadGeneration;
		loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW,new DynamicRequest(this,pageNum+"",fnuserId),new ZCBaseHttpResponseHandler<DynamicRequest>(System.currentTimeMillis()) {

			@Override
			public void onFinish(DynamicRequest baseRequest) {
				super.onFinish(baseRequest);
				
				// Runs on every finish, so the header and footer stop spinning even for failed or
				// discarded replies.
				xListview.stopRefresh();
				xListview.stopLoadMore();
				xListview.hideFooter();
			}

			@Override
			public void onSuccess(DynamicRequest baseRequest) {
				super.onSuccess(baseRequest);
				if(generation == loadGeneration && baseRequest != null && baseRequest.getResponseData()!=null && baseRequest.getResponseData().getCode() == 0){
					
					DynamicResponse response = baseRequest.getResponseData();
					if(response != null && response.getCode() == 0){
						if(response.getMessages() != null && response.getMessages().size() > 0){
							
							// pageNum is still 1 only for a reply to a refresh, and its rows
							// replace the list; replies for later pages append.
							if (pageNum == 1) {
								dynamicAdapter.getList().clear();
							}
							
							dynamicAdapter.getList().addAll(response.getMessages());
							pageNum++;

							if(response.getMessages().size() < 25){
								xListview.setPullLoadEnable(false);
							}else{
								xListview.setPullLoadEnable(true);
							}
						}else{
							xListview.setPullLoadEnable(false);
							if (pageNum == 1) {
								loadingLayout.getNodata_layout();
							}
						}
					}
				}
				// Runs even for discarded replies; the list is unchanged then, so it only redraws.
				dynamicAdapter.notifyDataSetChanged();
			}
	});
	
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.actionbar_back_layout:
			// Back first closes an open filter popup, and only a second press finishes the screen.
			if (popupWindowDynamicView != null&& popupWindowDynamicView.isShowing()) {
				popupWindowDynamicView.onDismiss();
			} else {
				finish();
			}
			break;
		case R.id.actionbar_right_img:
			
			UmengUtils.onEvent(this,"My_Idynamic_Ibotton");
			Intent intent_attention = new Intent(this,AttentionFnuserFragmentActivity.class);
			startActivity(intent_attention);
			break;
		default:
			break;
		}
	}

}
