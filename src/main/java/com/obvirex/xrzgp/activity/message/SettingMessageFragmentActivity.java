/*
 * Shows message-setting toggles: a master switch image plus an expandable list of per-type toggles
 * grouped under headers. onCreate loads the settings once, and a code-0 reply sets the switch,
 * shows the list only when the overall flag is on, replaces the adapter data and expands every
 * group. Tapping the switch or a child row sends an update request carrying the opposite of the
 * current value. The screen changes only after a code-0 reply: id 0 stands for the master switch
 * and any other id for a child row.
 */
package com.obvirex.xrzgp.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.XExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.message.SettingMessageAdapter;
import com.obvirex.xrzgp.holdView.message.SettingMessageChildHoldView;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.SettingMessageModel;
import com.obvirex.xrzgp.request.message.SettingMessageRequest;
import com.obvirex.xrzgp.request.message.SettingMessageUpdateRequest;
import com.obvirex.xrzgp.utils.UmengUtils;

public class SettingMessageFragmentActivity extends ZCXrzBaseFragmentActivity implements XExpandableListView.IXListViewListener,View.OnClickListener{

	/**
	 * Its selected state mirrors the server's overall flag and is read on each click to pick the
	 * value to send.
	 */
	private ImageView img_jpush_switch;
	private XExpandableListView expandableListView;
	/**
	 * Holds groups, each with its own child list, reached as getList().get(group).getList().
	 */
	private SettingMessageAdapter settingMessageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_message_layout);
		// Views must exist before getData runs, because its callback writes to the list, adapter
		// and switch.
		initActionBar();
		initView();
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
	}

	/**
	 * 初始化标题
	 */
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.jpush_setting));

	}

	private void initView() {
		img_jpush_switch = (ImageView) findViewById(R.id.img_jpush_switch);
		img_jpush_switch.setOnClickListener(this);
		expandableListView = (XExpandableListView) findViewById(R.id.expandableListView);
		// With both pull gestures off, the list is filled only by the getData call in onCreate.
		expandableListView.setPullRefreshEnable(false);
		expandableListView.setPullLoadEnable(false);
		settingMessageAdapter = new SettingMessageAdapter(this,getLayoutInflater());
		expandableListView.setAdapter(settingMessageAdapter);
		expandableListView.setXListViewListener(this);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			//对于设置消息的分组而言，就单纯类似于一个装饰而已
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,int arg2, long arg3) {
				// Returning true consumes the tap, so groups opened by expandAllGroup cannot be
				// collapsed.
				return true;
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View v,int groupPosition, int childPosition,long arg4) {
				LogUtil.i("SettingMessageFragmentActivity initView onChildClick");
				SettingMessageModel model = settingMessageAdapter.getChild(groupPosition, childPosition);
				if (model != null) {
					// The analytics label is the child's id as a string, for example "5".
					UmengUtils.onEvent(SettingMessageFragmentActivity.this,"My_Msetting","My_Msetting_type",new StringBuilder().append(model.getId()).toString());

					if (v.getTag() instanceof SettingMessageChildHoldView) {
						// Sends the negation of the row's current flag, so a checked row sends
						// false; rows whose tag is not a SettingMessageChildHoldView send nothing.
						updateSettingMessage(v, model.getId(), model.isCheck() ? false : true, groupPosition, childPosition);
					}
				}
				return true;
			}
		});
	}

	/**
	 * 获取数据
	 * @param enumLoadingStyle
	 */
	private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {
		loadingLayout.get(enumLoadingStyle, new SettingMessageRequest(this),new ZCBaseHttpResponseHandler<SettingMessageRequest>(System.currentTimeMillis()) {
			
			@Override
			public void onSuccess(SettingMessageRequest baseRequest) {
				super.onSuccess(baseRequest);
				// A null response or a non-zero code leaves the switch, list visibility and rows
				// unchanged.
				if (baseRequest != null && baseRequest.getResponseData() != null &&baseRequest.getResponseData().getCode() == 0) {
					if (baseRequest.getResponseData().isCheck()) {
						expandableListView.setVisibility(View.VISIBLE);
					}else{
						expandableListView.setVisibility(View.GONE);
					}
					img_jpush_switch.setSelected(baseRequest.getResponseData().isCheck());
					// A null or empty list keeps whatever rows the adapter already had.
					if (baseRequest.getResponseData().getMsgSetList() != null && baseRequest.getResponseData().getMsgSetList().size() > 0) {
						settingMessageAdapter.getList().clear();
						settingMessageAdapter.getList().addAll(baseRequest.getResponseData().getMsgSetList());
						settingMessageAdapter.notifyDataSetChanged();

						// Runs after notifyDataSetChanged so getGroupCount reflects the new data.
						expandAllGroup(settingMessageAdapter.getGroupCount());
					}
				}
			}

			@Override
			public void onFailure(SettingMessageRequest baseRequest) {
				super.onFailure(baseRequest);
			}
			
			@Override
			public void onFinish(SettingMessageRequest baseRequest) {
				super.onFinish(baseRequest);
				expandableListView.stopRefresh();
			}
			
		});
	}
	
	
	/**
	 * 
	 * @param dataCount 分组个数
	 */
	private void expandAllGroup(int dataCount) {
		// Opens indices 0 to dataCount-1; with 3 groups it expands 0, 1 and 2, and with 0 it does
		// nothing.
		for (int i = 0; i < dataCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * 修改设置消息
	 * @param view
	 * @param setmsgId
	 * @param isCheck
	 * @param groupPosition
	 * @param childPosition
	 */
	private void updateSettingMessage(final View view,final int setmsgId,final boolean isCheck,final int groupPosition,final int childPosition){
		// When no network is available nothing is sent, and the clicked switch or row keeps its
		// old state.
		if (NetworkHttpUtils.isNetworkAvailable(this, true)) {
			loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new SettingMessageUpdateRequest(this, new StringBuilder().append(setmsgId).toString(), isCheck), new ZCBaseHttpResponseHandler<SettingMessageUpdateRequest>(System.currentTimeMillis()) {
				@Override
				public void onSuccess(SettingMessageUpdateRequest baseRequest) {
					super.onSuccess(baseRequest);
					if (baseRequest != null && baseRequest.getResponseData() != null &&baseRequest.getResponseData().getCode() == 0) {
						// Id 0 comes only from onClick, which passes a null view and positions of
						// -1; this branch never touches those values.
						if (setmsgId == 0) {
							img_jpush_switch.setSelected(isCheck);
							if (isCheck) {
								expandableListView.setVisibility(View.VISIBLE);
							}else{
								expandableListView.setVisibility(View.GONE);
							}
						}else{
							if (view.getTag() instanceof SettingMessageChildHoldView) {
								// Writes the new flag into the adapter's model first, so later
								// redraws of this position show it.
								settingMessageAdapter.getList().get(groupPosition).getList().get(childPosition).setIsCheck(isCheck);
								SettingMessageChildHoldView holdView = (SettingMessageChildHoldView) view.getTag();
								SettingMessageModel model = (SettingMessageModel) view.getTag(R.id.tag_model);
								// Redraws only when the row's tagged model still has the requested
								// id, so a row view now bound to another item is left alone.
								if(model != null && model.getId() > 0 && model.getId() == setmsgId){
									// The second argument is true only for the group's last child;
									// with 4 children, childPosition 3 gives true.
									holdView.initData(model, childPosition == settingMessageAdapter.getChildrenCount(groupPosition) - 1);
								}
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_jpush_switch:
			// Logs "ON" when the switch is currently selected and "ALL" when it is not.
			UmengUtils.onEvent(SettingMessageFragmentActivity.this,"My_Msetting","My_Msetting_type",img_jpush_switch.isSelected()?"ON":"ALL");
			// Sends the opposite of the current selection, and the switch changes only once the
			// server accepts it.
			updateSettingMessage(null, 0, img_jpush_switch.isSelected()?false:true, -1, -1);
			break;

		default:
			break;
		}
	}
	
}
