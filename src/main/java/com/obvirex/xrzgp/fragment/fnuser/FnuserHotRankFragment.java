/*
 * Shows one ranking of popular users, picked by POS, in a pull-to-refresh list with no paging. The
 * base network fragment drives the cycle: it calls startLoading, builds the request, then reports
 * through requestResult and endLoading. Each successful result replaces all adapter data. On
 * failure, the offline frame is shown only when nothing is listed yet; otherwise a toast appears.
 */
package com.obvirex.xrzgp.fragment.fnuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.entity.http.combination.HttpHotFnUserBeanVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpHotFnUserInterface;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.fnuser.FnuserHotActivity;
import com.obvirex.xrzgp.adapter.fnuser.FnuserHotListAdapter;

import java.util.List;

public class FnuserHotRankFragment extends ZCNetFragment implements XListView.IXListViewListener
{
	/**
	 * Factory that sets the list type before the view exists, because setupCanvas and
	 * buildHttpRequest read it; it is also kept in the arguments Bundle, so a fragment recreated
	 * by the system restores it.
	 */
	public static FnuserHotRankFragment genralFnuserHotRankFragment(int POS)
	{
		FnuserHotRankFragment fragment = new FnuserHotRankFragment();
		// Set both directly and in the arguments Bundle; onCreateView prefers the Bundle copy,
		// falling back to this field when the key is absent.
		fragment.POS = POS;
		Bundle args = new Bundle();
		args.putInt("pos", POS);
		fragment.setArguments(args);
		return fragment;
	}
	
	// 榜单类型，传给适配器和请求
	private int POS;
	private List<HttpHotFnUserBeanVo> data;
	private FnuserHotListAdapter adapter;
	
	private View frame_loading;
	private XListView lv;
	private View frame_offline;
	private View frame_nodata;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The base implementation's returned view is ignored; this fragment inflates its own
		// layout below.
		super.onCreateView(inflater, container, savedInstanceState);
		if(getArguments()!=null)
			POS = getArguments().getInt("pos", POS);
		View v = inflater.inflate(R.layout.fragment_fnuser_hot, null);
		
		// Must run before the requests, since startLoading and requestResult use the adapter and
		// frames it assigns.
		setupCanvas(v);
		loadRequestWithCache();
		sendRequest(FnuserHotActivity.REQUEST_INITDATA);
		
		return v;
	}
	
	private void setupCanvas(View v)
	{
		lv = (XListView) v.findViewById(R.id.listView);
		lv.setAdapter(adapter = new FnuserHotListAdapter(getActivity(),POS));
		// Paging is off, so onLoadMore never needs to do anything.
		lv.setPullLoadEnable(false);
		lv.setXListViewListener(this);
		
		frame_loading = v.findViewById(R.id.loading_xrz_lay);
		frame_nodata = v.findViewById(R.id.nodata_xrz_lay);
		frame_offline = v.findViewById(R.id.offline_xrz_lay);
		frame_offline.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Tapping the offline frame retries the same initial request.
				sendRequest(FnuserHotActivity.REQUEST_INITDATA);
			}
		});
	}

	@Override
	protected void startLoading(int requestType) 
	{
		// The full-screen loading frame appears only on an empty list, so a refresh over existing
		// rows keeps them visible.
		if(adapter == null || adapter.getCount() == 0)
			frame_loading.setVisibility(View.VISIBLE);
		frame_offline.setVisibility(View.GONE);
	}

	@Override
	protected void endLoading(int requestType) 
	{
		// Runs after every request, so a pull-to-refresh indicator is always stopped.
		frame_loading.setVisibility(View.GONE);
		lv.stopRefresh();
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) 
	{
		// Each request is rebuilt with the current POS, so a refresh asks for the same ranking.
		return new HttpHotFnUserInterface(getActivity(),POS);
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) 
	{
		if(resultCode == 0)
		{
			HttpHotFnUserInterface hotFnUserInterface = (HttpHotFnUserInterface) http;
			// setData replaces the whole list rather than appending, matching the unpaged ranking.
			adapter.setData(hotFnUserInterface.getResponseData().getFnusers());
			adapter.notifyDataSetChanged();
		}
		else
		{
			// Failure with existing rows keeps them and only shows a toast.
			if(adapter == null || adapter.getCount() == 0)
				frame_offline.setVisibility(View.VISIBLE);
			else
				showShortToast("网络异常");
		}
	}

	@Override
	public void onRefresh() 
	{
		sendRequest(FnuserHotActivity.REQUEST_INITDATA); 
	}

	@Override
	public void onLoadMore() 
	{
		
	}

}
