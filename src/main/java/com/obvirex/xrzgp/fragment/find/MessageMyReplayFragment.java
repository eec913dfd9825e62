/*
 * Shows the user's replies as a paged pull-to-refresh list. getData sends a request for pageNum
 * through the inherited loadingLayout. An accepted success clears the list on page 1, appends the
 * page and advances pageNum, and it turns load-more off when a page comes back empty or shorter
 * than the request's limit. onRefresh restarts at page 1 and bumps loadGeneration so that older
 * responses are dropped. activityCallBack reloads from page 1 only when the fragment is visible
 * and its list is still empty.
 */
package com.obvirex.xrzgp.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.message.MessageMyReplayAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.MessageMyReplayModel;
import com.obvirex.xrzgp.request.message.MessageMyReplayRequest;

import java.util.List;

/**
 * 我的回复
 */
public class MessageMyReplayFragment extends ZCXrzBaseFragment implements XListView.IXListViewListener {
	
	private XListView listView;
	/**
	 * The next page to request, counting from 1; it advances only after an accepted success, so a
	 * failed request retries the same page.
	 */
	private int pageNum = 1;
	/**
	 * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
	 */
	private int loadGeneration = 0;

	private MessageMyReplayAdapter messageMyReplayAdapter;
	
	
	@Override
	public View onCreateViewXrz(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_message_my_replay_layout, null);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setXListViewListener(this);
		messageMyReplayAdapter = new MessageMyReplayAdapter(getActivity());
		listView.setAdapter(messageMyReplayAdapter);
		loadingLayout.getTv_nodata().setText("暂无消息");
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
		return view;
	}

	@Override
	public void activityCallBack() {
		if(isVisible()){
			if(messageMyReplayAdapter!=null){
				if(messageMyReplayAdapter.getList() == null||messageMyReplayAdapter.getList().size()<=0){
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
		// The animated style always sends a request. The silent style used by pull gestures sends
		// only when the network check passes, and otherwise it just stops the list indicators.
		if(enumLoadingStyle == ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM||NetworkHttpUtils.isNetworkAvailable(getActivity(), true)){
			final int generation = loadGeneration;
			loadingLayout.get(enumLoadingStyle, new MessageMyReplayRequest(getActivity(), pageNum), new ZCBaseHttpResponseHandler<MessageMyReplayRequest>(System.currentTimeMillis()) {
				public void onFinish(MessageMyReplayRequest baseRequest) {
					super.onFinish(baseRequest);
					listView.stopRefresh();
					listView.stopLoadMore();
				};
				public void onSuccess(MessageMyReplayRequest baseRequest) {
					super.onSuccess(baseRequest);
					// A stale generation, missing data or a non-zero code leaves the list and
					// pageNum unchanged, while onFinish still stops the indicators.
					if(generation == loadGeneration&&baseRequest!=null&&baseRequest.getResponseData()!=null&&baseRequest.getResponseData().getCode() == 0){
						List<MessageMyReplayModel> list = baseRequest.getResponseData().getMyreplys();
						if(pageNum == 1){
							messageMyReplayAdapter.getList().clear();
						}
						
						if(list!=null&&list.size()>0){
							messageMyReplayAdapter.getList().addAll(list);
							// For example, with a limit of 20, a page of 12 items is kept and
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
						messageMyReplayAdapter.notifyDataSetChanged();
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
		getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
	}
}
