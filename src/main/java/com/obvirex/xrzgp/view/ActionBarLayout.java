/*
 * Builds a custom title bar by inflating actionbar_layout into this FrameLayout and exposing its
 * slots (back, home, left, title, right, custom) through getters that also switch those slots'
 * visibility. Construction sizes a top view to the status bar height when tinting applies, and
 * wires the back and home buttons to onClick. onClick either returns to XrzMainFragmentActivity or
 * finishes the current Activity, depending on the host activity's push mode. The background colour
 * is kept in bgColor and set through setBgColor, which both getFractionBgColor and the 600 ms
 * alphaColor animation drive. Construction on KitKat and later and the back button both cast the
 * Context to Activity.
 */
package com.obvirex.xrzgp.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class ActionBarLayout extends FrameLayout implements View.OnClickListener {
    public View view;
    public FrameLayout actionbar_custom_layout;
    public FrameLayout actionbar_left_layout;
    public View actionbar_middle_layout;
    public TextView actionbar_title;
    public FrameLayout actionbar_right_layout;
    /**
     * Top view whose height init sets to the status bar height when isShowSystemBarTint is true;
     * setIsShowSystemBarTint(false) hides it.
     */
    private View actionbar_view;

    // back_fanhui 为左上角文字
    public TextView actionbar_right_tv;
    public ImageView actionbar_left_img;
    public ImageView actionbar_right_img;
    public View actionbar_back_layout;
    public View actionbar_back_home_layout;
    public TextView tv_back_fanhui;
    public ImageView iv_back;
    private Context context;
    private int bgColor;
    /**
     * Base colour for getFractionBgColor, read once from app_textColor_red in init; bgColor, by
     * contrast, stays 0 until setBgColor or setBgColorRes runs.
     */
    private int actionBarBgColor = 0;
    public ImageView img_back;
    public ImageView img_home;
    public TextView actionbar_subtitle;
    private LinearLayout actionbar_layout;
    /**
     * Values for pushModeType; the back handler forwards the chosen one as the "type" extra when
     * it launches XrzMainFragmentActivity.
     */
    public static final int PUSHMODE_TYPE_INFO = 1;
    public static final int PUSHMODE_TYPE_COMB = 2;
    public static final int PUSHMODE_TYPE_OPTIONAL = 3;
    public static final int PUSHMODE_TYPE_MINE = 4;
    // 1 资讯 ,2 组合，3 自选，4 我的
    public int pushModeType = PUSHMODE_TYPE_INFO;

    /*
     * 0:自适应（4.4以上才会）； 1:显示； -1：隐藏
     */
    private int isShowSystemBar;

    public void setPushModeType(int pushModeType) {
        this.pushModeType = pushModeType;
    }

    public ActionBarLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Casts the Context to Activity, so a Context that is not an Activity throws
     * ClassCastException here.
     */
    public int getStatusBarHeight() {
        SystemBarTintManager manager = new SystemBarTintManager((Activity) getContext());
        return manager.getConfig().getStatusBarHeight();
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by every constructor. isShowSystemBar is still 0 here, so whether the status bar view
     * is sized depends only on the SDK level.
     */
    private void init(Context context) {
        actionBarBgColor = getResources().getColor(R.color.app_textColor_red);
        this.setBackgroundResource(R.color.app_textColor_red);
        this.context = context;
        // Inflated with no parent; the last step of init adds it to this layout at match-parent
        // size.
        view = LayoutInflater.from(context).inflate(R.layout.actionbar_layout, null);
        actionbar_view = view.findViewById(R.id.actionbar_view);
        if (isShowSystemBarTint()) {
            int height = getStatusBarHeight();
            actionbar_view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            actionbar_view.setLayoutParams(param);
        }
        actionbar_layout = (LinearLayout) view.findViewById(R.id.actionbar_layout);
        actionbar_back_home_layout = view.findViewById(R.id.actionbar_back_home_layout);
        actionbar_back_layout = view.findViewById(R.id.actionbar_back_layout);
        // The back layout and img_back both lead to the same back branch in onClick.
        actionbar_back_layout.setOnClickListener(this);
        tv_back_fanhui = (TextView) actionbar_back_layout.findViewById(R.id.tv_back_fanhui);
        iv_back = (ImageView) actionbar_back_layout.findViewById(R.id.iv_back);
        actionbar_custom_layout = (FrameLayout) view.findViewById(R.id.actionbar_custom_layout);
        actionbar_left_layout = (FrameLayout) view.findViewById(R.id.actionbar_left_layout);
        actionbar_middle_layout = view.findViewById(R.id.actionbar_middle_layout);
        actionbar_right_layout = (FrameLayout) view.findViewById(R.id.actionbar_right_layout);
        actionbar_right_tv = (TextView) view.findViewById(R.id.actionbar_right_tv);
        actionbar_title = (TextView) view.findViewById(R.id.actionbar_title);
        actionbar_subtitle = (TextView) view.findViewById(R.id.actionbar_subtitle);
        actionbar_left_img = (ImageView) view.findViewById(R.id.actionbar_left_img);
        actionbar_right_img = (ImageView) view.findViewById(R.id.actionbar_right_img);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_home = (ImageView) view.findViewById(R.id.img_home);
        img_home.setOnClickListener(this);
        LogUtil.d("debug", "ActionBarLayout init1 = " + context.getClass().getName());
        LogUtil.d("debug", "ActionBarLayout init2 = " + context.getClass().getName());
        // When the activity is set to show home, the home button is shown from the start, which
        // also swaps the plain back layout for the back/home layout.
        if (AppInfoUtils.isActivityShowHome(getContext())) {
            getImg_home();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    /**
     * @return 自适应时4.4以上才会返回true；强制显示时返回true；隐藏时返回false
     */
    public boolean isShowSystemBarTint() {
        boolean result = true;
        // 0 is the field default, so until setIsShowSystemBarTint runs the result is true only on
        // KitKat (API 19) or later.
        if (isShowSystemBar == 0) {
            result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        } else if (isShowSystemBar == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Only the false branch changes a view; true records mode 1 for later isShowSystemBarTint
     * calls without showing or resizing actionbar_view.
     */
    public void setIsShowSystemBarTint(boolean isShowSystemBarTint) {
        if (isShowSystemBarTint) {
            isShowSystemBar = 1;
        } else {
            LogUtil.d("debug", "actionbar is showsystemBar = " + isShowSystemBar);
            isShowSystemBar = -1;
            actionbar_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Returns to the main activity; FLAG_ACTIVITY_CLEAR_TOP removes activities above an
        // existing instance of it in the task.
        case R.id.img_home:
            Intent intent = new Intent(getContext(), XrzMainFragmentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
            break;
        case R.id.actionbar_back_layout:
        case R.id.img_back:
            boolean isPushMode = false;
            // pushMode
            if (context instanceof ZCXrzBaseFragmentActivity) {
                ZCXrzBaseFragmentActivity baseActivity = (ZCXrzBaseFragmentActivity) context;
                isPushMode = baseActivity.isPushMode;
            }
            LogUtil.i("ActionBarLayout onClick isPushMode = " + isPushMode);
            if (isPushMode) {
                Intent intent2 = new Intent(context, XrzMainFragmentActivity.class);
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the frontmost task is inspected: if its root activity is already the main
                // activity, a static flag on Tabbar3Fragment is set instead of launching it again.
                List<ActivityManager.RunningTaskInfo> appTask = manager.getRunningTasks(1);
                if (appTask.size() > 0 && appTask.get(0).baseActivity.equals(intent2.getComponent())) {
                    LogUtil.i("ActionBarLayout onClick appTask.get(0).baseActivity=" + appTask.get(0).baseActivity);
                    Tabbar3Fragment.isPushFallBack = true;
                } else {
                    LogUtil.d("debug", "startMainAct");
                    // Otherwise the main activity is launched with isPushMode=true and the current
                    // pushModeType as "type"; the current activity is finished in both cases.
                    intent2.putExtra("isPushMode", true);
                    intent2.putExtra("type", pushModeType);
                    context.startActivity(intent2);
                }

                ((Activity) context).finish();
            } else {
                ((Activity) context).finish();
            }
            break;
        default:
            break;
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the back/home layout in the left slot and hides the plain back layout and the left
     * image; the other left-slot getters follow the same show-one, hide-siblings pattern.
     */
    public View getActionbar_back_home_layout() {
        getActionbar_left_layout();
        actionbar_back_layout.setVisibility(View.GONE);
        actionbar_back_home_layout.setVisibility(View.VISIBLE);
        actionbar_left_img.setVisibility(View.GONE);
        return actionbar_back_home_layout;
    }

    /**
     * Picks the back/home layout when isActivityShowHome is true, otherwise the plain back layout;
     * actionbar_back_layout is returned in both cases.
     */
    public View getActionbar_back_layout() {
        if (AppInfoUtils.isActivityShowHome(getContext())) {
            getActionbar_back_home_layout();
        } else {
            getActionbar_left_layout();
            actionbar_back_layout.setVisibility(View.VISIBLE);
            actionbar_back_home_layout.setVisibility(View.GONE);
            actionbar_left_img.setVisibility(View.GONE);
        }
        return actionbar_back_layout;
    }

    /**
     * Hides the arrow so only the text of the back layout shows; it does not make the back layout
     * itself visible.
     */
    public TextView getActionbar_back_tv() {
        iv_back.setVisibility(View.GONE);
        return tv_back_fanhui;
    }

    /**
     * The custom layout and the middle layout are shown one at a time; the left, middle and right
     * getters all hide the custom layout again.
     */
    public FrameLayout getActionbar_custom_layout() {
        actionbar_middle_layout.setVisibility(View.GONE);
        actionbar_custom_layout.setVisibility(View.VISIBLE);
        return actionbar_custom_layout;
    }

    public FrameLayout getActionbar_left_layout() {
        actionbar_left_layout.setVisibility(View.VISIBLE);
        actionbar_custom_layout.setVisibility(View.GONE);
        return actionbar_left_layout;
    }

    public View getActionbar_middle_layout() {
        actionbar_middle_layout.setVisibility(View.VISIBLE);
        actionbar_custom_layout.setVisibility(View.GONE);
        return actionbar_middle_layout;
    }

    public FrameLayout getActionbar_right_layout() {
        actionbar_right_layout.setVisibility(View.VISIBLE);
        actionbar_custom_layout.setVisibility(View.GONE);
        return actionbar_right_layout;
    }

    /**
     * Also shows the middle slot, which hides the custom layout.
     */
    public TextView getActionbar_title() {
        getActionbar_middle_layout();
        actionbar_title.setVisibility(View.VISIBLE);
        return actionbar_title;
    }

    /**
     * Only makes the subtitle visible and leaves the middle slot alone, so it stays hidden if the
     * custom layout was last shown.
     */
    public TextView getActionbar_subtitle() {
        actionbar_subtitle.setVisibility(View.VISIBLE);
        return actionbar_subtitle;
    }

    public ImageView getActionbar_left_img() {
        getActionbar_left_layout();
        actionbar_back_layout.setVisibility(View.GONE);
        actionbar_back_home_layout.setVisibility(View.GONE);
        actionbar_left_img.setVisibility(View.VISIBLE);
        return actionbar_left_img;
    }

    /**
     * Switches the right slot to image mode; getActionbar_right_tv switches it back to text.
     */
    public ImageView getActionbar_right_img() {
        getActionbar_right_layout();
        actionbar_right_tv.setVisibility(View.GONE);
        actionbar_right_img.setVisibility(View.VISIBLE);
        actionbar_right_tv.setVisibility(View.GONE);
        return actionbar_right_img;
    }

    public TextView getActionbar_right_tv() {
        getActionbar_right_layout();
        actionbar_right_img.setVisibility(View.GONE);
        actionbar_right_tv.setVisibility(View.VISIBLE);
        return actionbar_right_tv;
    }

    /**
     * When isActivityShowHome is true, the home button is shown instead and img_back keeps its
     * inflated visibility; img_back is returned either way.
     */
    public ImageView getImg_back() {
        if (AppInfoUtils.isActivityShowHome(getContext())) {
            getImg_home();
        } else {
            getActionbar_back_home_layout();
            img_back.setVisibility(View.VISIBLE);
        }
        return img_back;
    }

    /**
     * Shows the back/home layout and its home button; img_back visibility is left as it was.
     */
    public ImageView getImg_home() {
        getActionbar_back_home_layout();
        img_home.setVisibility(View.VISIBLE);
        return img_home;
    }

    public LinearLayout getActionbar_layout() {
        return actionbar_layout;
    }

    public View getActionbar_view() {
        return actionbar_view;
    }

    public TextView getTv_back_fanhui() {
        return tv_back_fanhui;
    }

    /**
     * Returns 0 until setBgColor or setBgColorRes runs, because init sets the background from a
     * resource without updating this field.
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * This is also the setter ObjectAnimator calls for the "bgColor" property in alphaColor, so
     * its name and int parameter must stay.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.setBackgroundColor(bgColor);
    }

    public void setBgColorRes(int res) {
        bgColor = context.getResources().getColor(res);
        setBgColor(bgColor);
    }

    /**
     * Despite its name, sets the background to actionBarBgColor with its alpha scaled by fraction
     * clamped to [0, 1]. Example: 0.5 gives newAlpha 127 (127.5 truncated) and mask 0x7FFFFFFF, so
     * an opaque base ends with alpha 0x7F; 0 gives fully transparent.
     */
    public void getFractionBgColor(float fraction) {
        if (fraction <= 0.0f) {
            fraction = 0.0f;
        } else if (fraction >= 1.0f) {
            fraction = 1.0f;
        }
        int newAlpha = (int) (255 * fraction);
        // ANDing keeps the RGB bits and combines the base alpha bitwise with newAlpha, so an
        // opaque base takes newAlpha exactly.
        setBgColor(actionBarBgColor & ((newAlpha << 24) | 0x00ffffff));
    }

    public void alphaColor(final boolean flag) {
        LogUtil.i("ActionBarLayout alphaColor flag：" + flag + "，bgColor:" + bgColor);
        LogUtil.i("ActionBarLayout alphaColor app_textColor_red：" + getResources().getColor(R.color.app_textColor_red) + "，app_textColor_red_transfer:" + getResources().getColor(R.color.app_textColor_red_transfer));

        // Only an end value is given, so the animator reads the start from getBgColor and writes
        // each frame through setBgColor.
        ObjectAnimator ani = ObjectAnimator.ofInt(this, "bgColor", bgColor);
        // The evaluator ignores the start and end values it is passed and builds each frame from a
        // colour resource plus the interpolated fraction.
        ani.setEvaluator(new ArgbEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                int endInt = (Integer) startValue;
                int newAlpha = (int) (255 * fraction);
                // Fading in: the alpha bits of the transfer colour are ORed with newAlpha; for
                // example, an interpolated fraction of 0.5 ORs in 0x7F << 24.
                if (!flag) {
                    int startInt = getResources().getColor(R.color.app_textColor_red_transfer);
                    endInt = startInt | (newAlpha << 24);
                } else {
                    int startInt = getResources().getColor(R.color.app_textColor_red);
                    endInt = startInt & (255 - (newAlpha << 24) | 0x00ffffff);
                }
                LogUtil.i("ActionBarLayout alphaColor endInt:" + endInt);
                return endInt;

            }
        });
        // DecelerateInterpolator reshapes the fraction the evaluator sees over the 600 ms run.
        ani.setInterpolator(new DecelerateInterpolator());
        ani.setDuration(600);
        ani.start();
    }

}
