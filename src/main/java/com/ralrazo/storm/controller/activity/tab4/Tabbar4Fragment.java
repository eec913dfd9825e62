/*
 * Builds the "me" tab, which shows a login prompt or the signed-in user's header, counts,
 * shortcuts and settings. onCreate computes the header height and registers the Umeng
 * online-config listener. onCreateView binds the views and installs a pull-to-zoom touch handler
 * on the header. onActivityCreated, onResume and onHiddenChanged then refresh the login state, the
 * cached and remote fan count and the update check. Clicks open other screens. UpdateAppTask
 * stores the latest UpdateJs in tempUpdateJs, and the settings screen and the download-retry
 * dialog both read that shared field.
 */
package com.ralrazo.storm.controller.activity.tab4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.common.share.ShareActivity;
import com.ralrazo.storm.controller.activity.tab1.CombineMessageMenuActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionMineActivity;
import com.ralrazo.storm.controller.service.UpdateAppService;
import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.https.CNHttpHelper;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.AnimateFirstDisplayListener;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.DownloadManager;
import com.ralrazo.storm.manager.util.FastjsonUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.ralrazo.storm.widget.CircleImageView;
import com.ralrazo.storm.wxapi.WXShareUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.article.BClientArticleActivity;
import com.obvirex.xrzgp.activity.fnuser.AttentionFnuserFragmentActivity;
import com.obvirex.xrzgp.activity.fnuser.DynamicFragmentActivity;
import com.obvirex.xrzgp.activity.mine.FavouriteFragmentActivity;
import com.obvirex.xrzgp.activity.mine.MineInfoFragmentActivity;
import com.obvirex.xrzgp.activity.mine.SettingFragmentActivity;
import com.obvirex.xrzgp.activity.trading.TradingLoginPlatformFragmentActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.model.stock.EncourageResponse;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.XrzLoadingLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>我</strong>
 */
public class Tabbar4Fragment extends ZCNetFragment implements DownloadManager.DownloadEvent,
        View.OnClickListener {

    /**
     * Tab key kept as a constant; no code in this class reads it.
     */
    private static final String tabName = "tab5";

    @ViewInject(R.id.xrzlogin_btn)
    private View xrzlogin_btn;

    // 已登陆
    private TextView xrzlogin_username_txt;

    /**
     * Injected container shown only while logged out; initHeadView toggles it opposite to
     * user_avatar_lay.
     */
    @ViewInject(R.id.login_lay)
    private View login_lay;

    /**
     * Injected avatar block shown only while logged in.
     */
    @ViewInject(R.id.user_avatar_lay)
    private View user_avatar_lay;

    private ProgressDialog pd;

    /**
     * Top bar whose height initActionBar sets to 48dp plus statusBarHeight.
     */
    private RelativeLayout action_layout;

    /**
     * Application object whose userChangeFlag tells initLoginView when the header must be
     * reloaded.
     */
    private BaseApplication myApplication;

    /**
     * Created in onCreateView and read in onResume, so onResume relies on the view having been
     * created first.
     */
    private ConfigManager configManager;
    // 设置按钮
    private ImageView img_setting;

    // 粉丝数量、收藏数量
    private TextView tv_attention_num, tv_fav_num;

    /**
     * mine_comb_layout is one of the three entries shown only to users whose isFnuser() is true;
     * fav_layout opens favourites.
     */
    private View mine_comb_layout, fav_layout;

    @ViewInject(R.id.feedback_rl)
    private RelativeLayout feedback_rl;

    // 邀请好友
    @ViewInject(R.id.invite_friend_rl)
    private RelativeLayout invite_friend_rl;

    // 交易账号
    private View trading_layout;

    /**
     * Frame that starts hidden and is made visible only for one specific DeviceManager.CHANNEL
     * value.
     */
    private View frame_channel;

    // 帮助中心
    private View novice_tutorial_layout;

    // 我的首页
    private View mine_home_layout;

    // 动态
    private View fnuser_dynamic_layout;

    // 关注
    private View attention_layout;

    /**
     * Current user; re-fetched and reloaded from local properties before most login checks, so it
     * is never cached across resumes.
     */
    private AppXrzUser mxrzUser;

    // 招募牛人
    private View recruit_fnuser_rl;

    /**
     * Entry whose visibility comes from the online parameter "mine_findapp" via initJpyy.
     */
    private LinearLayout jpyy_linearLayout;

    /**
     * Avatar image; clicking it opens the user info screen, the same target as the name text.
     */
    private CircleImageView userAvatar_img;

    /**
     * Header content, fixed to screen width so the pull-to-zoom enlargement of head_layout does
     * not stretch it.
     */
    private RelativeLayout head_content_layout;

    /**
     * Listener handed to the image loader for the avatar display.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Latest version info, set by UpdateAppTask and by downLoadApk; the settings click passes it
     * on, and failedDownload uses it for the retry dialog. It may be null if no check has
     * finished.
     */
    private UpdateJs tempUpdateJs;

    private View mine_article_layout;

    private ScrollView scrollView;

    /**
     * Y of the previous ACTION_MOVE, with -1 meaning no move recorded yet in the current gesture;
     * ACTION_UP and ACTION_CANCEL reset it.
     */
    private float nextY = -1;

    /**
     * Resting header height in pixels, computed in onCreate; it is static, so all instances share
     * the value from the latest onCreate.
     */
    private static int MinHeadHeight = 0;

    /**
     * Header frame that the touch handler enlarges and restores.
     */
    private FrameLayout head_layout;

    private WXShareUtil wxShareUtil;

    private ObjectAnimator rotationAnim;

    /**
     * Public request code constant; nothing in this class uses it.
     */
    public static final int REQUEST_MESSAGECOUNT = 0x11;

    /**
     * Public and mutable, so other code can change the link that the invite-friend share sends.
     */
    public static String SHARE_DOWNLOAD_URL = "http://www.appmaker.example/mobile_gp.html";

    public static String SHARE_IMAGE;

    /**
     * Extra top height for a translucent status bar; it stays 0 unless
     * DisplayUtil.isShowSystemBarTint() is true.
     */
    private int statusBarHeight = 0;

    /**
     * Runs before onCreateView, which is why statusBarHeight and MinHeadHeight are set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener receives fresh online parameters after updateOnlineConfig; onDestroy
        // removes it.
        OnlineConfigAgent.getInstance().setOnlineConfigListener(configureListener);
        if (DisplayUtil.isShowSystemBarTint()) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
        }
        // For example, at density 3 with a 72px status bar this gives 220*3 + 72 = 732px, the
        // clamp floor used by the touch handler.
        MinHeadHeight = DisplayUtil.dip2px(getActivity(), 220) + statusBarHeight;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so root layout params from XML are not applied; the
        // annotation silences the lint warning for that.
        View mView = inflater.inflate(R.layout.xrz_tabbar_4_view, null);

        action_layout = (RelativeLayout) mView.findViewById(R.id.action_layout);
        // Needs action_layout assigned just above and statusBarHeight from onCreate.
        initActionBar();

        xrzlogin_username_txt = (TextView) mView
                .findViewById(R.id.xrzlogin_username_txt);
        xrzlogin_username_txt.setOnClickListener(this);

        scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        // 下拉时放大头部，松手后恢复
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On move while at the top, the header grows by half the finger travel, scaled to
                // keep its aspect ratio; on up or cancel it snaps back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:// 移动
                        float y = event.getY();
                        // The first move of a gesture only records a baseline, so nothing resizes
                        // until a second move arrives.
                        if (nextY == -1) {
                            nextY = y;
                        } else {
                            // Zooms only when the scroll view is at its top; otherwise it just
                            // updates nextY so normal scrolling is untouched.
                            if (scrollView.getScrollY() <= 0) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head_layout
                                        .getLayoutParams();
                                if (params != null) {
                                    int width = params.width;
                                    int height = params.height;
                                    // A width of 0 or less (for example MATCH_PARENT, which is -1)
                                    // is replaced with the screen width so the proportional math
                                    // has a real size.
                                    if (width <= 0) {
                                        width = DisplayUtil
                                                .getScrentWidth(getActivity());
                                    }
                                    float changeP = (y - nextY);
                                    // The cast applies to changeP before the integer division, so
                                    // a 101.6px drag becomes 101 / 2 = 50px of height.
                                    int offetY = (int) changeP / 2;
                                    // The width grows in proportion, for example width 1080 and
                                    // height 732 with offetY 50 gives 1080*50/732 = 73, so the new
                                    // size is 1153 by 782. height is never 0 here because it is
                                    // held at or above MinHeadHeight.
                                    int offetW = width * offetY / height;
                                    width = width + offetW;
                                    height = height + offetY;

                                    // Clamps the height to between MinHeadHeight and 1.5 times it;
                                    // at the upper bound the width is set to 1.5 times the screen
                                    // width to keep the ratio.
                                    if (height < MinHeadHeight) {
                                        width = DisplayUtil
                                                .getScrentWidth(getActivity());
                                        height = MinHeadHeight;
                                    } else if (height > MinHeadHeight * 3 / 2) {
                                        width = DisplayUtil
                                                .getScrentWidth(getActivity()) * 3 / 2;
                                        height = MinHeadHeight * 3 / 2;
                                    }
                                    LogUtil.i("onTouch width:" + width
                                            + ",height:" + height);

                                    params.width = width;
                                    params.height = height;

                                    // Keeps the content pinned to the top while the header grows,
                                    // so the pull enlarges the header instead of scrolling.
                                    scrollView.scrollTo(0, 0);

                                    head_layout.requestLayout();

                                    nextY = y;
                                }

                            }
                            nextY = y;
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {// 抬起
                        // Ends the gesture so the next move starts a new baseline.
                        nextY = -1;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head_layout.getLayoutParams();
                        // Restores the resting size only if the header was enlarged; a header
                        // already at MinHeadHeight needs no relayout.
                        if (params != null && params.height > MinHeadHeight) {
                            params.width = DisplayUtil
                                    .getScrentWidth(getActivity());
                            params.height = MinHeadHeight;

                            head_layout.requestLayout();

                            scrollView.scrollTo(0, 0);
                        }
                    }
                        break;
                    default:
                        break;
                }
                // Returning false lets the ScrollView still process every event itself.
                return false;
            }
        });

        head_layout = (FrameLayout) mView.findViewById(R.id.head_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head_layout.getLayoutParams();
        // Sets the starting height here; the touch handler's division by height relies on it being
        // non-zero.
        params.height = MinHeadHeight;

        head_content_layout = (RelativeLayout) mView
                .findViewById(R.id.head_content_layout);
        head_content_layout.getLayoutParams().width = DisplayUtil.getScrentWidth(getActivity());

        frame_channel = mView.findViewById(R.id.frame_channel);
        if (DeviceManager.CHANNEL.equals("CHANNEL_360_first")) {
            frame_channel.setVisibility(View.VISIBLE);
        }

        img_setting = (ImageView) mView.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);

        configManager = new ConfigManager(getActivity());
        myApplication = (BaseApplication) this.getActivity().getApplication();

        attention_layout = mView.findViewById(R.id.attention_layout);
        attention_layout.setOnClickListener(this);

        fav_layout = mView.findViewById(R.id.fav_layout);
        fav_layout.setOnClickListener(this);
        tv_attention_num = (TextView) mView.findViewById(R.id.tv_attention_num);
        tv_fav_num = (TextView) mView.findViewById(R.id.tv_fav_num);

        // 帮助中心
        novice_tutorial_layout = mView
                .findViewById(R.id.novice_tutorial_layout);
        novice_tutorial_layout.setOnClickListener(this);

        mine_home_layout = mView.findViewById(R.id.mine_home_layout);
        mine_home_layout.setOnClickListener(this);

        mine_comb_layout = mView.findViewById(R.id.mine_comb_layout);
        mine_comb_layout.setOnClickListener(this);

        fnuser_dynamic_layout = mView.findViewById(R.id.fnuser_dynamic_layout);
        fnuser_dynamic_layout.setOnClickListener(this);

        trading_layout = mView.findViewById(R.id.trading_layout);
        trading_layout.setOnClickListener(this);

        userAvatar_img = (CircleImageView) mView
                .findViewById(R.id.userAvatar_img);
        userAvatar_img.setOnClickListener(this);

        // setCompoundDrawables uses the drawable's existing bounds, so without this 18dp square
        // setBounds the edit icon would not be drawn.
        Drawable edit_drawable = getResources()
                .getDrawable(R.drawable.icon_editname);
        int bunds_values = DisplayUtil.dip2px(getActivity(), 18);
        edit_drawable.setBounds(0, 0, bunds_values, bunds_values);

        xrzlogin_username_txt.setCompoundDrawables(edit_drawable, null, null,
                null);
        xrzlogin_username_txt.setCompoundDrawablePadding(DisplayUtil.dip2px(
                getActivity(), 5));

        mine_article_layout = mView.findViewById(R.id.mine_article_layout);
        mine_article_layout.setOnClickListener(this);

        recruit_fnuser_rl = mView.findViewById(R.id.recruit_fnuser_rl);
        recruit_fnuser_rl.setOnClickListener(this);

        // Fills the @ViewInject fields and binds the @OnClick methods; login_lay and
        // user_avatar_lay are null until this runs.
        ViewUtils.inject(this, mView);

        jpyy_linearLayout = (LinearLayout) mView
                .findViewById(R.id.jpyy_linearLayout);
        jpyy_linearLayout.setOnClickListener(this);

        // Passing false also reads the cached "mine_findapp" value, so the entry's visibility is
        // set before any remote update arrives.
        uMengOnlineConfig(false);

        return mView;
    }

    /**
     * Makes the bar tall enough to cover the status bar area when content is drawn beneath it.
     */
    private void initActionBar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) action_layout
                .getLayoutParams();
        params.height = DisplayUtil.dpToPx(getActivity(), 48) + statusBarHeight;
    }

    /**
     * 获取粉丝数量
     */
    private void getFansCount() {
        // Asks the server for the fan count; on code 0 it caches the count under
        // "key_mine_fnuser_number" and shows it. An empty response or a non-zero code leaves the
        // old text.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "tab4");
        new XrzLoadingLayout(getActivity()).get("fnuser/fans/count.json?", map,
                false, new BaseHttpResponse(-1) {
                    @Override
                    public void onSuccess(String content) {
                        if (!StringUtil.isNullOrEmpty(content)) {
                            EncourageResponse respon = JsonUtils.parseJson(
                                    content, EncourageResponse.class);
                            if (respon.getCode() == 0) {
                                // Caching the count lets initLoginView show the last known number
                                // at once on the next resume, before this request returns.
                                new ConfigManager(getActivity())
                                        .setIntValue(
                                                "key_mine_fnuser_number",
                                                respon.getCount());
                                tv_attention_num.setText(respon.getCount()
                                        + "");
                            }
                        }
                    }
                });
    }

    /**
     * Runs after onCreateView, so the injected header views exist; it sets up the header once from
     * the stored login flag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mxrzUser = AppXrzUser.getInstance(getActivity());
        wxShareUtil = WXShareUtil.getInstance(getActivity());
        // Only the exact value "yes" counts as logged in; null, empty or any other value shows the
        // logged-out header.
        if (StringUtil.isNotEmpty(mxrzUser.loginFlag)) {
            if (mxrzUser.loginFlag.equals("yes")) {
                initHeadView(true);
                // When online, the avatar loads from its URL with a type chosen by isFnuser();
                // when offline, the locally stored icon is used.
                if (DeviceManager.IS_ONLINE) {
                    ImageLoaderUtils.getInstance().displayImageType(
                            mxrzUser.avatarImageUrl, userAvatar_img,
                            mxrzUser.isFnuser() ? 3 : 1,
                            animateFirstListener);
                } else {
                    userAvatar_img.setImageBitmap(mxrzUser
                            .getCurrentUserIcon(getActivity()));
                }

                // The name goes through hidePhoneNumber before display.
                xrzlogin_username_txt.setText(ValidateUtil
                        .hidePhoneNumber(mxrzUser.name));
            } else {
                initHeadView(false);
            }
        } else {
            initHeadView(false);

        }
    }

    /**
     * Login prompt and user header are mutually exclusive: true shows the avatar and name and
     * hides login_lay, false does the reverse.
     */
    private void initHeadView(boolean isLogin) {
        LogUtil.i("Tabbar4Fragment initHeadView isLogin：" + isLogin);
        login_lay.setVisibility(isLogin ? View.GONE :View.VISIBLE);
        user_avatar_lay.setVisibility(isLogin ?  View.VISIBLE :View.GONE);
        xrzlogin_username_txt.setVisibility(isLogin ?  View.VISIBLE :View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("TabBar4Fragment OnlineConfigAgent onResume :");

        // Shows the plain settings icon once the stored counter reaches 30, otherwise the "new"
        // variant; the value is re-read on every resume.
        if (configManager.getIntValue("config_new_click_jpush") >= 30) {
            img_setting.setImageResource(R.drawable.icon_setting);
        } else {
            img_setting.setImageResource(R.drawable.icon_me_settingnew);
        }

        // Re-checks login on each resume so a login or logout done in another screen is reflected
        // here.
        initLoginView();

        // On resume this only triggers a remote refresh; the new value reaches the entry through
        // configureListener, not through this call.
        uMengOnlineConfig(true);
    }

    /**
     * Starts an Umeng online-config update; only the first call, from onCreateView, also applies
     * the cached "mine_findapp" value.
     */
    private void uMengOnlineConfig(boolean isOnResume) {
        OnlineConfigAgent.getInstance().setDebugMode(true);

        OnlineConfigAgent.getInstance().updateOnlineConfig(getActivity());

        if (!isOnResume) {
            // 在线参数控制该入口是否显示
            String mine_findapp = OnlineConfigAgent.getInstance()
                    .getConfigParams(getActivity(),
                            "mine_findapp");
            initJpyy(mine_findapp);
        }
    }

    /**
     * The entry shows only when the value is exactly "on"; null, empty or anything else hides it,
     * so a missing parameter means hidden.
     */
    private void initJpyy(String value) {
        LogUtil.i("TabBar4Fragment OnlineConfigAgent initJpyy value:" + value);
        if (!StringUtil.isNullOrEmpty(value)
                && value.equals("on")) {
            jpyy_linearLayout.setVisibility(View.VISIBLE);
        } else {
            jpyy_linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据登录情况初始化布局
     */
    private void initLoginView() {
        // Stays false unless the logged-in branch runs, and decides whether the logged-out header
        // is applied at the end.
        boolean isLoginFlag = false;
        mxrzUser = AppXrzUser.getInstance(getActivity());
        // Reloads the stored user so the login flag reflects changes made by other screens.
        mxrzUser.readLocalProperties(getActivity());

        // Hides the fnuser-only entries first, so after logout or an account switch they stay
        // hidden unless the new user qualifies.
        mine_home_layout.setVisibility(View.GONE);
        mine_comb_layout.setVisibility(View.GONE);
        mine_article_layout.setVisibility(View.GONE);

        LogUtil.i("Tabbar4Fragment initLoginView mxrzUser.loginFlag："
                + mxrzUser.loginFlag + ",(isNotEmpty):"
                + StringUtil.isNotEmpty(mxrzUser.loginFlag));

        if (StringUtil.isNotEmpty(mxrzUser.loginFlag)
                && mxrzUser.loginFlag.equals("yes")) {

            // 粉丝数量
            getFansCount();

            // The header is reloaded only when the application flag says user data changed, then
            // the flag is cleared so later resumes skip the reload.
            if (myApplication.userChangeFlag) {
                initHeadView(true);
                if (DeviceManager.IS_ONLINE) {
                    ImageLoaderUtils.getInstance().displayImageType(
                            mxrzUser.avatarImageUrl, userAvatar_img,
                            mxrzUser.isFnuser() ? 3 : 1,
                            animateFirstListener);
                } else {
                    userAvatar_img.setImageBitmap(mxrzUser
                            .getCurrentUserIcon(getActivity()));
                }

                xrzlogin_username_txt.setText(ValidateUtil
                        .hidePhoneNumber(mxrzUser.name));
                // 用户信息发生改变
                myApplication.userChangeFlag = false;
            }

            if (AppXrzUser.getInstance(getActivity()).isFnuser()) {
                mine_comb_layout.setVisibility(View.VISIBLE);
                mine_home_layout.setVisibility(View.VISIBLE);
                mine_article_layout.setVisibility(View.VISIBLE);
            }
            // The favourite count comes from the local database, not from the server.
            DbManager.UserFavorManager instance = DbManager.UserFavorManager
                    .getInstance(getActivity());
            tv_fav_num.setText(instance.getCount() + "");

            configManager.getIntValue("key_mine_fnuser_number");
            // Shows the cached fan count immediately; getFansCount, started above, overwrites it
            // when its response arrives.
            tv_attention_num.setText(configManager
                    .getIntValue("key_mine_fnuser_number") + "");

            isLoginFlag = true;

        }

        LogUtil.i("Tabbar4Fragment initLoginView isLoginFlag：" + isLoginFlag);

        if (!isLoginFlag) {
            initHeadView(false);
        }
    }

    /**
     * Re-reads the stored user on click: if a login already happened elsewhere it just refreshes
     * the view, otherwise it opens login.
     */
    @OnClick(R.id.xrzlogin_btn)
    public void userLoginBtnOnClick(View v) {
        UmengUtils.onEvent(getActivity(), "lognow");

        mxrzUser = AppXrzUser.getInstance(getActivity());
        mxrzUser.readLocalProperties(getActivity());
        if (mxrzUser.isLogin()) {
            initLoginView();
        } else {
            IntentUtils.startActivityLogin(getActivity());
        }

    }

    // 反馈
    @OnClick(R.id.feedback_rl)
    public void feedbackRlOnClick(View v) {
        // Records the event, opens the feedback screen, then overrides the activity transition so
        // it slides in from the right.
        UmengUtils.onEvent(getActivity(), "Feedback");
        UmengUtils.startFeedbackActivity(getActivity());
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.no_alpha);
    }

    /**
     * A shown tab (hidden false) triggers the refresh; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("onHiddenChanged hidden:" + hidden);
        // 如果hidden 是false说明该界面不隐藏，即执行onTabChangeFinish
        if (!hidden) {
            onTabChangeFinish(-1);
        }
    }

    /**
     * 进入我的界面执行
     * 
     * @param fromTabId
     */
    private void onTabChangeFinish(int fromTabId) {
        getFansCount();
        checkUpdate();
        mxrzUser = AppXrzUser.getInstance(getActivity());
        mxrzUser.readLocalProperties(getActivity());
    }

    /**
     * 检测版本更新
     */
    private void checkUpdate() {
        mxrzUser = AppXrzUser.getInstance(getActivity());
        mxrzUser.readLocalProperties(getActivity());
        if (StringUtil.isNullOrEmpty(mxrzUser.userId)) {
            LogUtil.e("debug", "userId = null");
        } else {
            try {
                String url = "https://app.appmaker.example/xrz-app-web//system/upgrade.json?client=1&version="
                        + BaseApplication.getAppVersionName() + "&clientId="
                        + AppInfoUtils.getDevicesId(getActivity())
                        + "&userId=" + mxrzUser.userId
                        + "&page=" + getActivity().getClass().getSimpleName();
                // The task name is the current time in milliseconds, so each check gets a distinct
                // name.
                AsyncTaskExecutor.executeConcurrently(new UpdateAppTask(String
                        .valueOf(System.currentTimeMillis())), url);
            } catch (Exception e) {
                // Any failure while building the URL or starting the task is only logged, so a
                // check can fail without notice.
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 邀请好友
     * 
     * @param v
     */
    @OnClick(R.id.invite_friend_rl)
    public void inviteFriendRlOnClick(View v) {
        // Opens the share screen with a fixed title, text, SHARE_DOWNLOAD_URL and animation type
        // 3, then records the share event.
        Intent i = new Intent(getActivity(), ShareActivity.class);
        i.putExtra("shareTitle", "要想钱在涨，快来“仙人掌股票”");
        i.putExtra("shareContent",
                "小伙伴们，这里有一群专业的投资者提供了很多可以快速赚钱的机会。");

        i.putExtra("shareUrl", SHARE_DOWNLOAD_URL);
        i.putExtra("animationType", 3);
        startActivity(i);

        UmengUtils.onEvent(getActivity(), "Share", "Share_Entrance","Invitefriends" );
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        return null;
    }

    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
    }

    /**
     * 检查版本更新
     * 
     * @param ujs
     */
    private void apkUpdateInfoDialog(final UpdateJs ujs) {
        // Optional upgrade prompt: confirm starts the download and logs an event, cancel only logs
        // an event.
        try {
            CustomDialog.showSelectDialog(getActivity(), "版本升级"
                            + ujs.version, ujs.changeLog, "立即升级", "以后再说",
                    new CustomDialog.DialogClickListener() {
                        public void confirm() {
                            downLoadApk(ujs);
                            MobclickAgent.onEvent(getActivity(),
                                    "wo_update_confirm");
                        }

                        public void cancel() {
                            MobclickAgent.onEvent(getActivity(),
                                    "wo_update_cancel");
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * 强制更新
     * 
     * @param ujs
     */
    private void apkForceUpdateInfoDialog(final UpdateJs ujs) {
        // Forced-upgrade prompt with two paths: confirm downloads in the foreground, cancel hands
        // the same UpdateJs to UpdateAppService in the "VersionInfo" extra for a background
        // update.
        try {
            CustomDialog.showSelectDialog(getActivity(), "版本升级"
                            + ujs.version, ujs.changeLog, "高速更新", "后台更新",
                    new CustomDialog.DialogClickListener() {
                        public void confirm() {
                            downLoadApk(ujs);
                        }

                        public void cancel() {
                            Intent updateIntent = new Intent(getActivity(),
                                    UpdateAppService.class);
                            updateIntent.putExtra("VersionInfo", ujs);
                            getActivity().startService(updateIntent);
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * 更新版本
     * 
     * @param ujs
     */
    protected void downLoadApk(UpdateJs ujs) {
        // Stores ujs before starting so failedDownload can offer a retry with the same version
        // info; this fragment is the download delegate.
        LogUtil.d("request", "download url = " + ujs.pkgUrl);
        tempUpdateJs = ujs;
        DownloadManager down = new DownloadManager(getActivity());
        down.setDownloadDelegate(this);
        down.startDownload("正在下载，请稍候...", ujs.pkgUrl);
    }

    @Override
    public void failedDownload(int stateCode) {
        // Retrying from the dialog calls downLoadApk again, so repeated failures can cycle between
        // the download and the dialog.
        apkUpdateErrorDialog(tempUpdateJs);
    }

    @Override
    public void sucessDownload(int stateCode) {
    }

    /**
     * 版本升级失败提示
     * 
     * @param ujs
     */
    private void apkUpdateErrorDialog(final UpdateJs ujs) {
        // Shows a retry dialog naming the failed version; confirm restarts the download and cancel
        // does nothing.
        try {

            Activity context = getActivity();
            while (context.getParent() != null) {
                context = context.getParent();
            }

            CustomDialog.showSelectDialog(getActivity(), "网络异常", "版本升级"
                            + ujs.version + "异常", "重试", "取消",
                    new CustomDialog.DialogClickListener() {
                        public void confirm() {
                            downLoadApk(ujs);
                        }

                        public void cancel() {
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Fetches the upgrade JSON off the main thread and parses it into UpdateJs; the result is
     * delivered to onPostExecute.
     */
    private class UpdateAppTask extends AsyncTask<String, Integer, UpdateJs> {
        private String name;

        public UpdateAppTask(String name) {
            this.name = name;
        }

        @Override
        protected UpdateJs doInBackground(String... params) {
            // Stays null if the HTTP result is null or any exception is thrown, so onPostExecute
            // treats failure and no data the same way.
            UpdateJs ujs = null;
            try {
                String result = CNHttpHelper.getHttp(params[0]);
                if (result != null) {
                    ujs = FastjsonUtil.getObject(result, UpdateJs.class);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
            return ujs;
        }

        @Override
        protected void onPostExecute(UpdateJs ujs) {
            // Dismisses the current toast held by the base class, guarding against exceptions from
            // cancel.
            if (mCurrentToast != null) {
                try {
                    mCurrentToast.cancel();
                } catch (Exception e) {
                    LogUtil.e("mCurrentToast run exception:" + e.getMessage());
                }
            }
            if (ujs != null) {
                // Keeps the newest version info so the settings click can pass it on.
                tempUpdateJs = ujs;

                if (ujs.code == 0) {
                    if (StringUtil.isNotEmpty(ujs.isUpgrade)
                            && ujs.isUpgrade.equals("1")) {
                    }
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // Routes clicks from views registered with setOnClickListener(this); the @OnClick-bound
        // views are handled by their own methods.
        switch (v.getId()) {
            case R.id.xrz_left_corner:

                UmengUtils.onEvent(getActivity(), "Messagecenter",
                        "Messagecenter_Entrance", "my");
                
                startActivity(new Intent(getActivity(),
                        CombineMessageMenuActivity.class));

                break;

            case R.id.xrzlogin_username_txt:
            case R.id.userAvatar_img:

                Intent intent_info = new Intent(getActivity(),
                        MineInfoFragmentActivity.class);
                startActivity(intent_info);

                break;
            // 交易账户
            case R.id.trading_layout:

			UmengUtils.onEvent(getActivity(), "My_Account&trade");

                // Login is checked first. A logged-in user who can log in to trading goes straight
                // to trade login, otherwise to the platform chooser; a logged-out user goes to
                // login for a result.
                if (AppXrzUser.getInstance(getActivity()).isLogin()) {
                    if (AppXrzUser.getInstance(getActivity()).isCanTradingLogin()) {
                        IntentUtils.startTradeLogin(getActivity());
                    } else {
                        Intent intent_LoginPlatform = new Intent(getActivity(),
                                TradingLoginPlatformFragmentActivity.class);
                        // Started through the activity, so the REQUESTCODE_LOGIN result goes to
                        // the host activity's onActivityResult, not this fragment's.
                        this.getActivity().startActivityForResult(
                                intent_LoginPlatform,
                                IntentUtils.REQUESTCODE_LOGIN);
                    }

                } else {
                    IntentUtils.startActivityForResultLogin(getActivity(), true);
                }
                break;
            // 收藏
            case R.id.fav_layout:
                startActivity(new Intent(getActivity(),
                        FavouriteFragmentActivity.class));
                break;

            case R.id.attention_layout:
                UmengUtils.onEvent(getActivity(), "My_Iconcern");
                Intent intent_attention = new Intent(getActivity(),
                        AttentionFnuserFragmentActivity.class);
                startActivity(intent_attention);
                break;
            // 设置
            case R.id.img_setting:
                UmengUtils.onEvent(getActivity(), "My_Setting",
                        "My_Setting_type", "SettingButton");
			
                Intent intent = new Intent(getActivity(),
                        SettingFragmentActivity.class);
                // 传递版本信息到设置页面
                intent.putExtra("key_updata_app_umeng_js", tempUpdateJs);
                startActivity(intent);
                break;

            case R.id.mine_comb_layout:
                UmengUtils.onEvent(getActivity(), "My_Portfolio"
                        );
                Intent intent_mine_comb = new Intent(getActivity(),
                        CombintionMineActivity.class);
                startActivity(intent_mine_comb);
			
			break;

			case R.id.mine_article_layout:
			
                UmengUtils.onEvent(getActivity(), "My_Article"
                        );
                Intent intent_article = new Intent(getActivity(),
                        BClientArticleActivity.class);
                startActivity(intent_article);
                break;

            case R.id.mine_home_layout:
                
                 UmengUtils.onEvent(getActivity(), "My_details"
                 );
                // Opens the detail page by the current user's name, with empty strings for the
                // other identifiers.
                IntentUtils.startFnuserDetailActivity(getActivity(), "",
                        AppXrzUser.getInstance(getActivity()).name, "", false);
                break;
            // 动态
            case R.id.fnuser_dynamic_layout:
                
                 UmengUtils.onEvent(getActivity(), "My_Idynamic",
                 "My_Idynamic_type", "IdynamicButton");

                Intent dynamic_intent = new Intent(getActivity(),
                        DynamicFragmentActivity.class);
                startActivity(dynamic_intent);

                break;

            case R.id.recruit_fnuser_rl:
                
                UmengUtils.onEvent(getActivity(), "My_IHiring"
                        );

                LinkAdressManager.getIntance().startDrzmAddress(getActivity());
                break;
            // 帮助
            case R.id.novice_tutorial_layout:
			UmengUtils.onEvent(getActivity(), "helpnew");
                LinkAdressManager.getIntance().startHelpAddress(getActivity());
                break;
            case R.id.jpyy_linearLayout:
                UmengUtils.onEvent(getActivity(), "findapp");
                LinkAdressManager.getIntance()
                        .startJpyyAddress(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener set in onCreate so late online-config callbacks do not reach
        // this fragment.
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
    }

    /**
     * Applies the freshly fetched "mine_findapp" value to the entry's visibility.
     */
    UmengOnlineConfigureListener configureListener = new UmengOnlineConfigureListener() {

        @Override
        public void onDataReceived(final JSONObject json) {
            LogUtil.i("Tabbar4Fragment OnlineConfigAgent configureListener onDataReceived json:"
                    + json);

            if (json != null) {

                // The update goes through runOnUiThread because initJpyy changes view visibility.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            String mine_findapp = json
                                    .getString("mine_findapp");
                            initJpyy(mine_findapp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing or non-string key throws JSONException, and passing ""
                            // then hides the entry.
                            initJpyy("");
                        }
                    }
                });
            }

        }
    };

}
