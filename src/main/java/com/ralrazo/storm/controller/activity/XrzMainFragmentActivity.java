package com.ralrazo.storm.controller.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.baseframework.interfaces.OnTabHideInterface;
import com.ralrazo.storm.controller.activity.tab1.Tabbar1Fragment;
import com.ralrazo.storm.controller.activity.tab2.Tabbar2Fragment;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab4.Tabbar4Fragment;
import com.ralrazo.storm.controller.activity.tab5.Tabbar5Fragment;
import com.ralrazo.storm.controller.recevier.NetworkStatReceiver;
import com.ralrazo.storm.controller.service.UpdateAppService;
import com.ralrazo.storm.controller.service.UpdatePointService;
import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.entity.http.HttpNewsUpdateVo;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.HttpNewsUpdateInterface;
import com.ralrazo.storm.manager.http.interfaces.HttpOptionalInterface;
import com.ralrazo.storm.manager.https.CNHttpHelper;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.DownloadManager;
import com.ralrazo.storm.manager.util.FastjsonUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.init.AppStartInit;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class XrzMainFragmentActivity extends ZCNetActivity implements DownloadManager.DownloadEvent,
        UpdatePointService.UpdateEvent {


    @ViewInject(R.id.xrz_tabbar_1)
    private ImageView mTabbar1;
    @ViewInject(R.id.xrz_tabbar_2)
    private ImageView mTabbar2;
    @ViewInject(R.id.xrz_tabbar_3)
    private ImageView mTabbar3;
    @ViewInject(R.id.xrz_tabbar_4)
    private ImageView mTabbar4;
    @ViewInject(R.id.xrz_tabbar_5)
    private ImageView mTabbar5;
    private ImageView[] mTabbars;
    @ViewInject(R.id.iv_tab1Point)
    private ImageView iv_tab1Point;
    @ViewInject(R.id.iv_tab3Point)
    private ImageView iv_tab3Point;

    // fragment TAG标识
    public static final String TABNAME = "tab";
    public static final String TAB_OPTIONAL = TABNAME + "1";
    public static final String TAB_PRODUCT = TABNAME + "2";
    public static final String TAB_DISCOVERY = TABNAME + "3";
    public static final String TAB_FIND = TABNAME + "4";
    public static final String TAB_ACCOUNT = TABNAME + "5";

    private int mTabbarCurrentIndex;
    private Fragment currentFragment;
    private AppXrzUser mxrzUser;

    private final static long DIFF_DEFAULT_BACK_TIME = 2000;
    private long mBackTime = -1;

    private NetworkStatReceiver networkStatReceiver = new NetworkStatReceiver();

    public static XrzMainFragmentActivity instance;

    private ProgressDialog pd;

    public DbManager.OptionalManager opManager;

    public boolean isHasTabbar1Point;// 自选边的小点
    public boolean isHasTabbar3Point;// 消息边的小点

    public boolean isGuideMode;

    private boolean isGuideClick;// 是否已展示过发现页引导

    private ConfigManager config;

    public XrzMainFragmentActivity() {
        mTabbarCurrentIndex = 0;
    }

    public void tabbar2OnClick() {
        if (mTabbar2 != null && mTabbarOnClickListener != null) {
            try {
                mTabbarOnClickListener.onClick(mTabbar2);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }

        }
    }

    private void setupCanvas() {
        ViewUtils.inject(this);
        ImageView[] tabbars = {mTabbar1, mTabbar2, mTabbar3, mTabbar4, mTabbar5};
        mTabbars = tabbars;
        mTabbar1.setOnClickListener(mTabbarOnClickListener);
        mTabbar2.setOnClickListener(mTabbarOnClickListener);
        mTabbar3.setOnClickListener(mTabbarOnClickListener);
        mTabbar4.setOnClickListener(mTabbarOnClickListener);
        mTabbar5.setOnClickListener(mTabbarOnClickListener);

        int initType = getIntent().getIntExtra("type", 0);
        if (initType == 1) {
            // 推送通知消息
            mTabbarOnClickListener.onClick(mTabbar3);
        } else if (initType == 2) {
            // 预约跳转
            mTabbarOnClickListener.onClick(mTabbar2);
        } else {
            if (!isGuideClick) {
                mTabbarOnClickListener.onClick(mTabbar4);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startGuideActivity(XrzMainFragmentActivity.this,
                                R.drawable.guide_find);
                    }
                }, 100);

                config.setBooleanValue("config_guide_click_notice_tab_find", true);
            } else {
                long count = opManager.queryCount();
                if (count > 0) {
                    mTabbarOnClickListener.onClick(mTabbar1);
                } else {
                    mTabbarOnClickListener.onClick(mTabbar2);
                }
            }
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 注册网络状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkStatReceiver, filter);

        DeviceManager.initDeviceConfig(this);
        // 配置管理器
        configManager = new ConfigManager(this);
        opManager = DbManager.OptionalManager.getInstance(this);
        myApplication = (BaseApplication) getApplication();
        mxrzUser = AppXrzUser.getInstance(this);
        mxrzUser.readLocalProperties(this);
        if (mxrzUser.userId != null) {
            CrashReport.setUserId(mxrzUser.userId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("xrz Main onCreate");
        AppStartInit.onInit(this);
        setContentView(R.layout.xrz_main);
        uMengOnlineConfig();
        tintManager.setStatusBarTintResource(R.color.transparent);
        config = new ConfigManager(this);
        isGuideClick = config.getBooleanValue("config_guide_click_notice_tab_find");
        if (savedInstanceState != null) {
            FragmentTransaction restoredFt = getSupportFragmentManager().beginTransaction();
            for (int i = 1; i <= 5; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(TABNAME + i);
                if (restored != null) {
                    restoredFt.remove(restored);
                }
            }
            restoredFt.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        setupActivity();
    }

    /**
     * uMeng
     */
    private void uMengOnlineConfig() {
        //友盟配置表 禁用调试模式
        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    }

    private void setupActivity() {
        initData();
        setupCanvas();
        instance = this;

        isHasTabbar3Point = configManager
                .getBooleanValue("info_hasPoint");
        updateTabPoint();
        sendRequest(REQUEST_UPDATEPOINT);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                xrzappUpdates();
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("xrz Main onResume");
        UmengUtils.feedbackAsync(this);
    }

    /**
     * app版本更新
     */
    private void xrzappUpdates() {

        mxrzUser = AppXrzUser.getInstance(this);
        mxrzUser.readLocalProperties(this);
        if (!StringUtil.isNullOrEmpty(mxrzUser.userId)) {// 检测版本更新
            try {
                String baseURL = "https://app.stockapp.example";
                String url = baseURL
                        + "/xrz-app-web//system/upgrade.json?client=1&version=" + BaseApplication.getAppVersionName() + "&clientId="
                        + AppInfoUtils.getDevicesId(this) + "&userId=" + mxrzUser.userId
                        + "&page=" + this.getClass().getSimpleName();
                AsyncTaskExecutor.executeConcurrently(new UpdateAppTask(String
                        .valueOf(System.currentTimeMillis())), url);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

    }

    /**
     * 软件更新类
     */
    private class UpdateAppTask extends AsyncTask<String, Integer, UpdateJs> {
        private String name;

        public UpdateAppTask(String name) {
            this.name = name;
        }

        @Override
        protected UpdateJs doInBackground(String... params) {
            UpdateJs ujs = null;
            String result = null;
            try {
                result = CNHttpHelper.getHttp(params[0]);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (result == null) {
                return ujs;
            }
            try {
                ujs = FastjsonUtil.getObject(result, UpdateJs.class);
                int code = ujs.code;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
            return ujs;
        }

        @Override
        protected void onPostExecute(UpdateJs ujs) {
            // 将toast取消
            if (mCurrentToast != null) {
                mCurrentToast.cancel();
            }
            if (null != ujs) {
                tempUpdateJs = ujs;
                if (ujs.code == 0) {
                    if (StringUtil.isNotEmpty(ujs.isUpgrade)
                            && ujs.isUpgrade.equals("1")) {
                        if ("1".equals(ujs.force)) {
                            apkForceUpdateInfoDialog(ujs);
                        } else {
                            apkUpdateInfoDialog(ujs);
                        }

                    }

                }
            }
        }
    }

    private void apkUpdateInfoDialog(final UpdateJs ujs) {
        Activity activity = this;
        try {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            CustomDialog.showSelectDialog(this, "版本升级" + ujs.version,
                    ujs.changeLog, "立即升级", "以后再说", new CustomDialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                            downLoadApk(ujs);
                            MobclickAgent.onEvent(XrzMainFragmentActivity.this, "main_update_confirm");
                        }

                        @Override
                        public void cancel() {
                            MobclickAgent.onEvent(XrzMainFragmentActivity.this, "main_update_cancel");
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * app强制更新
     *
     * @param ujs
     */
    private void apkForceUpdateInfoDialog(final UpdateJs ujs) {

        Activity activity = this;
        try {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            CustomDialog.showSelectDialog(this, "版本升级" + ujs.version,
                    ujs.changeLog, "高速更新", "后台更新", new CustomDialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                            downLoadApk(ujs);
                        }

                        @Override
                        public void cancel() {
                            Intent updateIntent = new Intent(XrzMainFragmentActivity.this,
                                    UpdateAppService.class);
                            updateIntent.putExtra("VersionInfo", ujs);
                            startService(updateIntent);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    // 软件更新
    public UpdateJs tempUpdateJs;

    private void apkUpdateErrorDialog(final UpdateJs ujs) {
        Activity activity = this;
        try {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            CustomDialog.showSelectDialog(this, "网络异常", "版本升级" + ujs.version
                    + "异常", "重试", "取消", new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    downLoadApk(ujs);
                }

                @Override
                public void cancel() {
                }
            });
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    // 下载
    protected void downLoadApk(final UpdateJs ujs) {

        DownloadManager down = new DownloadManager(this);
        down.setDownloadDelegate(this);

        String showText = "正在下载，请稍候...";
        down.startDownload(showText, ujs.pkgUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("xrz Main onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(this.networkStatReceiver);

        if (pd != null) {
            pd.dismiss();
            pd = null;
        }

        instance = null;
        super.onDestroy();
        LogUtil.i("xrz Main onDestroy");
    }

    protected boolean isSlideIn() {
        return false;
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mBackTime >= DIFF_DEFAULT_BACK_TIME) {
            mBackTime = nowTime;
            ToastUtil.showShortMsg(R.string.exit_str);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 底部导航栏即点击事件
     */
    private View.OnClickListener mTabbarOnClickListener = new View.OnClickListener() {

        /**
         * Description ：选中切换底部tab
         **/
        int switchTabbar(int targetTabNumber) {
            if (mTabbarCurrentIndex != targetTabNumber) {
                setImageResource(mTabbars[targetTabNumber - 1]);
                boolean isNewCreate = hideShowFragment(targetTabNumber);
                mTabbarCurrentIndex = targetTabNumber;
                return isNewCreate ? 1 : 0;
            }
            return -1;
        }

        // 显示选中状态
        private void setImageResource(ImageView iv) {
            mTabbar1.setImageResource(R.drawable.xrz_tabbar1);
            mTabbar2.setImageResource(R.drawable.xrz_tabbar2);
            mTabbar3.setImageResource(R.drawable.xrz_tabbar3);
            mTabbar4.setImageResource(R.drawable.xrz_tabbar4);
            mTabbar5.setImageResource(R.drawable.xrz_tabbar5);
            if (iv == mTabbar1) {
                mTabbar1.setImageResource(R.drawable.xrz_tabbar1_sel);
            } else if (iv == mTabbar2) {
                mTabbar2.setImageResource(R.drawable.xrz_tabbar2_sel);
            } else if (iv == mTabbar3) {
                mTabbar3.setImageResource(R.drawable.xrz_tabbar3_sel);
            } else if (iv == mTabbar4) {
                mTabbar4.setImageResource(R.drawable.xrz_tabbar4_sel);
            } else if (iv == mTabbar5) {
                mTabbar5.setImageResource(R.drawable.xrz_tabbar5_sel);
            }
        }

        private boolean hideShowFragment(final int targetIndex) {
            String showfFagmentTag = TABNAME + targetIndex;

            String lastFragmentTag = TABNAME + mTabbarCurrentIndex;

            LogUtil.d("debug", "showfFagmentTag = " + showfFagmentTag);
            LogUtil.d("debug", "lastFragmentTag = " + lastFragmentTag);

            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            Fragment targetFragment = null;
            boolean isNewCreate = false;
            if (targetIndex == 1) {// 自选
                if (tabbar1Fragment == null) {
                    tabbar1Fragment = new Tabbar1Fragment();
                    ft.add(R.id.xrz_above_frame, tabbar1Fragment,
                            showfFagmentTag);
                    targetFragment = tabbar1Fragment;
                    isNewCreate = true;
                } else {
                    targetFragment = getSupportFragmentManager()
                            .findFragmentByTag(showfFagmentTag);

                    ft.show(targetFragment);
                }
            } else if (targetIndex == 2) {// 产品
                if (tabbar2Fragment == null) {
                    tabbar2Fragment = new Tabbar2Fragment();
                    ft.add(R.id.xrz_above_frame, tabbar2Fragment,
                            showfFagmentTag);
                    targetFragment = tabbar2Fragment;
                    isNewCreate = true;
                } else {
                    targetFragment = getSupportFragmentManager()
                            .findFragmentByTag(showfFagmentTag);
                    ft.show(targetFragment);
                }

            } else if (targetIndex == 3) {// 消息
                if (tabbar3Fragment == null) {
                    tabbar3Fragment = new Tabbar3Fragment();
                    ft.add(R.id.xrz_above_frame, tabbar3Fragment,
                            showfFagmentTag);
                    targetFragment = tabbar3Fragment;
                    isNewCreate = true;
                } else {
                    targetFragment = getSupportFragmentManager()
                            .findFragmentByTag(showfFagmentTag);
                    ft.show(targetFragment);
                }

            } else if (targetIndex == 5) {// 账户
                if (tabbar4Fragment == null) {
                    tabbar4Fragment = new Tabbar4Fragment();
                    ft.add(R.id.xrz_above_frame, tabbar4Fragment,
                            showfFagmentTag);
                    targetFragment = tabbar4Fragment;
                    isNewCreate = true;
                } else {
                    targetFragment = getSupportFragmentManager()
                            .findFragmentByTag(showfFagmentTag);
                    ft.show(targetFragment);
                }

            } else if (targetIndex == 4) {// 发现
                UmengUtils.onEvent(XrzMainFragmentActivity.this, "find");
                if (tabbar5Fragment == null) {
                    tabbar5Fragment = new Tabbar5Fragment();
                    ft.add(R.id.xrz_above_frame, tabbar5Fragment,
                            showfFagmentTag);
                    targetFragment = tabbar5Fragment;
                    isNewCreate = true;
                } else {
                    targetFragment = getSupportFragmentManager()
                            .findFragmentByTag(showfFagmentTag);
                    ft.show(targetFragment);
                }
            }

            if (currentFragment != null) {
                ft.hide(currentFragment);
                if (currentFragment instanceof OnTabHideInterface) {
                    ((OnTabHideInterface) currentFragment).onTabHide();
                }
            }
            currentFragment = targetFragment;
            ft.commit();

            return isNewCreate;

        }

        @Override
        public void onClick(View v) {
            LogUtil.d("debug", "isGuideMode = " + isGuideMode);
            if (!isGuideMode) {
                int id = v.getId();
                switch (id) {
                    case R.id.xrz_tabbar_1: {// 自选
                        switch (switchTabbar(1)) {
                            case 0:
                                tabbar1Fragment.onTabChangeFinish(-1);
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_zixuan");
                                break;
                            case 1:
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_zixuan");
                                break;
                        }
                        break;
                    }
                    case R.id.xrz_tabbar_2: {// 产品
                        switch (switchTabbar(2)) {
                            case 0:
                                tabbar2Fragment.onTabChangeFinish(-1);
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_chanpin");
                                break;
                            case 1:
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_chanpin");
                                break;
                        }
                        break;
                    }
                    case R.id.xrz_tabbar_3: {// 发现 消息
                        switch (switchTabbar(3)) {
                            case 0:
                                if (isHasTabbar3Point) {
                                    configManager
                                            .setBooleanValue(
                                                    "info_hasPoint",
                                                    false);
                                    isHasTabbar3Point = false;
                                    updateTabPoint();
                                }
                                tabbar3Fragment.onTabChangeFinish(-1);
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_faxian");
                                break;
                            case 1:
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_faxian");
                                if (isHasTabbar3Point) {
                                    configManager
                                            .setBooleanValue(
                                                    "info_hasPoint",
                                                    false);
                                    isHasTabbar3Point = false;
                                    updateTabPoint();
                                }
                                break;
                        }
                        break;
                    }

                    case R.id.xrz_tabbar_4: {
                        switch (switchTabbar(4)) {
                            case 0:
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_wo");
                                break;
                            case 1:
                                MobclickAgent.onEvent(XrzMainFragmentActivity.this, "click_wo");
                                break;
                        }
                        break;
                    }
                    case R.id.xrz_tabbar_5:// 账户
                    {
                        switchTabbar(5);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void failedDownload(int stateCode) {
        apkUpdateErrorDialog(tempUpdateJs);
    }

    @Override
    public void sucessDownload(int stateCode) {
        finish();
    }

    /**
     * Description : 更新检查信息
     **/
    public void updateCheckPoint() {

    }

    /**
     * 启动刷新 声明开启网络请求服务 (非MainActivity和fragment生命周期相关连)
     *
     * @param requestType 请求类型
     * @category 重写启用请求服务具体实现
     */
    @Override
    protected void startLoading(int requestType) {
        if (currentFragment == tabbar1Fragment && tabbar1Fragment != null
                && tabbar1Fragment.isAdded()) {
            tabbar1Fragment.startLoading(requestType);
        }
    }

    /**
     * 结束刷新 声明网络请求结束服务 (非MainActivity和fragment生命周期相关连)
     *
     * @param requestType 请求类型
     * @category 重写启用请求服务具体实现
     */
    @Override
    protected void endLoading(int requestType) {
        if (currentFragment == tabbar1Fragment && tabbar1Fragment != null
                && tabbar1Fragment.isAdded()) {
            tabbar1Fragment.endLoading(requestType);
        }
    }

    private static final int REQUEST_UPDATEPOINT = 101;
    public static final int REQUEST_ASYNCOPTION = 16;

    /**
     * 创建请求的核心抽象类 根据业务返回对应请求对象
     *
     * @param requestType 请求类型
     */
    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        return requestType == REQUEST_UPDATEPOINT ? new HttpNewsUpdateInterface(this)
                : requestType == REQUEST_ASYNCOPTION ? new HttpOptionalInterface(this, pageName)
                : null;
    }

    /**
     * 网络请求结果 (该方法默认运行在主线程上)
     */
    @Override
    protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
        if (requestType == REQUEST_UPDATEPOINT && resultCode == 0) {
            HttpNewsUpdateVo data = (HttpNewsUpdateVo) http.getResponseData();

            if (mTabbarCurrentIndex != 1) {
                if (opManager != null
                        && opManager
                        .queryAndSetIsHasUpdateInDb(data
                                .getPortfolios())) {
                    isHasTabbar1Point = true;
                }
            }

            if (data.getTimestamp() != null) {
                updateTab3Point(data);
            }
            updateTabPoint();

        } else if (requestType == REQUEST_ASYNCOPTION
                && currentFragment == tabbar1Fragment && tabbar1Fragment != null
                && tabbar1Fragment.isAdded()) {
            tabbar1Fragment.requestResult(requestType, resultCode, http);
        }
    }

    private ConfigManager configManager;

    private BaseApplication myApplication;

    private void updateTab3Point(HttpNewsUpdateVo data) {
        String infoTime = configManager.getStringValue("infonewst_time");
        LogUtil.d("debug", "update point infotime = " + infoTime);
        LogUtil.d("debug",
                "update point getTimestamp = " + data.getTimestamp());
        if (infoTime != null && !infoTime.equals(data.getTimestamp())) {
            if (mTabbarCurrentIndex == 3) {
                configManager
                        .setBooleanValue(
                                "info_hasPoint",
                                false);
            } else {
                isHasTabbar3Point = true;
                configManager.setBooleanValue(
                        "info_hasPoint", true);
            }
        }
        configManager.setStringValue("infonewst_time",
                data.getTimestamp());
    }

    public void updateTabPoint() {

        if (isHasTabbar1Point) {
            iv_tab1Point.setVisibility(View.VISIBLE);
        } else {
            iv_tab1Point.setVisibility(View.INVISIBLE);
        }
        if (isHasTabbar3Point) {
            iv_tab3Point.setVisibility(View.VISIBLE);
        } else {
            iv_tab3Point.setVisibility(View.INVISIBLE);
        }
    }

    public int getTabbarCurrentIndex() {
        return mTabbarCurrentIndex;
    }

    Tabbar1Fragment tabbar1Fragment;
    Tabbar2Fragment tabbar2Fragment;
    Tabbar3Fragment tabbar3Fragment;
    Tabbar4Fragment tabbar4Fragment;
    Tabbar5Fragment tabbar5Fragment;

    private static final String pageName = "main";// 接口所用

    @Override
    public void update(HttpNewsUpdateVo data) {
        if (data.getPersonalDotFlag()) {
            isHasTabbar1Point = true;
        }
        LogUtil.d("xrzservice", "updateCanvas");
        if (data.getTimestamp() != null) {
            updateTab3Point(data);
        }
        updateTabPoint();
    }

    public Fragment getCurrnetFragment() {
        return currentFragment;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);

        if (requestCode == IntentUtils.REQUESTCODE_LOGIN
                && resultCode == IntentUtils.RESULTCODE_LOGIN_SUCESS) {
            if (tabbar4Fragment != null) {
                IntentUtils.startTradeLogin(this);
            }
        }
    }

}
