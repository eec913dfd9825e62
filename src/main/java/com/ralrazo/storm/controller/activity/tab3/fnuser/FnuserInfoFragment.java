package com.ralrazo.storm.controller.activity.tab3.fnuser;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.entity.http.info.HttpFnuserInfoBeanVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpFnuserInfosInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

public class FnuserInfoFragment extends ZCNetFragment implements XListView.IXListViewListener, FnuserInfoHolder.FnuserInfoClickListener, LazyFragmentPagerAdapter.LazyRemovable, ZCNetFragment.Updateable {
	/** 第一页获取数据

	 * 网络请求类型 */
	public static final int REQUEST_INITDATA = 100;

	/** 上拉加载 */
	public static final int REQUEST_PULLLOAD = 101;
	/** 下拉刷新 */
	public static final int REQUEST_PULLREFRESH = 102;

	/** 重置第一页 */
	public static final int REQUEST_INITDATA_RESET = 104;

	/**
	 * Page index of the last loaded page; load-more increments it before building the request,
	 * refreshes reset it to 1.
	 */
	private int pageNum = 1;

	private XListView lv;

	private FnuserInfoAdpter adapter;

	private Handler handler = new Handler();

	private DbManager.ResIsReadManager isReadDbInstance;

	private View frame_loading, frame_nodata, frame_offline;

	private Tabbar3Fragment fatherFragment;

	public static FnuserInfoFragment newInstance(Tabbar3Fragment fatherInstance, int pos) {
		FnuserInfoFragment instance = new FnuserInfoFragment();
		Bundle args = new Bundle();
		args.putInt("key_position", pos);
		instance.setArguments(args);
		instance.fatherFragment = fatherInstance;
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isReadDbInstance = DbManager.ResIsReadManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView = inflater.inflate(R.layout.theme_newsinfo_optional, null);

		setupCanvas(mView);
		loadRequestWithCache();
		// Cached content is loaded first so something shows before the network reply arrives.
		sendRequest(REQUEST_INITDATA);

		LogUtil.d("debug", "NEWSINFO ON CREATE");

		return mView;
	}

	/**
	 * Shows the pull-to-refresh header briefly (300 ms) to signal a silent reload when data is
	 * already on screen.
	 */
	private void playListRefresh() {
		lv.seeRefresh();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.stopRefresh();
			}
		}, 300);
	}

	private void setupCanvas(View view) {
		lv = (XListView) view.findViewById(R.id.listView);
		adapter = new FnuserInfoAdpter(getActivity());
		adapter.setFnuserInfoClickListener(this);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		frame_loading = view.findViewById(R.id.loading_xrz_lay);
		frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
		frame_offline = view.findViewById(R.id.offline_xrz_lay);
		frame_offline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendRequest(REQUEST_INITDATA_RESET);
			}
		});
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		HttpFnuserInfosInterface fnuserInfo;
		if (requestType == REQUEST_PULLLOAD) { // 加载更多
			fnuserInfo = new HttpFnuserInfosInterface(getActivity(), ++pageNum);
		} else { // 第一页
			fnuserInfo = new HttpFnuserInfosInterface(getActivity(), 1);
			// Only explicit refreshes drop the cache header, so the server returns fresh data
			// instead of 304.
			if (requestType == REQUEST_INITDATA_RESET || requestType == REQUEST_PULLREFRESH) { // 刷新清除缓存
				fnuserInfo.clearCacheHeader();
			}
		}
		return fnuserInfo;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
		// No cache was found, so there is nothing to show yet.
		if (resultCode == ZCBaseHttp.HTTPCACHE_NONECACHE) { // 读取缓存
			return;
		}
		// A 304 means nothing changed, so existing rows are kept as they are.
		if (resultCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA && adapter.getData() != null && adapter.getData().size() != 0) { // 是304且已有数据时直接无视
			return;
		}
		LogUtil.d("response", "result code = " + resultCode);
		if (resultCode == 0) { // 请求成功
			HttpFnuserInfosInterface allInfo = (HttpFnuserInfosInterface) http;
			// 已读未读,然后渲染
			isReadDbInstance.setIsReaded(allInfo.getResponseData().getInfos());
			if (requestType == REQUEST_PULLLOAD) {
				adapter.setData(allInfo.getResponseData().getInfos());
			} else { // 刷新页面
				if (requestType == REQUEST_INITDATA && adapter.getData() != null && adapter.getData().size() != 0) { // 如果是加载数据且原数据在，做局部拉样式的动画
					this.playListRefresh();
				}
				pageNum = 1;
				adapter.resetData(allInfo.getResponseData().getInfos());
			}
			adapter.notifyDataSetChanged();
			// A page with fewer than 15 items is taken as the last one, so load-more is turned
			// off; an empty page also shows a toast.
			if (allInfo.getResponseData().getInfos().size() < 15) {
				lv.setFooterState(3);
				lv.setPullLoadEnable(false);
				if (allInfo.getResponseData().getInfos().size() == 0 && fatherFragment != null) {
					fatherFragment.showShortToast("没有更多资讯");
				}
			} else {
				lv.setFooterState(0);
				lv.setPullLoadEnable(true);
			}
		} else {
			if (requestType == REQUEST_PULLLOAD) {
				pageNum--;
			}
			if (requestType != REQUEST_LOADCACHE && resultCode != ZCBaseHttp.HTTP_RESPONSE_NONEWDATA) { // 网络失败提示
				LogUtil.e("response", "net error");
				if (fatherFragment != null) {
					fatherFragment.showShortToast("网络异常");
				}
			}
		}
		if (requestType != REQUEST_LOADCACHE) { // 控制frame
			// Empty-state frames are shown only when nothing is listed: no-data after success,
			// offline after any failure.
			if (adapter.getData() == null || adapter.getData().size() == 0) { // 没有获取到数据
				if (resultCode == 0) { // 请求成功，显示暂无数据
					frame_nodata.setVisibility(View.VISIBLE);
				} else { // 网络失败，显示离线
					frame_offline.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("debug", "on resume");
		// Entries read in a detail screen are re-marked when returning to this list.
		isReadDbInstance.setIsReaded(adapter.getData());
		adapter.notifyDataSetChanged();
		if (Tabbar3Fragment.isPushFallBack) {
			Tabbar3Fragment.isPushFallBack = false;
			this.sendRequest(REQUEST_INITDATA);
		}
	}

	@Override
	protected void startLoading(int requestType) {
		super.startLoading(requestType);
		// The full-screen loading frame appears only when the list is empty, so reloads keep
		// current rows visible.
		if (adapter.getData() == null || adapter.getCount() == 0) {
			frame_loading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void endLoading(int requestType) {
		super.endLoading(requestType);
		// All status frames are hidden here, and requestResult decides afterwards whether one
		// should reappear.
		frame_loading.setVisibility(View.GONE);
		frame_nodata.setVisibility(View.GONE);
		frame_offline.setVisibility(View.GONE);
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		this.sendRequest(REQUEST_PULLREFRESH);
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		this.sendRequest(REQUEST_PULLLOAD);
	}

	@Override
	public void onFnuserInfoClick(FnuserInfoHolder holder, HttpFnuserInfoBeanVo data, int pos) {
		IntentUtils.startInfoDetail(getActivity(), data.getId() + "", "", -1, false);
		UmengUtils.onEvent(getActivity(), "News_Ndetails", "News_Ndetails__Entrance", "Icolumn");
		// Updates the item, the database and the row colors at once so the change shows without a
		// reload.
		if (!data.isReaded()) {// 更新未阅读
			adapter.getItem(pos).setReaded(true);
			isReadDbInstance.insert(data.getId(), 0);
			holder.setIsRead(data);
		}
	}

	@Override
	public void updateFromViewPager(int pos) {
		UmengUtils.onEvent(getActivity(), "News_tab", "News_tab_type", "Icolumn"); // 统计显示了哪个tab
		// The 300 ms delay lets the page switch finish before the list is refreshed and reloaded.
		if (this.isReadDbInstance != null && adapter.getData().size() > 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					isReadDbInstance.setIsReaded(adapter.getData());
					adapter.notifyDataSetChanged();
					sendRequest(REQUEST_INITDATA);// 刷新
				}
			}, 300);
		}
	}
}
