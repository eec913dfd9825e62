/*
 * Runs the detail screen for one combination, identified by the integer "id" extra. onCreate wires
 * the action bar, list and bottom tab, reads the launch extras, themes the screen and starts a
 * request chain. The first view-point result always triggers the detail request. A successful
 * detail response then asynchronously fetches the run map and, once, the notice data. It also
 * re-themes the screen if the status changed and fills the adapter and title through updateCanvas.
 * The adapter calls back through CombDetailInterface for attitudes, stocks, messages and the
 * creator. The field data holds the last detail response and is null until one succeeds, which
 * several handlers check before using it.
 */
package com.ralrazo.storm.controller.activity.common.combdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailAdapter;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailInterface;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.FrameAttitudeHolder;
import com.ralrazo.storm.controller.activity.common.combdetail.adapter.FrameCreatorHolder;
import com.ralrazo.storm.controller.activity.common.combdetail.adjust.AdjustRecordActivity;
import com.ralrazo.storm.controller.activity.common.share.ShareActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionMotifActivity;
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
import com.ralrazo.storm.wxapi.WXShareUtil;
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

import java.util.List;

/**
 * Serves as the adapter's callback target, the click listener for the tab and footer views, and
 * the XListView pull-refresh listener, so every user action on the screen is routed through this
 * one object.
 */
public class CombDetailActivity extends ZCNetTempActivity implements CombDetailInterface, View.OnClickListener, XListView.IXListViewListener {

    /**
     * Request type codes passed to sendRequest and sendRequestAsync; buildHttpRequest maps each
     * code to a request object and requestResult dispatches on the same code. Each refresh variant
     * builds the same request as its plain twin but changes what requestResult chains next.
     */
    public static final int REQUEST_COMB_VIEW_POINT_REFRESH = 98;
    public static final int REQUEST_COMB_VIEW_POINT = 99;
    public static final int REQUEST_COMB = 100;
    public static final int REQUEST_RUNMAP = 101;
    public static final int REQUEST_ATTITUDE = 102;
    public static final int REQUEST_CLICK_ATTITUDE = 103;
    public static final int REQUEST_NOTICE_DATA = 104;
    public static final int REQUEST_COMB_REFRESH = 105;

    private TextView btn_motif;
    private TextView tv_combName, tv_combIndex;
    private XListView listView;
    private CombDetailAdapter adapter;
    /**
     * Start position types: DEFAULT (-1) means no jump, while the others are handed to
     * adapter.getFirstTypeItem to find the list row to scroll to once the first detail arrives.
     */
    public static final int START_POS_DEFAULT = -1;
    public static final int START_POS_STOCKS = 1000;
    public static final int START_POS_VIEWPOINT = 1002;
    public static final int STATUS_OFFLINE = -2;
    // 组合数据
    private HttpCombinationDetailVo data;
    private RelativeLayout layout;
    // 组合id
    private int combinationId;
    /**
     * Combination status from the "status" extra (default 1), replaced by the server's value on
     * each detail response; 9 selects the dark-gray theme, a dash in the title and the "组合已结束"
     * toasts.
     */
    private int dataStatus;
    /**
     * Either a palette index 0 to 5, a color resource id from the "bg" extra, or -2 for status 9;
     * updateTheme passes it to the adapter with resourceId.
     */
    private int motifBgColor;
    private int resourceId;
    private int startPosType;
    private boolean needRelated = true;
    /**
     * Tracks whether the title currently shows the subtitle index, so the scroll listener only
     * runs the title animation when the state actually flips.
     */
    private boolean isShowTabIndex = false;
    private String combinationName;
    private ConfigManager configManager;
    /**
     * Whether the combination is already in the optional list at launch; it only gates the guide
     * hint in updateCanvas, while iv_add's selected state tracks later toggles.
     */
    private boolean isAdd;
    private boolean isPersonal;
    private boolean isPushMode;
    private WXShareUtil wxShareUtil;
    private FrameAttitudeHolder attitudeHolder;
    private HttpAttitudeBeanVo currentAttitude;

    /**
     * Static handle to the most recently created instance, cleared in onDestroy only if it still
     * points to that same activity.
     */
    public static CombDetailActivity instance;

    private View iv_add;
    private View iv_share;
    private TextView tv_add;
    private TextView tv_share;
    private View frame_add;
    private View frame_share;
    private View frame_viewpoint;
    private View frame_adjust;
    private TextView tv_optional_footer_2;
    private BusinessManager businessManager;
    private boolean isFromSearch = false;
    private View frame_tab;
    private View iv_guideClick;
    /**
     * Persisted flag under "config_guide_click_notice"; once true the flickering guide over the
     * add button is no longer shown.
     */
    private boolean isGuideClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inclube_comb_detail_content);
        instance = this;
        // setupCanvas must run before initData, because initData writes into tv_combName, tv_add
        // and iv_add, which setupCanvas looks up.
        setupCanvas();
        initData();
        // Starts the load chain with the view-point request; its result then sends the detail
        // request.
        sendRequest(REQUEST_COMB_VIEW_POINT);
        // Runs after initData because it reads dataStatus and the "bg" extra and needs the adapter
        // built by setupCanvas.
        updateTheme();

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwards the scroll state to the adapter so its rows can react to flinging and
                // idle states.
                adapter.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Uses hysteresis around the adapter's first index: with firstIndex 2, rows 0 to 2
                // hide the subtitle, row 3 leaves it unchanged, and row 4 or later shows it, so a
                // one-row jitter does not toggle the animation.
                if (firstVisibleItem <= adapter.getFirstIndex()) {
                    if (isShowTabIndex) {
                        isShowTabIndex = false;
                        AnimationManager.combintionTitleScrollAnimation(CombDetailActivity.this, tv_combName, tv_combIndex, isShowTabIndex);
                    }
                } else if (firstVisibleItem > adapter.getFirstIndex() + 1) {
                    if (!isShowTabIndex) {
                        isShowTabIndex = true;
                        AnimationManager.combintionTitleScrollAnimation(CombDetailActivity.this, tv_combName, tv_combIndex, isShowTabIndex);
                    }
                }
            }
        };
        listView.setOnScrollListener(onScrollListener);

        // Applies the initial hidden-subtitle state to the title views before any scrolling
        // happens.
        AnimationManager.combintionTitleScrollAnimation(CombDetailActivity.this, tv_combName, tv_combIndex, isShowTabIndex);

        businessManager = new BusinessManager(this, "zu_he_xiang_qing");

    }

    private static String PORTFOLIO_SHARE_URL = null;

    /**
     * Requires the launching Intent to carry extras, because every read goes through getExtras()
     * without a null check.
     */
    private void initData() {
        combinationId = getIntent().getExtras().getInt("id");
        needRelated = getIntent().getExtras().getBoolean("needRelated", true);
        combinationName = getIntent().getExtras().getString("name");
        // Concatenating with "" means a missing name extra shows as the text null instead of
        // throwing.
        tv_combName.setText(combinationName + "");
        isPersonal = getIntent().getExtras().getBoolean("personal");
        isFromSearch = getIntent().getExtras().getBoolean("key_is_from_search");
        startPosType = getIntent().getExtras().getInt("comb_start_pos", START_POS_DEFAULT);

        // Treats "isAdd" as tri-state: 0 (also the default when absent) asks the local database, 1
        // means added, and any other value means not added; for example, 2 gives false.
        int isAddInt = getIntent().getExtras().getInt("isAdd");
        if (isAddInt == 0) {
            isAdd = DbManager.OptionalManager.getInstance(this).isHasObject(combinationId);
        } else {
            isAdd = (isAddInt == 1) ? true : false;
        }

        if (isAdd) {
            tv_add.setText("已自选");
        } else {
            tv_add.setText("添加自选");
        }
        iv_add.setSelected(isAdd);

        // Defaults to 1 when the extra is absent, so only an explicit 9 starts the screen in the
        // ended theme.
        dataStatus = getIntent().getExtras().getInt("status", 1);
        isPushMode = getIntent().getExtras().getBoolean("isPushMode");
        wxShareUtil = WXShareUtil.getInstance(this);
        LogUtil.d("combinationId = " + combinationId + "\t\t " + "combinationName = " + combinationName);

        configManager = new ConfigManager(this);
        // Reads the guide flag once; onClick flips both the stored value and this field on the
        // first add tap.
        isGuideClick = configManager.getBooleanValue("config_guide_click_notice");

    }

    /**
     * Looks up the title, subtitle and right-hand text view from the action bar, then restyles the
     * right view into a 30 dp high pill button with 10 dp side padding and an 8 dp right margin.
     */
    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        tv_combName = actionBarLayout.getActionbar_title();
        tv_combIndex = actionBarLayout.getActionbar_subtitle();
        btn_motif = actionBarLayout.getActionbar_right_tv();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DeviceManager.dip2px(this, 30));
        params.setMargins(0, 0, DeviceManager.dip2px(this, 8), 0);
        params.gravity = Gravity.CENTER_VERTICAL;// 设置gravity属性
        btn_motif.setLayoutParams(params);

        btn_motif.setPadding(DeviceManager.dip2px(this, 10), 0, DeviceManager.dip2px(this, 10), 0);
        btn_motif.setTextSize(15);
        btn_motif.setBackgroundResource(R.drawable.shape_border_half_transpernse_bg);
        // INVISIBLE keeps the button's space in the bar, and updateCanvas shows it with the motif
        // name once data arrives.
        btn_motif.setVisibility(View.INVISIBLE);
    }

    private void setupCanvas() {
        // Runs first because btn_motif, set up there, gets its click listener further down in this
        // method.
        initActionBar();

        // 初始化listview
        listView = (XListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(false);// 不开启上拉加载
        // Creates the adapter and keeps it in the field in one step; the scroll listener,
        // updateTheme and every request result rely on this field.
        listView.setAdapter(adapter = new CombDetailAdapter(this));
        listView.setXListViewListener(this);
        adapter.setCombDetailInterface(this);

        layout = (RelativeLayout) findViewById(R.id.layout);
        btn_motif.setOnClickListener(this);

        frame_tab = findViewById(R.id.frame_tab);
        iv_add = (View) findViewById(R.id.iv_add);
        iv_share = (View) findViewById(R.id.iv_share);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_share = (TextView) findViewById(R.id.tv_share);
        frame_add = findViewById(R.id.frame_add);
        frame_share = findViewById(R.id.frame_share);
        frame_viewpoint = findViewById(R.id.frame_viewpoint);
        frame_adjust = findViewById(R.id.frame_adjust);
        frame_viewpoint.setVisibility(View.GONE);
        frame_adjust.setVisibility(View.GONE);
        iv_guideClick = findViewById(R.id.iv_guideClick);

        frame_add.setOnClickListener(this);
        frame_share.setOnClickListener(this);
        frame_viewpoint.setOnClickListener(this);
        frame_adjust.setOnClickListener(this);

        // 设置意见建议点
        XFooterViewWithCustomFooter footer_contact = new XFooterViewWithCustomFooter(CombDetailActivity.this,
                R.layout.xlistview_customfooter_optional_contact);
        listView.addFooterView(footer_contact.getFooterView());
        tv_optional_footer_2 = (TextView) footer_contact.getFooterView().findViewById(R.id.tv_optional_footer_2);
        String buf = getString(R.string.optional_footer_2);
        SpannableString span = new SpannableString(buf);
        // Colors the first four characters of the footer string red, so the optional_footer_2
        // string must be at least four characters long or setSpan throws.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red)), 0, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_optional_footer_2.setText(span);
        tv_optional_footer_2.setOnClickListener(this);

        // Hides the whole bottom tab for this user type until updateCanvas decides which tab
        // buttons to show after the detail loads.
        if (AppXrzUser.getInstance(this).isFnuser()) {
            frame_tab.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the header color and progress drawable. Status 9 always gets dark gray and light blue.
     * Otherwise the "bg" extra may hold a palette index 0 to 5 or the matching color resource id,
     * and both select the same case.
     */
    private void updateTheme() {
        if (dataStatus == 9) {
            motifBgColor = -2;

            actionBarLayout.setBgColorRes(R.color.label_darkgray);
            adapter.setMotifTheme(motifBgColor, R.drawable.layerlist_combintion_progress_lightblue);
        } else {
            motifBgColor = getIntent().getExtras().getInt("bg", -1);

            if (motifBgColor == -1) {
                // With no "bg" extra, picks a pseudo-random palette index from the clock: a time
                // ending in …7 ms gives 7 % 6 = 1, which is blue. The result is never negative
                // because the time is positive.
                motifBgColor = (int) (System.currentTimeMillis() % 6);
            }
            switch (motifBgColor) {
            case 0:
            case R.color.label_red:

                actionBarLayout.setBgColorRes(R.color.label_red);
                resourceId = R.drawable.layerlist_combintion_progress_red;
                break;
            case 1:
            case R.color.label_blue:

                actionBarLayout.setBgColorRes(R.color.label_blue);
                resourceId = R.drawable.layerlist_combintion_progress_blue;
                break;
            case 2:
            case R.color.label_green:

                actionBarLayout.setBgColorRes(R.color.label_green);
                resourceId = R.drawable.layerlist_combintion_progress_green;
                break;
            case 3:
            case R.color.label_purple:

                actionBarLayout.setBgColorRes(R.color.label_purple);
                resourceId = R.drawable.layerlist_combintion_progress_purple;
                break;
            case 4:
            case R.color.label_lightblue:

                actionBarLayout.setBgColorRes(R.color.label_lightblue);
                resourceId = R.drawable.layerlist_combintion_progress_lightblue;
                break;
            case 5:
            case R.color.label_orange:

                actionBarLayout.setBgColorRes(R.color.label_orange);
                resourceId = R.drawable.layerlist_combintion_progress_orange;
                break;
            // An unmatched value leaves the header color unchanged and resourceId at its previous
            // value, which is 0 on the first call.
            default:
                break;
            }
            adapter.setMotifTheme(motifBgColor, resourceId);
        }
    }

    /**
     * Builds the four-line share text (expected return, total change, latest change, build time)
     * from the loaded detail, so data must be non-null; the share click checks this before
     * calling.
     */
    private String getShareContent() {
        String forcast = StringUtil.doubleToPercent(data.getForcastPercent());
        String total = StringUtil.doubleToPercent(data.getPercentage());
        String news = StringUtil.doubleToPercent(data.getTodayPercent());
        String publisTime = data.getUpdateTime();
        StringBuffer sb = new StringBuffer();
        sb.append("预期收益:").append(forcast).append("\n").append("累计涨幅:").append(total).append("\n").append("最新涨幅:").append(news)
                .append("\n").append("建仓时间:").append(publisTime);

        return sb.toString();
    }

    /**
     * The parameter shadows the data field; only a non-null argument is stored into the field.
     */
    public void updateCanvas(final HttpCombinationDetailVo data) {
        if (data == null) {
            btn_motif.setVisibility(View.INVISIBLE);
        } else {
            this.data = data;
            btn_motif.setVisibility(View.VISIBLE);
            btn_motif.setText(data.getMotifName());
            tv_combName.setText(data.getName());
            if (dataStatus == 9) {
                // Ended combinations show a dash in place of today's change, followed by the total
                // and expected percentages.
                tv_combIndex.setText("——" + "   " + StringUtil.changePercentWithSymbol(data.getPercentage()) + "   "
                        + StringUtil.changePercentWithSymbol(data.getForcastPercent()));
            } else {
                tv_combIndex.setText(StringUtil.changePercentWithSymbol(data.getTodayPercent()) + "   "
                        + StringUtil.changePercentWithSymbol(data.getPercentage()) + "   "
                        + StringUtil.changePercentWithSymbol(data.getForcastPercent()));
            }

            // Performs the requested jump only once: the runnable resets startPosType to DEFAULT,
            // so later refreshes do not scroll again. It is posted 50 ms later on the main
            // handler, after the adapter has been given the new data.
            if (startPosType != START_POS_DEFAULT) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.setSelection(adapter.getFirstTypeItem(startPosType));
                        if (startPosType == START_POS_STOCKS) {
                            // Jumping to the stocks section also asks the adapter to show its
                            // update message.
                            adapter.showUpdateMsg();
                        }
                        startPosType = START_POS_DEFAULT;
                    }
                }, 50);
            }
        }

        if (AppXrzUser.getInstance(this).isFnuser()) {
            frame_tab.setVisibility(View.VISIBLE);
            // isEdit 1 swaps the add button for the view-point and adjust buttons. Otherwise the
            // add button stays, and it flickers the guide only while the guide was never tapped
            // and the combination was not already added at launch.
            if (data.getIsEdit() == 1) {
                frame_viewpoint.setVisibility(View.VISIBLE);
                frame_adjust.setVisibility(View.VISIBLE);
                frame_add.setVisibility(View.GONE);
            } else {
                if (!isGuideClick && !isAdd) {
                    AnimationManager.flickerAnimation(CombDetailActivity.this, iv_guideClick);
                    iv_guideClick.setVisibility(View.VISIBLE);

                }
                frame_viewpoint.setVisibility(View.GONE);
                frame_adjust.setVisibility(View.GONE);
                frame_add.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void startLoading(int requestType) {
        // Shows the full loading layout only before the first detail arrives, so refreshes keep
        // the current content on screen.
        if (data == null) {
            loadingLayout.getLoading_xrz_lay();
        }
    }

    @Override
    protected void endLoading(int requestType) {
        // The initial view-point request is the first link of the chain, so the loading layout
        // stays up until a later request in the chain ends.
        if (requestType != REQUEST_COMB_VIEW_POINT) {
            loadingLayout.setGoneView();
            listView.stopRefresh();
        }

    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        // Stays null for any code not listed in the switch.
        ZCBaseHttp http = null;
        switch (requestType) {
        case REQUEST_COMB_VIEW_POINT_REFRESH:
        case REQUEST_COMB_VIEW_POINT:
            http = new HttpCombViewPointInterface(this, combinationId + "");
            break;
        case REQUEST_RUNMAP:
            http = new HttpRunMapInterface(this, combinationId + "", isFromSearch);
            break;
        case REQUEST_COMB_REFRESH:
        case REQUEST_COMB:
            http = new HttpCombDetailInterface(this, combinationId + "", isPersonal, isFromSearch);
            break;
        case REQUEST_ATTITUDE:
            http = new HttpAttitudeInterface(this, combinationId + "", isFromSearch);
            break;
        case REQUEST_CLICK_ATTITUDE:
            // Reads currentAttitude, which onAttitudeClickView sets just before sending this
            // request type.
            http = new HttpAttitudeClickInterface(this, combinationId + "", currentAttitude.getKey(), isFromSearch);
            break;
        case REQUEST_NOTICE_DATA:
            http = new HttpCombNoticeDataInterface(this, combinationId + "");
            break;
        default:
            break;
        }
        return http;
    }

    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        if (requestType == REQUEST_COMB_VIEW_POINT_REFRESH || requestType == REQUEST_COMB_VIEW_POINT) {
            if (requestType == REQUEST_COMB_VIEW_POINT) {
                sendRequest(REQUEST_COMB);
            }
            if (resultCode == 0) {
                HttpCombViewPointVo data = (HttpCombViewPointVo) http.getResponseData();
                if (data != null) {
                    LogUtil.d("debug", "dataSize = " + data.getComments().size());
                }
                // Passes the view-point response to the adapter, which may be null if the server
                // returned no body.
                adapter.setCombViewPointData(data);
            }
        } else if (requestType == REQUEST_COMB || requestType == REQUEST_COMB_REFRESH) {
            if (resultCode == 0) {
                // Fetches the notice data only while the adapter has none, so refreshes do not
                // request it again.
                if (adapter.getCombNoticeData() == null) {
                    sendRequestAsync(REQUEST_NOTICE_DATA);
                }
                sendRequestAsync(REQUEST_RUNMAP);
                HttpCombinationDetailVo data = (HttpCombinationDetailVo) http.getResponseData();
                // Re-themes the screen when the server status differs from the current one, for
                // example when the launch extra said 1 but the combination is now 9.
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
            } else if (resultCode == ZCBaseHttp.HTTPERROR_NO_INVALID) {
                layout.removeAllViews();
                InvalibFnuserDetailLayout invalibFnuserDetailLayout = new InvalibFnuserDetailLayout(CombDetailActivity.this);
                invalibFnuserDetailLayout.setInvalidCombDetail();
                layout.addView(invalibFnuserDetailLayout, -1, -1);
                tv_combName.setText("无效组合");
                tv_combIndex.setVisibility(View.GONE);
                btn_motif.setVisibility(View.GONE);
            } else {
                // Here data is the field, since the local variable lives only in the success
                // block, so the offline layout appears only when nothing was ever loaded;
                // otherwise just a toast is shown.
                if (data == null) {
                    loadingLayout.getOffline_xrz_lay();
                }
                showToast("网络异常");
            }
        } else if (requestType == REQUEST_RUNMAP) {
            if (resultCode == 0) {
                HttpRunMapVo data = (HttpRunMapVo) http.getResponseData();
                adapter.setRunMapData(data);
            }
        } else if (requestType == REQUEST_ATTITUDE) {
            // Feeds the attitude response to both the adapter and the holder captured in
            // onAttitudeInitView.
            adapter.setAttitudeData((HttpAttitudeVo) http.getResponseData());
            attitudeHolder.updateCanvas((HttpAttitudeVo) http.getResponseData(), false);

        } else if (requestType == REQUEST_NOTICE_DATA) {
            // Guards against a missing request object or empty response before storing the notice
            // data.
            if (http != null && http.getResponseData() != null) {
                adapter.setCombNoticeData((HttpCombNoticeDataVo) http.getResponseData());
            }
        }
    }

    @Override
    public void onMessageDelete(HttpCombinationDetailMessageVo data) {
        LogUtil.d("debug", "deleteMessage");
        adapter.deleteMessage(data);
        MobclickAgent.onEvent(this, "comb_detail_delete_message");
    }

    @Override
    public void onNoticeAlertClick(HttpCombNoticeDataBeanVo data, FrameCreatorHolder holder) {
        if (DeviceManager.IS_ONLINE) {
            new HttpAlertInterface(this, combinationId, data.getAlertKey()).oneKeyRequestNew(null);
            showToast("提醒成功");
        } else {
            showToast("当前网络不可用，请检查你的网络是否通畅");
        }
        MobclickAgent.onEvent(this, "comb_detail_notice");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity; each branch matches one of the views registered in
        // setupCanvas.
        if (v == btn_motif) {
            if (data != null) {
                Intent i = new Intent(this, CombintionMotifActivity.class);
                i.putExtra("motifId", data.getMotifId());
                i.putExtra("motifName", data.getMotifName());
                i.putExtra("fromPage", "产品");
                startActivity(i);
                UmengUtils.onEvent(this, "Pdetails_Theme");
            }
        } else if (v == frame_viewpoint) {
            // frame_viewpoint only becomes visible from updateCanvas after a non-null detail was
            // stored, so data is set by the time this branch runs.
            if (data.getStatus() == 9) {
                showToast("组合已结束");
            } else {
                Intent i = new Intent(this, CombCommentFragmentActivity.class);
                i.putExtra("animationType", 7);
                i.putExtra("comb_portfolioId", data.getId().intValue());
                startActivityForResult(i, IntentUtils.REQUESTCODE_COMMENT);
            }
        } else if (v == frame_adjust) {
            if (data.getStatus() == 9) {
                showToast("组合已结束");
            } else if (data.getAdjustAble() == 0) {
                showToast(data.getAdjustAbleMsg() + "");
            } else {
                // Blocks opening a second adjust screen while BClientAdjustActivity's static
                // isCommiting flag is set.
                if (BClientAdjustActivity.isCommiting) {
                    showToast("正在提交");
                } else {
                    Intent i = new Intent(this, BClientAdjustActivity.class);

                    i.putExtra("comb_portfolioId", data.getId().intValue());
                    i.putExtra("comb_total_percent", data.getPercentage().doubleValue());

                    // A minimum hold of 3 days or less selects the MIN hold type, so 3 gives MIN
                    // and 4 gives MAX.
                    if (data.getHoldDayMin() <= 3) {
                        i.putExtra("b_client_comb_type", BClientAdjustActivity.COMB_HOLD_TYPE_MIN);
                    } else {
                        i.putExtra("b_client_comb_type", BClientAdjustActivity.COMB_HOLD_TYPE_MAX);
                    }
                    startActivity(i);
                }
            }
        } else if (v == frame_add) {
            // The first tap on the add button permanently dismisses the guide and stores the flag.
            if (!isGuideClick) {
                configManager.setBooleanValue("config_guide_click_notice", true);
                iv_guideClick.clearAnimation();
                iv_guideClick.setVisibility(View.GONE);
                isGuideClick = true;
            }
            // Adding requires a logged-in user, but removing an already selected entry is allowed
            // logged out; otherwise the login screen opens and onActivityResult replays this click
            // on success.
            if (BusinessManager.getUserIsLogin(this) || iv_add.isSelected()) {
                if (!iv_add.isSelected()) {
                    // Cancels the previous toast so that rapid toggles replace the message instead
                    // of queueing behind it.
                    if (mCurrentToast != null) {
                        mCurrentToast.cancel();
                    }
                    try {
                        showToast("已加入自选");
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                    // Uses the loaded values when present; before the first detail arrives it adds
                    // a placeholder with status 0 and zero percentages.
                    if (data != null) {
                        businessManager.addOptionalBeanAndSync(new OptionalBean(data.getName(), data.getId(), data.getStatus(), data
                                .getTodayPercent(), data.getPercentage(), null));
                    } else {
                        businessManager.addOptionalBeanAndSync(new OptionalBean(combinationName, combinationId, 0, 0.0, 0.0, null));
                    }

                } else {
                    if (mCurrentToast != null) {
                        mCurrentToast.cancel();
                    }
                    try {
                        showToast("已取消自选");
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                    // Removal sends the id and name with placeholder figures.
                    businessManager.delOptionalBeanAndSync(new OptionalBean(combinationName, combinationId, 0, 0.0, 0.0, null));
                }
                // Flips the button's selected state and label after the sync call; iv_add's
                // selected state is what the next tap reads.
                if (!iv_add.isSelected()) {
                    LogUtil.d("debug", "iv_add");
                    iv_add.setSelected(true);
                    tv_add.setText("已自选");
                    UmengUtils.onEvent(this, "Pdetails_jiaself");
                } else {
                    iv_add.setSelected(false);
                    tv_add.setText("添加自选");
                    UmengUtils.onEvent(this, "Pdetails_jianself");
                }

            } else {
                IntentUtils.startActivityForResultLogin(this);
                MobclickAgent.onEvent(this, "comb_detail_add_nologin");
            }
        } else if (v == frame_share) {
            // The share text needs the loaded detail, so before the first response the tap only
            // shows a loading toast.
            if (data == null) {
                showToast("正在加载...");
            } else {
                Intent i = new Intent(this, ShareActivity.class);
                i.putExtra("shareTitle", "这个不错，炒股的朋友看看");
                i.putExtra("shareContent", getShareContent());
                i.putExtra("shareRequestParamId", "" + combinationId);
                i.putExtra("animationType", 3);
                i.putExtra("tintColor", 0);
                startActivity(i);
                UmengUtils.onEvent(this, "Share", "Share_Entrance", "Portfolio");
            }
        } else if (v == tv_optional_footer_2) {
            UmengUtils.startFeedbackActivity(this);
            UmengUtils.onEvent(this, "Pdetails_Feedback");
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only when it still refers to this activity, so a newer
        // instance's reference survives.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Created during activity construction on the main thread, so posted runnables (the
     * start-position jump, the attitude request and the post-login refresh) run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts the refresh chain: detail first, then the view-point refresh.
        sendRequest(REQUEST_COMB_REFRESH);
        MobclickAgent.onEvent(this, "comb_detail_pull_refresh");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes each time the screen returns to the foreground, but not on the first resume,
        // since data is still null while the onCreate chain is loading.
        if (data != null)
            sendRequest(REQUEST_COMB_REFRESH);
    }

    @Override
    public void onStockContentClick(HttpCombinationDetailStocksVo stockData, List<HttpCombinationDetailStocksVo> dataRef) {
        Intent intent = new Intent(this, StockDetailActivity.class);
        Bundle bundle = new Bundle();

        // Copies the list into an array because putParcelableArray takes an array, not a List.
        HttpCombinationDetailStocksVo[] p = new HttpCombinationDetailStocksVo[dataRef.size()];
        for (int i = 0; i < p.length; i++) {
            p[i] = dataRef.get(i);
        }

        bundle.putParcelableArray("stockadjust", p);
        bundle.putInt("id", data.getMotifId());
        bundle.putInt("combinationId", combinationId);
        // The stock's position in the passed list; indexOf gives -1 if the stock is not in that
        // list.
        bundle.putInt("index", dataRef.indexOf(stockData));
        bundle.putBoolean("key_show_home", true);
        intent.putExtras(bundle);
        startActivity(intent);
        UmengUtils.onEvent(this, "Pdetails_Sdetails");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // After a successful login it replays the add tap to finish adding, then auto-refreshes
        // 500 ms later to reload the screen.
        if (requestCode == IntentUtils.REQUESTCODE_LOGIN && resultCode == IntentUtils.RESULTCODE_LOGIN_SUCESS) {
            LogUtil.d("login sucess and goto addSelectIv");
            onClick(frame_add);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listView.autoRefresh();
                }
            }, 500);

        } else if (requestCode == IntentUtils.REQUESTCODE_COMMENT && resultCode == IntentUtils.RESULTCODE_COMMENT_DONE) {
            // A finished comment triggers a pull-refresh so the new view point appears.
            listView.autoRefresh();
        }
    }

    @Override
    public void onAdjustRecordClick(HttpCombinationDetailVo vo) {
        Intent i = new Intent(this, AdjustRecordActivity.class);
        i.putExtra("combId", combinationId);
        i.putExtra("motifId", data.getMotifId());
        i.putExtra("combDesc", vo.getDesc());
        startActivity(i);
        UmengUtils.onEvent(this, "Pdetails_updaterecord");
    }

    @Override
    public void onAttitudeInitView(FrameAttitudeHolder holder) {
        // Delays the attitude request by one second but stores the holder immediately, so
        // requestResult can update the holder when the response arrives.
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
        // A null attitude shows the "already expressed today" toast and sends nothing; otherwise
        // it stores the choice for buildHttpRequest and sends the click request.
        if (data == null) {
            showToast("今天您已经表达过态度了");
        } else {
            currentAttitude = data;
            sendRequest(REQUEST_CLICK_ATTITUDE);
        }
    }

    @Override
    public void onCreatorPhotoClick(HttpCombinationDetailVo data) {
        // Opens the creator's page only when both the detail and its owner id are present.
        if (data != null && data.getOwnerId() != null) {
            IntentUtils.startFnuserDetailActivity(CombDetailActivity.this, data.getOwnerId() + "", data.getOwnerName(), "", false);
            UmengUtils.onEvent(this, "Pdetails_Idetails");
        }
    }
}
