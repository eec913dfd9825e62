/*
 * A pager page that lists commentary items grouped under headers in an expandable list, loaded
 * through ZCNetFragment's request cycle. onCreateView builds the list, asks for cached data and
 * then sends the first network request. buildHttpRequest picks the paging arguments for each
 * request type. requestResult appends or replaces the adapter data, applies read flags from the
 * local DbManager store, expands the groups and updates the footer and the no-data or offline
 * frames. startLoading and endLoading toggle those frames and stop the list's refresh indicators.
 * Read state is applied again on resume, on page switch and after an item click.
 */
package com.ralrazo.storm.controller.activity.tab3.comment_economic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.comment_economic.adapter.CommentEcoAdapter;
import com.ralrazo.storm.controller.activity.tab3.comment_economic.adapter.CommentEcoHolder;
import com.ralrazo.storm.entity.http.info.HttpCommentEcoBeanHeaderVo;
import com.ralrazo.storm.entity.http.info.HttpCommentEcoBeanVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpCommentEcoInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;
import com.ralrazo.storm.widget.XExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CommentEcoFragment extends ZCNetFragment implements XExpandableListView.IXListViewListener,CommentEcoHolder.CommentEcoClickListener,LazyFragmentPagerAdapter.LazyRemovable,ZCNetFragment.Updateable {


	/**
	 * Request types passed to sendRequest and returned to requestResult; REQUEST_LOADCACHE comes
	 * from the base class.
	 */
	public static final int REQUEST_INITDATA=100;
	public static final int REQUEST_PULLLOAD=101;
	public static final int REQUEST_PULLREFRESH=102;
	public static final int REQUEST_INITDATA_RESET=104;

    private DbManager.ResIsReadManager isReadDbInstance;

	private XExpandableListView lv;
	private CommentEcoAdapter adapter;

	private View frame_loading;
	private View frame_nodata;
	private View frame_offline;

    /**
     * Runs the delayed runnables for the refresh indicator and for page-switch reloads.
     */
    private Handler handler=new Handler();

	private Tabbar3Fragment fatherFragment;
	/**
	 * The parent is kept in a field, not in the Bundle, so it is null if the system recreates the
	 * fragment; each toast checks for that.
	 */
	public static CommentEcoFragment newInstance(Tabbar3Fragment fatherInstance,int pos){
		CommentEcoFragment instance=new CommentEcoFragment();
		Bundle args = new Bundle();
        args.putInt("key_position", pos);
		instance.setArguments(args);
		instance.fatherFragment=fatherInstance;
		return instance;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReadDbInstance=DbManager.ResIsReadManager.getInstance(getActivity());
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView=inflater.inflate(R.layout.theme_newsinfo_comment_economic, null);
		setupCanvas(mView);
		// Cached content is requested before the first network request is sent.
		loadRequestWithCache();
		sendRequest(REQUEST_INITDATA);

		return mView;
	}

	private void setupCanvas(View view){
		lv=(XExpandableListView)view.findViewById(R.id.eListView);
		adapter=new CommentEcoAdapter(getActivity());
		adapter.setCommentEcoClickListener(this);
		lv.setAdapter(adapter);

        lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		// Returning true consumes group clicks, so users cannot collapse groups.
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});


		frame_loading=view.findViewById(R.id.loading_xrz_lay);
		frame_nodata=view.findViewById(R.id.nodata_xrz_lay);
		frame_offline=view.findViewById(R.id.offline_xrz_lay);

		// Tapping the offline frame retries with a reset request, which clears the cache header.
		frame_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest(REQUEST_INITDATA_RESET);
            }
        });
	}


	/**
	 * Expands groups 0 to dataCount - 1; this runs after every successful load because appended
	 * data can add new groups.
	 */
	private void expandAllGroup(int dataCount) {
		for (int i = 0; i < dataCount; i++) {
			lv.expandGroup(i);
		}
	}
	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		HttpCommentEcoInterface request;
		// Load-more with existing data pages from the last date and id. Every other case,
		// including load-more on an empty list, asks from the start, and reset and refresh also
		// clear the cache header.
		if(requestType==REQUEST_PULLLOAD&&adapter.getData()!=null&&adapter.getData().size()!=0){
			request=new HttpCommentEcoInterface(getActivity(), adapter.getLastDate(), adapter.getLastId());
		}else{
			request=new HttpCommentEcoInterface(getActivity(), "", "");
            if(requestType==REQUEST_INITDATA_RESET||requestType==REQUEST_PULLREFRESH) {
                request.clearCacheHeader();
            }
		}
		return request;
	}
	/**
	 * Shows the refresh indicator and hides it 300 ms later.
	 */
	private void playListRefresh(){
		lv.seeRefresh();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv.stopRefresh();
			}
		},300);
	}
	@Override
	protected void requestResult(int requestType, int resultCode,
			ZCBaseHttp http) {

		// No cache yet, or a 304 (nothing new) while the list already has data
		if(resultCode==ZCBaseHttp.HTTPCACHE_NONECACHE||
                (resultCode==ZCBaseHttp.HTTP_RESPONSE_NONEWDATA&&(adapter.getData()!=null&&adapter.getData().size()!=0))
          ) {
            return;
        }

		// A result code of 0 means success; the response is applied only in that case.
		if(resultCode==0){
			HttpCommentEcoInterface commentInterface=((HttpCommentEcoInterface) http);

            //设置已读未读
			isReadDbInstance.setIsReaded(commentInterface.getAllData());

            if(requestType==REQUEST_PULLLOAD){
                adapter.setData(commentInterface.getResponseData().getData());
            }else{
                // An initial request that finds the list already filled, for example from cache,
                // briefly shows the refresh indicator before replacing the data.
                if(requestType==REQUEST_INITDATA){
                    if(adapter.getData()!=null&&adapter.getData().size()!=0){
                        playListRefresh();
                    }
                }
                adapter.resetData(commentInterface.getResponseData().getData());
            }
			expandAllGroup(adapter.getData().size());
			adapter.notifyDataSetChanged();

			// A response with fewer than 15 items ends paging: the footer goes to state 3 and
			// load-more is turned off. An empty response also shows a "no more content" toast.
			if(commentInterface.getAllData().size()<15){
				lv.setFooterState(3);
				lv.setPullLoadEnable(false);
				if(commentInterface.getAllData().size()==0&&fatherFragment!=null){
					fatherFragment.showShortToast("没有更多内容");
				}
			}else{
				lv.setFooterState(0);
				lv.setPullLoadEnable(true);
			}
		}else{
            // Errors from cache loads or "no new data" responses show no toast.
            if(requestType!=REQUEST_LOADCACHE&&resultCode!=ZCBaseHttp.HTTP_RESPONSE_NONEWDATA){
                LogUtil.e("response", "net error");
                if (fatherFragment != null) {
                    fatherFragment.showShortToast("网络异常");
                }
            }
        }
		// After a network request that leaves the list empty, success shows the no-data frame and
		// failure shows the offline frame.
		if(requestType!=REQUEST_LOADCACHE&&(adapter.getData()==null||adapter.getData().size()==0)){
			if(resultCode==0){
				frame_nodata.setVisibility(View.VISIBLE);
			}else{
				frame_offline.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	protected void startLoading(int requestType) {
		super.startLoading(requestType);
		// The full-page loader appears only while the list is empty, so a refresh over existing
		// content shows only the list indicator.
		if((adapter.getData()==null||adapter.getData().size()==0)){
			frame_loading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void endLoading(int requestType) {
		super.endLoading(requestType);
		frame_loading.setVisibility(View.GONE);
		frame_nodata.setVisibility(View.GONE);
		frame_offline.setVisibility(View.GONE);

		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		sendRequest(REQUEST_PULLREFRESH);
        MobclickAgent.onEvent(getActivity(),"comment_pull_refresh");
	}
	@Override
	public void onLoadMore() {
		sendRequest(REQUEST_PULLLOAD);
        MobclickAgent.onEvent(getActivity(),"comment_load_more");
	}

    /**
     * Gathers the child items of every header into one list so read flags can be applied in a
     * single call.
     */
    private ArrayList<HttpCommentEcoBeanVo> getAllInfoData(){
        ArrayList<HttpCommentEcoBeanVo> infoList=new ArrayList<HttpCommentEcoBeanVo>();
        for(HttpCommentEcoBeanHeaderVo vo:adapter.getData()){
            infoList.addAll(vo.getInfos());
        }
        return infoList;
    }
	@Override
	public void onCommentEcoClick(CommentEcoHolder holder,
			HttpCommentEcoBeanVo data, int fatherPos, int childPos) {
		IntentUtils.startInfoDetail(getActivity(), data.getId() + "", "", -1, false);

        // Marks the item read in memory and in the database, then redraws only that row.
        if(!data.isReaded()){
            data.setReaded(true);
            isReadDbInstance.insert(data.getId(), 0);
            holder.drawIsRead(data);
        }
        UmengUtils.onEvent(getActivity(),"News_Ndetails","News_Ndetails__Entrance","FinancialReview");
	}
	@Override
	public void updateFromViewPager(int pos) {
        // On a page switch with data present, this reapplies read flags after 300 ms, redraws the
        // list and re-requests the first page.
        if(isReadDbInstance!=null&&adapter.getData().size()>0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReadDbInstance.setIsReaded(getAllInfoData());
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
        isReadDbInstance.setIsReaded(getAllInfoData());
        adapter.notifyDataSetChanged();
        // This static flag is checked and cleared here, so it triggers one reload per set.
        if(Tabbar3Fragment.isPushFallBack){
            Tabbar3Fragment.isPushFallBack=false;
            sendRequest(REQUEST_INITDATA);
        }
    }
}
