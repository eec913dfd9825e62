/*
 * Shows one investment expert's profile screen from an id, name and search flag passed in the
 * launching intent. onCreate starts three requests at once. The detail request fills the header,
 * rank rows, success-rate bars, style donut, motifs grid and firm-offer list through initData. The
 * portfolio and article requests each fill their own section with at most three rows.
 * fnuserIdResponse starts as the intent id and is replaced by the server id when the detail
 * succeeds, but the first portfolio request has already been built by then. A scroll listener
 * fades in the action bar, and a touch listener stretches the header when pulled down at the top.
 * Two KenBurnsViews in a ViewSwitcher take turns showing background images, and the action-bar
 * image follows or unfollows the expert, going through login first if needed.
 */
package com.obvirex.xrzgp.activity.fnuser;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.chart.dountchar.DountChart01View;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.article.ArticleFragmentActivity;
import com.obvirex.xrzgp.activity.comb.FnuserCombFragmentActivity;
import com.obvirex.xrzgp.adapter.fnuser.FnuserDetailMotifsAdapter;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.holdView.article.ArticleHoldView;
import com.obvirex.xrzgp.holdView.firmiffer.FirmofferHoldView;
import com.obvirex.xrzgp.holdView.fnuser.FnuserDetailCombHoldView;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.article.ArticleModel;
import com.obvirex.xrzgp.model.firmoffer.FirmofferModel;
import com.obvirex.xrzgp.model.fnuser.DetailItem;
import com.obvirex.xrzgp.model.fnuser.FnuserDetailResponse;
import com.obvirex.xrzgp.model.fnuser.PortfoliosItem;
import com.obvirex.xrzgp.model.stock.EncourageResponse;
import com.obvirex.xrzgp.request.article.ArticleRequest;
import com.obvirex.xrzgp.request.comb.FnuserPortfolioRequest;
import com.obvirex.xrzgp.request.fnuser.FnuserDetailRequest;
import com.obvirex.xrzgp.request.fnuser.ZCFanFnUserRequest;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.MyScrollView;
import com.obvirex.xrzgp.view.invalib.InvalibFnuserDetailLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieData;
import org.xclcharts.common.StringUtil;

/**
 * 投资达人详情
 */
public class FnuserDetailFragmentActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener,KenBurnsView.TransitionListener {
    
	/**
	 * Header whose LayoutParams width and height the pull gesture rewrites; the handlers cast them
	 * to LinearLayout.LayoutParams, so its parent must be a LinearLayout or the cast throws.
	 */
	private FrameLayout head_layout;
	
    //个人信息
    private RelativeLayout head_content_layout;
	/**
	 * Y of the previous ACTION_MOVE event; -1 means no move has been seen since the last up or
	 * cancel, so the next move only records its position and resizes nothing.
	 */
	private float nextY = -1;
    private boolean isTopHeadBgTransparent = true;
    /**
     * Header resting height in pixels (200dp, set in onCreate); it is the lower clamp while
     * stretching, and 3/2 of it is the upper clamp. It is static, so every instance shares it, but
     * each onCreate recomputes it.
     */
    private static int MinHeadHeight;
    private TextView tv_signer,tv_name;
    private ImageView userAvatar_img;

    /**
     * Section containers; their child views are looked up inside them, so ids such as tv_title can
     * repeat across sections.
     */
    private View info_layout,percentage_rank_layout,style_layout,motifs_layout,comb_layout;
    private TextView tv_fans_num,tv_stockAge_num,tv_updateFeq_num;
    private TextView tv_weekPercentage_num,tv_monthPercentage_num,tv_percentage_num;
    private ImageView img_weekPercentage_num,img_monthPercentage_num,img_percentage_num;
    private TextView tv_weekPercentage,tv_monthPercentage,tv_percentage;
    private TextView tv_successRates_num;

    //进度条
    private View comb_percentage_layout;
    /**
     * Holds one inflated progress-bar row per success-rate detail item; percentageLayout clears it
     * before refilling.
     */
    private LinearLayout percentage_layout;
    
    private MyScrollView scrollView;
    
    //风格建议
    private TextView tv_suggest_open_time;
    private DountChart01View dountCharView;
    /**
     * Legend rows for the style donut, rebuilt on each styleLayout call.
     */
    private LinearLayout style_suggest_time_layout;
    
    //主要构思
    private GridView gridview;
    /**
     * Fed the motifs list by motifsLayout; the grid shows whatever the adapter holds.
     */
    private FnuserDetailMotifsAdapter fnuserDetailMotifsAdapter;
    
    //组合
    private TextView tv_comb_count;
    /**
     * Receives up to three portfolio rows from addCombLayout.
     */
    private LinearLayout comb_content_layout;
    private View comb_look_more_layout;
    /**
     * Acts as the portfolio section's loading indicator, empty or failure message, and retry
     * button; getCombData shows it, and a click on it runs the request again.
     */
    private View reload_comb_layout;
    private TextView frame_comb_loadFailed;
    private View frame_comb_loading;
    
    //文章
    private View article_layout;
    private View article_look_more_layout;
    private View reload_article_layout;
    private TextView frame_article_loadFailed;
    private View frame_article_loading;
    private TextView tv_article_count;
    /**
     * Receives up to three article rows, cleared first by articeLayout.
     */
    private LinearLayout article_content_layout;
    
    private View firmoffer_layout;
    private TextView tv_firmoffer_time;
    /**
     * Receives every firm-offer row, with no cap, cleared first by firmofferLayout.
     */
    private LinearLayout firmoffer_content_layout;
    
    /**
     * Stays null until a detail response with code 0 arrives; initData, cancleFans and
     * getFansFnuser read it.
     */
    private FnuserDetailResponse fnuserDetailResponse;
    
    private LayoutInflater inflater;
    
    private LinearLayout detail_content_layout;
    
    /**
     * Id from the intent; it can be null or empty, which together with an expert login makes
     * isLoginUser true. The article request and the "more articles" screen use it as given.
     */
    private String fnuserId;
    /**
     * Starts equal to fnuserId and becomes the server's numeric id after a successful detail
     * response; the portfolio request and the "more portfolios" screen use it.
     */
    private String fnuserIdResponse;
    private String fnname;
    /**
     * Sent as the text "true"/"false" to the detail request and as a boolean to the portfolio and
     * follow requests.
     */
    private boolean isFromSearch=false;
    
    /**
     * Full action-bar background and title colors; the scroll listener passes them to
     * ObviRexUtils.getFractionBgColor with a 0..1 fraction.
     */
    private int actionBarBgColor=0;
    private int actionBarTitleTextColor=0;
    
    
	/**
	 * The order matters: MinHeadHeight and the colors must exist before the listeners set up in
	 * initView run. initParams must come before initActionBar, which reads fnname and fnuserId.
	 * Views must be bound before any request callback writes into them. initKenBurnsView sets
	 * currentKenBurnsView, which the touch listener uses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fnuser_detail_layout, true);
	   
	        
		inflater = LayoutInflater.from(this);
		// Converts 200dp to pixels; at density 3 this is 600px, the header's resting height.
		MinHeadHeight=DisplayUtil.dip2px(this, 200);
		actionBarBgColor=getResources().getColor(R.color.app_textColor_red);
		actionBarTitleTextColor=getResources().getColor(R.color.white);

        initParams();
		initActionBar();
        initView();
        initKenBurnsView();
        

        // The three requests run in parallel, and getCombData runs before getData can answer, so
        // its first request still carries the intent id in fnuserIdResponse.
        getData();
        getCombData();
        getInfoData();
	}
	
	/**
	 * Missing string extras come back as null and a missing flag as false, which the null-or-empty
	 * checks downstream allow for.
	 */
	private void initParams(){
        fnuserId = getIntent().getStringExtra("key_fnuser_id");
        fnuserIdResponse = fnuserId;
        fnname = getIntent().getStringExtra("key_fnuser_name");
        isFromSearch=getIntent().getExtras().getBoolean("key_is_from_search");
	}
	
	/**
	 * The right-hand image is the follow toggle. Its selected state means "following": initData
	 * sets it and getFansFnuser flips it.
	 */
	private void initActionBar(){
		actionBarLayout.setBgColor(getResources().getColor(R.color.app_textColor_red_transfer));
		actionBarLayout.getActionbar_back_layout();
	    actionBarLayout.getTv_back_fanhui().setText("");
	    // Shows the intent name right away, before the detail response replaces it.
	    if(!StringUtil.isNullOrEmpty(fnname)){
	    	actionBarLayout.getActionbar_title().setText(fnname);
	    }
	    actionBarLayout.getActionbar_right_img().setOnClickListener(this);
	    // The toggle is hidden when the screen shows the logged-in expert's own profile.
	    if(isLoginUser()){
	    	 actionBarLayout.getActionbar_right_img().setVisibility(View.GONE);
	    }
	    else{
	    	 actionBarLayout.getActionbar_right_img().setVisibility(View.VISIBLE);
	    }
	    actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.select_fnuser_add_or_cancle);
	}
	
	
	/**
	 * True only when no id was passed and the current app user is an expert, which is how the
	 * screen tells it is showing one's own profile.
	 */
	private boolean isLoginUser(){
	   return StringUtil.isNullOrEmpty(fnuserId) && AppXrzUser.getInstance(this).isFnuser();
	}
	
    /**
     * Binds every view and installs the scroll and touch listeners; the content stays hidden until
     * getData gets a usable response.
     */
    private void initView() {
		detail_content_layout=(LinearLayout)findViewById(R.id.detail_content_layout);
		detail_content_layout.setVisibility(View.GONE);
        //个人信息
        head_layout = (FrameLayout) findViewById(R.id.head_layout);
        head_content_layout=(RelativeLayout)findViewById(R.id.head_content_layout);
        
        // Fixes the header content at screen width so it stays put while head_layout itself is
        // widened up to 1.5x by the pull gesture.
        head_content_layout.getLayoutParams().width=DisplayUtil.getScrentWidth(this);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.initHeadFootLayout(scrollView);
        scrollView.setHasHeadRefresh(false);
        // Maps how far the header has moved above the action bar onto a 0..1 fraction. The
        // denominator is the header height minus the action bar height. With 200dp = 400px and a
        // 100px bar, an offset of 150 gives 0.5 and any offset of 300 or more gives 1, so the bar
        // is fully colored once the header is fully under it.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				 int[] location_1 = new int[2];
				 int[] location_2 = new int[2]; 
				 head_layout.getLocationOnScreen(location_1);
				 actionBarLayout.getLocationOnScreen(location_2);
				 LogUtil.i("FnuserDetailFragmentActivity initView onTouch location_1:"+location_1[1]+",location_2:"+location_2[1]+",152:"+DisplayUtil.dip2px(FnuserDetailFragmentActivity.this, 200-actionBarLayout.getHeight()));
				 int currentOffetH=location_2[1]-location_1[1];
				 float fraction=(float)currentOffetH/(DisplayUtil.dip2px(FnuserDetailFragmentActivity.this, 200)-actionBarLayout.getHeight());
				 // A negative offset, or a zero denominator turning into NaN or infinity, still
				 // falls into one of the clamps only when the comparison holds; ordinary offsets
				 // end up between 0 and 1.
				 if(fraction<=0){
					 fraction=0f;
				 }
				 else if(fraction>=1f){
					 fraction=1f;
				 }
				 actionBarLayout.setBgColor(ObviRexUtils.getFractionBgColor(fraction, actionBarBgColor));
				 actionBarLayout.getActionbar_title().setTextColor(ObviRexUtils.getFractionBgColor(fraction, actionBarTitleTextColor));
			}
		});
        // Always returns false so the scroll view still receives and handles every event; this
        // listener only resizes the header on the side.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// On release, any stretch is undone: the header goes back to screen width by
				// MinHeadHeight, the animation restarts at the new size, and the view scrolls to
				// the top. nextY is reset so the next gesture starts fresh.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					currentKenBurnsView.setChangeSize(false);
					nextY=-1;
					LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)head_layout.getLayoutParams();
					if(params!=null && params.height>MinHeadHeight){
						params.width=DisplayUtil.getScrentWidth(FnuserDetailFragmentActivity.this);
						params.height=MinHeadHeight;
						currentKenBurnsView.restart();
						head_layout.requestLayout();
						scrollView.scrollTo(0, 0);
					}
					break;
				// The first move of a gesture only records its Y. Later moves resize the header
				// only while the scroll view is at the top, so pulling down in the middle of the
				// content scrolls normally.
				case MotionEvent.ACTION_MOVE:
					currentKenBurnsView.setChangeSize(true);
					float y = event.getY();
					if(nextY==-1){
						nextY=y;
						break;
					}
					if(scrollView.getScrollY()<=0){
						LinearLayout.LayoutParams params2 =  (LinearLayout.LayoutParams)head_layout.getLayoutParams();
						if(params2!=null){
							int width=params2.width;
							int height=params2.height;
							
							// A MATCH_PARENT width is stored as a negative value, so it is
							// replaced with the real screen width before the proportional math
							// below.
							if(width<=0){
								width=DisplayUtil.getScrentWidth(FnuserDetailFragmentActivity.this);
							}
							// Half the finger movement goes into height, and width grows by the
							// same ratio to keep the aspect ratio. With 1080x600 and a 100px pull:
							// offetY is 50, offetW is 1080*50/600 = 90, giving 1170x650. Integer
							// division truncates both values.
							int offetY=(int) (y-nextY)/2;
							int offetW=width*offetY/height;
							width+=offetW;
							height+=offetY;
	
							// Clamps the result. Shrinking below the resting height snaps back to
							// screen width by MinHeadHeight, and growing past 1.5x sets exactly
							// 1.5x screen width by 1.5x MinHeadHeight. With MinHeadHeight at 600,
							// any height over 900 becomes 900.
							if(height<MinHeadHeight){
								width=DisplayUtil.getScrentWidth(FnuserDetailFragmentActivity.this);
								height=MinHeadHeight;
							}
							else if(height>MinHeadHeight*3/2){
								width=DisplayUtil.getScrentWidth(FnuserDetailFragmentActivity.this)*3/2;
								height=MinHeadHeight*3/2;
							}
						    LogUtil.i("onTouch width:"+width+",height:"+height);
						    params2.width=width;
						    params2.height=height;
							// The scroll is kept pinned at the top while stretching so the
							// enlarged header stays fully in view.
							scrollView.scrollTo(0,0);
							currentKenBurnsView.restart();
						    head_layout.requestLayout();
							nextY=y;
					    }
					}
					// Each move is measured from the previous event, not from where the gesture
					// started.
					nextY=y;
					break;
				}
				return false;
			}
		}); 
        
        tv_signer=(TextView)findViewById(R.id.tv_signer);
        tv_name=(TextView)findViewById(R.id.tv_name);
        if(!StringUtil.isNullOrEmpty(fnname)){
        	 tv_name.setText(fnname);
        }

        userAvatar_img=(ImageView)findViewById(R.id.userAvatar_img);
        
        info_layout=(View)findViewById(R.id.info_layout);
        percentage_rank_layout=(View)findViewById(R.id.percentage_rank_layout);
        style_layout=(View)findViewById(R.id.style_layout);
        motifs_layout=(View)findViewById(R.id.motifs_layout);
        comb_layout=(View)findViewById(R.id.comb_layout);
        
        tv_fans_num=(TextView)info_layout.findViewById(R.id.tv_fans_num);
        tv_stockAge_num=(TextView)info_layout.findViewById(R.id.tv_stockAge_num);
        tv_updateFeq_num=(TextView)info_layout.findViewById(R.id.tv_updateFeq_num);
        
        tv_weekPercentage_num=(TextView)percentage_rank_layout.findViewById(R.id.tv_weekPercentage_num);
        tv_monthPercentage_num=(TextView)percentage_rank_layout.findViewById(R.id.tv_monthPercentage_num);
        tv_percentage_num=(TextView)percentage_rank_layout.findViewById(R.id.tv_percentage_num);
        
        img_weekPercentage_num=(ImageView)percentage_rank_layout.findViewById(R.id.img_weekPercentage_num);
        img_monthPercentage_num=(ImageView)percentage_rank_layout.findViewById(R.id.img_monthPercentage_num);
        img_percentage_num=(ImageView)percentage_rank_layout.findViewById(R.id.img_percentage_num);
        
        tv_weekPercentage=(TextView)percentage_rank_layout.findViewById(R.id.tv_weekPercentage);
        tv_monthPercentage=(TextView)percentage_rank_layout.findViewById(R.id.tv_monthPercentage);
        tv_percentage=(TextView)percentage_rank_layout.findViewById(R.id.tv_percentage);
        
        tv_successRates_num=(TextView)findViewById(R.id.tv_successRates_num);
        
        
        //目标达成率
        comb_percentage_layout=(View)findViewById(R.id.comb_percentage_layout);
        percentage_layout=(LinearLayout)findViewById(R.id.percentage_layout);
        
        
        //风格建议
        tv_suggest_open_time=(TextView)style_layout.findViewById(R.id.tv_suggest_open_time);
        dountCharView=(DountChart01View)style_layout.findViewById(R.id.dountCharView);
        style_suggest_time_layout=(LinearLayout)style_layout.findViewById(R.id.style_suggest_time_layout);

        //主要构思
        gridview=(GridView)motifs_layout.findViewById(R.id.gridview);
        fnuserDetailMotifsAdapter = new FnuserDetailMotifsAdapter(this, inflater);
        gridview.setAdapter(fnuserDetailMotifsAdapter);

        //组合
        tv_comb_count=(TextView)comb_layout.findViewById(R.id.tv_comb_count);
        comb_content_layout=(LinearLayout)comb_layout.findViewById(R.id.comb_content_layout);
        // The shared loading layout from the base activity is given the screen height minus the
        // 200dp header as its minimum height.
        loadingLayout.setViewMinHeight(DisplayUtil.getScrentHeight(this)-DisplayUtil.dip2px(this, 200));
        comb_look_more_layout=comb_layout.findViewById(R.id.comb_look_more_layout);
        comb_look_more_layout.setOnClickListener(this);
        ((TextView)comb_look_more_layout.findViewById(R.id.tv_title)).setText("查看更多组合");
        reload_comb_layout=(View)comb_layout.findViewById(R.id.reload_comb_layout);
        frame_comb_loading=(View)reload_comb_layout.findViewById(R.id.frame_loading);
        frame_comb_loadFailed=(TextView)reload_comb_layout.findViewById(R.id.frame_loadFailed);
        // The reload row runs getCombData again through onClick; the article reload row does the
        // same for getInfoData.
        reload_comb_layout.setOnClickListener(this);

        //文章
        article_layout=(View)findViewById(R.id.article_layout);
        article_look_more_layout=article_layout.findViewById(R.id.article_look_more_layout);
        article_look_more_layout.setOnClickListener(this);
        tv_article_count=(TextView)article_layout.findViewById(R.id.tv_article_count);
        article_content_layout=(LinearLayout)article_layout.findViewById(R.id.article_content_layout);
        ((TextView)article_look_more_layout.findViewById(R.id.tv_title)).setText("查看更多文章");
        reload_article_layout=(View)article_layout.findViewById(R.id.reload_article_layout);
        frame_article_loading=(View)reload_article_layout.findViewById(R.id.frame_loading);
        frame_article_loadFailed=(TextView)reload_article_layout.findViewById(R.id.frame_loadFailed);
        reload_article_layout.setOnClickListener(this);

        firmoffer_layout=(View)findViewById(R.id.firmoffer_layout);
        tv_firmoffer_time=(TextView)findViewById(R.id.tv_firmoffer_time);
        firmoffer_content_layout=(LinearLayout)findViewById(R.id.firmoffer_content_layout);
        
	 }
	 
	 /**
	  * Code 0 records the server id, shows the content and runs initData. The invalid-expert code
	  * replaces the whole content with an invalid-profile view, hides the follow toggle and
	  * relabels the name. Any other code, or a null response, leaves the content hidden.
	  */
	 private void getData(){
	        loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM, new FnuserDetailRequest(this,fnuserId,isFromSearch+""), new ZCBaseHttpResponseHandler<FnuserDetailRequest>(System.currentTimeMillis()){
	            @Override
	            public void onSuccess(FnuserDetailRequest baseRequest) {
	            	super.onSuccess(baseRequest);
	                if (baseRequest != null && baseRequest.getResponseData() != null) {
	                    FnuserDetailResponse response = baseRequest.getResponseData();
	                    if (response != null) {
	                    	if(response.getCode()==0){
	                    		fnuserIdResponse=response.getId()+"";
	                    		detail_content_layout.setVisibility(View.VISIBLE);
		                      fnuserDetailResponse = response;
		                      initData();
	                    	}
	                    	else if(response.getCode()==ZCBaseHttp.HTTPERROR_NO_INVALID){
		                      detail_content_layout.setVisibility(View.VISIBLE);
		                      detail_content_layout.removeAllViews();
	                          InvalibFnuserDetailLayout invalibFnuserDetailLayout=new InvalibFnuserDetailLayout(FnuserDetailFragmentActivity.this);
	                          invalibFnuserDetailLayout.setInvalidFnuserDetail();
	                          detail_content_layout.addView(invalibFnuserDetailLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	                          actionBarLayout.getActionbar_right_img().setVisibility(View.GONE);
	                          tv_name.setText("无效达人");
	                          // The scroll is posted with a 200ms delay so it runs after the newly
	                          // added invalid-profile view has had a chance to be laid out.
	                          detail_content_layout.postDelayed(new Runnable() {
								  @Override
								  public void run() {
									scrollView.fullScroll(View.FOCUS_DOWN);
								}
							}, 200);
	                      }
	                    }
	                }
	            }
	        });
	    }
	 
	  /**
	   * Fills every detail-driven view from fnuserDetailResponse and does nothing while it is
	   * null. The portfolio and article sections are not touched here; their own requests fill
	   * them.
	   */
	  private void initData() {
		  if(fnuserDetailResponse!=null){

	        if(!StringUtil.isNullOrEmpty(fnuserDetailResponse.getIntroduction())){
	        	tv_signer.setText(fnuserDetailResponse.getIntroduction());
	        	// getLineCount is 0 until the TextView has been laid out, so the check runs 100ms
	        	// later. Text of two or more lines is centered vertically. Shorter text is
	        	// top-aligned and forced to two lines so the header keeps the same height.
	        	tv_signer.postDelayed(new Runnable() {
					@Override
					public void run() {
						int line=tv_signer.getLineCount();
						if(line>=2){
							tv_signer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						}
						else{
							tv_signer.setGravity(Gravity.TOP | Gravity.LEFT);
							tv_signer.setLines(2);
						}
					}
				}, 100);
	        }
	        tv_name.setText(fnuserDetailResponse.getName());
	        actionBarLayout.getActionbar_title().setText(fnuserDetailResponse.getName());
	        // A logged-out user always sees the toggle unselected, so after logging in,
	        // getFansFnuser sends a follow request.
	        if(BusinessManager.getUserIsLogin(this)){
	            actionBarLayout.getActionbar_right_img().setSelected(fnuserDetailResponse.isFans());
	        }
	        else{
	            actionBarLayout.getActionbar_right_img().setSelected(false);
	        }
	        LogUtil.i("FnuserDetailFragmentActivity  initData getType:"+fnuserDetailResponse.getType());
	        ImageLoaderUtils.getInstance().displayImageType(fnuserDetailResponse.getImage(), userAvatar_img, fnuserDetailResponse.getType(), null);
	        tv_fans_num.setText(fnuserDetailResponse.getFansCount()+"");
	        tv_stockAge_num.setText(fnuserDetailResponse.getStockAge()+"");
	        tv_updateFeq_num.setText(fnuserDetailResponse.getUpdateFeqShow()+"");
	        
	        // The week, month and overall rows share one helper, each with its own resource title,
	        // rank and percent.
	        initPercentageRankView(tv_weekPercentage_num,tv_weekPercentage,img_weekPercentage_num, getResources().getString(R.string.fnuser_weekPercentage), fnuserDetailResponse.getWeekRank(), fnuserDetailResponse.getWeekPercentage());
	        initPercentageRankView(tv_monthPercentage_num,tv_monthPercentage,img_monthPercentage_num, getResources().getString(R.string.fnuser_monthPercentage), fnuserDetailResponse.getMonthRank(), fnuserDetailResponse.getMonthPercentage());
	        initPercentageRankView(tv_percentage_num,tv_percentage,img_percentage_num, getResources().getString(R.string.fnuser_percentage), fnuserDetailResponse.getRank(), fnuserDetailResponse.getPercentage());
	        
	        successRatesLayout();
	        percentageLayout();
	        styleLayout();
	        motifsLayout();
	        firmofferLayout(fnuserDetailResponse.getFirmofferList(),fnuserDetailResponse.getFirmofferStime());
	        
		  }
	  }
	
	 /**
	  * Ranks 1 to 3 show a medal image and hide the number with INVISIBLE, which keeps its space.
	  * Any other rank, including 0 or negative, shows "第 N 名" with the number colored: for rank 15
	  * the text is 6 chars long and the span 1..5 covers " 15 ". The percent text is colored from
	  * title.length() to the end, which covers the separating space and the formatted percent.
	  */
	 private void initPercentageRankView(TextView tvRank,TextView tvPercent,ImageView img,String title,int rank,double percent){
		 String buf=title+" "+StringUtil.changePercentWithSymbol(percent);
		 int color=ObviRexUtils.getTvPercentColor(percent);
		 if(rank == 1) {
		        tvRank.setVisibility(View.INVISIBLE);
			    img.setVisibility(View.VISIBLE);
		        img.setImageResource(R.drawable.fnuser_percentage_one);
		    } else if(rank == 2){
		        tvRank.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.fnuser_percentage_two);
		    } else if(rank == 3){
		    	tvRank.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.fnuser_percentage_three);
		    } else {
		        tvRank.setVisibility(View.VISIBLE);
	            img.setVisibility(View.GONE);
		        SpannableString sp_num = new SpannableString("第 "+rank+" 名");
		        sp_num.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_redcolor)), 1, sp_num.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        tvRank.setText(sp_num);
		    }
			 SpannableString sp = new SpannableString(buf);
	       	 sp.setSpan(new ForegroundColorSpan(getResources().getColor(color)), title.length(), buf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 tvPercent.setText(sp);
	 }
	 
	 /**
	  * With no success-rate data the text keeps whatever the layout set.
	  */
	 private void successRatesLayout(){
	     if(fnuserDetailResponse != null && fnuserDetailResponse.getSuccessRates() != null) {
	    	 tv_successRates_num.setText(""+StringUtil.changePercent(fnuserDetailResponse.getSuccessRates().getRate()));
	     }
	 }
	 
	 /**
	  * Clears the old rows first so a repeated call does not duplicate them, then adds one bar per
	  * detail item. The section is hidden when the list is null or empty.
	  */
	 private void percentageLayout(){
		 percentage_layout.removeAllViews();
	        if(fnuserDetailResponse != null && fnuserDetailResponse.getSuccessRates() != null
	                && fnuserDetailResponse.getSuccessRates().getDetail() != null
	                && fnuserDetailResponse.getSuccessRates().getDetail().size() > 0){
	        	comb_percentage_layout.setVisibility(View.VISIBLE);
	        	for(int i=0;i<fnuserDetailResponse.getSuccessRates().getDetail().size();i++){
	        		DetailItem item=fnuserDetailResponse.getSuccessRates().getDetail().get(i);
	        		View view=inflater.inflate(R.layout.include_fnuser_detail_progressbar_layout, null);
	        		TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
	        		ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
	        		TextView tv_value=(TextView)view.findViewById(R.id.tv_value);
	        		
	        		tv_title.setText(item.getDesc());
	        		// For the first three rows this color is replaced a few lines later by
	        		// getFnuserSuccessColor(this, i+1), so the latter is the one shown.
	        		if(i==0){
	        			tv_value.setTextColor(tv_value.getResources().getColor(R.color.frame_rank_top1));
	        		}
	        		else if(i==1){
	        			tv_value.setTextColor(tv_value.getResources().getColor(R.color.frame_rank_top2));
	        		}
	        		else if(i==2){
	        			tv_value.setTextColor(tv_value.getResources().getColor(R.color.frame_rank_top3));
	        		}
	        	    // Rows 0 to 2 take their drawable and color from their position (1, 2, 3).
	        	    // Later rows take them from the item's own percent.
	        	    if(i<=2){
	        	        progressBar.setProgressDrawable(ObviRexUtils.getFnuserSuccessDrawable(this, i+1));
	        	        tv_value.setTextColor(ObviRexUtils.getFnuserSuccessColor(this, i+1));
	        	    } else {
	        	        progressBar.setProgressDrawable(ObviRexUtils.getFnuserSuccessDrawable(this, item.getPercent()));
	                    tv_value.setTextColor(ObviRexUtils.getFnuserSuccessColor(this, item.getPercent()));
	        	    }
                    // The percent is read as a fraction and truncated to a whole value on the
                    // bar's scale (max 100 unless the layout sets another): 0.456 becomes 45,
                    // while the label shows one decimal place.
                    progressBar.setProgress((int)(item.getPercent()*100));
                    tv_value.setText(StringUtil.changePercentOnePoint(item.getPercent()));
	        		
	        		percentage_layout.addView(view);
	        	}
	        }
	        else{
	        	comb_percentage_layout.setVisibility(View.GONE);
	        }
	 }
	 
	/**
	 * Builds one donut slice and one legend row per style item. The section is hidden when there
	 * are no items.
	 */
	private void styleLayout(){
        style_suggest_time_layout.removeAllViews();
        tv_suggest_open_time.setText("");
        if(fnuserDetailResponse != null && fnuserDetailResponse.getStyles() != null
                && fnuserDetailResponse.getStyles().getStyle() != null
                && fnuserDetailResponse.getStyles().getStyle().size() > 0){
        	style_layout.setVisibility(View.VISIBLE);
                    tv_suggest_open_time.setText(fnuserDetailResponse.getStyles().getDesc());
                    LinkedList<PieData> lPieData = new LinkedList<PieData>();
                    int oval_height=DisplayUtil.dip2px(this, 8);
                    int tv_height=DisplayUtil.dip2px(this, 25);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tv_height);
                    Drawable drawable;
                    double percent = 0;
                    double totalPercent = 0;

                    for(int i=0;i<fnuserDetailResponse.getStyles().getStyle().size();i++){
                    	DetailItem item=fnuserDetailResponse.getStyles().getStyle().get(i);
                    	percent = item.getPercent();
                    	// Values up to 1 are treated as fractions and scaled, and larger ones are
                    	// taken as already in percent: 0.35 and 35 both become 35.
                    	if(percent <= 1){
                    	    percent *= 100;
                    	}
                    	// The first two slices use fixed colors and legend ovals chosen by
                    	// position. Later items derive both from the raw percent.
                    	if(i == 0){
                            drawable = ObviRexUtils.getFnuserSuccessOval(this, 1.0);
                    	    lPieData.add(new PieData("",percent,getResources().getColor(R.color.color_fec75b)));
                    	} else if(i == 1){
                            drawable = ObviRexUtils.getFnuserSuccessOval(this, 2.0);
                            lPieData.add(new PieData("",percent,getResources().getColor(R.color.color_46e2d0)));
                    	} else {
                    	    drawable = ObviRexUtils.getFnuserSuccessOval(this, item.getPercent());
                    	    // Items from the third onward use the same scaled percent as the
                    	    // first two, so an input of 0.1 reaches the chart as 10.
                    	    lPieData.add(new PieData("",percent,ObviRexUtils.getFnuserSuccessColor(this, item.getPercent())));
                    	}
                        // Sums the raw, unscaled percents, used only to detect an all-zero set.
                        totalPercent += item.getPercent();
                    	TextView tv=new TextView(this);
                    	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontsize_middle));
                    	tv.setTextColor(getResources().getColor(R.color.black));
                    	// setCompoundDrawables draws with the drawable's own bounds, so they must
                    	// be set first; here the oval is 8dp square, with the same padding to the
                    	// text.
                    	drawable.setBounds(0, 0, oval_height, oval_height);
                    	tv.setGravity(Gravity.CENTER_VERTICAL);
                    	tv.setCompoundDrawablePadding(oval_height);
                    	tv.setCompoundDrawables(drawable, null, null, null);
                    	tv.setText(item.getDesc());
                    	style_suggest_time_layout.addView(tv,params);
                    }
                    // When every item is 0 (or the sum is negative), a full 100 filler slice is
                    // added so the donut still draws a ring.
                    if(totalPercent <= 0){
                        lPieData.add(new PieData("",100.0,ObviRexUtils.getFnuserSuccessColor(this, -1.0)));
                    }
                    dountCharView.setlPieData(lPieData);
	    }
	    else{
	    	style_layout.setVisibility(View.GONE);
	    }
	 }
	
	 /**
	  * Hands the motifs list to the grid adapter, or hides the section when the list is null or
	  * empty.
	  */
	 private void motifsLayout(){
	        if(fnuserDetailResponse != null && fnuserDetailResponse.getMotifs() != null
	                && fnuserDetailResponse.getMotifs().size() > 0){
	    	    motifs_layout.setVisibility(View.VISIBLE);	
	            fnuserDetailMotifsAdapter.setList(fnuserDetailResponse.getMotifs());
	            fnuserDetailMotifsAdapter.notifyDataSetChanged();
	    }
	    else{
	    	motifs_layout.setVisibility(View.GONE);	
	    }
	 }
	 
	 /**
	  * Called only from getCombData's success branch, with a non-empty list. The header shows the
	  * server total. The row count is the total capped at three, and the "more" row appears only
	  * when the total exceeds three.
	  */
	 private void addCombLayout(List<PortfoliosItem> portfolios,int total){
		 if(portfolios!=null && portfolios.size()>0){
			 tv_comb_count.setText(getResources().getString(R.string.fnuser_comb_portfolios)+"("+total+")");
			 // Runs before the rows are built, so whatever resetIsOptionalWithMotifs changes on
			 // the items is visible to FnuserDetailCombHoldView.initData.
			 resetIsOptional(portfolios);
			 comb_layout.setVisibility(View.VISIBLE);
			 int showCount=total;
			 if(total>3){
				 showCount=3;
				 comb_look_more_layout.setVisibility(View.VISIBLE);
			 }
			 else{
				 comb_look_more_layout.setVisibility(View.GONE);
			 }
			 for(int i=0;i<showCount;i++){
			    PortfoliosItem item=portfolios.get(i);
		    	FnuserDetailCombHoldView holdView=new FnuserDetailCombHoldView();
		        // The activity is passed in; onClick handles item_layout clicks by reading a
		        // PortfoliosItem from the view's tag_model tag.
		        View view=holdView.initView(inflater,this);
		        holdView.initData(item);
		        comb_content_layout.addView(view);
		     }
		 }
		 else{
			 comb_layout.setVisibility(View.GONE);
		 }
	 }
	 
	 /**
	  * Passes the portfolios to the local database's optional-item manager, the single instance
	  * for this context.
	  */
	 private void resetIsOptional(List<PortfoliosItem> portfolios){
		  DbManager.OptionalManager o=DbManager.OptionalManager.getInstance(this);
		  o.resetIsOptionalWithMotifs(portfolios);
	 }
	 
	 
	 /**
	  * Clears old rows, then shows up to three articles. The "more" row appears only when the
	  * server count exceeds three, and the section is hidden for a null or empty list.
	  */
	 private void articeLayout(List<ArticleModel> list,int count){
		    article_content_layout.removeAllViews();
		    if(list!=null && list.size()>0){
			   article_layout.setVisibility(View.VISIBLE);
			   tv_article_count.setText(getResources().getString(R.string.fnuser_ta_article)+"("+count+")");
			   int showCount=count;
			   if(count>3){
				 showCount=3;
				 article_look_more_layout.setVisibility(View.VISIBLE);
			   }
			   else{
				 article_look_more_layout.setVisibility(View.GONE);
			   }
			   for(int i=0;i<showCount;i++){
					  ArticleModel model=list.get(i);
					  ArticleHoldView holdView=new ArticleHoldView();
					  View view=holdView.initView(inflater);
					  holdView.initData(model);
					  article_content_layout.addView(view);
			   }
			}
			else{
				article_layout.setVisibility(View.GONE);
			}
	  }
	
	  /**
	   * Clears old rows and shows every firm-offer item. Each row gets its index and the whole
	   * list. The update-time label is written only when the time string is non-empty.
	   */
	  private void firmofferLayout(List<FirmofferModel> list,String firmofferStime){
		    firmoffer_content_layout.removeAllViews();
		    if(list!=null && list.size()>0){
		      if(!StringUtil.isNullOrEmpty(firmofferStime)){
		    	  tv_firmoffer_time.setText(firmofferStime+"更新");
		      }
			   firmoffer_layout.setVisibility(View.VISIBLE);
			   for(int i=0;i<list.size();i++){
				      FirmofferModel model=list.get(i);
			    	FirmofferHoldView holdView=new FirmofferHoldView();
			        View view=holdView.initView(inflater);
			        holdView.initData(model,i,list);
			        firmoffer_content_layout.addView(view);
			   }
			}
			else{
				firmoffer_layout.setVisibility(View.GONE);
			}
	  }

	/**
	 * The follow toggle needs a login. When logged in, a selected toggle means "following", so it
	 * asks for confirmation before unfollowing, while an unselected one follows at once. When
	 * logged out, it opens the login screen, and onActivityResult resumes the follow.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_right_img:
				MobclickAgent.onEvent(this, "stock_detail_add");
	            
	            if(BusinessManager.getUserIsLogin(this)){
	                if(actionBarLayout.getActionbar_right_img().isSelected()) {
	                    UmengUtils.onEvent(this, "Idetails_jianAttention");
	                    cancleFans();
	                }else {
	                    UmengUtils.onEvent(this, "Idetails_jiaAttention");
	                    getFansFnuser();
	                }
	            }else{
	                IntentUtils.startActivityForResultLogin(this);
	            }
				break;
			case R.id.article_look_more_layout:
		         Intent intent_article = new Intent(this,ArticleFragmentActivity.class);
		         // The section header text, count included, becomes the title of the full-list
		         // screen.
		         intent_article.putExtra("key_title", tv_article_count.getText().toString());
		         intent_article.putExtra("key_fnuser_id", fnuserId);
		         startActivity(intent_article);
				break;
			case R.id.reload_article_layout:
				getInfoData();
				break;
			case R.id.comb_look_more_layout:
		         Intent intent_comb = new Intent(this,FnuserCombFragmentActivity.class);
		         intent_comb.putExtra("key_title", tv_comb_count.getText().toString());
		         // Uses the server id when the detail has loaded; otherwise this is still the
		         // intent id.
		         intent_comb.putExtra("key_fnuser_id", fnuserIdResponse);
		         startActivity(intent_comb);
				break;
			case R.id.reload_comb_layout:
				getCombData();
				break;
			case R.id.item_layout:
				UmengUtils.onEvent(this, "Idetails_Pdetails");
	            PortfoliosItem item = (PortfoliosItem) v.getTag(R.id.tag_model);
	            Intent i = new Intent(this, CombDetailActivity.class);
	            i.putExtra("name", item.getName());
	            i.putExtra("id", item.getId());
	            // The portfolio's isAdd flag goes across as 1 or 0.
	            i.putExtra("isAdd", item.isAdd() ? 1 : 0);
	            i.putExtra("fromPage", "投资达人主页");
	            startActivity(i);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Asks for confirmation with the expert's name, followed by a closing quote. Only confirm
	 * proceeds, and getFansFnuser then reads the still-selected toggle and sends an unfollow.
	 */
	private void cancleFans() {
        CustomDialog.showSelectDialog(this, "提示", getResources().getString(R.string.fnuser_cancle_fans) + fnuserDetailResponse.getName()
                + "\"", new CustomDialog.DialogClickListener() {

            @Override
            public void confirm() {
                getFansFnuser();
            }

            @Override
            public void cancel() {

            }
        });
    }
	
    /**
     * Does nothing until a detail with a positive id has loaded. The request carries the intent id
     * and the toggle's current selected state, which tells it whether to follow or unfollow. On
     * code 0 the toggle flips and the fans count comes from the response.
     */
    private void getFansFnuser() {
        if (fnuserDetailResponse != null && fnuserDetailResponse.getId() > 0) {
            loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new ZCFanFnUserRequest(
                    this, "fnuser_detail", fnuserId,actionBarLayout.getActionbar_right_img().isSelected(),isFromSearch), new ZCBaseHttpResponseHandler<ZCFanFnUserRequest>(System.currentTimeMillis()) {
                @Override
                public void onSuccess(ZCFanFnUserRequest baseRequest) {
                	super.onSuccess(baseRequest);
                    if (baseRequest != null && baseRequest.getResponseData() != null) {
                        EncourageResponse respon = baseRequest.getResponseData();
                        if (respon.getCode() == 0) {
                        	boolean isSelect=actionBarLayout.getActionbar_right_img().isSelected();
                            
                            ConfigManager con=new ConfigManager(FnuserDetailFragmentActivity.this);
                            // Keeps the locally stored count of followed experts in step. If it
                            // holds 5, an unfollow (toggle selected) writes 4 and a follow writes
                            // 6.
                            int countUserFans=con.getIntValue("key_mine_fnuser_number");
                            if(isSelect){
                               countUserFans=countUserFans-1;
                            }
                            else{
                               countUserFans=countUserFans+1;
                            }
                            con.setIntValue("key_mine_fnuser_number", countUserFans);
                            
                            // A confirmation toast is shown only for a new follow, not for an
                            // unfollow.
                            if(!isSelect){
                            	showToast(getResources().getString(R.string.fnuser_ok_fans_1));
                            }
                        	actionBarLayout.getActionbar_right_img().setSelected(!isSelect);
                            tv_fans_num.setText(respon.getCount()+"");
                        }
                    }
                }

            });
        }
    }
    
    /**
     * Only a successful login result resumes the pending follow; a cancelled login does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
    	super.onActivityResult(requestCode, resultCode, arg2);
        if(requestCode==IntentUtils.REQUESTCODE_LOGIN){
    	   if(resultCode==IntentUtils.RESULTCODE_LOGIN_SUCESS){
           		getFansFnuser();
    	   }
        }
    }
	
   
	////////////////////////////动态背景\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    private KenBurnsView currentKenBurnsView;
    /**
     * The two background views alternate inside mViewSwitcher. currentKenBurnsView is the one on
     * screen, and the touch handler restarts it after resizing.
     */
    private KenBurnsView img1;
    private KenBurnsView img2;

    /**
     * Set to 1, so the views switch after every finished transition.
     */
    private static final int TRANSITIONS_TO_SWITCH = 1;

    private ViewSwitcher mViewSwitcher;
    private int mTransitionsCount = 0;
    /**
     * Index into the drawable array; it is incremented before each use and reset after reaching 3,
     * so the images loaded follow indices 2, 3, 1, 2, 3, 1, and so on.
     */
    private int mWhichDrawable = 1;
    
    private int[] drawable = new int[]{
            R.drawable.masterbg_1,R.drawable.masterbg_2,R.drawable.masterbg_3,R.drawable.masterbg_4
    };
    
    /**
     * Both views report to this activity, and img1 starts as the displayed view.
     */
    private void initKenBurnsView(){
        mViewSwitcher =  (ViewSwitcher) findViewById(R.id.viewSwitcher);
        img1=(KenBurnsView) findViewById(R.id.img1);
        img1.setTransitionListener(this);
        currentKenBurnsView=img1;
        img2=(KenBurnsView) findViewById(R.id.img2);
        img2.setTransitionListener(this);
    }
    
	@Override
	public void onTransitionStart(Transition transition) {
		LogUtil.i("FnuserDetailFragment onTransitionStart ");
	}

	/**
	 * Shows the next child, then loads the next image into the child that just left the screen so
	 * it is ready for the next switch. Child 0 is treated as img1: when it was displayed, img2
	 * becomes current and img1 gets the new image.
	 */
	@Override
	public void onTransitionEnd(Transition transition) {
		LogUtil.i("FnuserDetailFragment onTransitionEnd ");
        mTransitionsCount++;
        //KenBurnsView 动画完成后执行
        if(mTransitionsCount == TRANSITIONS_TO_SWITCH){
            int mDispLayedChild = mViewSwitcher.getDisplayedChild();
            mViewSwitcher.showNext();
            mWhichDrawable ++;
            if(mDispLayedChild == 0){
                currentKenBurnsView=img2;
                img1.setImageResource(drawable[mWhichDrawable]);
            }else{
                img2.setImageResource(drawable[mWhichDrawable]);
                currentKenBurnsView=img1;
            }
            if(mWhichDrawable >= 3){mWhichDrawable = 0;}
            mTransitionsCount = 0;
        }
	}
	////////////////////////////动态背景\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	
	////////////////////////////请求数据\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    private void getCombData(){
    	reload_comb_layout.setVisibility(View.VISIBLE);
    	frame_comb_loading.setVisibility(View.VISIBLE);
    	frame_comb_loadFailed.setVisibility(View.GONE);
    	// The failure text is set again on every call because an earlier empty result may have
    	// replaced it.
    	frame_comb_loadFailed.setText("加载失败，点击重新加载");
        loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new FnuserPortfolioRequest(this, "fnuser_detail",fnuserIdResponse,1,3,isFromSearch), new ZCBaseHttpResponseHandler<FnuserPortfolioRequest>(-1L) {
            @Override
            public void onSuccess(FnuserPortfolioRequest baseRequest) {
                super.onSuccess(baseRequest); 
                if(baseRequest != null && baseRequest.getResponseData()!=null
                		&& baseRequest.getResponseData().getCode()==0 && baseRequest.getResponseData().getPortfolios()!=null && baseRequest.getResponseData().getPortfolios().size()>0){
                	reload_comb_layout.setVisibility(View.GONE);
                	addCombLayout(baseRequest.getResponseData().getPortfolios(),baseRequest.getResponseData().getTotal());
                }
                else{
                	frame_comb_loadFailed.setText("暂无组合");
                	frame_comb_loading.setVisibility(View.GONE);
                	frame_comb_loadFailed.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(FnuserPortfolioRequest baseRequest) {
                super.onFailure(baseRequest);   
                frame_comb_loading.setVisibility(View.GONE);
                frame_comb_loadFailed.setVisibility(View.VISIBLE);
            } 
        });
    }
	
    /**
     * Works the same way as getCombData, but for articles and with the intent id. An empty result
     * shows "暂无文章", and a failure leaves the retry text visible.
     */
    private void getInfoData(){
    	reload_article_layout.setVisibility(View.VISIBLE);
    	frame_article_loading.setVisibility(View.VISIBLE);
    	frame_article_loadFailed.setVisibility(View.GONE);
    	frame_article_loadFailed.setText("加载失败，点击重新加载");
        loadingLayout.get(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new ArticleRequest(this, "fnuser_detail",fnuserId,1,3), new ZCBaseHttpResponseHandler<ArticleRequest>(-1L) {
            @Override
            public void onSuccess(ArticleRequest baseRequest) {
                super.onSuccess(baseRequest);  
                if(baseRequest != null && baseRequest.getResponseData()!=null
                		&& baseRequest.getResponseData().getCode()==0 && baseRequest.getResponseData().getInfos()!=null && baseRequest.getResponseData().getInfos().size()>0){
                	reload_article_layout.setVisibility(View.GONE);
                	articeLayout(baseRequest.getResponseData().getInfos(),baseRequest.getResponseData().getCount());
                }
                else{
                	frame_article_loadFailed.setText("暂无文章");
                	frame_article_loading.setVisibility(View.GONE);
                	frame_article_loadFailed.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(ArticleRequest baseRequest) {
                super.onFailure(baseRequest);    
                frame_article_loading.setVisibility(View.GONE);
                frame_article_loadFailed.setVisibility(View.VISIBLE);
            } 
        });
    }
	////////////////////////////请求数据\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	 
}
