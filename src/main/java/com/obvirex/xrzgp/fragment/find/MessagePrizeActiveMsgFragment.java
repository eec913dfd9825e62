/*
 * Shows prize-activity messages as a paged pull-to-refresh list. getData requests pageNum, and an
 * accepted success clears the list on page 1, appends the page, advances pageNum and disables
 * load-more after a short or empty page. loadGeneration makes it drop responses sent before the
 * latest refresh. The adapter routes row clicks to onClick. A message whose prize is not yet
 * claimed opens the apply screen with its post uuid and position. onActivityResult uses that
 * returned pair to mark the model and redraw the visible row.
 */
package com.obvirex.xrzgp.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.find.FindFnuserComingApplyActivity;
import com.obvirex.xrzgp.adapter.message.MessagePrizeActiveMsgAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.holdView.message.MessagePrizeActiveMsgHoldView;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.MessagePrizeActiveMsgModel;
import com.obvirex.xrzgp.request.message.MessagePrizeActiveMsgRequest;

import java.util.List;

public class MessagePrizeActiveMsgFragment extends ZCXrzBaseFragment implements XListView.IXListViewListener,View.OnClickListener {
	
	private XListView listView;
	private int pageNum = 1;
	/**
	 * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
	 */
	private int loadGeneration = 0;

	private MessagePrizeActiveMsgAdapter messageActivityMsgAdapter;
	
	
	@Override
	public View onCreateViewXrz(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_message_my_replay_layout, null);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setXListViewListener(this);
		// The fragment is handed to the adapter as the click listener that onClick serves.
		messageActivityMsgAdapter = new MessagePrizeActiveMsgAdapter(getActivity(),this);
		listView.setAdapter(messageActivityMsgAdapter);
		loadingLayout.getTv_nodata().setText("暂无消息");
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
		return view;
	}

	@Override
	public void activityCallBack() {
		if(isVisible()){
			if(messageActivityMsgAdapter!=null){
				if(messageActivityMsgAdapter.getList() == null||messageActivityMsgAdapter.getList().size()<=0){
					pageNum = 1;
					listView.setPullLoadEnable(true);
					getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
				}
			}
		}
	}

	@Override
	public void initActionBar() {
		
	}

	@Override
	public void initLoadingLayout() {
		
	}
	
	private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle){
		// The animated style always sends a request; the silent style sends only when the network
		// check passes and otherwise just stops the list indicators.
		if(enumLoadingStyle == ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM||NetworkHttpUtils.isNetworkAvailable(getActivity(), true)){
			final int generation = loadGeneration;
			loadingLayout.get(enumLoadingStyle, new MessagePrizeActiveMsgRequest(getActivity(), pageNum), new ZCBaseHttpResponseHandler<MessagePrizeActiveMsgRequest>(System.currentTimeMillis()) {
				public void onFinish(MessagePrizeActiveMsgRequest baseRequest) {
					super.onFinish(baseRequest);
					listView.stopRefresh();
					listView.stopLoadMore();
				};
				public void onSuccess(MessagePrizeActiveMsgRequest baseRequest) {
					super.onSuccess(baseRequest);
					// A stale generation, missing data or a non-zero code leaves the list and
					// pageNum untouched, and onFinish still stops the indicators.
					if(generation == loadGeneration&&baseRequest!=null&&baseRequest.getResponseData()!=null&&baseRequest.getResponseData().getCode() == 0){
						List<MessagePrizeActiveMsgModel> list = baseRequest.getResponseData().getActivityMsg();
						if(pageNum == 1){
							messageActivityMsgAdapter.getList().clear();
						}
						
						if(list!=null&&list.size()>0){
							messageActivityMsgAdapter.getList().addAll(list);
							// For example, with a limit of 20, a page of 7 items is kept and
							// load-more is switched off.
							if(list.size()<baseRequest.getLimitNum()){
								listView.setPullLoadEnable(false);
							}
						}else{
							listView.setPullLoadEnable(false);
							if(pageNum == 1){
								loadingLayout.getNodata_layout();
							}
						}
						pageNum ++;
						messageActivityMsgAdapter.notifyDataSetChanged();
					}
				};
			});
		}else{
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	@Override
	public void onRefresh() {
		pageNum = 1;
		loadGeneration++;
		listView.setPullLoadEnable(true);
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
	}

	@Override
	public void onLoadMore() {
		// Load-more is sent only after the first page has been accepted (pageNum above 1) and
		// while no pull-refresh is running, so it cannot clash with a refresh that reset pageNum
		// to 1.
		if(pageNum>1&&!listView.ismPullRefreshing()){
			getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the apply screen started from onClick.
		if(requestCode==1&&data!=null){
			String uuid = data.getStringExtra("key_id");
			LogUtil.i("MessagePrizeActiveMsgFragment onActivityResult uuid:"+uuid);
			LogUtil.i("MessagePrizeActiveMsgFragment onActivityResult getChildCount:"+listView.getChildCount()+",getFirstVisiblePosition:"+listView.getFirstVisiblePosition()+",getLastVisiblePosition:"+listView.getLastVisiblePosition());
			if(!StringUtil.isNullOrEmpty(uuid)){
				int position = data.getIntExtra("key_position", -1);
				LogUtil.i("MessagePrizeActiveMsgFragment onActivityResult position:"+position);
				MessagePrizeActiveMsgModel model = messageActivityMsgAdapter.getItem(position);
				// The item is marked only if its post uuid still equals the returned id, so a list
				// that changed in the meantime is left alone.
				if (model!=null&&!StringUtil.isNullOrEmpty(model.getPostUuid())&&model.getPostUuid().equals(uuid)) {
					// The model flag is set whether or not the row is on screen; the checks below
					// only decide whether a visible row is redrawn now.
					model.setPrize(true);
					if(position>=0&&messageActivityMsgAdapter!=null&&messageActivityMsgAdapter.getCount()-2>=position){
						// Only positions between the first and last visible ones have a child view
						// that can be updated in place.
						if(listView.getFirstVisiblePosition()<=position&&listView.getLastVisiblePosition()>=position){
							// child index is relative to the first visible row; +1 skips the list header
							View view = listView.getChildAt(position +1 - listView.getFirstVisiblePosition());
							if(view!=null&&view.getTag()!=null&&view.getTag() instanceof MessagePrizeActiveMsgHoldView){
								MessagePrizeActiveMsgHoldView holdView = (MessagePrizeActiveMsgHoldView) view.getTag();
								holdView.isPrize(true);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Rows carry their model and position as view tags; a click without a model tag is
		// ignored.
		MessagePrizeActiveMsgModel model = (MessagePrizeActiveMsgModel) v.getTag(R.id.tag_model);
		if(model!=null){
			if(model.isPrize()){
				ToastUtil.showShortMsg("领奖信息已提交！");
			}else{
				// The position is read only on this path and comes back as key_position, so
				// onActivityResult can find the row.
				int position = (Integer) v.getTag(R.id.tag_positon);
				Intent intent = new Intent(v.getContext(), FindFnuserComingApplyActivity.class);
				intent.putExtra("key_type", 0);
				intent.putExtra("key_id", model.getPostUuid());
				intent.putExtra("key_position", position);
				// Request code 1 is the code onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
		}
	}
}
