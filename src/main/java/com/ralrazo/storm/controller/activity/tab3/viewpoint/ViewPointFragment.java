/*
 * Shows a pull-to-refresh, load-more expandable list of items grouped under date headers, which it
 * fetches through the base fragment's sendRequest, buildHttpRequest and requestResult cycle. On
 * view creation it calls loadRequestWithCache and then requests the first page. Pull-to-refresh
 * and the offline retry drop the cache header, while load-more pages from the last item's date and
 * id. Each response is checked against a local read-state store before it is shown, and every
 * group is expanded because group clicks are consumed. The loading, no-data and offline frames
 * appear only while the list is empty.
 */
package com.ralrazo.storm.controller.activity.tab3.viewpoint;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.viewpoint.adapter.ViewPointAdapter;
import com.ralrazo.storm.controller.activity.tab3.viewpoint.adapter.ViewPointHolder;
import com.ralrazo.storm.entity.http.info.HttpViewPointBeanHeaderVo;
import com.ralrazo.storm.entity.http.info.HttpViewPointBeanVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpViewPointEcoInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;
import com.ralrazo.storm.widget.XExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ViewPointFragment extends ZCNetFragment implements XExpandableListView.IXListViewListener, ViewPointHolder.ViewPointClickListener, LazyFragmentPagerAdapter.LazyRemovable, ZCNetFragment.Updateable {

    /**
     * Request codes go to sendRequest and come back in buildHttpRequest and requestResult; their
     * values are 100, 101, 102 and 104.
     */
    public static final int REQUEST_INITDATA = 100;
    public static final int REQUEST_PULLLOAD = REQUEST_INITDATA + 1;
    public static final int REQUEST_PULLREFRESH = REQUEST_INITDATA + 2;
    public static final int REQUEST_INITDATA_RESET = REQUEST_INITDATA + 4;

    private XExpandableListView lv;
    private ViewPointAdapter adapter;
    private Tabbar3Fragment fatherFragment;
    private View frame_loading;
    private View frame_nodata;
    private View frame_offline;
    private Handler handler = new Handler();
    private DbManager.ResIsReadManager isReadDbInstance;

    public static ViewPointFragment newInstance(Tabbar3Fragment fatherInstance, int pos) {
        ViewPointFragment instance = new ViewPointFragment();
        Bundle args = new Bundle();
        args.putInt("key_position", pos);
        instance.setArguments(args);
        // Held in a field rather than the Bundle, so it is null on an instance built any other
        // way; requestResult guards it before each toast.
        instance.fatherFragment = fatherInstance;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read-state store is created here, before onCreateView sends the first request, since
        // requestResult, onResume and clicks all use it.
        isReadDbInstance = DbManager.ResIsReadManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.theme_newsinfo_viewpoint, null);
        setupCanvas(mView);
        // The cache load starts before the network request for the first page.
        loadRequestWithCache();
        sendRequest(REQUEST_INITDATA);
        return mView;
    }

    private void setupCanvas(View view) {
        lv = (XExpandableListView) view.findViewById(R.id.eListView);
        adapter = new ViewPointAdapter(getActivity());
        adapter.setViewPointClickListener(this);
        lv.setAdapter(adapter);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        // consume group clicks so groups stay expanded
        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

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

    /**
     * Opens groups 0 to dataCount-1 after each successful response, so new date groups show their
     * items; the group click listener keeps them from being collapsed.
     */
    private void expandAllGroup(int dataCount) {
        for (int i = 0; i < dataCount; i++) {
            lv.expandGroup(i);
        }
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        HttpViewPointEcoInterface http;
        if (requestType == REQUEST_PULLLOAD && adapter.getData() != null && adapter.getData().size() != 0) {
            // Load-more pages from the last child of the last group; with no groups the first page
            // is requested instead, and the last group must hold at least one child.
            http = new HttpViewPointEcoInterface(getActivity(), adapter.getLastDate(), adapter.getLastId());
        } else {
            http = new HttpViewPointEcoInterface(getActivity(), "", "");
            if (requestType == REQUEST_INITDATA_RESET || requestType == REQUEST_PULLREFRESH) {
                // Pull-to-refresh and the offline retry clear the cache header, while a plain
                // REQUEST_INITDATA keeps it.
                http.clearCacheHeader();
            }
        }
        return http;
    }

    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        // A result code of HTTPCACHE_NONECACHE returns at once and leaves every view unchanged.
        if (resultCode == ZCBaseHttp.HTTPCACHE_NONECACHE) return;
        // not modified while data is already shown
        if (resultCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA && adapter.getData() != null && adapter.getData().size() != 0)
            return;
        if (resultCode == 0) {
            HttpViewPointEcoInterface ecoInterface = (HttpViewPointEcoInterface) http;
            // Each fetched item is marked read or unread from the store before binding, so the
            // holder picks the matching colors.
            isReadDbInstance.setIsReaded(ecoInterface.getAllInfoData());
            // Load-more appends the new groups after the current ones; every other request type
            // replaces the whole list.
            if (requestType == REQUEST_PULLLOAD) {
                adapter.setData(ecoInterface.getResponseData().getData());
            } else {
                // When the first page reloads over content already shown, the refresh header is
                // played briefly.
                if (requestType == REQUEST_INITDATA && adapter.getData() != null && adapter.getData().size() != 0) {
                    playListRefresh();
                }
                adapter.resetData(ecoInterface.getResponseData().getData());
            }

            // A page with fewer than 15 items ends paging: for example, 9 items sets footer state
            // 3 and turns load-more off, and 0 items also toasts "no more content". A page of 15
            // or more turns it back on.
            if (ecoInterface.getAllInfoData().size() < 15) {
                lv.setFooterState(3);
                lv.setPullLoadEnable(false);
                if (ecoInterface.getAllInfoData().size() == 0 && fatherFragment != null) {
                    fatherFragment.showShortToast("没有更多内容");
                }
            } else {
                lv.setFooterState(0);
                lv.setPullLoadEnable(true);
            }

            expandAllGroup(adapter.getData().size());
            adapter.notifyDataSetChanged();
        } else {
            // Failed cache loads and no-new-data replies raise no toast; any other failure toasts
            // a network error.
            if (requestType != REQUEST_LOADCACHE && resultCode != ZCBaseHttp.HTTP_RESPONSE_NONEWDATA && fatherFragment != null)
                fatherFragment.showShortToast("网络异常");
        }

        // Only an empty list shows a frame, with nodata after a success and the tappable offline
        // frame otherwise; endLoading hides both again.
        if (requestType != REQUEST_LOADCACHE && (adapter.getData() == null || adapter.getData().size() == 0)) {
            if (resultCode == 0)
                frame_nodata.setVisibility(View.VISIBLE);
            else
                frame_offline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void startLoading(int requestType) {
        super.startLoading(requestType);
        // The full-screen loading frame is shown only when the list has nothing to display.
        if (adapter.getData() == null || adapter.getData().size() == 0)
            frame_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void endLoading(int requestType) {
        super.endLoading(requestType);
        frame_loading.setVisibility(View.GONE);
        frame_nodata.setVisibility(View.GONE);
        frame_offline.setVisibility(View.GONE);
        // Ends whichever pull gesture started the request, as well as the header shown by
        // playListRefresh.
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        sendRequest(REQUEST_PULLREFRESH);
        MobclickAgent.onEvent(getActivity(), "viewpoint_pull_refresh");
    }

    @Override
    public void onLoadMore() {
        sendRequest(REQUEST_PULLLOAD);
        MobclickAgent.onEvent(getActivity(), "viewpoint_load_more");
    }

    @Override
    public void onViewPointClick(ViewPointHolder holder, HttpViewPointBeanVo data) {
        // Opens the detail screen and passes the item id as a string.
        IntentUtils.startInfoDetail(getActivity(), data.getId() + "", "", -1, false);
        // On the first open, the item is marked read in memory and in the store, and only this row
        // is redrawn instead of the whole list.
        if (!data.isReaded()) {
            data.setReaded(true);
            isReadDbInstance.insert(data.getId(), 0);
            holder.drawIsRead(data);
        }
        UmengUtils.onEvent(getActivity(), "News_Ndetails", "News_Ndetails__Entrance", "FinancialReview");
    }

    @SuppressWarnings("unchecked")
    private ArrayList<HttpViewPointBeanVo> getAllInfoData() {

        ArrayList<HttpViewPointBeanVo> infoList = new ArrayList<HttpViewPointBeanVo>();
        for (HttpViewPointBeanHeaderVo vo : adapter.getData()) {
            infoList.addAll(vo.getInfos());
        }
        return infoList;
    }

    /**
     * Shows the refresh header and hides it 300 ms later.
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

    @Override
    public void updateFromViewPager(int pos) {
        UmengUtils.onEvent(getActivity(), "News_tab", "News_tab_type", "FinancialReview");
        // When the tab becomes visible with content, after 300 ms it reapplies read state, redraws
        // and reloads the first page.
        if (isReadDbInstance != null && adapter.getData().size() > 0) {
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


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("debug", "on resume");
        // Read state is reloaded from the store on every resume, and the list is redrawn.
        isReadDbInstance.setIsReaded(getAllInfoData());
        adapter.notifyDataSetChanged();
        // The static flag is cleared as soon as it is seen, so one set flag causes only one
        // reload.
        if (Tabbar3Fragment.isPushFallBack) {
            Tabbar3Fragment.isPushFallBack = false;
            sendRequest(REQUEST_INITDATA);
        }
    }

}
