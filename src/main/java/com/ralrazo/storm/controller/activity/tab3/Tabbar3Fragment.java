/*
 * Shows a tabbed pager of child fragments under an action bar whose right-hand text opens the
 * favourites screen. The pager shows four pages when the user is logged in and the optional store
 * has entries, and three pages otherwise. setupCanvas builds the pager, its adapter and the tab
 * strip. Selecting a page records its index and asks that page's fragment, if it implements
 * Updateable, to refresh. onTabChangeFinish compares the stored login flag and the current
 * optional count with the live state, then either refreshes the current page or swaps in a new
 * adapter through changeAdapter.
 */
package com.ralrazo.storm.controller.activity.tab3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.baseframework.BaseFragment;
import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.tab3.adapter.Tabbar3ViewAdapter;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.customview.viewpager.FixedSpeedScroller;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.PagerSlidingTabStrip;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.mine.FavouriteFragmentActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.view.ActionBarLayout;

public class Tabbar3Fragment extends BaseFragment implements View.OnClickListener {
    private JazzyViewPager pager;
    private Tabbar3ViewAdapter tabAdapter;
    private ActionBarLayout actionBarLayout;
    private PagerSlidingTabStrip tab3_strike;
    /**
     * Holds the login state the current adapter was built for. onTabChangeFinish compares it with
     * the live state to decide whether the tab set must change.
     */
    private boolean isLogin = false; //当前是否登录
    /**
     * Index of the last selected page. Only onPageSelected writes it, and onTabChangeFinish reuses
     * it to refresh that page.
     */
    private int currentIntPos = 0;
    /**
     * Static, so it is shared by every instance. NewsInfoAllFragment.onResume clears it and
     * reloads when it finds it set.
     */
    public static boolean isPushFallBack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("debug", "onCreateView");
        View mView = inflater.inflate(R.layout.xrz_tabbar_3_view, null);

        actionBarLayout = (ActionBarLayout)mView.findViewById(R.id.action_bar);
        // Must run after actionBarLayout is assigned on the line above.
        initActionBar();

        setupCanvas(mView);
        // Placed after setupCanvas because pager is assigned there.
        FixedSpeedScroller.setViewPagerScrollSpeed(pager);
        return mView;

    }

    private void initActionBar(){
        actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.discovery));
        actionBarLayout.getActionbar_right_tv().setText(getResources().getString(R.string.favour));
        actionBarLayout.getActionbar_right_tv().setOnClickListener(this);
    }

    /**
     * Returns without doing anything before the view is built. Otherwise it looks up the fragment
     * that the adapter's getItem recorded for this position and calls updateFromViewPager on it
     * only if it implements Updateable. A page that has not been created yet gives null and is
     * skipped.
     */
    private void updateFragment(int pos){
        if(pager == null){
            LogUtil.d("debug", "pager = nill");
            return;
        }
        Object obj = pager.getObjectForPosition(pos);
        LogUtil.d("debug", "updateFragment3 pos = "+pos);
        if(obj != null){
            LogUtil.d("debug", "updateFragment3 obj = null");
            if (obj instanceof ZCNetFragment.Updateable) {
                ((ZCNetFragment.Updateable)obj).updateFromViewPager(pos);
                LogUtil.d("debug", "updateFromViewPager pos");
            }
        }
    }

    private void setupCanvas(View view) {
        pager = (JazzyViewPager) view.findViewById(R.id.jazzPager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        tabAdapter = new Tabbar3ViewAdapter(getChildFragmentManager(), pager, this);
        isLogin = BusinessManager.getUserIsLogin(getActivity());
        // Four tabs need both a login and at least one optional entry. Being logged in with an
        // empty store gives the same three tabs as being logged out.
        if(isLogin) {
            boolean hasOptional = DbManager.OptionalManager.getInstance(getActivity()).count() > 0;
            //设置默认页标题和内容
            if (hasOptional) {
                tabAdapter.setPageTitle(true);
            } else {
                tabAdapter.setPageTitle(false);
            }
        }else{
            tabAdapter.setPageTitle(isLogin);
        }
        // The titles must be chosen before setAdapter, because getCount reads titles.length.
        pager.setAdapter(tabAdapter);

        tab3_strike = (PagerSlidingTabStrip) view.findViewById(R.id.tab3_strike);
        tab3_strike.setAllCaps(false);
        tab3_strike.setShouldExpand(true);
        // The strip is bound to the pager here, then notifyDataSetChanged builds its tabs from the
        // adapter's titles.
        tab3_strike.setViewPager(pager);
        tab3_strike.setUnderlineColor(getResources().getColor(R.color.app_divider_lightgray));
        tab3_strike.setUnderlineHeight(2);
        tab3_strike.setTextCount(4);//默认显示4个
        tab3_strike.setIsDrawDivider(false);
        tab3_strike.notifyDataSetChanged();

        // Each selection updates currentIntPos first, so a later onTabChangeFinish refreshes the
        // page the user is on.
        tab3_strike.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("debug", "onPageSelected = "+position);
                currentIntPos = position;
                updateFragment(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //更换TAB
    private void changeAdapter(boolean isFourTab){
        // The old pager views and the old adapter's pages are cleared before the replacement
        // adapter is attached, so no page from the previous tab set stays in the pager.
        pager.removeAllViews();
        tabAdapter.destroyAll();
        // This adapter uses getChildFragmentManager(), as setupCanvas does.
        tabAdapter = new Tabbar3ViewAdapter(getChildFragmentManager(), pager, this);
        tabAdapter.setPageTitle(isFourTab);
        pager.setAdapter(tabAdapter);
        // Moves the strip's indicator back to the first tab to match the new adapter.
        tab3_strike.currentpositionWithViewPager = 0;
        tab3_strike.setTextCount(4);//默认显示4个
        tab3_strike.notifyDataSetChanged();
    }

    //TAB切换完成
    public void onTabChangeFinish(int position){
        // Both values are read fresh each time and compared with the adapter's current shape.
        boolean currentIsLogin = BusinessManager.getUserIsLogin(getActivity());
        boolean hasOptional = DbManager.OptionalManager.getInstance(getActivity()).count() > 0;
        LogUtil.d("debug", "tabbar3 onTabChangeFinish1 = "+currentIsLogin);
        if(isLogin != currentIsLogin){
            LogUtil.d("debug", "tabbar3 onTabChangeFinish2");
            // When the login state has changed, the tab set is rebuilt only if it no longer fits.
            // Logging out while three tabs show, or logging in with an empty store, keeps three
            // tabs, so only the current page refreshes. Logging out from four tabs, or logging in
            // with entries, reaches the last branch and rebuilds. For example, logged out with
            // three tabs, then logged in with two entries, leads to changeAdapter(true) and four
            // tabs.
            if(!currentIsLogin && tabAdapter.getCount()==3){
                LogUtil.d("debug", "tabbar3 onTabChangeFinish3");
                updateFragment(currentIntPos);
                isLogin = currentIsLogin;
            }else if(currentIsLogin && !hasOptional){
                LogUtil.d("debug", "tabbar3 onTabChangeFinish4");
                updateFragment(currentIntPos);
                isLogin = currentIsLogin;
            }else{
                LogUtil.d("debug", "tabbar3 onTabChangeFinish5");
                isLogin = currentIsLogin;
                changeAdapter(isLogin);
            }
        }else{
            LogUtil.d("debug", "tabbar3 onTabChangeFinish6 = "+isLogin);
            // With no login change, a logged-out state only refreshes the page. A logged-in state
            // reconciles the tab count with hasOptional, for example 3 tabs with entries present
            // leads to changeAdapter(true).
            if(!isLogin){
                updateFragment(currentIntPos);
            }else {
                if(hasOptional){
                    if(tabAdapter.getCount()==4)
                        updateFragment(currentIntPos);
                    else
                        changeAdapter(true);
                }else{
                    if(tabAdapter.getCount()==3)
                        updateFragment(currentIntPos);
                    else
                        changeAdapter(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the favourites link reflects favourites added or removed on
        // other screens.
        checkHasFavour();
    }

    private void checkHasFavour(){
        boolean hasFavour = DbManager.UserFavorManager.getInstance(getActivity()).getCount() > 0;
        // INVISIBLE keeps the link's space in the action bar, so the title does not shift.
        actionBarLayout.getActionbar_right_tv().setVisibility(hasFavour? View.VISIBLE:View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {
        // Only the action bar's right text registers this listener, so every click here opens
        // favourites.
        Intent intent = new Intent(getActivity(), FavouriteFragmentActivity.class);
        startActivity(intent);;
    }
}
