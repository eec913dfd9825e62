/*
 * Base screen that wraps each subclass layout in a shared frame holding a swipe-to-close layout,
 * an action bar and a loading layout. Numbered requests go through that loading layout, with the
 * subclass supplying buildRequest, onSuccess and onFailure. The intent extra "animationType" picks
 * the enter transition in onCreate, and the same field picks the exit transition in finish; a
 * swipe close sets it to -1. onCreate also sets StrictMode policies and a translucent status bar
 * tinted transparent, while onResume and onPause report to the analytics and push SDKs. A
 * setContentView overload must run before sendGetRequest, because loadingLayout is assigned there.
 */
package com.obvirex.xrzgp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.activity.mine.FavouriteFragmentActivity;
import com.obvirex.xrzgp.request.BaseRequest;
import com.obvirex.xrzgp.view.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * * Description: 基类Activity
 */
public abstract class XrzBaseFragmentActivity extends FragmentActivity implements BaseActivityResponseHandler {

    /**
     * Class names of screens whose swipe-to-close is turned off instead of wired to finish.
     */
    private static List<String> blackList = new ArrayList<String>();

    static {
        blackList.add(XrzMainFragmentActivity.class.getName());
        blackList.add(FavouriteFragmentActivity.class.getName());
    }

    protected Toast mCurrentToast;
    public XrzLoadingLayout loadingLayout;
    public ActionBarLayout actionBarLayout;
    public SildingFinishLayout sildingFinishLayout;
    /**
     * Kept after onCreate so that finish can choose the matching exit animation.
     */
    private int animationType = 0; //0 从右侧进入, 1 从下方进入, 2 从左侧进入, -1 滑动关闭


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The policies are set before super.onCreate, so they are already active while it runs.
        initStrictMode();
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationType = getIntent().getIntExtra("animationType", 0);
        LogUtil.i("XrzBaseFragmentActivity startActivityForResult animationType:" + animationType);
        // Value 0, which is also the default when the extra is absent, slides in from the right, 1
        // from below and 2 from the left; any other value keeps the system transition.
        if (animationType == 0) {
            overridePendingTransition(R.anim.in_from_right, R.anim.no_alpha);
        } else if (animationType == 1) {
            overridePendingTransition(R.animator.push_up_in_cycle, 0);
        } else if (animationType == 2) {
            overridePendingTransition(R.anim.in_from_left, 0);
        }

        // The translucent status flag needs API 19; the tint manager below then colours the bar
        // transparent.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色

        tintManager.setStatusBarDarkMode(false, this);

    }

    @SuppressLint("NewApi")
    private void initStrictMode() {
        // The VM policy logs and then kills the process on leaked SQLite objects, while the thread
        // policy only logs disk and network access on the calling thread.
        if (Build.VERSION.SDK_INT >= 11) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork() // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Inflates the shared base frame and places the given view inside loadingLayout, at
     * match-parent on both axes when params is null; the frame, not the view, becomes the window
     * content.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        View parent_view = LayoutInflater.from(this).inflate(R.layout.xrz_base_new_layout, null);

        sildingFinishLayout = (SildingFinishLayout) parent_view.findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Screens in blackList get swipe turned off; on other screens a swipe sets animationType
        // to -1, so finish plays the fade-out.
        if (blackList.contains(getClass().getName())) {
            sildingFinishLayout.setXrzSilding(false);
        } else {
            sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
                @Override
                public void onSildingFinish() {
                    animationType = -1;
                    finish();
                }
            });
        }

        actionBarLayout = (ActionBarLayout) parent_view.findViewById(R.id.actionBarLayout);

        loadingLayout = (XrzLoadingLayout) parent_view.findViewById(R.id.loadingLayout);
        // Registers this activity as the loading layout's request handler.
        loadingLayout.setBaseActivityResponseHandler(this);
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        loadingLayout.addView(view, params);

        super.setContentView(parent_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is inflated without a parent and passed on with null params, so it ends up
        // inside the base frame at full size.
        final View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    /**
     * For layouts that already contain the sildingFinishLayout and loadingLayout ids: the layout
     * is set directly, no base frame is inflated and actionBarLayout is not assigned.
     */
    public void setContentView(int layoutResID, boolean isCustomActionbar) {
        super.setContentView(layoutResID);
        sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (blackList.contains(getClass().getName())) {
            sildingFinishLayout.setXrzSilding(false);
        } else {
            sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
                @Override
                public void onSildingFinish() {
                    animationType = -1;
                    finish();
                }
            });
        }

        loadingLayout = (XrzLoadingLayout) findViewById(R.id.loadingLayout);
        loadingLayout.setBaseActivityResponseHandler(this);
    }


    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }


    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);

    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.i("XrzBaseFragmentActivity finish animationType:" + animationType);
        // Types 0, 1 and 2 all slide out to the right; a swipe close (-1) and any other type fade
        // out.
        if (animationType == 0) {
            overridePendingTransition(0, R.anim.out_to_right);
        } else if (animationType == 1 || animationType == 2) {
            overridePendingTransition(0, R.anim.out_to_right);
        } else {
            overridePendingTransition(0, R.anim.fade_out_fast);
        }
    }


    /**
     * 显示Toast
     *
     * @param pMsg
     */
    public void showToast(String pMsg) {
        // Cancels the previous toast so rapid calls replace it instead of queueing; each new toast
        // is placed 220 px below the top edge.
        if (mCurrentToast != null)
            mCurrentToast.cancel();

        try {
            mCurrentToast = CustomToast.makeText(this, pMsg, Toast.LENGTH_SHORT);
            mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
            mCurrentToast.show();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * 显示Toast
     *
     * @param pResId
     */
    public void showToast(int pResId) {
        if (mCurrentToast != null)
            mCurrentToast.cancel();

        try {
            mCurrentToast = CustomToast.makeText(this, pResId, Toast.LENGTH_SHORT);
            mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
            mCurrentToast.show();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Does nothing until a setContentView overload has set loadingLayout; otherwise it asks the
     * subclass for the request for this code and passes it to the loading layout.
     */
    public void sendGetRequest(int reuqestCode, int loadingType, boolean isAnim) {
        if (loadingLayout != null) {
            loadingLayout.get(reuqestCode, buildRequest(reuqestCode), loadingType, isAnim, null);
        }
    }

    @Override
    public abstract BaseRequest buildRequest(int requestCode);

    @Override
    public abstract void onSuccess(int requestCode, int statusCode, Header[] headers, String responseDatas);

    @Override
    public abstract void onFailure(int requestCode, int statusCode, Header[] headers, String responseString, Throwable throwable);
}
