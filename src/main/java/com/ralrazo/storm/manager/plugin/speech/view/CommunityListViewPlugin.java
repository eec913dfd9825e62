/*
 * Drives an expandable comment list that sits under a detail header. `getData` sends two requests
 * through the activity's loading layout: a first-page comment request and the detail request
 * supplied by the delegate. Both share one response handler, which routes by request class. Detail
 * responses go to the delegate and the web holder. Comment responses set the footer state, replace
 * or append adapter data and expand every group. Scrolling to the end while idle calls `loadMore`,
 * which pages from the last group's uuid; `isCommitting`, set in `onStart` and cleared in
 * `onFinish`, makes `loadMore` skip while a request is in flight.
 */
package com.ralrazo.storm.manager.plugin.speech.view;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.ralrazo.storm.manager.plugin.speech.device.CommunityListViewAdapter;
import com.ralrazo.storm.manager.plugin.speech.device.CommunityWebHolder;
import com.ralrazo.storm.manager.plugin.speech.device.ListViewLoadMoreHolder;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.optional_widget.XHeaderViewWithCustomHeader;
import com.ralrazo.storm.widget.optional_widget.ZCXExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.find.FindCommunityRequest;
import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;
import com.obvirex.xrzgp.response.find.FindCommunityResponse;

/**
 * 这个类是专门为了给每个有评论的列表进行加载外部接口数据 包括 状态 要闻 名篇 动态列表
 */
public class CommunityListViewPlugin implements
		AbsListView.OnScrollListener,
		SwipeRefreshLayout.OnRefreshListener, ZCXExpandableListView.IXListViewListener {

	/**
	 * 全家用同一个接口，所以要  context
	 */
	private ZCXrzBaseFragmentActivity context;
	
	/**
	 * 全家列表 控件
	 */
	private ZCXExpandableListView listView;
	
	/**
	 * 自定义的listview控件中的头部
	 */
	private View titleCustomView;
	
	/**
	 * 适配器
	 */
	private CommunityListViewAdapter adapter;
	
	/**
	 * 网页操作类
	 */
	private CommunityWebHolder webHolder;
	
	/**
	 * 加载更多数据的holder
	 */
	private ListViewLoadMoreHolder loadMoreHolder;
	
	/**
	 * 用来判定是否正在访问接口,为了防止并发 访问
	 */
	private boolean isCommitting = false;
	
	/**
	 * Read once from the delegate in the constructor and sent as the id in every
	 * `FindCommunityRequest`.
	 */
	private String uuid;
	
	private String myCommunityUuid;
	
	/**
	 * Only `getData` reads this value; when it is non-empty it is attached to the first-page
	 * request.
	 */
	public void setMyCommunityUuid(String myCommunityUuid) {
		this.myCommunityUuid = myCommunityUuid;
	}

	/**
	 * 外部传进来需要展示到 网页上面的 访问请求
	 */
	private ZCBaseRequest webViewRequest;
	
	
	/**
	 * Every request this plugin issues uses this single handler, so the callbacks tell comment
	 * pages apart from the detail request by request class.
	 */
	private ZCBaseHttpResponseHandler<ZCBaseRequest> httpHandler=new ZCBaseHttpResponseHandler<ZCBaseRequest>(-1L){

		@Override
		public void onStart(ZCBaseRequest baseRequest) {
			super.onStart(baseRequest);
			// Makes `loadMore` ignore scroll-triggered calls until `onFinish` clears the flag.
			isCommitting = true;
		}

		@Override
		public void onFinish(ZCBaseRequest baseRequest) {
			super.onFinish(baseRequest);
			// Cleared here, not in `onSuccess`, so the flag also resets after a failed request;
			// `stopRefresh` ends the pull-to-refresh header.
			isCommitting = false;
			if(null!=listView)
				listView.stopRefresh();
		}

		@Override
		public void onFailure(ZCBaseRequest baseRequest) {
			super.onFailure(baseRequest);
		}

		@Override
		public void onSuccess(ZCBaseRequest baseRequest) {
			super.onSuccess(baseRequest);
			// Any request that is not a comment page is treated as the delegate's detail request.
			if (!(baseRequest instanceof FindCommunityRequest)) {
				if (null != delegate) {
					delegate.onRequestSucess(baseRequest);
				}
				if(baseRequest.getResponseData() instanceof BaseFindDetailResponse){
					BaseFindDetailResponse data = (BaseFindDetailResponse) baseRequest.getResponseData();
					webHolder.updateCanvas(data);
				}
			} else {
				// Because `&&` binds tighter than `||`, this returns early when the context is a
				// `FindPostCardDetailActivity` whose `findDetele()` is true, or when the response
				// code is non-zero; either way the list and footer are left as they were.
				if(null!=context&&context instanceof FindPostCardDetailActivity&&((FindPostCardDetailActivity)context).findDetele()
						 || baseRequest.responseInfo.responseData.getCode() != 0){
					return;
				}
				FindCommunityRequest request = (FindCommunityRequest) baseRequest;
				FindCommunityResponse response = request.getResponseData();

				// The footer state comes from the page size. An empty page after paging gives 0,
				// and an empty first page gives -1. A page of 25 or more gives 1, and a shorter
				// page gives 0. For example, 30 comments set 1, so scrolling can load again, while
				// 10 comments set 0.
				if (response.getComments().size() == 0) {
					// 如果有lastUuid
					if (!StringUtil.isEmpty(request.lastUuid)) {
						loadMoreHolder.setLoadMore(0);
					} else {
						loadMoreHolder.setLoadMore(-1);
					}
				} else {
					// 如果返回请求大于等于25的时候
					if (response.getComments().size() >= 25)
						loadMoreHolder.setLoadMore(1);
					 else if(response.getComments().size() < 25){
						loadMoreHolder.setLoadMore(0);
					}
				}
					
				// A `lastUuid` marks a continuation page, so its comments are appended; a first
				// page replaces everything held.
				if (!StringUtil.isEmpty(request.lastUuid)) {
					// 添加进去
					adapter.addData(response.getComments());
				} else {
					// 重新添加进去
					adapter.resetData(response.getComments());
				}
				
				adapter.notifyDataSetChanged();
				// 展开所有的树
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					// Groups are re-expanded after every load because newly added groups start
					// collapsed.
					listView.expandGroup(i);
				}
				
				// When the request carries a comment uuid, position 2 is selected after 500 ms,
				// posted to a `Handler` bound to the calling thread's looper.
				if(request.getMyCommunityUuid() != null){
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							//该数为头部的个数,不适用于没有头部的showlistview
							listView.setSelection(2);
							if(null!=context&&context instanceof FindPostCardDetailActivity){
								((FindPostCardDetailActivity)context).findDetele();
							}
						}
					}, 500);
				}
			}
		
		}
	};
	
	/**
	 * The delegate supplies the list view, the custom header, the detail request and the uuid, and
	 * receives `onRequestSucess`.
	 */
	private CommunityListViewPluginDelegate delegate;
	/**
	 * An optional outside listener; both scroll callbacks are forwarded to it before this class
	 * acts.
	 */
	private AbsListView.OnScrollListener onScrollListener;
	/**
	 * Sent in each comment request; starts at 0, and only type 0 can skip an automatic refresh in
	 * `updateData`.
	 */
	private int communityType ;
	
	/**
	 * Requires a non-null delegate, otherwise it throws `IllegalStateException`. The uuid and
	 * detail request are copied once, and the list is wired immediately, so `getData` can be
	 * called right after construction.
	 */
	public CommunityListViewPlugin(ZCXrzBaseFragmentActivity context,CommunityListViewPluginDelegate delegate,boolean isShowTrangleline) {
		super();
		this.context = context;
		this.delegate = delegate;
		if(null==delegate)
			throw new IllegalStateException();
		uuid = delegate.getUuid();
		webViewRequest = delegate.getRequest();
		this.communityType = 0;
		
		setListView(delegate.getExpandableListView(),delegate.getCustomHeadView(),isShowTrangleline);
	}
	
	public interface CommunityListViewPluginDelegate{
		/**
		 * 获取 listview中自定义的那个头
		 */
		View getCustomHeadView();
		/**
		 * 获取 抽出去的webhttp请求 比如新闻要闻请求
		 */
		ZCBaseRequest getRequest();
		/**
		 * 获取listview控件
		 */
		ZCXExpandableListView getExpandableListView();
		/**
		 * webview执行完的回调
		 */
		void onRequestSucess(ZCBaseRequest request);
		/**
		 *获取对应的uuid
		 */
		String getUuid();
	}
	
	/**
	 * 判断是否点赞
	 */
	public boolean isPraised() {
		// Returns false while no web holder exists.
		return null==webHolder?false:webHolder.isPraised();
	}
	
	/**
	 * 传进来一个listview进行 操作
	 * @param customHeadView 自定义的头
	 */
	public void setListView(ZCXExpandableListView listView,View customHeadView,boolean isShowTrangleline) {
		// Headers are added in a fixed order: pull header, custom header, then web canvas, with
		// the load-more footer last. All of them go in before `setAdapter`, which older `ListView`
		// versions require.
		this.listView = listView;
		
		// 添加一个空标头
		XHeaderViewWithCustomHeader mHeaderView = new XHeaderViewWithCustomHeader(context,R.layout.listview_empty_header);
		listView.setHeaderView(mHeaderView);
		
		// 构造适配器
		adapter = new CommunityListViewAdapter(context);
		/**
		 * 这几行是专门设置用来做listview的头，注意顺序不能反了
		 */
		listView.addHeaderView(customHeadView);
		
		webHolder = new CommunityWebHolder(context);
		// Hands this plugin to the web holder.
		webHolder.setPluginDelegate(this);
		listView.addHeaderView(webHolder.setupCanvas(isShowTrangleline));
		
		loadMoreHolder = new ListViewLoadMoreHolder(context);
		// The footer counts in `listView.getCount()`, which the idle-scroll check in
		// `onScrollStateChanged` relies on.
		listView.addFooterView(loadMoreHolder.setupCanvas());
		
		// listview的设置
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnScrollListener(this);
		listView.setXListViewListener(this);
		// Returning true consumes every group click, so groups never collapse.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 拦截分组点击，分组不折叠
				return true;
			}
		});
		
		// 展开所有的树
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * 得到数据 请求接口
	 */
	public void getData(){
		// No `lastUuid` is passed, so the success handler replaces the adapter data with this
		// page.
		FindCommunityRequest http = new FindCommunityRequest(context,uuid,communityType );
		if(!StringUtil.isEmpty(myCommunityUuid)){
			http.setMyCommentUuid(myCommunityUuid);
		}
		context.loadingLayout.get(http, httpHandler);
		// 访问网页
		context.loadingLayout.get(webViewRequest, httpHandler);
	}
	
	/**
	 * 得到数据 请求接口 加载更多
	 */
	public void loadMore() {
		if (!isCommitting) {
			// The last group's uuid is the paging cursor. This runs from scrolling only when the
			// footer state is 1, which is set only after a page of 25 or more comments, so at
			// least one group exists.
			context.loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW,new FindCommunityRequest(context, uuid,communityType,
							adapter.getGroup(adapter.getGroupCount() - 1).getUuid()),
							httpHandler);
		}
	}
	
	/**
	 * 刷新的方法
	 */
	public void updateData(boolean isAutoRefresh) {
		// A manual refresh always reloads. An automatic refresh reloads only when fewer than 25
		// groups are held or the type is non-zero. For example, an automatic refresh with 40
		// groups and type 0 is skipped, which keeps the paged data. With 10 groups it reloads and
		// replaces the data.
		if (!isAutoRefresh
				|| (adapter.getGroupCount() < 25 || communityType != 0)) {
			context.loadingLayout
					.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new FindCommunityRequest(
							context, uuid,communityType), httpHandler);
		}
	}
	
	/**
	 * 切换 type类型
	 */
	public void changeCommunityType(int type) {
		// Switching to a different type forces a first-page reload, which replaces the old type's
		// comments; the same type does nothing.
		if(type!=this.communityType){
			this.communityType = type;
			this.updateData(false);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 转发给外部设置的滚动监听
		if (null != onScrollListener)
			onScrollListener.onScrollStateChanged(view, scrollState);
		
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loading starts only when scrolling stops, the footer state is 1 and the last visible
			// position is the final row, the footer included.
			if (null != loadMoreHolder
					&& loadMoreHolder
							.getIsCanLoadMore() == 1
					&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
				loadMore();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		default:
			// 滚动时候的状态
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (null != onScrollListener)
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}
	
	/**
	 * 如果 需要在外部对这个listview进行滚动事件的监听
	 * 请在设置这个代理
	 * @param onScrollListener
	 */	
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh always reloads the first page, whatever the group count.
		this.updateData(false);
	}
	
	@Override
	public void onLoadMore() {

	}
}
