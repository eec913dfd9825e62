/*
 * Shows one motif: a header with its description, rank and percentage change, above a
 * BounceListView of the portfolios in that motif. The motif id and name arrive as intent extras.
 * onCreate reads them, builds the list and header, creates the BusinessManager and sends one
 * request for that motif id. requestResult fills the adapter, fills the header through
 * updateHeaderInfo and marks rows against the optional list in DbManager.OptionalManager, and
 * onResume repeats the marking. The header description switches between full and shortened text on
 * tap. The click listener and updateHeaderInfo share isExpand, desc and subDesc for this.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpCombinationInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.BounceListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CombintionMotifActivity extends ZCNetTempActivity implements CombintionViewHolder.OnCombinationViewClickListener,
																			 	BounceListView.ScrollDelegate{
															
		public final static int REQUEST_INITDATA = 100;
    public final static int REQUEST_PULLLOAD = 101;
    public final static int REQUEST_PULLREFRESH = 102;
    public final static int REQUEST_INITDATA_RESET = 104;
    
    private TextView tv_desc;
    private TextView tv_percentage;
    private TextView tv_rank;
    /**
     * This is true while tv_desc shows the full description, and the click listener flips it on
     * each tap.
     */
    private boolean isExpand=false;
    private int motifId;
    private String motifName;
    private String desc;
    /**
     * Holds the shortened description: the first 95 characters plus "..." for long text, or the
     * whole description otherwise. updateHeaderInfo sets it.
     */
    private String subDesc;
    /**
     * Base height for invokeScroll; the bounce offset is added to it.
     */
    private int currentHeight = 0;
    
    private View frame_board;
    private View frame_motifDesc;
    private View frameLayout;
    
    private View iv_arrow;
    private BounceListView listView;
    private View mFootView;
    private View headerView;
    private CombintionViewAdapter adapter;
    private BusinessManager manager;
    
    private boolean test = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_combination_motif);
        
        // The activity must be started with extras, or getExtras() returns null and this line
        // throws. If the motifId key is missing, getInt returns 0.
        motifId = getIntent().getExtras().getInt("motifId");
        motifName = getIntent().getExtras().getString("motifName");
        
        // motifName is read first because initActionBar, called from setupCanvas, puts it in the
        // title.
        setupCanvas();
        
        manager = new BusinessManager(this, getClass().getName());
        
        sendRequest(0);
        
    }
    
    
    private void initActionBar(){
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText(motifName);
        actionBarLayout.setPushModeType(2);
    }
    
    private void setupCanvas(){
        initActionBar();
        ViewUtils.inject(this);
        listView = (BounceListView)findViewById(R.id.listView);
        adapter = new CombintionViewAdapter(this, listView,false);
        adapter.setCombType(6);
        
        headerView= LayoutInflater.from(CombintionMotifActivity.this).inflate(R.layout.listview_combintion_motif_header, null);
        // Both the header and the footer are added before setAdapter, as older ListView versions
        // require.
        listView.addHeaderView(headerView);
        
        mFootView = LayoutInflater.from(this).inflate(R.layout.listview_combintion_footer, null);
        // The footer starts hidden, and the scroll listener decides its visibility later.
        mFootView.setVisibility(View.GONE);
        listView.addFooterView(mFootView);
        
        // BounceListView reports its bounce offset to invokeScroll.
        listView.setScrollDelegate(this);

        adapter.setOnCombinationViewClick(this);
        iv_arrow = findViewById(R.id.iv_arrow);
        frame_motifDesc = findViewById(R.id.frame_motifDesc);
        tv_desc = (TextView) headerView.findViewById(R.id.tv_title);
        tv_percentage = (TextView)  headerView.findViewById(R.id.tv_percentage);
        tv_rank = (TextView)headerView.findViewById(R.id.tv_rank);
        // toggles between the full description and the shortened one with a "more" marker
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing rebuilds the shortened text from subDesc and colours the three
                // appended characters, starting at index subDesc.length(). For a 98-character
                // subDesc, that is indexes 98 to 101.
                if(isExpand){
                    isExpand=false;
                    SpannableString ss = new SpannableString(subDesc+" \u66f4\u591a");
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red));
                    ss.setSpan(span,subDesc.length(),subDesc.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_desc.setText(ss);
                    
                }else{
                    isExpand=true;
                    tv_desc.setText(desc);
                }
            }
        });
        
        listView.setAdapter(adapter);
        frame_board = (View) findViewById(R.id.frame_board);
        loadingLayout.tv_nodata.setText(getResources().getString(R.string.no_content));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	
            	// keep the board visible while at least half of the header is on screen
            	View v = listView.getChildAt(0);
        		// v is the first visible child. Its top goes negative as it scrolls up, so y is
        		// how far it has moved off screen. For example, a 400 px header scrolled 150 px
        		// gives 150 < 200, so the board stays visible; at 250 px it turns invisible.
        		int y = Math.abs(v==null?0:v.getTop());
        		int height = v==null?0:v.getHeight();
        		
            	if( firstVisibleItem == 0 && y < height/2){
        		    frame_board.setVisibility(View.VISIBLE);
            	}else{
            		frame_board.setVisibility(View.INVISIBLE);
            	}
        		
        		LogUtil.d("debug", "visibleItemCount = "+visibleItemCount);
            	// visibleItemCount includes the header row, so one is subtracted for it. For
            	// example, 10 portfolios with 7 rows on screen gives 10 > 6, so the footer shows.
            	// 3 portfolios shown with the header and footer make 5 rows, 3 > 4 is false, and
            	// the footer is hidden.
            	if(adapter.getCount() > visibleItemCount - 1){  
            		LogUtil.d("debug", "visibleItemCount = "+(visibleItemCount-1));
            		LogUtil.d("debug", "adapter.getCount() ="+(adapter.getCount()));
                    mFootView.setVisibility(View.VISIBLE);
                } else {
                    mFootView.setVisibility(View.GONE);
                }

            }
        });
    }
    

    
    @Override
    protected void startLoading(int requestType){
            // The full loading view shows for every request, whether or not rows exist.
            loadingLayout.getLoading_xrz_lay();
    }
    
    @Override
    protected void endLoading(int requestType){
        loadingLayout.setGoneView();
    }
    
    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType){
    	HttpCombinationInterface http=null;
        // Every request asks for the portfolios of motifId, and requestType is ignored.
        http=new HttpCombinationInterface(this,REQUEST_INITDATA,motifId);
        return http;
    }
    
    
    /**
     * Removes listView from frame_content and inflates the header layout directly into that frame.
     * It returns the frame itself, not the new header view.
     */
    private View addHotFrame(){
		FrameLayout frameFather = (FrameLayout)findViewById(R.id.frame_content);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		frameFather.removeView(listView);
		layoutInflater.inflate(R.layout.listview_combintion_motif_header, frameFather);
		return frameFather;
	}
    
    /**
     * Fills the header views from the response. If convertView is non-null, the header fields are
     * first re-bound to views inside it. requestResult passes null, so the views found in
     * setupCanvas are used.
     */
    private void updateHeaderInfo(HttpCombinationInterface httpInterface,View convertView){
    	if (convertView!=null) {
    		LogUtil.d("debug", "update header1");
    		iv_arrow = convertView.findViewById(R.id.iv_arrow);
            frame_motifDesc = convertView.findViewById(R.id.frame_motifDesc);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_title);
            tv_percentage = (TextView)  convertView.findViewById(R.id.tv_percentage);
            tv_rank = (TextView)convertView.findViewById(R.id.tv_rank);
		}
    	
	    LogUtil.d("debug", "update header2");
	 	// A null or empty description hides the description frame and leaves the rank text unset.
	 	// The percentage below is still filled either way.
	 	if (httpInterface.getResponseData().getDesc()==null||httpInterface.getResponseData().getDesc().length()==0) {
    			frame_motifDesc.setVisibility(View.GONE);
    	}else {
    			LogUtil.d("debug", "update header3 = "+httpInterface.getResponseData().getRank());
    			tv_rank.setText("\u7b2c "+httpInterface.getResponseData().getRank()+" \u540d");
    	        desc=httpInterface.getResponseData().getDesc();
    	        tv_desc.setText(desc);
    	        
    	        // long descriptions are cut to 95 characters with a "more" marker
    	        if(desc.length()>95&&tv_desc.getLineCount()>5){
    	            // Shortening needs both tests to hold: more than 95 characters and more than
    	            // five lines as laid out by tv_desc. A 120-character text on 6 lines becomes
    	            // 95 characters plus "...", 98 in total, and the colour span covers indexes 98
    	            // to 101.
    	            subDesc = desc.substring(0,95)+"...";
    	            SpannableString ss = new SpannableString(subDesc +" \u66f4\u591a");
    	            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red));
    	            ss.setSpan(span,subDesc.length(),subDesc.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	            tv_desc.setText(ss);
    	        }else{
    	            // For short text, subDesc is the whole description, so collapsing shows the
    	            // same text as expanding.
    	            subDesc = desc;
    	        }
	 	}
	 	
        // Zero counts as a rise: 0.0 gets the red text and red arrow. Only negative values get
        // green.
        if(httpInterface.getResponseData().getPercentage() >= 0.0){
            tv_percentage.setTextColor(getResources().getColor(R.color.app_textColor_red));
            iv_arrow.setBackgroundResource(R.drawable.arrow_red);
        }else{
            tv_percentage.setTextColor(getResources().getColor(R.color.app_textColor_green));
            iv_arrow.setBackgroundResource(R.drawable.arrow_green);
        }
        
        // The percentage is an object value, and doubleValue() unboxes it for
        // StringUtil.changePercent.
        tv_percentage.setText(StringUtil.changePercent(httpInterface.getResponseData().getPercentage().doubleValue()));
    }
    
    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
            if(resultCode==0){
                
                HttpCombinationInterface httpInterface = (HttpCombinationInterface)http;
            	// The data is set before the header update and the optional marking so both work
            	// on the new list. A single notifyDataSetChanged at the end then redraws
            	// everything.
            	adapter.setData(httpInterface.getResponseData().getPortfolios());
            	
            	updateHeaderInfo(httpInterface,null);
            	
            	DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(CombintionMotifActivity.this);
                o.resetIsOptionalWithCombination(adapter.getData());
            	adapter.notifyDataSetChanged();
            }else{
            	// Any failure shows the offline layout, even if rows are already displayed.
            	loadingLayout.getOffline_xrz_lay();
            }
    }


	@Override
	protected void onResume() {
    	super.onResume();
    	// This runs on every resume, including the first one right after onCreate. Rows therefore
    	// re-read their optional state from DbManager whenever this screen comes back.
    	DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(CombintionMotifActivity.this);
        o.resetIsOptionalWithCombination(adapter.getData());
    	adapter.notifyDataSetChanged();
    }
    
    
    @Override
    public void onCombinationViewClick(HttpCombinationBeanVo data) {
		
    	Intent i = new Intent(CombintionMotifActivity.this, CombDetailActivity.class);
		i.putExtra("name", data.getName());
		i.putExtra("id", data.getId());
		// Only the five label colours listed pass through as the bg extra. Any other value is sent
		// as label_lightblue.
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
		map.put("id", data.getId()+"");
		MobclickAgent.onEvent(this, "combination_detail", map);
	}


	/**
	 * Tapping a row's motif has no effect on this screen.
	 */
	@Override
	public void onCombinationMotifClick(HttpCombinationBeanVo data) {
	}


	@Override
	public void invokeScroll(int scrollY) {
		// While frameLayout is null, the bounce offset is ignored and nothing is resized.
		if (frameLayout == null) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)frameLayout.getLayoutParams();
		// The new height is the base plus the offset. For example, currentHeight 0 and scrollY 40
		// give a height of 40 px.
		lp.height = currentHeight + scrollY;
		frameLayout.setLayoutParams(lp);
	}
	
	/**
	 * Sizes frameLayout to match tv_desc once the description has been laid out. A global layout
	 * listener is needed because getHeight() is 0 until the first layout pass. The listener
	 * removes itself after the first non-zero height, so later layouts do not resize the frame
	 * again.
	 */
	private void observerHeight(){
		ViewTreeObserver observer= tv_desc.getViewTreeObserver();  
		if(observer!=null){
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
			    public void onGlobalLayout() {
			        LogUtil.d("debug", "onGlobalLayout = "+tv_desc.getHeight());
			        // once the description is measured, match the frame height and stop listening
			        if(tv_desc.getHeight()!=0){
			        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)frameLayout.getLayoutParams();
			        	lp.height = tv_desc.getHeight();
			        	frameLayout.setLayoutParams(lp);
			            ViewTreeObserver observer = tv_desc.getViewTreeObserver();
			            
			            if(observer!=null){
					       	// removeOnGlobalLayoutListener exists only from API 16 on, so earlier
					       	// versions need removeGlobalOnLayoutListener. That split is why
					       	// onGlobalLayout carries @TargetApi.
					       	if (Build.VERSION.SDK_INT < 16) {
					       		observer.removeGlobalOnLayoutListener(this);
					     	} else {
					     		observer.removeOnGlobalLayoutListener(this);
					     	}
					     }
			        }
			    }
			});
		}
	}


	@Override
	public void onOptionalViewClick(HttpCombinationBeanVo data) {
		// The new entry carries only the name and id, with zeros and null for the rest. It depends
		// on the manager created in onCreate.
		manager.addOptionalBeanAndSync(new OptionalBean(data.getName(), data.getId(), 0, 0.0, 0.0, null));
		
		showToast("\u6dfb\u52a0\u6210\u529f");
	}
	

}
