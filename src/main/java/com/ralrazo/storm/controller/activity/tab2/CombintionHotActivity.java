/*
 * Shows a pull-to-refresh XListView of motifs loaded through HttpHotMotifInterface. onCreate
 * builds the views and then sends REQUEST_INITDATA, and each pull-to-refresh sends that same
 * request again. The ZCNetTempActivity hooks below decide what the loading overlay shows and, on
 * success, fill the adapter with the returned motifs.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.os.Bundle;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionHotAdapter;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpHotMotifInterface;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;

public class CombintionHotActivity extends ZCNetTempActivity implements XListView.IXListViewListener{
    
    public final static int REQUEST_INITDATA = 100;
    public final static int REQUEST_PULLLOAD = 101;
    public final static int REQUEST_PULLREFRESH = 102;
    public final static int REQUEST_INITDATA_RESET = 104;
    
    private XListView lv;
    private CombintionHotAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comb_hot);
        
        setupCanvas();
        loadRequestWithCache();
        sendRequest(REQUEST_INITDATA);
    }
    
    private void initActionBar(){
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("\u4e3b\u9898\u70ed\u5ea6");
        actionBarLayout.setPushModeType(2);
    }
    
    
    private void setupCanvas(){
        initActionBar();
        lv = (XListView) findViewById(R.id.listView);
        adapter = new CombintionHotAdapter(CombintionHotActivity.this);
        lv.setAdapter(adapter);
        // Paging is switched off, which is why onLoadMore below does nothing.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(CombintionHotActivity.this);
    }
    

    
    @Override
    protected void startLoading(int requestType){
        // only show the full-screen loading view while there is nothing to display yet
        if(adapter == null || adapter.getCount() == 0){
            loadingLayout.getLoading_xrz_lay();
        }
    }
    
    @Override
    protected void endLoading(int requestType){
        loadingLayout.setGoneView();
        // This runs for every request type, so the refresh state is stopped even after the first
        // load.
        lv.stopRefresh();
    }
    
    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType){
    	// Every request type builds the same request, and requestType is ignored.
    	return new HttpHotMotifInterface(this);
    }

    
    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        // A code of 0 marks success, and any other code falls through to the error display.
        if(resultCode==0){
        	HttpHotMotifInterface hotMotifInterface = (HttpHotMotifInterface)http;
        	adapter.setData(hotMotifInterface.getResponseData().getMotifs());
        	adapter.notifyDataSetChanged();
        }else{
        	// If a failure comes before any rows exist, the offline layout replaces the screen. If
        	// rows are already shown, they stay and only a toast appears.
        	if (adapter == null || adapter.getCount() == 0){
    		loadingLayout.getOffline_xrz_lay();
    		}else{
    		showToast("\u7f51\u7edc\u5f02\u5e38");
    		}
        }
    }


    @Override
    public void onRefresh() {
        sendRequest(REQUEST_INITDATA);
    }


    @Override
    public void onLoadMore() {
    }

   
}
