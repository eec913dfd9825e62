/*
 * Robolectric test of the investor rankings, one tab per figure. The screen's pager holds one
 * fragment per tab. The list helper finds a tab's fragment by the tag ending FragmentPagerAdapter
 * gives it and returns its list. Tabs are switched by their frame views, and each list is awaited
 * until it holds six rows. A row of the fans tab then opens that investor's page.
 */
package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.fnuser.Shown.rows;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obvirex.xrzgp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The investor rankings, tab by tab. */
@RunWith(RobolectricTestRunner.class)
public class FnuserHotActivityTest {

    @Test
    public void eachTabRanksTheInvestorsByItsFigure() {
        FnuserHotActivity screen = start(FnuserHotActivity.class);
        // Tab 0 ranks by total return; its top row shows the top investor's name and return.
        idleUntil(() -> rows(list(screen, 0)).size() == 6);
        assertEquals("短线快刀", text(rows(list(screen, 0)).get(0), R.id.tv_userName));
        assertEquals("+8.74%", text(rows(list(screen, 0)).get(0), R.id.tv_total_percent));

        // Tapping the second frame moves the pager to item 1 at once, before its list has loaded.
        screen.findViewById(R.id.frame2).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        idleUntil(() -> rows(list(screen, 1)).size() == 6);
        assertEquals("趋势捕手", text(rows(list(screen, 1)).get(0), R.id.tv_userName));

        // The third tab ranks by fans: the top row has 4120, and the sixth row is the last.
        screen.findViewById(R.id.frame3).performClick();
        idleUntil(() -> rows(list(screen, 2)).size() == 6);
        List<View> byFans = rows(list(screen, 2));
        assertEquals("4120", text(byFans.get(0), R.id.tv_fans_num));
        assertEquals("红利守望", text(byFans.get(5), R.id.tv_userName));

        // The row's frame_content view opens the investor's page with id 30005.
        byFans.get(5).findViewById(R.id.frame_content).performClick();
        Intent page = nextStarted(screen);
        assertEquals(FnuserDetailFragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("30005", page.getStringExtra("key_fnuser_id"));
    }

    /** The ranking list of one tab. */
    private static ListView list(FnuserHotActivity screen, int tab) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter tags each page with a string ending in a colon and the page's
            // position, so the ending identifies the tab.
            if (page.getTag().endsWith(":" + tab)) {
                return page.getView().findViewById(R.id.listView);
            }
        }
        // Reached when the tab's fragment has not been created yet or has been dropped by the
        // pager.
        throw new AssertionError("no page " + tab);
    }
}
