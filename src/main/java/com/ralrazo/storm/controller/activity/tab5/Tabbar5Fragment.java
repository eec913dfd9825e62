package com.ralrazo.storm.controller.activity.tab5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.tab5.adapter.FindAdapter;
import com.ralrazo.storm.controller.activity.tab5.adapter.FindPostCardHolder;
import com.ralrazo.storm.entity.http.find.HttpFindHomeVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.find.HttpFindHomeInterface;
import com.ralrazo.storm.manager.http.interfaces.find.HttpFindPostCardInterface;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.optional_widget.XFooterViewWithCustomFooter;
import com.ralrazo.storm.widget.optional_widget.XHeaderViewWithCustomHeader;
import com.ralrazo.storm.widget.optional_widget.ZCXListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindMyCommunityActivity;
import com.obvirex.xrzgp.activity.find.FindMyCommunityMessageActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardActivity;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.find.FindCommunityMessageRequest;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.ActionBarLayout;

public class Tabbar5Fragment extends ZCNetFragment implements ZCXListView.IXListViewListener, View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Loading rules: page 1 comes with the home request, so after a home result loadPage is 2 and
	 * each non-empty post page adds one; an empty page clears isCanLoadMore until the next home
	 * result.
	 */
	private View mView;
	private ZCXListView listView;
	private XrzMainFragmentActivity mainInstance;
	private View frame1, frame2;
	private XFooterViewWithCustomFooter footerHolder;
	private FindAdapter findAdapter;
	private boolean isCanLoadMore = true;
	private int loadPage = 1;
	private boolean isLoading = false;
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	public static final int REQUEST_INITDATA_RESET = 104;
	public static final int REQUEST_REFRESH = 105;
	private View frame_loading, frame_offline, frame_nodata;
	private ActionBarLayout actionBarLayout;
	private ImageView iv_message;
	private TextView tv_messageCount;
	private Handler flickHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void initActionBar() {
		actionBarLayout.getActionbar_title().setText("发现");
		actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.merge_point_layout, actionBarLayout.getActionbar_right_layout(), true);
		iv_message = (ImageView) view.findViewById(R.id.iv_message);
		iv_message.setImageResource(R.drawable.icon_msgbox);
		tv_messageCount = (TextView) view.findViewById(R.id.tv_messageCount);
	}

	/**
	 * Zero or a negative count hides the badge; counts above 99 show as "99+".
	 */
	private void updatePoint(long msgCount) {
		if (msgCount <= 0) {
			tv_messageCount.setVisibility(View.INVISIBLE);
		} else {
			tv_messageCount.setVisibility(View.VISIBLE);
			if (msgCount > 99) {
				tv_messageCount.setText("99+");
			} else {
				tv_messageCount.setText(msgCount + "");
			}
			AnimationDevice.startBubbleAnim(tv_messageCount, 0, DisplayUtil.dip2px(getActivity(), 18));
		}
	}

	private void getMessageCountData() {
		LogUtil.i("Tabbar5Fragment getMessageCountData");
		FindCommunityMessageRequest request = new FindCommunityMessageRequest(getActivity());
		request.startGetRequest(new ZCBaseHttpResponseHandler<FindCommunityMessageRequest>(System.currentTimeMillis()) {
			@Override
			public void onSuccess(FindCommunityMessageRequest baseRequest) {
				super.onSuccess(baseRequest);
				// A null response or a non-zero code is treated as no unread messages.
				if (baseRequest == null || baseRequest.getResponseData() == null) {
					updatePoint(0);
				} else {
					if (baseRequest.getResponseData().getCode() != 0) {
						updatePoint(0);
					} else {
						updatePoint(baseRequest.getResponseData().getMessageCount());
					}
				}
			}
		});
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no parent container, so none of the setup below runs.
		if (container == null) {
			return null;
		}
		mainInstance = (XrzMainFragmentActivity) getActivity();
		// Inflated with a null parent, which is why InflateParams is suppressed.
		mView = inflater.inflate(R.layout.xrz_tabbar_5_view, null);
		actionBarLayout = (ActionBarLayout) mView.findViewById(R.id.actionBarLayout);
		initActionBar();
		setupCanvas(mView);
		initAnimation();
		// Cached content is shown first, then the fresh home request replaces it.
		loadRequestWithCache();
		sendRequest(REQUEST_INITDATA);
		return mView;
	}
			
	private void initAnimation() {
		View bg_wave_content1 = mView.findViewById(R.id.iv_bg_wave_content1);
		View bg_wave_content2 = mView.findViewById(R.id.iv_bg_wave_content2);
		AnimationManager.moveWave(getActivity(), bg_wave_content1, bg_wave_content2);
		final View vi = mView.findViewById(R.id.iv_icon1);
		final View vHeart = mView.findViewById(R.id.iv_icon2);
		final View head1 = mView.findViewById(R.id.iv_icon3_sel);
		final View head2 = mView.findViewById(R.id.iv_icon4_sel);
		// The runnable posts itself again every 6 seconds until onDestroyView removes it.
		final Handler h = new Handler();
		flickHandler = h;
		// repeat the flick animation every 6 seconds
		h.postDelayed(new Runnable() {
			public void run() {
				AnimationManager.find_fastFlick(vi, vHeart, head1, head2);
				h.postDelayed(this, 6000);
			}
		}, 6000);
	}

	@Override
	public void onDestroyView() {
		if (flickHandler != null)
			flickHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void setupCanvas(View view) {
		listView = (ZCXListView) mView.findViewById(R.id.listView);
		XHeaderViewWithCustomHeader header = new XHeaderViewWithCustomHeader(getActivity(), R.layout.listview_find_header);
		listView.setHeaderView(header);
		listView.setOnScrollListener(this);
		frame1 = header.getRootView().findViewById(R.id.frame1);
		frame2 = header.getRootView().findViewById(R.id.frame2);
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		footerHolder = new XFooterViewWithCustomFooter(getActivity(), R.layout.listview_footer_more);
		listView.setFooterView(footerHolder);
		listView.setAdapter(findAdapter = new FindAdapter(getActivity(), this));
		listView.setXListViewListener(this);

		frame_loading = view.findViewById(R.id.loading_xrz_lay);
		frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
		frame_offline = view.findViewById(R.id.offline_xrz_lay);
		frame_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequest(REQUEST_INITDATA);
			}
		});
	}

	/**
	 * Refreshes the message badge when this tab becomes current.
	 */
	public void onTabChangeFinish(int index) {
		onResume();
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		// Set for every request and cleared in requestResult, so loadMore does not queue a second
		// page while one is pending.
		isLoading = true;
		if (requestType == REQUEST_PULLLOAD) {
			HttpFindPostCardInterface postCardInterface = new HttpFindPostCardInterface(getActivity(), 1);
			postCardInterface.setPage(loadPage);
			return postCardInterface;
		} else {
			return new HttpFindHomeInterface(getActivity());
		}
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
		LogUtil.d("response", "resultCode = " + resultCode);
		isLoading = false;
		if (requestType == REQUEST_PULLLOAD) {
			if (resultCode == 0) {
				HttpFindPostCardInterface httpInterface = (HttpFindPostCardInterface) http;
				// An empty page ends paging; the footer text and the flag stay until a home
				// request succeeds.
				if (httpInterface.getResponseData().getPosts().size() == 0) {
					ToastUtil.showShortMsgInBottom("亲，没有更多数据啦！");
					footerHolder.getTv_nodata().setText("亲，没有更多了");
					isCanLoadMore = false;
				} else {
					loadPage++;
					findAdapter.addData(httpInterface.getResponseData().getPosts());
					findAdapter.notifyDataSetChanged();
				}

			}
		} else {
			if (resultCode == 0) {
				// The home response holds the first page, so the next page request asks for page
				// 2.
				loadPage = 2;
				HttpFindHomeVo vo = (HttpFindHomeVo) http.getResponseData();
				LogUtil.d("debug", "vo = " + vo.getActivitys().size());
				LogUtil.d("debug", "vo = " + vo.getDrlls().size());
				LogUtil.d("debug", "vo = " + vo.getPosts().size());
				isCanLoadMore = true;
				findAdapter.setData(vo);
				findAdapter.notifyDataSetChanged();
			} else {
				// A failed home, refresh or reset request shows the offline frame; tapping it
				// resends the initial request.
				frame_offline.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void startLoading(int requestType) {
		super.startLoading(requestType);
		// The full-screen spinner appears only for the first load with no adapter data yet, so
		// cached content stays visible during later loads.
		if (requestType == REQUEST_INITDATA && findAdapter.getData() == null) {
			frame_loading.setVisibility(View.VISIBLE);
			frame_offline.setVisibility(View.GONE);
		}
	}

	@Override
	protected void endLoading(int requestType) {
		super.endLoading(requestType);
		frame_loading.setVisibility(View.GONE);
		frame_nodata.setVisibility(View.GONE);
		frame_offline.setVisibility(View.GONE);
		listView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		sendRequest(REQUEST_REFRESH);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_nodata) {
			UmengUtils.onEvent(getActivity(), "find_Community", "find_Community_Entrance", "Hottopics_viewmore");
			Intent i = new Intent(getActivity(), FindPostCardActivity.class);
			startActivity(i);
		} else if (v.getId() == R.id.frame1) {
			UmengUtils.onEvent(getActivity(), "find_Community", "find_Community_Entrance", "Visitingcommunity");
			Intent i = new Intent(getActivity(), FindPostCardActivity.class);
			i.putExtra("startPos", 0);
			startActivity(i);
		} else if (v.getId() == R.id.frame2) {
			if (!BusinessManager.getUserIsLogin(getActivity())) {
				IntentUtils.startActivityLogin(getActivity());
			} else {
				Intent i = new Intent(getActivity(), FindMyCommunityActivity.class);
				startActivity(i);
			}
		} else if (v.getId() == R.id.actionbar_right_layout) {
			Intent i_myCommunityMessage = new Intent(getActivity(), FindMyCommunityMessageActivity.class);
			startActivity(i_myCommunityMessage);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getMessageCountData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("Tabar5Fragment onActivityResult 1");
		// Request code 1 with key_position and key_id marks a post as praised; the update applies
		// only if the post at that position still has the same uuid, so a changed list is left
		// alone.
		if(requestCode == 1 && data != null && resultCode == Activity.RESULT_OK){
			int position = data.getIntExtra("key_position", -1);
			String uuid = data.getStringExtra("key_id");
			if(!StringUtil.isNullOrEmpty(uuid) && position >= 0 && findAdapter != null && findAdapter.getCount() - 1 >= position
					 && findAdapter.getPostionPostData(position) != null  && 
					!StringUtil.isNullOrEmpty(findAdapter.getPostionPostData(position).getUuid()) &&
					 findAdapter.getPostionPostData(position).getUuid().equals(uuid)){
				findAdapter.getPostionPostData(position).setPraised(true);
				// Praise count goes up by one locally, with no new request.
				int count=findAdapter.getPostionPostData(position).getPraiseCount()+1;
				findAdapter.getPostionPostData(position).setPraiseCount(count);
				LogUtil.i("Tabar5Fragment onActivityResult getChildCount:"+listView.getChildCount());
				// +1 accounts for the list header view
				View view=listView.getChildAt((position+1)-listView.getFirstVisiblePosition());
				LogUtil.i("Tabar5Fragment onActivityResult view:"+view);
				// Only a visible row holding a FindPostCardHolder is redrawn; off-screen rows pick
				// up the change when the adapter next binds them.
				if (view != null && view.getTag() != null && view.getTag() instanceof FindPostCardHolder) {
					FindPostCardHolder holder=(FindPostCardHolder)view.getTag();
					holder.updateCanvas(findAdapter.getPostionPostData(position),position);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE: 
				// Paging starts only when scrolling stops with the last row, the footer included,
				// in view.
				if (footerHolder != null && isCanLoadMore && listView.getLastVisiblePosition() == listView.getCount() - 1) {
					loadMore();
				}
				break;
			default:
				break;
		}
	}

	private void loadMore() {
		if (!isLoading) {
			sendRequest(REQUEST_PULLLOAD);
		}
	}
}
