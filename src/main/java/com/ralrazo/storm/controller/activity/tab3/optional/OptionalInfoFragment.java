/*
 * Shows the optional-info news list in a pull-to-refresh XListView and loads its first page on
 * view creation, on every resume and when its pager tab is selected. buildHttpRequest picks the
 * page and cursor for each request type, and requestResult fills OptionalInfoAdapter, turns
 * pull-to-load on or off and shows the nodata or offline overlay. pageNum and the adapter's list
 * are the state those two methods share. Row taps come back from the adapter's holders to open
 * detail screens and store read state.
 */
package com.ralrazo.storm.controller.activity.tab3.optional;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.optional.adapter.OptionalInfoAdapter;
import com.ralrazo.storm.controller.activity.tab3.optional.adapter.OptionalInfoHolder;
import com.ralrazo.storm.entity.http.info.HttpOptionalInfoBeanVo;
import com.ralrazo.storm.entity.http.info.HttpOptionalInfoCombitionBeanVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpOptionalInfoInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 自选资讯Fragment
 */
public class OptionalInfoFragment extends ZCNetFragment implements XListView.IXListViewListener, OptionalInfoHolder.OptionalInfoClickListener, LazyFragmentPagerAdapter.LazyRemovable,ZCNetFragment.Updateable {
	//view参照
	private XListView lv;
	private View frame_loading,frame_nodata,frame_offline;
	//数据变量
	private Handler handler = new Handler();
	/**
	 * Page counter for pull-to-load; buildHttpRequest pre-increments it for each load-more
	 * request, and requestResult sets it back to 1 after any successful first-page result.
	 */
	private int pageNum = 1;
	//请求类型
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	public static final int REQUEST_INITDATA_RESET = 104;
	//关联数据
	private Tabbar3Fragment fatherFragment;
	private DbManager.ResIsReadManager isReadDbInstance;
	//内部关联
	private OptionalInfoAdapter adapter;

	public static OptionalInfoFragment newInstance(Tabbar3Fragment fatherInstance, int pos){
		OptionalInfoFragment instance = new OptionalInfoFragment();
		Bundle args = new Bundle();
		args.putInt("key_position", pos);
		instance.setArguments(args);
		// The parent is kept only in this field, not in the arguments, so the toasts in
		// requestResult check it for null first.
		instance.fatherFragment = fatherInstance;
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View mView = inflater.inflate(R.layout.theme_newsinfo_optional, null);
		setupCanvas(mView);
		// Opened before the first request is sent, since requestResult uses it on every successful
		// response.
		isReadDbInstance = DbManager.ResIsReadManager.getInstance(getActivity());
		loadRequestWithCache();
		return mView;
	}

	//=================================  setup View ===============================

	/**
	 * 构建Fragment的view
	 * @param view
	 */
	private void setupCanvas(final View view) {
		lv = (XListView) view.findViewById(R.id.listView);
		adapter = new OptionalInfoAdapter(getActivity());
		adapter.setOptionalInfoClickListener(this);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		//frame
		frame_loading = view.findViewById(R.id.loading_xrz_lay);
		frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
		frame_offline = view.findViewById(R.id.offline_xrz_lay);
		frame_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequest(REQUEST_INITDATA_RESET);
			}
		});
	}

	//=================================  network request ===============================

	@Override
	protected void startLoading(int requestType) {
		super.startLoading(requestType);
		// The full loading overlay appears only over an empty list; when rows are shown, the
		// list's own header or footer indicates progress.
		if(adapter.getData()==null || adapter.getData().size()==0) frame_loading.setVisibility(View.VISIBLE);
	}

	@Override
	protected void endLoading(int requestType) {
		super.endLoading(requestType);
		// Every request end hides all three overlays and stops both list indicators; requestResult
		// shows nodata or offline again only when the list is empty.
		frame_loading.setVisibility(View.GONE);
		frame_nodata.setVisibility(View.GONE);
		frame_offline.setVisibility(View.GONE);
		//释放锁立
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		ZCBaseHttp http;
		// Load-more asks for the next page and passes the last shown item's id as a cursor; e.g.
		// on page 1 with rows ending at id 88 it requests page 2 after "88".
		if(requestType == REQUEST_PULLLOAD){
			http = new HttpOptionalInfoInterface(getActivity(), ++pageNum, adapter.getLastId());
		}else{
			http = new HttpOptionalInfoInterface(getActivity(), 1, "");
			// Reset and pull-to-refresh drop the cache header so the first page is fetched fresh,
			// while REQUEST_INITDATA keeps it.
			if(requestType==REQUEST_INITDATA_RESET || requestType==REQUEST_PULLREFRESH){
				((HttpOptionalInfoInterface) http).clearCacheHeader();
			}
		}
		return http;
	}

	@Override
	protected void requestResult(int requestType, int resultOK, ZCBaseHttp http) {
		// Nothing is done for a HTTPCACHE_NONECACHE result, nor for HTTP_RESPONSE_NONEWDATA while
		// the list already has rows; a no-new-data result over an empty list still reaches the
		// overlay checks below.
		if(resultOK != ZCBaseHttp.HTTPCACHE_NONECACHE && (resultOK != ZCBaseHttp.HTTP_RESPONSE_NONEWDATA || adapter.getData()==null || adapter.getData().size()==0)){
			if(resultOK == 0){
				//success  其它 -- 错误提示框
				HttpOptionalInfoInterface optionalInfoInterface = (HttpOptionalInfoInterface) http;
				//标记已读
				isReadDbInstance.setIsReaded(optionalInfoInterface.getResponseData().getInfos());
				//判断刷新模式
				if(requestType == REQUEST_PULLLOAD){
					adapter.setData(optionalInfoInterface.getResponseData().getInfos());
				}else{
					// Only an automatic first-page load over rows already shown plays the short
					// refresh animation; pull-to-refresh already shows its own header.
					if(requestType==REQUEST_INITDATA && adapter.getData()!=null && adapter.getData().size()!=0){
						//初始化时已有数据，播放刷新动画
						playListRefresh();
					}
					pageNum = 1;
					adapter.resetData(optionalInfoInterface.getResponseData().getInfos());
				}
				//刷新列表
				adapter.notifyDataSetChanged();
				// 禁止上拉刷新
				if (optionalInfoInterface.getResponseData().getInfos().size() < 15) {
					lv.setFooterState(3);
					lv.setPullLoadEnable(false);
					if(optionalInfoInterface.getResponseData().getInfos().size() == 0 && fatherFragment!=null) fatherFragment.showShortToast("没有更多自选资讯");
				}else{// 激活上拉刷新
					lv.setFooterState(0);
					lv.setPullLoadEnable(true);
				}
			}else if(requestType!= REQUEST_LOADCACHE && resultOK!=ZCBaseHttp.HTTP_RESPONSE_NONEWDATA && adapter.getData()!=null && adapter.getData().size()>0 && fatherFragment!=null){
				//unsuccess  offline
				fatherFragment.showShortToast("网络异常");
			}
			//当界面内没有数据的时候
			if(requestType!=REQUEST_LOADCACHE && (adapter.getData()==null || adapter.getData().size()==0)){
				if (resultOK==0)
					frame_nodata.setVisibility(View.VISIBLE);
				else
					frame_offline.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onRefresh() {
		sendRequest(REQUEST_PULLREFRESH);
		MobclickAgent.onEvent(getActivity(),"optional_pull_refresh");
	}

	@Override
	public void onLoadMore() {
		sendRequest(REQUEST_PULLLOAD);
		MobclickAgent.onEvent(getActivity(),"optional_load_more");
	}

	/**
	 * Shows the list's refresh header for 300 ms to signal that the rows were replaced.
	 */
	private void playListRefresh(){
		lv.seeRefresh();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv.stopRefresh();
			}
		},300L);
	}

	@Override
	public void onOptionalInfoClick(OptionalInfoHolder holder, HttpOptionalInfoBeanVo data, int pos) {
		// Opens the detail screen, then marks the item read in memory and in the database and
		// redraws only this row's holder instead of the whole list.
		IntentUtils.startInfoDetail(getActivity(), "" + data.getId(), "", -1, false);
		//标记已读，并重绘
		if(!data.isReaded()){
			data.setReaded(true);
			isReadDbInstance.insert(data.getId(), 0);
			holder.drawIsRead(data);
		}
		UmengUtils.onEvent(getActivity(), "News_Ndetails", "News_Ndetails__Entrance", "self");
	}

	@Override
	public void onOptionalInfoGridClick(View gridConvertView, HttpOptionalInfoCombitionBeanVo data) {
		// The portfolio id is parsed as an int, so it must be numeric text or parseInt throws
		// NumberFormatException.
		IntentUtils.startCombDetail(getActivity(), Integer.parseInt(data.getId()), data.getName(), -1, "自选资讯", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		//刷新标记和自选状态
		LogUtil.d("debug", "on resume");
		// Each resume reloads the first page and also reapplies read state to the current rows at
		// once, without waiting for the response.
		sendRequest(REQUEST_INITDATA);
		isReadDbInstance.setIsReaded(adapter.getData());
		adapter.notifyDataSetChanged();
	}


	@Override
	public void updateFromViewPager(int pos) {
		UmengUtils.onEvent(getActivity(), "News_tab", "News_tab_type", "self");

		// Skipped until onCreateView has opened the database helper, or while the list is empty;
		// otherwise the read-state pass and the reload run 300 ms after the tab is selected.
		if(isReadDbInstance!=null && adapter.getData().size()>0){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isReadDbInstance.setIsReaded(adapter.getData());
					adapter.notifyDataSetChanged();
					sendRequest(REQUEST_INITDATA);
				}
			}, 300L);
		}
	}
}
