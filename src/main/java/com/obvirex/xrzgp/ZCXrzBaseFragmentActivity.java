/*
 * Abstract base activity that wraps each content view in a shared parent layout with
 * swipe-to-finish, an action bar and a ZCXrzLoadingLayout, and sends GET requests through that
 * loading layout. onCreate installs StrictMode policies, reads launch extras to choose an enter
 * transition and sets up a translucent, tinted status bar; finish() chooses an exit transition
 * from the same animationType. Subclasses named in blackList get swiping turned off. It also
 * passes resume and pause to the analytics and push SDKs, keeps a list of refresh listeners and
 * offers toast helpers.
 */
package com.obvirex.xrzgp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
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

import com.ralrazo.storm.baseframework.interfaces.RefreshNoticeInterface;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.adjust.AdjustRecordActivity;
import com.ralrazo.storm.controller.activity.tab4.about.AboutActivity;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.activity.b_client.BClientAdjustActivity;
import com.obvirex.xrzgp.activity.b_client.BClientStockDetailActivity;
import com.obvirex.xrzgp.activity.b_client.article.BClientArticleActivity;
import com.obvirex.xrzgp.activity.comb.CombCommentFragmentActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;
import com.obvirex.xrzgp.activity.mine.FavouriteFragmentActivity;
import com.obvirex.xrzgp.activity.trading.TradingBankFragmentActivity;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.view.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class ZCXrzBaseFragmentActivity extends FragmentActivity {


    // activities listed here do not support swipe-to-finish
    private static List<String> blackList = new ArrayList<String>();
    
    static {
    	// Matching uses the exact runtime class name, so a subclass of a listed activity is not
    	// covered and keeps swiping.
    	blackList.add(XrzMainFragmentActivity.class.getName());
		blackList.add(FavouriteFragmentActivity.class.getName());
		blackList.add(TradingBankFragmentActivity.class.getName());
		blackList.add(BClientAdjustActivity.class.getName());
		blackList.add(BClientStockDetailActivity.class.getName());	
		blackList.add(BClientArticleActivity.class.getName());
		blackList.add(AdjustRecordActivity.class.getName());
		blackList.add(AboutActivity.class.getName());
		
		blackList.add(FindPostCardDetailActivity.class.getName());
		blackList.add(CombCommentFragmentActivity.class.getName());
    }
	
    /**
     * Taken from the "animationType" extra (default 0); 0, 1, 2 and 7 have their own transitions,
     * and swipe-to-finish sets -1 so finish() falls through to the fade.
     */
    private int animationType = 0;
    
    /**
     * True only when the launching intent carries is_push_mode=true.
     */
    public boolean isPushMode = false;
    
    public SildingFinishLayout sildingFinishLayout;
	public ActionBarLayout actionBarLayout;
	public ZCXrzLoadingLayout loadingLayout;
	
	/**
	 * Duplicates are allowed, so an instance registered twice is notified twice; listeners must
	 * not register or unregister inside notiyDataRefresh, or the for-each over the ArrayList
	 * throws ConcurrentModificationException.
	 */
	private List<RefreshNoticeInterface> noticeList = new ArrayList<RefreshNoticeInterface>();
	
	public void notiyDataRefresh() {
		
		for (RefreshNoticeInterface instance : noticeList) {
			instance.notiyDataRefresh();
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the policies also cover work done there. In debuggable
		// builds penaltyDeath ends the process when a leaked SQLite object is detected, not just logs it.
		initStrictMode();
	    super.onCreate(savedInstanceState);
		// Must run before any setContentView call, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isPushMode = getIntent().getBooleanExtra("is_push_mode", false);        
		
		animationType = getIntent().getIntExtra("animationType", 0);
		LogUtil.i("XrzBaseFragmentActivity startActivityForResult animationType:" + animationType);
		// Example: animationType 1 slides the new screen up with push_up_in_cycle and gives the
		// old one no exit animation; any value other than 0, 1, 2 or 7 keeps the default
		// transition.
		if (animationType == 0) {
			overridePendingTransition(R.anim.in_from_right, R.anim.no_alpha);
		} else if (animationType == 1) {
			overridePendingTransition(R.animator.push_up_in_cycle, 0);
		} else if (animationType == 2) {
			overridePendingTransition(R.anim.in_from_left, 0);
		} else if(animationType == 7){
			overridePendingTransition(R.anim.translate_from_offscreen_into_bottom, R.anim.no_alpha);
		}

		// FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
		if (Build.VERSION.SDK_INT >= 19) {
		    setTranslucentStatus(true);
		}
		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);

		// The tint starts transparent; setIsShowSystemBarTint(false) switches it to the header
		// red.
		tintManager.setStatusBarTintResource(R.color.transparent);		
		tintManager.setStatusBarDarkMode(false, this);
		
	}
	
	/**
	 * Needs setContentView to have run first, because actionBarLayout is only assigned there.
	 */
	public void setIsShowSystemBarTint(boolean isShowSystemBar) {
		actionBarLayout.setIsShowSystemBarTint(isShowSystemBar);
		if (!isShowSystemBar) {
			tintManager.setStatusBarTintResource(R.color.app_red_headerbg);	
		}
	}
	
	@SuppressLint("NewApi") 
	private void initStrictMode() {
		if (Build.VERSION.SDK_INT >= 11) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog();
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				vmBuilder.penaltyDeath();
			}
			StrictMode.setVmPolicy(vmBuilder.build());
		}
	}
	
	
	@TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is toggled, other window flags are kept, and the
            // attributes take effect only once written back with setAttributes.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	/**
	 * 沉浸式状态栏
	 */
	public SystemBarTintManager tintManager;
	
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
			// All three content paths, setContentView(int), setContentView(View) and this one, end
			// up here, so every screen is wrapped in getXrzParentLayout().
			View parent_view = LayoutInflater.from(this).inflate(getXrzParentLayout(), null);
			sildingFinishLayout = (SildingFinishLayout) parent_view.findViewById(R.id.sildingFinishLayout);
                if (blackList.contains(getClass().getName())) {
                    sildingFinishLayout.setXrzSilding(false);
                } else {
                    sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
                        @Override
                        public void onSildingFinish() {
                            // Setting -1 before finish() makes the exit use the fade branch rather
                            // than the one chosen at launch.
                            animationType = -1;
                            ZCXrzBaseFragmentActivity.this.finish();
                        }
                    });
            }

                    actionBarLayout = (ActionBarLayout) parent_view.findViewById(R.id.actionBarLayout);
            loadingLayout = (ZCXrzLoadingLayout) parent_view.findViewById(R.id.loadingLayout);
                    ViewGroup.LayoutParams params1;
                    // A null params, as passed from setContentView(View), means the content fills
                    // the loading layout in both directions.
                    if (params == null) {
                            params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            		FrameLayout.LayoutParams.MATCH_PARENT);
                            } else {
                            params1 = params;
                            }
                    // Index 0 places the content before any children the loading layout already
                    // holds.
                    loadingLayout.addView(view, 0, params1);
                    // Calls super so this override is not entered again.
                    super.setContentView(parent_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * An overriding layout must contain sildingFinishLayout, actionBarLayout and loadingLayout
	 * with the same types, since setContentView casts them and uses sildingFinishLayout without a
	 * null check.
	 */
	public int getXrzParentLayout() {
		return R.layout.xrz_base_new_layout_zc_framekwork;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflated with a null root, so the root's own layout_ sizes are dropped and the full-size
		// params chosen above apply instead.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
	}
	
	public void setContentView(int layoutResID, boolean isCustomActionbar) {
		// This path skips the shared parent: the given layout itself must hold
		// sildingFinishLayout, and loadingLayout too if requests are to be sent.
		super.setContentView(layoutResID);
		sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		if (blackList.contains(getClass().getName())) {
			sildingFinishLayout.setXrzSilding(false);
		} else {
			sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
				@Override
				public void onSildingFinish() {
					animationType = -1;
					ZCXrzBaseFragmentActivity.this.finish();
				}
			});
		}
		loadingLayout = (ZCXrzLoadingLayout) findViewById(R.id.loadingLayout);
		actionBarLayout = (ActionBarLayout) findViewById(R.id.actionBarLayout);
	}
	
	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	public ZCXrzBaseFragmentActivity() {

	}

	/**
	 * No duplicate check; every call adds another entry.
	 */
	public void registerRefreshNotice(RefreshNoticeInterface instance) {
		noticeList.add(instance);
	}
	
	/**
	 * Null is ignored, and only the first matching entry is removed.
	 */
	public void unregisterRefreshNotice(RefreshNoticeInterface instance) {
		if (instance != null) {
			noticeList.remove(instance);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // Subclasses overriding onResume or onPause must call super so the analytics and push
        // calls stay paired.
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
		// 0, 1 and 2 all leave with out_to_right; 7 leaves toward the bottom.
		if (animationType == 0) {
			overridePendingTransition(0, R.anim.out_to_right);
		} else if (animationType == 1) {
			overridePendingTransition(0, R.anim.out_to_right);
		} else if (animationType == 2) {
			overridePendingTransition(0, R.anim.out_to_right);
		} else if(animationType == 7){
			overridePendingTransition(0, R.anim.translate_offscreen_from_bottom);
		} else {
			overridePendingTransition(0, R.anim.fade_out_fast);
		}
	}


	/**
	 * Held only by the helpers that build a CustomToast, so they can cancel the previous one;
	 * showToast(String) goes through ToastUtil and does not touch it.
	 */
	protected Toast mCurrentToast;


	public void showToast(String pMsg) {
		ToastUtil.showShortMsg(pMsg);
	}

	public void cancelToast() {
		ToastUtil.cancelToast();
	}

	public void showToast(String pMsg, float x, float y) {
		// Cancelling first makes quick repeated calls replace the visible toast instead of queuing
		// behind it.
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pMsg,
					Toast.LENGTH_SHORT);

			// Pinned to the top with the toast's own x offset and a fixed y offset of 220 pixels.
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}

	}

	public void showToastInTop(String pMsg) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			// Same top placement as above but with LENGTH_LONG.
			mCurrentToast = CustomToast.makeText(this, pMsg,
					Toast.LENGTH_LONG);

			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}

	}

	public void showToast(int pResId) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pResId,
					Toast.LENGTH_SHORT);

			// No gravity is set, so this toast keeps CustomToast's default position.
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}
	
	
	public void sendGetRequest(ZCBaseRequest request, ZCBaseHttpResponseHandler handler) {
		LogUtil.d("loadingLayout", "start sendRequest1");
		// Without a loadingLayout the request is dropped and the handler gets no callback at all.
		if (loadingLayout != null) {
			loadingLayout.get(request, handler);
		}
	}
	
	public void sendGetRequest(ZCXrzLoadingLayout.EnumLoadingStyle showLoadingView, ZCBaseRequest request, ZCBaseHttpResponseHandler handler) {
		LogUtil.d("loadingLayout", "start sendRequest1");
		if (loadingLayout != null) {
			// Same as the two-argument version but passes the loading style through to the layout.
			loadingLayout.get(showLoadingView, request, handler);
		} 
	}
}
