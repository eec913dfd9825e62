/*
 * Shows the detail page of one saved combination inside a pager hosted by
 * CombDetailOptionalActivity, and fills a CombDetailAdapter list from several HTTP requests keyed
 * by the REQUEST_* constants. The first load asks for view points and then chains the detail
 * request. A successful detail request then starts the run-map request and, if the adapter has
 * none yet, the notice-data request. A pull refresh runs the same chain in the reverse order,
 * detail first and view points after. The fields data, dataStatus and the view references are
 * shared by the request callbacks, the click handler and the host activity. The page's data
 * reaches the host through updateCanvas(pos, data), and the title animation follows the list's
 * scroll position.
 */
package com.ralrazo.storm.controller.activity.common.combdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailAdapter;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailInterface;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.FrameAttitudeHolder;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.FrameCreatorHolder;
import com.ralrazo.storm.controller.activity.common.combdetail.adjust.AdjustRecordActivity;
import com.ralrazo.storm.controller.activity.common.share.ShareActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.comb_detail.HttpAttitudeBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpAttitudeVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailMessageVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpRunMapVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.HttpAlertInterface;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpAttitudeClickInterface;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpAttitudeInterface;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpCombDetailInterface;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpCombNoticeDataInterface;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpCombViewPointInterface;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpRunMapInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.ralrazo.storm.widget.optional_widget.XFooterViewWithCustomFooter;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.BClientAdjustActivity;
import com.obvirex.xrzgp.activity.comb.CombCommentFragmentActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.invalib.InvalibFnuserDetailLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class CombDetailOptionalFragment extends ZCNetFragment implements CombDetailInterface, View.OnClickListener, XListView.IXListViewListener {
	public static final int REQUEST_COMB_VIEW_POINT_REFRESH = 98;// 观点列表刷新
	public static final int REQUEST_COMB_VIEW_POINT = 99;// 观点列表
	/**
	 * Initial detail load, built with the same HttpCombDetailInterface as REQUEST_COMB_REFRESH;
	 * only the refresh variant chains a view-point refresh after it.
	 */
	public static final int REQUEST_COMB = 100;
	public static final int REQUEST_RUNMAP = 101;// 资产走势
	public static final int REQUEST_ATTITUDE = 102;// 组合态度
	public static final int REQUEST_CLICK_ATTITUDE = 103;// 点击组合态度
	public static final int REQUEST_NOTICE_DATA = 104;//提醒数据
	public static final int REQUEST_COMB_REFRESH = 105;// 组合详情
	/**
	 * Used as the motif colour for a combination whose status is 9, in place of a colour resource
	 * id.
	 */
	public static final int STATUS_OFFLINE = -2;
	private CombDetailAdapter adapter;
	private XListView listView;

	private View frame_loading, frame_loadfailed;

	/**
	 * Latest detail response, or null until the first successful detail request; most click
	 * handlers dereference it, and resetData clears it when the view is destroyed.
	 */
	private HttpCombinationDetailVo data;
	private int combinationId;
	private String combinationName;
	/**
	 * Set to true by initData but never read in the code shown.
	 */
	private boolean needRelated =true;
	private int dataStatus; // 当前的组合状态
	private String motifName; // 主题名称
	/**
	 * Whether the host currently shows the tab/title variant; it is toggled only on a change so
	 * that showTitleAnimation is not called on every scroll event.
	 */
	private boolean isShowTabIndex = false;
	private boolean isPushMode;
	private RelativeLayout layout;
	/**
	 * Mirrors the last setUserVisibleHint value, so onResume refreshes only the page the user is
	 * looking at.
	 */
	private boolean isCurrentShow = false;
	/**
	 * Index of this page in the host pager, compared with instance.defaultPos to decide which page
	 * loads eagerly.
	 */
	private int pos;
	private int motifBgColor;
	private boolean isFromSearch = false;
	private FrameAttitudeHolder attitudeHolder;
	private HttpAttitudeBeanVo currentAttitude;
	private boolean isPersonal;
	
	private int resourceId;
	private TextView tv_add,tv_share,tv_optional_footer_2;
	/**
	 * Read from the local optional database in initData and used only for the first label and
	 * guide state; after that, iv_add's selected state is what onClick toggles.
	 */
	private boolean isAdd;
	/**
	 * Persisted under "config_guide_click_notice"; it is read only once, when configManager is
	 * first created.
	 */
	private boolean isGuideClick;
	
	private View iv_add;
	private View iv_share;
	private View frame_add,frame_share,frame_viewpoint,frame_adjust,frame_tab,iv_guideClick;
	
	private OptionalBean optionalInfoBean;
	private CombDetailOptionalActivity instance;
	private BusinessManager businessManager;
	private ConfigManager configManager;
	private Handler handler = new Handler();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity,
		// and every later use of instance relies on it.
		instance = (CombDetailOptionalActivity) activity;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView = inflater.inflate(R.layout.fragment_comb_detail_content, null);
		// Runs again here because setData may have run before the fragment had views; isAdd in
		// particular must be known before setupCanvas picks the add label.
		initData();
		setupCanvas(mView);
		// Only the host's default page starts its requests at once; the other pages just show the
		// loading frame and wait for setUserVisibleHint to start their chain.
		if(pos==instance.defaultPos) {
			sendRequest(REQUEST_COMB_VIEW_POINT);
		}else {
			startLoading(REQUEST_COMB_VIEW_POINT);
		}
		updateTheme();

		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				adapter.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Hysteresis between the two bounds: with getFirstIndex() equal to 2, first
				// visible items 0 to 2 hide the tab, 3 keeps the current state and 4 or more show
				// it.
				if (firstVisibleItem <= adapter.getFirstIndex()) {
					if (isShowTabIndex) {
						isShowTabIndex = false;
						instance.showTitleAnimation(isShowTabIndex);
					}
				} else if (firstVisibleItem > adapter.getFirstIndex() + 1) {
					if (!isShowTabIndex) {
						isShowTabIndex = true;
						instance.showTitleAnimation(isShowTabIndex);
					}
				}
			}

		};

		listView.setOnScrollListener(scrollListener);
		// Syncs the host with this page's current state, which is false after resetData.
		instance.showTitleAnimation(isShowTabIndex);
		// Created after setupCanvas, so it exists before any click can reach onClick.
		businessManager =new BusinessManager(getActivity(),"zu_he_xiang_qing");
		return mView;
	}

	/**
	 * Clearing data makes the next onCreateView and setUserVisibleHint treat this page as not yet
	 * loaded.
	 */
	private void resetData() {
		data = null;
		isShowTabIndex = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isCurrentShow = isVisibleToUser;
		if(optionalInfoBean!=null) {
			LogUtil.d("debug", "data1 = "+optionalInfoBean.getName());
		}
		LogUtil.d("debug", "isVisibleToUser = "+isVisibleToUser);
		if (isVisibleToUser && optionalInfoBean!=null) {
			instance.updateActionBar(optionalInfoBean.getName(), null);
			instance.setCurrentPage(pos);
			// A non-default page that has never loaded starts its own chain, and sets defaultPos
			// to -1 so that a recreated view of any page no longer loads eagerly.
			if (data == null && pos!=instance.defaultPos) {
				instance.defaultPos = -1;
				LogUtil.d("debug", "data2 = "+optionalInfoBean.getName());
				sendRequest(REQUEST_COMB_VIEW_POINT);
			} else {
				// Already loaded, or loading as the default page: the host is handed the current
				// data, which may still be null.
				instance.updateCanvas(pos, data);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		
	}

	/**
	 * Called by the host with the page's bean; pos is assigned after initData, which does not read
	 * it.
	 */
	public void setData(int pos,OptionalBean bean) {
		this.optionalInfoBean = bean;
		initData();
		this.pos = pos;
	}

	/**
	 * Does nothing until a bean has been set; each call resets the flags for a saved combination
	 * (personal, not from search, not push mode).
	 */
	private void initData() {
		if(optionalInfoBean!=null) {
			combinationId = optionalInfoBean.getCid();
			needRelated =true;
			combinationName = optionalInfoBean.getName();
			isPersonal = true;
			isFromSearch = false;
			dataStatus = optionalInfoBean.getStatus();
			isPushMode = false;
			isAdd = DbManager.OptionalManager.getInstance(getActivity()).isHasObject(combinationId);
			// The guide flag is loaded only together with the ConfigManager, so later calls keep
			// the in-memory value that onClick updates.
			if(configManager==null) {
				configManager = new ConfigManager(getActivity());
				isGuideClick = configManager.getBooleanValue("config_guide_click_notice");
			}
		}
	}

	private void setupCanvas(View convertView) {
		listView = (XListView) convertView.findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		// The adapter is created with the view, so each onCreateView replaces any previous adapter
		// and its data.
		listView.setAdapter(adapter = new CombDetailAdapter(getActivity()));
		listView.setXListViewListener(this);
		adapter.setCombDetailInterface(this);
		layout = (RelativeLayout) convertView.findViewById(R.id.layout);

		frame_loading = convertView.findViewById(R.id.loading_xrz_lay);

		frame_loadfailed = convertView.findViewById(R.id.offline_xrz_lay);
		frame_loadfailed.setOnClickListener(this);
		frame_tab = convertView.findViewById(R.id.frame_tab);
		iv_add = convertView.findViewById(R.id.iv_add);
		iv_share = convertView.findViewById(R.id.iv_share);

		tv_add = (TextView) convertView.findViewById(R.id.tv_add);
		if(isAdd) {
			tv_add.setText("已自选");
		}else {
			tv_add.setText("添加自选");
		}
		iv_add.setSelected(isAdd);
		tv_share = (TextView) convertView.findViewById(R.id.tv_share);
		frame_add = convertView.findViewById(R.id.frame_add);
		frame_share = convertView.findViewById(R.id.frame_share);
		frame_viewpoint = convertView.findViewById(R.id.frame_viewpoint);
		frame_adjust = convertView.findViewById(R.id.frame_adjust);
		frame_viewpoint.setVisibility(View.GONE);
		frame_adjust.setVisibility(View.GONE);
		iv_guideClick = convertView.findViewById(R.id.iv_guideClick);
		
		frame_add.setOnClickListener(this);
		frame_share.setOnClickListener(this);
		frame_viewpoint.setOnClickListener(this);
		frame_adjust.setOnClickListener(this);
		
		
		// A custom footer is appended below the detail rows; its second text line starts the
		// feedback screen.
		XFooterViewWithCustomFooter footer_contact = new XFooterViewWithCustomFooter(getActivity(),R.layout.xlistview_customfooter_optional_contact);
		listView.addFooterView(footer_contact.getFooterView());
		tv_optional_footer_2 = (TextView) footer_contact.getFooterView().findViewById(R.id.tv_optional_footer_2);
		String buf = getString(R.string.optional_footer_2);
		SpannableString span = new SpannableString(buf);
		// Colours the first four characters of the footer string (span range 0 to 4, end
		// exclusive) in the app's red.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red)),0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv_optional_footer_2.setText(span);
		tv_optional_footer_2.setOnClickListener(this);
		
		// For this user type the tab is hidden until updateCanvas shows it, because the edit or
		// add buttons depend on the detail response.
		if(AppXrzUser.getInstance(getActivity()).isFnuser()) {
			frame_tab.setVisibility(View.GONE);
		}
	}

	/**
	 * 更换主题
	 */
	private void updateTheme() {
		// Status 9 is the state that onClick reports as an ended combination; it gets the offline
		// marker colour and the light-blue progress drawable.
		if (dataStatus == 9) {
			motifBgColor = STATUS_OFFLINE;
			adapter.setMotifTheme(motifBgColor, R.drawable.layerlist_combintion_progress_lightblue);
		} else {
			// In every other status the colour is fixed to label_red, so the switch always takes
			// the red drawable branch; the numeric cases 0 to 5 are never reached from here.
			motifBgColor = R.color.label_red;
			switch (motifBgColor) {
			case 0:
			case R.color.label_red:
				resourceId = R.drawable.layerlist_combintion_progress_red;
				break;
			case 1:
			case R.color.label_blue:
				resourceId = R.drawable.layerlist_combintion_progress_blue;
				break;
			case 2:
			case R.color.label_green:
				resourceId = R.drawable.layerlist_combintion_progress_green;
				break;
			case 3:
			case R.color.label_purple:
				resourceId = R.drawable.layerlist_combintion_progress_purple;
				break;
			case 4:
			case R.color.label_lightblue:
				resourceId = R.drawable.layerlist_combintion_progress_lightblue;
				break;
			case 5:
			case R.color.label_orange:
				resourceId = R.drawable.layerlist_combintion_progress_orange;
				break;
			}
			adapter.setMotifTheme(motifBgColor, resourceId);
		}
	}
	
	private String getShareContent() {
		// Reads data without a null check; the share click calls this only when data is present.
		String forcast = StringUtil.doubleToPercent(data.getForcastPercent());
		String total = StringUtil.doubleToPercent(data.getPercentage());
		String news = StringUtil.doubleToPercent(data.getTodayPercent());
		String publisTime = data.getUpdateTime();
		StringBuffer sb = new StringBuffer();
		// Builds four label/value lines joined by newlines; the three percentages go through
		// StringUtil.doubleToPercent and the update time is used as the build time.
		sb.append("预期收益:").append(forcast).append("\n").append("累计涨幅:").append(total).append("\n")
				.append("最新涨幅:").append(news).append("\n").append("建仓时间:").append(publisTime);
		return sb.toString();
	}
	
	/**
	 * A null response is ignored, so the page keeps its previous data and controls.
	 */
	public void updateCanvas(HttpCombinationDetailVo data) {
		if (data != null) {
			this.data = data;
			motifName = this.data.getMotifName();
			instance.updateCanvas(pos, data);
			if(AppXrzUser.getInstance(getActivity()).isFnuser()) {
				frame_tab.setVisibility(View.VISIBLE);
				// isEdit == 1 marks a combination the user can edit: the view-point and adjust
				// buttons replace the add button.
				if(data.getIsEdit()==1) {
					//显示观点和调仓
					frame_viewpoint.setVisibility(View.VISIBLE);
					frame_adjust.setVisibility(View.VISIBLE);
					frame_add.setVisibility(View.GONE);
				}else {
					// The flashing hint is shown only until the user first taps add, and never for
					// a combination already in the optional list.
					if(!isGuideClick && !isAdd) {
						AnimationManager.flickerAnimation(getActivity(), iv_guideClick);
						iv_guideClick.setVisibility(View.VISIBLE);
						
					}
					frame_viewpoint.setVisibility(View.GONE);
					frame_adjust.setVisibility(View.GONE);
					frame_add.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void startLoading(int requestType) {
		if(frame_loading==null) {
			LogUtil.d("debug", "startLoading name = "+optionalInfoBean.getName());
		}
		// The full-page loading frame appears only when nothing has been loaded yet, so pull
		// refreshes keep the current content on screen.
		if (data == null) {
			frame_loading.setVisibility(View.VISIBLE);
			frame_loadfailed.setVisibility(View.GONE);
		}
	}

	@Override
	protected void endLoading(int requestType) {
		// The initial view-point request leaves the loading frame up because REQUEST_COMB is
		// chained from its result; the frames are hidden and the pull refresh stopped when any
		// other request ends.
		if (requestType != REQUEST_COMB_VIEW_POINT) {
			frame_loading.setVisibility(View.GONE);
			frame_loadfailed.setVisibility(View.GONE);
			listView.stopRefresh();
		}
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		ZCBaseHttp http = null;

		// Request types not listed here return null; REQUEST_CLICK_ATTITUDE needs currentAttitude,
		// which onAttitudeClickView sets just before sending it.
		switch (requestType) {

		case REQUEST_COMB:
		case REQUEST_COMB_REFRESH:
			http = new HttpCombDetailInterface(getActivity(), combinationId + "", isPersonal, isFromSearch);
			break;
		case REQUEST_RUNMAP:
			http = new HttpRunMapInterface(getActivity(), combinationId + "", isFromSearch);
			break;
		case REQUEST_ATTITUDE:
			http = new HttpAttitudeInterface(getActivity(), combinationId + "", isFromSearch);
			break;
		case REQUEST_CLICK_ATTITUDE:
			http = new HttpAttitudeClickInterface(getActivity(), combinationId + "", currentAttitude.getKey(), isFromSearch);
			break;
		case REQUEST_NOTICE_DATA:
			http = new HttpCombNoticeDataInterface(getActivity(), combinationId + "");
			break;
		case REQUEST_COMB_VIEW_POINT:
		case REQUEST_COMB_VIEW_POINT_REFRESH:
			http = new HttpCombViewPointInterface(getActivity(), combinationId + "");
			break;
		}

		return http;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
		switch (requestType) {
		case REQUEST_COMB:
		case REQUEST_COMB_REFRESH:
			if (resultCode == 0) {
				// The notice data is fetched only once per adapter; after that, refreshes keep the
				// notice data already loaded.
				if(adapter.getCombNoticeData()==null) {//为空就强制请求提醒的数据
					sendRequestAsync(REQUEST_NOTICE_DATA);
				}
				sendRequestAsync(REQUEST_RUNMAP);
				HttpCombinationDetailVo data = (HttpCombinationDetailVo) http.getResponseData();
				// The theme is rebuilt only when the server status differs from the cached one,
				// for example when the combination changes to status 9 while the page is open.
				if (dataStatus != data.getStatus()) {
					dataStatus = data.getStatus();
					updateTheme();
				}
				adapter.setData(data);
				adapter.notifyDataSetChanged();
				updateCanvas(data);
				if (requestType == REQUEST_COMB_REFRESH) {
					sendRequest(REQUEST_COMB_VIEW_POINT_REFRESH);
				}
			} else if(resultCode==ZCBaseHttp.HTTPERROR_NO_INVALID) {//组合过期
				if(getActivity()!=null) {
					layout.removeAllViews();
					InvalibFnuserDetailLayout invalibFnuserDetailLayout = new InvalibFnuserDetailLayout(getActivity());
					invalibFnuserDetailLayout.setInvalidCombDetail();
					layout.addView(invalibFnuserDetailLayout,-1,-1);
					if(getActivity() instanceof CombDetailOptionalActivity) {
						((CombDetailOptionalActivity)getActivity()).setInvalidComb();
					}
				}
			} else {
				// This is the field, not the local above: the retry frame appears only if no
				// detail has ever loaded, while a failed refresh just shows the toast.
				if (data == null) {
					frame_loadfailed.setVisibility(View.VISIBLE);
				}
				showShortToast("当前网络不可用，请检查你的网络是否通畅");
			}
			break;
		case REQUEST_RUNMAP:
			if (resultCode == 0) {
				HttpRunMapVo data = (HttpRunMapVo) http.getResponseData();
				adapter.setRunMapData(data);
			}
			break;
		case REQUEST_ATTITUDE:
			// Unlike the other types, no result code is checked here, and attitudeHolder must have
			// been set by onAttitudeInitView.
			adapter.setAttitudeData((HttpAttitudeVo) http.getResponseData());
			attitudeHolder.updateCanvas((HttpAttitudeVo) http.getResponseData(), false);
			break;
		case REQUEST_COMB_VIEW_POINT:
			// Always true in this case; the initial chain goes on to the detail request whatever
			// the view-point result, then falls through to store the view points like a refresh.
			if(requestType == REQUEST_COMB_VIEW_POINT) {
				sendRequest(REQUEST_COMB);
			}
		case REQUEST_COMB_VIEW_POINT_REFRESH:
				if (resultCode == 0) {
					HttpCombViewPointVo data = (HttpCombViewPointVo) http.getResponseData();
					if(data!=null) {
						LogUtil.d("debug", "dataSize = "+data.getComments().size());
					}
					adapter.setCombViewPointData(data);
				}
			break;
		case REQUEST_NOTICE_DATA:
			// A null response is skipped, so the adapter keeps reporting no notice data and the
			// next detail success asks again.
			if (http != null && http.getResponseData()!=null) {
				adapter.setCombNoticeData((HttpCombNoticeDataVo)http.getResponseData());
			}
			break;
		}
	}


	@Override
	public void onMessageDelete(HttpCombinationDetailMessageVo data) {
		LogUtil.d("debug", "deleteMessage");
		adapter.deleteMessage(data);
		MobclickAgent.onEvent(getActivity(), "comb_detail_delete_message");
	}

	@Override
	public void onNoticeAlertClick(HttpCombNoticeDataBeanVo data,FrameCreatorHolder holder) {
		if(DeviceManager.IS_ONLINE) {
			// The alert request is started with a null callback, and the success toast is shown
			// right away without waiting for a reply.
			new HttpAlertInterface(getActivity(), combinationId, data.getAlertKey()).oneKeyRequestNew(null);
			showShortToast("提醒成功");
		}else {
			showShortToast("当前网络不可用，请检查你的网络是否通畅");
		}
		MobclickAgent.onEvent(getActivity(), "comb_detail_notice");
	}

	@Override
	public void onClick(View v) {
		if (v==frame_viewpoint) {
			// Both the view-point and adjust buttons are refused once the status is 9; they are
			// visible only after updateCanvas has set data.
			if(data.getStatus() == 9) {
				showShortToast("组合已结束");
			}else {
				Intent i = new Intent(getActivity(),CombCommentFragmentActivity.class);
				i.putExtra("comb_portfolioId", data.getId().intValue());
				startActivityForResult(i, IntentUtils.REQUESTCODE_COMMENT);
			}
		}else if (v==frame_adjust) {
			if(data.getStatus() == 9) {
				showShortToast("组合已结束");
			}else {
				if(data.getAdjustAble()==0) {
					showShortToast(data.getAdjustAbleMsg()+"");
				}else {
					// A static flag on the adjust activity blocks opening a second adjust screen
					// while a submit is still running.
					if (BClientAdjustActivity.isCommiting) {
						showShortToast("正在提交");
					} else {
						Intent i = new Intent(getActivity(), BClientAdjustActivity.class);
						i.putExtra("comb_portfolioId", data.getId().intValue());
						i.putExtra("comb_total_percent", data.getPercentage().doubleValue());
						// The hold-type extra depends on the minimum hold days, so 3 days gives
						// COMB_HOLD_TYPE_MIN and 4 gives COMB_HOLD_TYPE_MAX.
						if (data.getHoldDayMin() <= 3) {
							i.putExtra("b_client_comb_type", BClientAdjustActivity.COMB_HOLD_TYPE_MIN);
						} else {
							i.putExtra("b_client_comb_type", BClientAdjustActivity.COMB_HOLD_TYPE_MAX);
						}
						startActivity(i);
					}
				}
			}
		}else if (v==frame_add) {
			// The first tap on add hides the flashing hint for good by saving the flag, whether or
			// not the add goes through.
			if(!isGuideClick) {
				configManager.setBooleanValue("config_guide_click_notice", true);
				iv_guideClick.clearAnimation();
				iv_guideClick.setVisibility(View.GONE);
				isGuideClick = true;
			}
			// Login is required only to add; a logged-out user can still remove an item that shows
			// as selected.
			if(!BusinessManager.getUserIsLogin(getActivity())&&!iv_add.isSelected()) {
				IntentUtils.startActivityForResultLogin(getActivity());
				MobclickAgent.onEvent(getActivity(), "comb_detail_add_nologin");
			}else {
				if(!iv_add.isSelected()) {
					if(mCurrentToast!=null) {
						mCurrentToast.cancel();
					}
					try {
						showShortToast("已加入自选");
					} catch (Exception e) {
						LogUtil.e(e.getMessage(),e);
					}
					if (data!=null) {
						// With loaded detail, the saved entry carries the server's name, status
						// and percentages; without it, zeros are used along with the bean's name
						// and id.
						businessManager.addOptionalBeanAndSync(new OptionalBean(data.getName(), data.getId(), data.getStatus(), data.getTodayPercent(), data.getPercentage(),null));
					}else {
						businessManager.addOptionalBeanAndSync(new OptionalBean(combinationName, combinationId,0, 0.0, 0.0,null));
					}
				}else {
					if(mCurrentToast!=null) {
						mCurrentToast.cancel();
					}
					try {
						showShortToast("已取消自选");
					} catch (Exception e) {
						LogUtil.e(e.getMessage(),e);
					}
					// Removal builds an entry from only the cached name and id, with zeros for the
					// other values.
					businessManager.delOptionalBeanAndSync(new OptionalBean(combinationName, combinationId,0, 0.0, 0.0,null));
				}
				// The button state is toggled after the sync call, using the same isSelected value
				// that chose between add and remove above.
				if(!iv_add.isSelected()) {
					LogUtil.d("debug", "iv_add");
					iv_add.setSelected(true);
					tv_add.setText("已自选");
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("combName", combinationName);
					MobclickAgent.onEvent(getActivity(), "comb_detail_add",map);
					
				}else {
					iv_add.setSelected(false);
					tv_add.setText("添加自选");
					MobclickAgent.onEvent(getActivity(), "comb_detail_cancel_add");
				}
			}
		}else if (v==frame_share) {
			if(data==null) {
				showShortToast("正在加载...");
			}else {
				Intent i = new Intent(getActivity(),ShareActivity.class);
				i.putExtra("shareTitle", "这个不错，炒股的朋友看看");
				i.putExtra("shareContent", getShareContent());
				i.putExtra("shareRequestParamId", combinationId+"");
				i.putExtra("animationType", 3);
				startActivity(i);
			}
		}else if (v==frame_loadfailed) {
			// Retry restarts at the detail request, not at the view-point request that begins the
			// first load.
			sendRequest(REQUEST_COMB);
		}else if(v==tv_optional_footer_2) {
			MobclickAgent.onEvent(getActivity(), "mine_feedback");
			UmengUtils.startFeedbackActivity(getActivity());
		}
	}

	@Override
	public void onRefresh() {
		// Refresh order is detail first; the view-point refresh is chained from its successful
		// result.
		sendRequest(REQUEST_COMB_REFRESH);
		MobclickAgent.onEvent(getActivity(), "comb_detail_pull_refresh");
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("debug", "on resume");
		if(isCurrentShow) {
			if(optionalInfoBean!=null) {
				LogUtil.d("debug", "refresh comb = "+optionalInfoBean.getName());
			}
			// Resuming refreshes the visible page; on first creation it runs only once
			// setUserVisibleHint(true) has been received.
			sendRequest(REQUEST_COMB_REFRESH);
		}
	}
	@Override
	public void onStockContentClick(HttpCombinationDetailStocksVo stockData,List<HttpCombinationDetailStocksVo> dataRef) {
		Intent intent = new Intent(getActivity(), StockDetailActivity.class);
		Bundle bundle = new Bundle();
		// The adapter's list is copied into an array so it can go into the bundle as a Parcelable
		// array.
		HttpCombinationDetailStocksVo[] p = new HttpCombinationDetailStocksVo[dataRef.size()];
		for (int i = 0; i < p.length; i++) {
			p[i] = dataRef.get(i);
		}
		bundle.putParcelableArray("stockadjust", p);
		bundle.putInt("id", data.getMotifId());
		bundle.putInt("combinationId", combinationId);
		// The tapped stock's position in that list is passed as the start index; indexOf returns
		// -1 if the item is not in the list.
		bundle.putInt("index", dataRef.indexOf(stockData));
		bundle.putBoolean("key_show_home", true);
		intent.putExtras(bundle);
		startActivity(intent);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("stockName", stockData.getName());
		MobclickAgent.onEvent(getActivity(), "comb_detail_stock",map);
	}
	@Override
	public void onAdjustRecordClick(HttpCombinationDetailVo vo) {
		Intent i = new Intent(getActivity(),AdjustRecordActivity.class);
		i.putExtra("combId", combinationId);
		// The motif id comes from the field data, while the description comes from the passed
		// detail object.
		i.putExtra("motifId", data.getMotifId());
		i.putExtra("combDesc", vo.getDesc());
		startActivity(i);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("combName", combinationName);
		MobclickAgent.onEvent(getActivity(), "comb_detail_adjust_record",map);
	}
	@Override
	public void onAttitudeInitView(FrameAttitudeHolder holder) {
		// The attitude request is delayed by one second; the holder is stored at once, so the
		// result can update it when it arrives.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				sendRequestAsync(REQUEST_ATTITUDE);
			}
		}, 1000);
		attitudeHolder = holder;
	}
	@Override
	public void onAttitudeClickView(HttpAttitudeBeanVo data) {
		// A null attitude is taken to mean the user has already voted today, and no request is
		// sent.
		if(data==null) {
			showShortToast("今天您已经表达过态度了");
		}else {
			currentAttitude = data;
			sendRequest(REQUEST_CLICK_ATTITUDE);
		}
	}
	@Override
	public void onCreatorPhotoClick(HttpCombinationDetailVo data) {
		// Without an owner id, nothing is opened.
		if(data!=null && data.getOwnerId()!=null) {
			IntentUtils.startFnuserDetailActivity(getActivity(), data.getOwnerId()+"", data.getOwnerName()+"", null, false);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		resetData();
	}
}
