package com.ralrazo.storm.controller.activity.tab3.viewpoint;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.adapter.CopyOfTabbar3ViewAdapter;
import com.ralrazo.storm.controller.activity.tab3.adapter.Tabbar3ViewAdapter;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * N7: 观点精选, the opinion digest. No screen of the app shows it: its page is only in
 * CopyOfTabbar3ViewAdapter, which is put in the news tab's pager here as Tabbar3Fragment swaps its
 * adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPointTest {

    @Test
    public void opinionDigestGroupedByDayOpensArticle() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        Tabbar3Fragment tab3 = (Tabbar3Fragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        JazzyViewPager pager = main.findViewById(R.id.jazzPager);
        pager.removeAllViews();
        ((Tabbar3ViewAdapter) pager.getAdapter()).destroyAll();
        CopyOfTabbar3ViewAdapter digest = new CopyOfTabbar3ViewAdapter(tab3.getChildFragmentManager(), pager, tab3);
        digest.setPageTitle(false);
        pager.setAdapter(digest);
        PagerSlidingTabStrip strip = main.findViewById(R.id.tab3_strike);
        strip.notifyDataSetChanged();
        TextView tab = (TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(2);
        assertEquals("观点精选", tab.getText().toString());
        tab.performClick();

        idleUntil(() -> page(tab3) != null && page(tab3).getView() != null);
        ExpandableListView lv = page(tab3).getView().findViewById(R.id.eListView);
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 2 && lv.getChildCount() > 3);
        assertEquals("2024-05-13", ((TextView) lv.getChildAt(3).findViewById(R.id.tv_time)).getText());
        View row = lv.getChildAt(4);
        assertEquals("私募观点：震荡市把握结构性机会", ((TextView) row.findViewById(R.id.tv_title)).getText());
        row.findViewById(R.id.frame_content).performClick();
        assertEquals("4002", nextStarted(main).getStringExtra("key_id"));
    }

    private static Fragment page(Fragment tab3) {
        for (Fragment f : tab3.getChildFragmentManager().getFragments()) {
            if (f instanceof ViewPointFragment) {
                return f;
            }
        }
        return null;
    }
}
