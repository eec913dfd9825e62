/*
 * Lists the user's own portfolios and opens a detail or motif screen when part of a row is tapped.
 * onCreate builds the list with a footer, creates the BusinessManager and sends one request.
 * requestResult then loads the returned portfolios into the adapter and marks each one against the
 * optional list held by DbManager.OptionalManager. The same marking runs again 100 ms after every
 * resume. Taps arrive through CombintionViewHolder.OnCombinationViewClickListener. They either
 * start an activity with extras and log an analytics event, or add the portfolio to the optional
 * list.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpCombinationInterface;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CombintionMineActivity extends ZCNetTempActivity implements CombintionViewHolder.OnCombinationViewClickListener{

    public final static int REQUEST_INITDATA = 100;
    public final static int REQUEST_PULLLOAD = 101;
    public final static int REQUEST_PULLREFRESH = 102;
    public final static int REQUEST_INITDATA_RESET = 100;
    
    private View mFootView;
    private ListView listView;
    private CombintionViewAdapter adapter;
    private BusinessManager manager;
    /**
     * This field is created during construction on the main thread, so posted runnables run on the
     * UI thread and may touch the adapter.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_combination_mine);
        
        setupCanvas();
        
        // The manager must exist before any onOptionalViewClick, which uses it.
        manager = new BusinessManager(this, getClass().getName());
        
        sendRequest(0);
        
    }
    
    private void initActionBar(){
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("\u6211\u7684\u7ec4\u5408");
    }
    
    private void initLoadingLayout(){
    	loadingLayout.getTv_nodata().setText("\u6682\u65e0\u6570\u636e");
    }
    
    private void setupCanvas(){
        initActionBar();
        initLoadingLayout();
        ViewUtils.inject(this);
        
        listView = (ListView)findViewById(R.id.listView);
        adapter = new CombintionViewAdapter(this, listView,false);
        
        mFootView = LayoutInflater.from(this).inflate(R.layout.listview_combintion_footer, null);
        // The footer is added before setAdapter, because ListView on older platforms rejects
        // addFooterView once an adapter is set.
        listView.addFooterView(mFootView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// show the footer only when the list does not fit on one screen
				if (adapter.getCount() > visibleItemCount) {
                	mFootView.setVisibility(View.VISIBLE);
                } else {
                	mFootView.setVisibility(View.GONE);
                }
			}
			
		});
        adapter.setOnCombinationViewClick(this);
        adapter.setCombType(100);
    }
    

    
    @Override
    protected void startLoading(int requestType){
            // Unlike the hot list, the full loading view shows for every request, even when rows
            // already exist.
            loadingLayout.getLoading_xrz_lay();
    }
    
    @Override
    protected void endLoading(int requestType){
        loadingLayout.setGoneView();
    }
    
    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType){
    	// The request always passes the fixed value 101, whatever requestType is.
    	HttpCombinationInterface http=null;
        http=new HttpCombinationInterface(this,101);
        return http;
    }

    
    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        if(resultCode==0){
            
            HttpCombinationInterface httpInterface = (HttpCombinationInterface)http;
            adapter.setData(httpInterface.getResponseData().getPortfolios());
            
            // An empty result shows the no-data layout, whose text is set in initLoadingLayout,
            // and skips the redraw.
            if(adapter.getData().size()==0){
            	loadingLayout.getNodata_layout();
            }else{
            	DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(this);
                // Each portfolio is flagged against the stored optional list before the redraw, so
                // rows render with their current state.
                o.resetIsOptionalWithCombination(adapter.getData());
            	adapter.notifyDataSetChanged();
            }
        }else{
        	// Any failure shows the offline layout, even over rows that are already loaded.
        	loadingLayout.getOffline_xrz_lay();
        }
    }


    @Override
	public void onCombinationViewClick(HttpCombinationBeanVo data) {

    	Intent i = new Intent(CombintionMineActivity.this, CombDetailActivity.class);
		i.putExtra("name", data.getName());
		i.putExtra("id", data.getId());
		// Only the five label colours listed pass through as the bg extra. Any other colour value
		// is sent as label_lightblue.
		switch (data.getColor()) {
		case R.color.label_blue:
			i.putExtra("bg", R.color.label_blue);
			break;
		case R.color.label_green:
			i.putExtra("bg", R.color.label_green);
			break;
		case R.color.label_red:
			i.putExtra("bg", R.color.label_red);
			break;
		case R.color.label_purple:
			i.putExtra("bg", R.color.label_purple);
			break;
		case R.color.label_orange:
			i.putExtra("bg", R.color.label_orange);
			break;
		default:
			i.putExtra("bg", R.color.label_lightblue);
			break;
		}
		// The boolean is sent as the int 1 or 0.
		i.putExtra("isAdd", data.isAdd()?1:0);
		i.putExtra("fromPage", "\u4ea7\u54c1");
		
		startActivity(i);
		
		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("name", data.getName());
		// The id is turned into text by concatenation, because the event map holds only strings.
		map.put("id", data.getId()+"");
		MobclickAgent.onEvent(this, "combination_detail", map);
	}


	@Override
	public void onCombinationMotifClick(HttpCombinationBeanVo data) {
		Intent i = new Intent(CombintionMineActivity.this, CombintionMotifActivity.class);
		i.putExtra("motifId", data.getMotifId());
		i.putExtra("motifName", data.getMotifName());
		i.putExtra("fromPage", "\u4ea7\u54c1");
		
		startActivity(i);
		

		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("motifName", data.getMotifName());
		MobclickAgent.onEvent(this, "combination_motif_comblist", map);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 100 ms after each resume, this repeats the optional-list marking on the main thread.
		// Rows then redraw with the stored state when the screen comes back.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(CombintionMineActivity.this);
                o.resetIsOptionalWithCombination(adapter.getData());
            	adapter.notifyDataSetChanged();
			}
		}, 100);
	}
	
	@Override
	public void onOptionalViewClick(HttpCombinationBeanVo data) {
		// The new entry carries only the name and id; the remaining arguments are zeros and null.
		// The toast is shown directly after the call.
		manager.addOptionalBeanAndSync(new OptionalBean(data.getName(), data.getId(), 0, 0.0, 0.0, null));
		
		showToast("\u6dfb\u52a0\u6210\u529f");
	}


	
	
   
}
