/*
 * Shows a list of news items with pull-to-refresh and paging. On view creation it shows cached
 * data, then requests page 1. buildHttpRequest builds a request for each request type, and
 * requestResult puts the response into the adapter and updates the footer and the loading, no-data
 * and offline overlays. Read state lives in a database: items are marked from it after each
 * successful load, on resume and on tab selection, and a click records the item as read.
 */
package com.ralrazo.storm.controller.activity.tab3.allinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.allinfo.adapter.AllInfoHolder;
import com.ralrazo.storm.controller.activity.tab3.allinfo.adapter.AllInfoListAdapter;
import com.ralrazo.storm.entity.http.info.HttpAllInfoBeanVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpAllInfosInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;
import com.ralrazo.storm.widget.XListView;
import com.ralrazo.storm.widget.XRZInfoHeaderListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

public class NewsInfoAllFragment extends ZCNetFragment implements XListView.IXListViewListener, AllInfoHolder.AllInfoClickListener, LazyFragmentPagerAdapter.LazyRemovable, ZCNetFragment.Updateable{

    // 初始化数据
    public static final int REQUEST_INITDATA = 100;

    // 上拉，加载更多的
    public static final int REQUEST_PULLLOAD = 101;

    // 下拉刷新
    public static final int REQUEST_PULLREFRESH = 102;

    /**
     * Sent by tapping the offline overlay. Like a pull refresh, it clears the cache header and
     * loads page 1.
     */
    public static final int REQUEST_INITDATA_RESET = 104;

    private XRZInfoHeaderListView lv;
    private AllInfoListAdapter adapter;

    private View frame_loading, frame_nodata, frame_offline;

    private DbManager.ResIsReadManager isReadDbInstance;

    /**
     * Number of the last page loaded. Load-more pre-increments it, and every other successful load
     * resets it to 1. For example, after the first load it is 1, so the first load-more asks for
     * page 2.
     */
    private int pageNum = 1;

    private Tabbar3Fragment fatherFragment;

    public static NewsInfoAllFragment newInstance(Tabbar3Fragment fatherInstance, int pos){
        NewsInfoAllFragment instance = new NewsInfoAllFragment();
        Bundle args = new Bundle();
        args.putInt("key_position", pos);
        instance.setArguments(args);
        // The parent is held as a field and not stored in the arguments, so after the fragment is
        // recreated it is null. Both toast paths check for null.
        instance.fatherFragment = fatherInstance;
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("debug", "isUserVisableHint = "+isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read-state store is obtained here, before onCreateView starts the requests whose
        // results use it.
        isReadDbInstance = DbManager.ResIsReadManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.theme_newsinfo_all, null);
        setupCanvas(mView);
        // Cached data is requested first so a list can appear before the network reply.
        // requestResult tells that result apart as REQUEST_LOADCACHE and shows no toast or empty
        // overlay for it.
        loadRequestWithCache();
        sendRequest(REQUEST_INITDATA);
        LogUtil.d("debug", "NEWSINFO ON CREATE");
        return mView;
    }

    private Handler handler = new Handler();
    /**
     * Shows the refresh header for 300 ms as a visual cue that fresh data replaced rows already on
     * screen.
     */
    private void playListRefresh(){
        lv.seeRefresh();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.stopRefresh();
            }
        }, 300);
    }

    private void setupCanvas(View view){
        lv = (XRZInfoHeaderListView)view.findViewById(R.id.listview);
        adapter = new AllInfoListAdapter(getActivity());
        adapter.setAllInfoClickListener(this);
        lv.setAdapter(adapter);

        lv.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.listview_info_all_header, lv, false));
        lv.setXListViewListener(this);

        frame_loading = view.findViewById(R.id.loading_xrz_lay);
        frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
        frame_offline = view.findViewById(R.id.offline_xrz_lay);
        frame_offline.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                sendRequest(REQUEST_INITDATA_RESET);
            }
        });

    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        ZCBaseHttp request = null;
        if(requestType == REQUEST_PULLLOAD){
            // Load-more sends the next page number together with the id of the last item held.
            request = new HttpAllInfosInterface(getActivity(), ++pageNum, adapter.getLastId());
        }else{
            // Every other type asks for page 1 with an empty id. Reset and pull-refresh clear the
            // cache header, and the initial load keeps it.
            HttpAllInfosInterface allInfo = new HttpAllInfosInterface(getActivity(), 1, "");
            if(requestType == REQUEST_INITDATA_RESET || requestType == REQUEST_PULLREFRESH){
                allInfo.clearCacheHeader();
            }
            request = allInfo;
        }
        return request;
    }

    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        // No cache, or "no new data" while rows are already shown, leaves the list and overlays as
        // they are.
        if(resultCode == ZCBaseHttp.HTTPCACHE_NONECACHE || (resultCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA && adapter.getData() != null && adapter.getData().size() != 0)){
            return;
        }
        LogUtil.d("response", "result code = " + resultCode);
        if(resultCode == 0){
            HttpAllInfosInterface allInfo = (HttpAllInfosInterface)http;
            // Read flags are applied to the new items before they reach the adapter.
            isReadDbInstance.setIsReaded(allInfo.getResponseData().getInfos());

            if(requestType == REQUEST_PULLLOAD){
                adapter.setData(allInfo.getResponseData().getInfos());
            }else{
                // Only an initial load that replaces rows already shown (for example, cached ones)
                // plays the refresh cue.
                if(requestType == REQUEST_INITDATA && adapter.getData()!=null && adapter.getData().size()!=0){
                    playListRefresh();
                }
                pageNum = 1;
                adapter.resetData(allInfo.getResponseData().getInfos());
            }

            adapter.notifyDataSetChanged();

            // Fewer than 15 items is taken as the last page. For example, 10 items set footer
            // state 3 and turn off load-more, while 15 items keep it on. An empty result also
            // shows a toast when the parent is known.
            if(allInfo.getResponseData().getInfos().size() < 15){
                lv.setFooterState(3);
                lv.setPullLoadEnable(false);
                if(allInfo.getResponseData().getInfos().size() == 0 && fatherFragment != null){
                    fatherFragment.showShortToast("没有更多资讯");
                }
            }else{
                lv.setFooterState(0);
                lv.setPullLoadEnable(true);
            }
        }else if(requestType != REQUEST_LOADCACHE && resultCode != ZCBaseHttp.HTTP_RESPONSE_NONEWDATA){
            LogUtil.e("response", "net error");
            if(fatherFragment != null){
                fatherFragment.showShortToast("网络异常");
            }
        }

        // Overlays appear only when a non-cache result leaves the list empty: no-data on success,
        // and the offline overlay on failure. Tapping the offline overlay retries.
        if(requestType != REQUEST_LOADCACHE && (adapter.getData() == null || adapter.getData().size() == 0)){
            if(resultCode == 0){
                frame_nodata.setVisibility(View.VISIBLE);
            }else{
                frame_offline.setVisibility(View.VISIBLE);
            }
        }
    }

    //页面置为前端
    @Override
    public void onResume() {
        super.onResume();
    	LogUtil.d("debug", "on resume");

        // Re-applies read flags from the database on each return to this page.
        isReadDbInstance.setIsReaded(adapter.getData());
        adapter.notifyDataSetChanged();
        if(Tabbar3Fragment.isPushFallBack) {
            // The shared flag is cleared before the reload so the reload happens once.
            Tabbar3Fragment.isPushFallBack = false;
            sendRequest(REQUEST_INITDATA);
        }
    }

    @Override
    protected void startLoading(int requestType) {
        super.startLoading(requestType);
        // The loading overlay appears only over an empty list, so refreshes do not cover rows
        // already on screen.
        if(adapter.getData() == null || adapter.getCount()==0){
            frame_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void endLoading(int requestType) {
        super.endLoading(requestType);
        // All three overlays are hidden and both list indicators are stopped.
        frame_loading.setVisibility(View.GONE);
        frame_nodata.setVisibility(View.GONE);
        frame_offline.setVisibility(View.GONE);
        lv.stopRefresh();
        lv.stopLoadMore();

    }

    //开始刷新
    @Override
    public void onRefresh() {
        sendRequest(REQUEST_PULLREFRESH);
        MobclickAgent.onEvent( getActivity(), "live_pull_refresh");

    }

    //加载更多
    @Override
    public void onLoadMore() {
        sendRequest(REQUEST_PULLLOAD);
        MobclickAgent.onEvent( getActivity(), "live_loadmore");
    }

    @Override
    public void onAllInfoClick(AllInfoHolder holder, HttpAllInfoBeanVo data, int pos) {
		IntentUtils.startInfoDetail(getActivity(), "" + data.getId(), "", -1, false);
		

        UmengUtils.onEvent(getActivity(), "News_Ndetails", "News_Ndetails__Entrance", "live");


        // The read record is written only on the first click, so repeated clicks add no rows to
        // the database.
        if(!data.isReaded()){
            data.setReaded(true);
            isReadDbInstance.insert(data.getId(), 0);
            holder.setIsRead(data);
        }
    }

    @Override
    public void updateFromViewPager(int pos) {
        UmengUtils.onEvent(getActivity(), "News_tab", "News_tab_type", "live");
        // Nothing is reloaded before the read-state store exists or while the list is empty.
        if(isReadDbInstance==null || adapter.getData().size() <= 0)
            return;

        // After 300 ms the page re-applies read flags and reloads page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReadDbInstance.setIsReaded(adapter.getData());
                adapter.notifyDataSetChanged();

                sendRequest(REQUEST_INITDATA);
            }
        }, 300);
    }


}
