/*
 * Reaches the opinion digest page by replacing the news tab's pager adapter: the pager's views are
 * removed, the old adapter's pages destroyed, a CopyOfTabbar3ViewAdapter bound to the same pager
 * and fragment set, and the tab strip told to rebuild. The strip's third tab then holds
 * ViewPointFragment, which is found through the news tab fragment's child fragment manager. The
 * test checks two day groups and that one row opens its article.
 */
package com.ralrazo.storm.controller.activity.tab3.viewpoint;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
 * 观点精选. No screen shows it: its page is only in CopyOfTabbar3ViewAdapter, put here in the
 * news tab's pager as Tabbar3Fragment swaps its adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPointTest {

    @Test
    public void opinionDigestGroupedByDayOpensArticle() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        Tabbar3Fragment tab3 = (Tabbar3Fragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        JazzyViewPager pager = main.findViewById(R.id.jazzPager);
        // destroyAll must run before setAdapter, since getAdapter returns the old adapter only
        // until then.
        pager.removeAllViews();
        ((Tabbar3ViewAdapter) pager.getAdapter()).destroyAll();
        CopyOfTabbar3ViewAdapter digest = new CopyOfTabbar3ViewAdapter(tab3.getChildFragmentManager(), pager, tab3);
        digest.setPageTitle(false);
        pager.setAdapter(digest);
        PagerSlidingTabStrip strip = main.findViewById(R.id.tab3_strike);
        // notifyDataSetChanged makes the strip rebuild its tabs from the new adapter, so child 2
        // of its first child is the digest tab.
        strip.notifyDataSetChanged();
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();

        idleUntil(() -> tab3.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViewPointFragment && f.getView() != null));
        Fragment page = tab3.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ViewPointFragment).findFirst().get();
        ExpandableListView lv = page.getView().findViewById(R.id.eListView);
        // Two day groups and more than four children make sure children 3 and 4 exist: child 3
        // holds the second day's date, 2024-05-13, and child 4 a row under it whose article id is
        // 4002.
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 2 && lv.getChildCount() > 4);
        assertEquals("2024-05-13", ((TextView) lv.getChildAt(3).findViewById(R.id.tv_time)).getText());
        lv.getChildAt(4).findViewById(R.id.frame_content).performClick();
        assertEquals("4002", nextStarted(main).getStringExtra("key_id"));
    }
}
