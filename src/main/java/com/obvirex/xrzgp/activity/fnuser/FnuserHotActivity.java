/*
 * Hosts three ranking pages in a JazzyViewPager under a three-tab header and keeps the header in
 * step with swiping. Each tab frame holds a default and a selected text view, and the pager's
 * scroll offset cross-fades their alphas while a shared indicator view slides between the frames.
 * When the pager settles, scrollDone hides the indicator and gives the current tab its selected
 * background and text. Tapping a tab moves the pager to that tab's page, the action bar's right
 * button opens FnuserRecruitActivity, and each of these taps logs an event through UmengUtils.
 */
package com.obvirex.xrzgp.activity.fnuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.adapter.fnuser.FnuserHotPagerAdapter;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * 达人排名的activity
 */
public class FnuserHotActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {


    /**
     * Holds the tab frames in page order, so index i matches pager page i. The header code handles
     * exactly three tabs.
     */
    private ArrayList<View> tabFrameArray = new ArrayList<View>();
    private TextView tv_header;
    private JazzyViewPager viewPager;
    private View iv_indicator;
    private View btn_back;

    public static final int REQUEST_INITDATA = 100;
    public static final int REQUEST_PULLLOAD = 101;
    public static final int REQUEST_PULLREFRESH = 102;
    public static final int REQUEST_INITDATA_RESET = 104;//重新初始化数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fnuser_hot);
        setupCanvas();
    }

    /**
     * Only the right button gets a click listener here, and onClick handles it.
     */
    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("达人排名");

        actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
        actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_question);
    }

    /**
     * 设置工作区
     */
    private void setupCanvas() {

        initActionBar();


        tabFrameArray.add(findViewById(R.id.frame1));
        tabFrameArray.add(findViewById(R.id.frame2));
        tabFrameArray.add(findViewById(R.id.frame3));
        // Each frame has its own numbered ids, so the id pair is picked by index: tv_def1 and
        // tv_sel1 for 0, the 2 pair for 1, and the 3 pair for 2.
        for (int i = 0; i < tabFrameArray.size(); i++) {
            View v = tabFrameArray.get(i);
            int id_def = R.id.tv_def1;
            int id_sel = R.id.tv_sel1;
            if (i == 1) {
                id_def = R.id.tv_def2;
                id_sel = R.id.tv_sel2;
            } else if (i == 2) {
                id_def = R.id.tv_def3;
                id_sel = R.id.tv_sel3;
            }
            View tv_def = v.findViewById(id_def);
            View tv_sel = v.findViewById(id_sel);
            LogUtil.d("debug", "tabFrameArray i =" + i);
            // Page 0 is shown first, so its selected text is fully opaque and its frame gets the
            // left selected background; the other tabs show only default text.
            if (i == 0) {
                ViewHelper.setAlpha(tv_def, 0f);
                ViewHelper.setAlpha(tv_sel, 1.0f);
                v.setBackgroundResource(R.drawable.tabtitle_top_left_sel);
            } else {
                ViewHelper.setAlpha(tv_def, 1f);
                ViewHelper.setAlpha(tv_sel, 0.0f);
            }

            v.setOnClickListener(this);
        }

        iv_indicator = findViewById(R.id.iv_indicator);
        // The indicator is shown only while a swipe is under way; at rest the selected frame
        // background marks the tab.
        iv_indicator.setVisibility(View.INVISIBLE);


        viewPager = (JazzyViewPager) findViewById(R.id.pager);
        FnuserHotPagerAdapter pageAdapter = new FnuserHotPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScrollListener(new JazzyViewPager.OnJazzyViewPagerScrollListener() {
            @Override
            public void onScroll(int pos, float offset, JazzyViewPager.State state) {
                LogUtil.d("debug", "pos = " + pos);
                // pos is the page to the left of the swipe. On the last page, pos 2, there is no
                // next tab to blend toward, so the header is simply settled on that page.
                if (pos + 1 >= tabFrameArray.size()) {
                    scrollDone(pos);
                    return;
                }

                View v1 = tabFrameArray.get(pos);
                View v2 = tabFrameArray.get(pos + 1);
                int id_def1 = R.id.tv_def1;
                int id_sel1 = R.id.tv_sel1;
                int id_def2 = R.id.tv_def2;
                int id_sel2 = R.id.tv_sel2;
                // The id pair defaults to tabs 1 and 2; pos 1 shifts it to tabs 2 and 3.
                if (pos == 1) {
                    id_def1 = R.id.tv_def2;
                    id_sel1 = R.id.tv_sel2;
                    id_def2 = R.id.tv_def3;
                    id_sel2 = R.id.tv_sel3;
                }
                View tv_def1 = v1.findViewById(id_def1);
                View tv_sel1 = v1.findViewById(id_sel1);
                View tv_def2 = v2.findViewById(id_def2);
                View tv_sel2 = v2.findViewById(id_sel2);
                // Worked example: with v1 at x 0, v2 at x 200 and offset 0.25, the indicator sits
                // at 50. The left tab's selected text then has alpha 0.75 and the right tab's has
                // 0.25.
                float delta = v2.getX() - v1.getX();
                ViewHelper.setAlpha(tv_def1, offset);
                ViewHelper.setAlpha(tv_sel1, 1.0f - offset);
                ViewHelper.setAlpha(tv_def2, 1.0f - offset);
                ViewHelper.setAlpha(tv_sel2, offset);
                ViewHelper.setX(iv_indicator, v1.getX() + delta * offset);
                // Offset 0 means the pager rests on pos. Otherwise all frames switch to default
                // backgrounds, so only the sliding indicator marks the selection.
                if (offset == 0) {
                    scrollDone(pos);
                } else {
                    iv_indicator.setVisibility(View.VISIBLE);
                    tabFrameArray.get(0).setBackgroundResource(R.drawable.tabtitle_top_left_def);
                    tabFrameArray.get(1).setBackgroundResource(R.drawable.tabtitle_top_middle_def);
                    tabFrameArray.get(2).setBackgroundResource(R.drawable.tabtitle_top_right_def);
                }
            }
        });
    }

    /**
     * Sets the settled state for page pos. It hides the indicator, gives only frame pos its
     * selected background (left, middle or right drawable) and shows selected text only on that
     * frame. A pos outside 0 to 2 leaves the backgrounds as they were and shows default text on
     * every tab.
     */
    private void scrollDone(int pos) {
        iv_indicator.setVisibility(View.INVISIBLE);

        if (pos == 0) {
            tabFrameArray.get(0).setBackgroundResource(R.drawable.tabtitle_top_left_sel);
            tabFrameArray.get(1).setBackgroundResource(R.drawable.tabtitle_top_middle_def);
            tabFrameArray.get(2).setBackgroundResource(R.drawable.tabtitle_top_right_def);
        } else if (pos == 1) {
            tabFrameArray.get(0).setBackgroundResource(R.drawable.tabtitle_top_left_def);
            tabFrameArray.get(1).setBackgroundResource(R.drawable.tabtitle_top_middle_sel);
            tabFrameArray.get(2).setBackgroundResource(R.drawable.tabtitle_top_right_def);
        } else if (pos == 2) {
            tabFrameArray.get(0).setBackgroundResource(R.drawable.tabtitle_top_left_def);
            tabFrameArray.get(1).setBackgroundResource(R.drawable.tabtitle_top_middle_def);
            tabFrameArray.get(2).setBackgroundResource(R.drawable.tabtitle_top_right_sel);
        }

        for (int i = 0; i < tabFrameArray.size(); i++) {
            View v = tabFrameArray.get(i);
            int id_def = R.id.tv_def1;
            int id_sel = R.id.tv_sel1;
            if (i == 1) {
                id_def = R.id.tv_def2;
                id_sel = R.id.tv_sel2;
            } else if (i == 2) {
                id_def = R.id.tv_def3;
                id_sel = R.id.tv_sel3;
            }
            View tv_def = v.findViewById(id_def);
            View tv_sel = v.findViewById(id_sel);
            if (i == pos) {
                ViewHelper.setAlpha(tv_def, 0f);
                ViewHelper.setAlpha(tv_sel, 1.0f);
            } else {
                ViewHelper.setAlpha(tv_def, 1f);
                ViewHelper.setAlpha(tv_sel, 0.0f);
            }
        }
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.actionbar_right_layout) {

            Intent i = new Intent(this, FnuserRecruitActivity.class);
            // Passes animationType 3 to the opened screen. The fade-in replaces the default enter
            // animation, and 0 means no exit animation for this screen.
            i.putExtra("animationType", 3);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, 0);

            UmengUtils.onEvent(this,"portfolio_Ilist", "portfolio_Ilist_type", "Question");
        } else if (v.getId() == R.id.frame1) {
            viewPager.setCurrentItem(0);
            UmengUtils.onEvent(this,"portfolio_Ilist", "portfolio_Ilist_type", "WeekR");
        } else if (v.getId() == R.id.frame2) {
            viewPager.setCurrentItem(1);
            UmengUtils.onEvent(this,"portfolio_Ilist", "portfolio_Ilist_type", "MonthR");
        } else if (v.getId() == R.id.frame3) {
            UmengUtils.onEvent(this,"portfolio_Ilist", "portfolio_Ilist_type", "fans");
            viewPager.setCurrentItem(2);
        }
    }



}
