/*
 * Shows a pull-to-refresh list of combination entries under a header that holds an advert banner
 * pager and five category buttons. A second set of the same buttons sits on a board in the page
 * layout. buildHttpRequest picks the HTTP interface from the request code, and requestResult
 * routes each response. Advert results show or hide the banner through setViewPagerState. List
 * results fill the adapter, sync each entry's optional flag from DbManager, and switch the
 * loading, no-data and offline frames together with startLoading and endLoading. Scroll callbacks
 * move the action bar and blend its background as the banner scrolls. Button icons come from URLs
 * saved in ConfigManager under a key shared by setupBoardImage and onAsyncImagCompleteListener.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.adapter.BannerViewAdapter;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.HttpCombAdvertVo;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.SyncImageManager;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.HttpCombAdvertInterface;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpCombinationInterface;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.optional_widget.XFooterViewWithCustomFooter;
import com.ralrazo.storm.widget.optional_widget.XHeaderViewWithCustomHeader;
import com.ralrazo.storm.widget.optional_widget.ZCXListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.comb.CombintionTypeActivity;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.ActionBarLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The fragment is its own listener for list refresh, clicks, row callbacks, header scrolling and
 * image sync, so all of these callbacks arrive at methods of this class.
 */
@SuppressLint("NewApi")
public class Tabbar2Fragment extends ZCNetFragment implements
		ZCXListView.IXListViewListener, android.view.View.OnClickListener,
		CombintionViewHolder.OnCombinationViewClickListener,ZCXListView.OnXScrollListener,SyncImageManager.OnAsyncImageCompleteListener{

	private View mView;
	//广告viewpager的高度
	private int viewPageHeight;
	private ZCXListView listView;
	private CombintionViewAdapter adapter;
	private BusinessManager manager;
	private View frame_loading;
	private View frame_nodata;
	private View frame_offline;

	/**
	 * REQUEST_ADVERT makes buildHttpRequest use the advert interface and requestResult use the
	 * banner branch; every other code goes to the combination list interface.
	 */
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	public static final int REQUEST_INITDATA_RESET = 104;
	public static final int REQUEST_REFRESH = 105;
	public static final int REQUEST_ADVERT = 106;

	private XrzMainFragmentActivity mainInstance;

	// 5个按钮
	private ImageView imageView1;
	private ImageView imageView1_board;
	private ImageView imageView2;
	private ImageView imageView2_board;
	private ImageView imageView3;
	private ImageView imageView3_board;
	private ImageView imageView4;
	private ImageView imageView4_board;
	private ImageView imageView5;
	private ImageView imageView5_board;

	//标题栏
	private ActionBarLayout actionBarLayout;
	private ActionBarLayout actionBarLayout_head;
	private TextView tv_search;
	private View icon_search;
	
	private float showHeight;
	private boolean isExtendMode;


	private JazzyViewPager pager_banner;
	private BannerViewAdapter bannerAdapter;
	private View header_advert_layout;
	private LinearLayout frame_customHeader;
	private ImageView banner;

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * fragment; onResume and playListRefresh use it for delayed work.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Read by the animator listener on each repeat; while false, the repeating animation is told
	 * to finish after its current cycle.
	 */
	private boolean isLoading=false;
	
	/**
	 * These fields are filled by ViewUtils.inject in onCreateView, so they stay null until that
	 * call.
	 */
	@ViewInject(R.id.frame_board)
	private View frame_board;
	@ViewInject(R.id.bg_shadow)
	private View bg_shadow;
	private float processDeltaY;
	@ViewInject(R.id.frame_header_board_two)
	private View frame_header_board_two;

	/**
	 * Red dot on the first category button; requestResult shows it when the list response sets the
	 * pub dot flag, and tapping either first button hides it.
	 */
	private View iv_point1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Banner height is 31/64 of the screen width in integer math, for example 1080 * 31 / 64 =
		// 523 px. It is set here because setupCanvas and the scroll callbacks read it after
		// onCreate.
		viewPageHeight=DisplayUtil.getScrentWidth(getActivity())*31/64;
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initActionBar(){
		
		// The search view fills the action bar's custom slot in both directions.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_seacher_textview_layout, null);
		tv_search = (TextView) view.findViewById(R.id.tv_search);
		// 设置搜索框背景
		tv_search.setBackground(getResources().getDrawable(R.drawable.shape_seacher_textview_zuhe_bg));
		tv_search.setHintTextColor(getResources().getColor(R.color.color_919191));
		icon_search = view.findViewById(R.id.icon_search);
		icon_search.setBackground(getResources().getDrawable(R.drawable.icon_top_search));
		// Clicks on the inflated search view go to onClick, which opens search only when the
		// clicked view's id is R.id.seacher_layout.
		view.setOnClickListener(this);
		
		actionBarLayout.getActionbar_custom_layout().addView(view, lp);
	}

	// 开始初始化
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent container the fragment returns no view, and none of the fields below are
		// set up.
		if (container == null) {
			return null;
		}
		// The host activity must be an XrzMainFragmentActivity, or this cast throws; the adapter
		// and the refresh handlers use this reference.
		mainInstance = (XrzMainFragmentActivity) this.getActivity();
		mView = inflater.inflate(R.layout.xrz_tabbar_2_view, null);
		actionBarLayout = (ActionBarLayout) mView.findViewById(R.id.actionBarLayout);
		initActionBar();
		// Injection must come before setupCanvas, because setupBoardImage hides the injected
		// frame_board.
		ViewUtils.inject(this, mView);
		setupCanvas(mView);
		// Used only by onOptionalViewClick to add and sync optional entries.
		manager = new BusinessManager(getActivity(), "tabbar2");
		
		ConfigManager config = new ConfigManager(getActivity());
		String blink_image_url=config.getStringValue("banner");
		// The image is requested only when the config holds a "banner" value; null skips it.
		if(blink_image_url!=null){
			ImageLoaderUtils.getInstance().displayImageBanner(blink_image_url, banner,null);
		}
		
		// The list goes through the base class's cache-load path first, then the advert request
		// starts on its own and is handled by the REQUEST_ADVERT branch of requestResult.
		loadRequestWithCache();
		sendRequestWithAsync(REQUEST_ADVERT);
		return mView;
	}

	/**
	 * 初始化页面
	 * 
	 * @param view
	 */
	@SuppressLint("InlinedApi")
	private void setupCanvas(View view) {

		// This second action bar is visible only while there is no banner; setViewPagerState
		// switches between the two.
		actionBarLayout_head=(ActionBarLayout) mView.findViewById(R.id.actionBarLayout_head);
		
		listView = (ZCXListView) mView.findViewById(R.id.listView);
		listView.setOnScrollListener(this);

		// Refresh area is 60 dp and custom header content is 70 dp; setViewPagerState later adds
		// the banner height to the 70 dp.
		listView.setmRefreshContentHeight(DisplayUtil.dip2px(getActivity(), 60));
		listView.setmCustomContentHeight(DisplayUtil.dip2px(getActivity(), 70));

		XHeaderViewWithCustomHeader header = new XHeaderViewWithCustomHeader(
				getActivity(), R.layout.listview_combintion_header);
		header_advert_layout=header.findViewById(R.id.header_advert_layout);
		pager_banner=(JazzyViewPager) header_advert_layout.findViewById(R.id.pager_banner);
		// The pager's existing layout params are edited in place to the computed banner height,
		// and the banner stays hidden until an advert response brings results.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) pager_banner.getLayoutParams();
		params.height=viewPageHeight;
		header_advert_layout.setVisibility(View.GONE);
		pager_banner.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);

		listView.setHeaderView(header); // set the custom header view

		XFooterViewWithCustomFooter footer = new XFooterViewWithCustomFooter(
				getActivity(), R.layout.listview_combintion_footer);
		listView.setFooterView(footer); // set the custom footer view

		setupBoardImage(header);

		// Combination type 6 matches the type passed to HttpCombinationInterface in
		// buildHttpRequest.
		adapter = new CombintionViewAdapter(mainInstance, listView, true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		adapter.setCombType(6);
		adapter.setOnCombinationViewClick(this);

		frame_loading = view.findViewById(R.id.loading_xrz_lay);
		frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
		frame_offline = view.findViewById(R.id.offline_xrz_lay);
		// Tapping the offline frame retries the list with REQUEST_INITDATA_RESET.
		frame_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendRequest(REQUEST_INITDATA_RESET);
			}
		});


	}

	private void setupBoardImage(View listHeader) {

		frame_customHeader = (LinearLayout) listHeader.findViewById(R.id.frame_customHeader);
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame_customHeader.getLayoutParams();
		// Header frame height is 40 dp scaled by 166/90 in integer math; at density 3, 120 * 166 /
		// 90 = 221 px. If there are no params yet, a new params object is built with that height.
		int frame_height = DisplayUtil.dip2px(getActivity(), 40)*166/90;
		if (frameParams == null) {
			frameParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, frame_height);
		} else {
			frameParams.height = frame_height;
		}
		frame_board.setVisibility(View.GONE);
		

		// *****************header上的几个按钮***********************
		View frame1 = listHeader.findViewById(R.id.frame1);
		View frame2 = listHeader.findViewById(R.id.frame2);
		View frame3 = listHeader.findViewById(R.id.frame3);
		View frame4 = listHeader.findViewById(R.id.frame4);
		View frame5 = listHeader.findViewById(R.id.frame5);
		// Hidden, but still taking up space, until a list response asks for the dot.
		iv_point1=listHeader.findViewById(R.id.iv_point1);
		iv_point1.setVisibility(View.INVISIBLE);

		// 头部的每个按钮里面的图片
		imageView1 = (ImageView) frame1.findViewById(R.id.imageView1);
		imageView2 = (ImageView) frame2.findViewById(R.id.imageView2);
		imageView3 = (ImageView) frame3.findViewById(R.id.imageView3);
		imageView4 = (ImageView) frame4.findViewById(R.id.imageView4);
		imageView5 = (ImageView) frame5.findViewById(R.id.imageView5);

		// Header and board frames share this listener; onClick maps each header/board pair to the
		// same position.
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		frame3.setOnClickListener(this);
		frame4.setOnClickListener(this);
		frame5.setOnClickListener(this);

		// *****************board上的几个按钮***********************
		frame1 = mView.findViewById(R.id.board_frame1);
		frame2 = mView.findViewById(R.id.board_frame2);
		frame3 = mView.findViewById(R.id.board_frame3);
		frame4 = mView.findViewById(R.id.board_frame4);
		frame5 = mView.findViewById(R.id.board_frame5);

		// The board image views use the same ids inside their own frames; displayImage sets only
		// the header image views.
		imageView1_board = (ImageView) frame1.findViewById(R.id.imageView1);
		imageView2_board = (ImageView) frame2.findViewById(R.id.imageView2);
		imageView3_board = (ImageView) frame3.findViewById(R.id.imageView3);
		imageView4_board = (ImageView) frame4.findViewById(R.id.imageView4);
		imageView5_board = (ImageView) frame5.findViewById(R.id.imageView5);

		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		frame3.setOnClickListener(this);
		frame4.setOnClickListener(this);
		frame5.setOnClickListener(this);

		ConfigManager config = new ConfigManager(getActivity());
		// Restores icons from the URL set saved by onAsyncImagCompleteListener under the same key;
		// a null set leaves the default images.
		Set<String> list = config.getStringValues("imagecache_updateimages_v_1_9_1");

		if (list != null) {
			for (String url : list) {
				displayImage(url);
			}
		}
	}

	/**
	 * Calls onResume directly, so a tab switch re-syncs optional flags and images and sends
	 * REQUEST_INITDATA again.
	 */
	public void onTabChangeFinish(int position) {
		this.onResume();
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestCode) {
		ZCBaseHttp http;
		if(requestCode==REQUEST_ADVERT){
			http = new HttpCombAdvertInterface(this.getActivity());
		}else{
			http = new HttpCombinationInterface(this.getActivity(),6);
		}
		return http;
	}

	@Override
	protected void requestResult(int requestCode, int resultCode,
			ZCBaseHttp http) {
		// Result 0 with a non-empty list shows the banner. The first such response creates the
		// adapter and jumps to page 1 without animation; later ones only replace the data. An
		// empty list or any non-zero result hides the banner.
		if(requestCode==REQUEST_ADVERT){
			if (resultCode == 0) {
				HttpCombAdvertVo dataVo = (HttpCombAdvertVo) http.getResponseData();

				if(dataVo.getResults()!=null&&dataVo.getResults().size()>0){
					if(bannerAdapter==null){
						bannerAdapter=new BannerViewAdapter(getActivity(), pager_banner);
						pager_banner.setAdapter(bannerAdapter);
						bannerAdapter.setDataSource(dataVo.getResults());
						pager_banner.setCurrentItem(1,false);
					}else{
						bannerAdapter.setDataSource(dataVo.getResults());
					}
					setViewPagerState(true);
					bannerAdapter.notifyDataSetChanged();
				}else{
					setViewPagerState(false);
				}
				
			}else{
				setViewPagerState(false);
			}
		}
		else{
			LogUtil.d("debug", "resultCode = " + resultCode);
			// With no cached data the response is ignored and the frames stay as endLoading left
			// them.
			if (resultCode == ZCBaseHttp.HTTPCACHE_NONECACHE) {
				// 无数据时不处理
			} else if (resultCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA) {
				// No new data shows the no-data frame only when the adapter has nothing to
				// display.
				if (adapter.getData() == null || adapter.getData().size() == 0) {
					frame_nodata.setVisibility(View.VISIBLE);
				}
			}
			else {
				// 正确返回
				if (resultCode == 0
						|| resultCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA) {
					HttpCombinationInterface httpResult = (HttpCombinationInterface) http;
					if (httpResult.getResponseData().isPubDotFlag()) {
						iv_point1.setVisibility(View.VISIBLE);
					} else {
						iv_point1.setVisibility(View.GONE);
					}
					adapter.setData(httpResult.getResponseData()
							.getPortfolios());

					DbManager.OptionalManager o = DbManager.OptionalManager
							.getInstance(getActivity());
					o.resetIsOptionalWithCombination(adapter.getData());

					adapter.notifyDataSetChanged();

				} else {
					// Any other result code shows a network error toast and keeps the old list.
					showShortToast("网络异常");
				}
				// For requests other than REQUEST_LOADCACHE, an empty list shows no-data after a
				// success and the offline frame after a failure.
				if (requestCode != REQUEST_LOADCACHE) {
					if (adapter.getData() == null
							|| adapter.getData().size() == 0) {
						if (resultCode == 0
								|| resultCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA) {
							frame_nodata.setVisibility(View.VISIBLE);
						} else {
							frame_offline.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Showing the banner hides the head bar and raises the custom header to 70 dp plus the banner;
	 * at density 3 that is 210 + 523 = 733 px. The action bar fraction starts at 0, and onScroll
	 * raises it. Hiding uses 70 dp and fraction 1.
	 */
	private void setViewPagerState(boolean isShow){
		if(isShow){
			header_advert_layout.setVisibility(View.VISIBLE);
			actionBarLayout_head.setVisibility(View.GONE);
			listView.setmCustomContentHeight(DisplayUtil.dip2px(getActivity(), 70)+viewPageHeight);
			// Called after the new content height is set so the header picks up that value.
			listView.resetHeaderHeight();
			actionBarLayout.getFractionBgColor(0.0f);
		}else{
			header_advert_layout.setVisibility(View.GONE);
			actionBarLayout_head.setVisibility(View.VISIBLE);
			listView.setmCustomContentHeight(DisplayUtil.dip2px(getActivity(), 70));
			listView.resetHeaderHeight();
			actionBarLayout.getFractionBgColor(1.0f);

		}
	}
	
	@Override
	protected void startLoading(int requestCode) {
		super.startLoading(requestCode);
		if(requestCode!=REQUEST_ADVERT){
			if (adapter.getData() == null || adapter.getData().size() == 0) {
				frame_loading.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void endLoading(int requestCode) {
		super.endLoading(requestCode);
		if (requestCode != REQUEST_ADVERT) {
			frame_loading.setVisibility(View.GONE);
			frame_nodata.setVisibility(View.GONE);
			frame_offline.setVisibility(View.GONE);
		}
		listView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		sendRequest(REQUEST_PULLREFRESH);
		mainInstance.notiyDataRefresh();
		sendRequestWithAsync(REQUEST_ADVERT);

		MobclickAgent.onEvent(getActivity(), "combination_pull_refresh");
	}

	/**
	 * Left empty, so the list never asks for more pages.
	 */
	@Override
	public void onLoadMore() {
	}

	/**
	 * Puts the list into its refresh state, then ends it after 300 ms through the handler.
	 */
	private void playListRefresh() {
		listView.seeRefresh();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.stopRefresh();
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.seacher_layout){
			// 搜索栏点击事件
			IntentUtils.startSearchAllFragmentActivity(getActivity(),
					getActivity().getResources().getString(R.string.seacher_all_edit_hint),
					0);
			UmengUtils.onEvent(getActivity(), "search", "search_Entrance", "portfolio");

		}else{
			// The intent is built before the switch, so a view id not listed still starts
			// CombintionTypeActivity, but with no "pos" extra.
			Intent i = new Intent(getActivity(), CombintionTypeActivity.class);
			switch (v.getId()) {
				case R.id.frame1:
				case R.id.board_frame1:
					i.putExtra("pos", 0);
					// Tapping the first button hides the new-item dot at once.
					iv_point1.setVisibility(View.GONE);
					UmengUtils.onEvent(getActivity(), "New");
					break;
				case R.id.frame2:
				case R.id.board_frame2:
					i.putExtra("pos", 1);
					UmengUtils.onEvent(getActivity(), "fast");
					break;
				case R.id.frame3:
				case R.id.board_frame3:
					i.putExtra("pos", 2);
					UmengUtils.onEvent(getActivity(), "update");
					break;
				case R.id.frame4:
				case R.id.board_frame4:
					i.putExtra("pos", 3);
					UmengUtils.onEvent(getActivity(), "hot");
					break;
				case R.id.frame5:
				case R.id.board_frame5:
					i.putExtra("pos", 4);
					UmengUtils.onEvent(getActivity(), "list");
					break;
			}
			startActivity(i);
		}
	}

	@Override
	public void onOptionalViewClick(HttpCombinationBeanVo data) {
		// Adds the entry with zero numbers and a null last field, then shows the success toast as
		// soon as the call returns.
		manager.addOptionalBeanAndSync(new OptionalBean(data.getName(), data
				.getId(), 0, 0.0, 0.0, null));
		showShortToast("添加成功");

		UmengUtils.onEvent(getActivity(), "portfolio_Ilist_Self");
	}

	@Override
	public void onCombinationViewClick(HttpCombinationBeanVo data) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", data.getName());
		// The id is turned into a string because the event map holds only strings.
		map.put("id", data.getId() + "");
		MobclickAgent.onEvent(getActivity(), "combination_detail", map);

		Intent i = new Intent(getActivity(), CombDetailActivity.class);
		i.putExtra("name", data.getName());
		i.putExtra("id", data.getId());
		// Known label colors pass through as the detail background; any other value, such as 0,
		// becomes label_lightblue.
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
		}
		// 是否已添加自选
		if (data.isAdd())
			i.putExtra("isAdd", 1);
		else
			i.putExtra("isAdd", 0);
		i.putExtra("fromPage", "产品");
		startActivity(i);
	}

	@OnClick(R.id.right_btn)
	public void rightRefreshButtonClick(View v) {
		sendRequest(REQUEST_REFRESH);
		mainInstance.notiyDataRefresh();

		MobclickAgent.onEvent(getActivity(), "combination_click_refresh");
	}

	@Override
	public void onResume() {
		super.onResume();

		// After 100 ms the optional flags are re-read from the database, so additions made on
		// other screens show when the user returns.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				DbManager.OptionalManager o = DbManager.OptionalManager
						.getInstance(getActivity());
				o.resetIsOptionalWithCombination(adapter.getData());
				adapter.notifyDataSetChanged();
			}
		}, 100);

		// Image sync reports back to onAsyncImagCompleteListener, and each resume then requests
		// the list with REQUEST_INITDATA.
		SyncImageManager sync = new SyncImageManager(getActivity());
		sync.syncImage(Tabbar2Fragment.this);
		sendRequest(REQUEST_INITDATA);
	}

	@Override
	public void onCombinationMotifClick(HttpCombinationBeanVo data) {
		Intent intent = new Intent(getActivity(), CombintionMotifActivity.class);
		intent.putExtra("motifId", data.getMotifId());
		intent.putExtra("motifName", data.getMotifName());
		intent.putExtra("fromPage", "产品");
		startActivity(intent);
		UmengUtils.onEvent(getActivity(), "portfolio_Pdetails");
	}

	@Override
	public void onAsyncImagCompleteListener(List<String> urls) {
		LogUtil.d("debug","complete sync image");
		// The isAdded check keeps getActivity from being null after detach. URLs are shown first
		// and then saved under the key setupBoardImage reads at the next launch.
		if (urls != null && isAdded()) {
			ConfigManager config = new ConfigManager(getActivity());
			for (String url : urls) {
				displayImage(url);
			}
			config.setStringArrayValue(
					"imagecache_updateimages_v_1_9_1", urls);
		}
	}

	public void displayImage(String url) {
		// The first matching substring wins, in the order rise, range, profit, new, adjust, hot.
		// For example, a URL with both "new" and "hot" goes to imageView1, and any URL with
		// "range" is skipped.
		if (url.indexOf("rise") >= 0) {
			ImageLoaderUtils.getInstance()
					.displayImageWhile(url, imageView2, null);
		} else if (url.indexOf("range") >= 0) {
			// range 图片不显示
		} else if (url.indexOf("profit") >= 0) {
			ImageLoaderUtils.getInstance()
					.displayImageWhile(url, imageView5, null);
		} else if (url.indexOf("new") >= 0) {
			ImageLoaderUtils.getInstance()
					.displayImageWhile(url, imageView1, null);
		} else if (url.indexOf("adjust") >= 0) {
			ImageLoaderUtils.getInstance()
					.displayImageWhile(url, imageView3, null);
		} else if (url.indexOf("hot") >= 0) {
			ImageLoaderUtils.getInstance()
					.displayImageWhile(url, imageView4, null);
		}
	}
	
	/**
	 * On each repeat, if isLoading is false, the repeat count drops to 0 so the animation ends
	 * after this cycle; onAnimationEnd then stops the list refresh.
	 */
	Animator.AnimatorListener listener=new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator arg0) {
			LogUtil.d("debug","onAnimationStart");
		}
		
		@Override
		public void onAnimationRepeat(Animator arg0) {
			LogUtil.d("debug","onAnimationRepeat");
			if(!isLoading){
				LogUtil.d("debug","STOP LOADING");
				((ObjectAnimator)arg0).setRepeatCount(0);
			}
		}
		
		@Override
		public void onAnimationEnd(Animator arg0) {
			LogUtil.d("debug","onAnimationEnd");
			listView.stopRefresh();
		}
		
		@Override
		public void onAnimationCancel(Animator arg0) {
		}
	};

	@Override
	public void onXScrolling(View view) {
		// With no banner, the action bar stays pinned at y 0.
		if(header_advert_layout.getVisibility()!=View.VISIBLE){
			ViewHelper.setY(actionBarLayout, 0.0f);
		}else{
			// Offset is the visible header height minus banner and 70 dp. At density 3 with a 523
			// px banner and 800 px visible, 800 - 523 - 210 = 67, so the bar moves up 67 px; a
			// smaller visible height moves it down.
			int offetVisibleHeight=listView.mHeader.getVisibleHeight()-viewPageHeight-DisplayUtil.dip2px(getActivity(), 70);
			ViewHelper.setY(actionBarLayout, -offetVisibleHeight);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The banner's negative screen top divided by its height gives the fraction. A top at -261
		// gives 261 / 523, about 0.5. The value is not clamped, so it can go below 0 or above 1.
		if(header_advert_layout.getVisibility()==View.VISIBLE){
			int[] location=new int[2];
			header_advert_layout.getLocationOnScreen(location);
			float offetY=-location[1];
			actionBarLayout.getFractionBgColor(offetY/viewPageHeight);
			// Any downward shift left by onXScrolling is reset so the bar does not sit below the
			// top while scrolling.
			if(ViewHelper.getY(actionBarLayout)>0){
				ViewHelper.setY(actionBarLayout, 0.0f);
			}
		}
	}
}
