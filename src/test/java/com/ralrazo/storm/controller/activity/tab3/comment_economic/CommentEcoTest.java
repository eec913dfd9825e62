/*
 * Switches the main activity's news tab to the second strip tab and checks the commentary page:
 * rows grouped by day, one row that opens its article, and paging on from the footer. The strip's
 * first child holds the tab views, so child 1 of it is the second tab. The page fragment is then
 * found among the news tab fragment's child fragments once its view exists, and its expandable
 * list is read through the adapter's group and child counts.
 */
package com.ralrazo.storm.controller.activity.tab3.comment_economic;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.widget.XFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 财经点评 grouped by day, paged on from the last day and row shown. */
@RunWith(RobolectricTestRunner.class)
public class CommentEcoTest {

    @Test
    public void commentaryGroupedByDayPagesOnAndOpens() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab3_strike)).getChildAt(0)).getChildAt(1).performClick();
        // The fragment tagged tab3 owns the pager's pages through its child fragment manager.
        Fragment tab3 = main.getSupportFragmentManager().findFragmentByTag("tab3");
        idleUntil(() -> tab3.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommentEcoFragment && f.getView() != null));
        Fragment page = tab3.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CommentEcoFragment).findFirst().get();
        ExpandableListView lv = page.getView().findViewById(R.id.eListView);
        // 15 of the 17 seeded, in 8 days: 05-14 to 05-07
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 8 && lv.getChildCount() > 3);
        // The second laid-out child carries the newest day, 2024-05-14, as its date.
        assertEquals("2024-05-14", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_time)).getText());
        // Child 2 is the first comment under that day, whose id 2001 comes back in key_id.
        lv.getChildAt(2).findViewById(R.id.frame_content).performClick();
        assertEquals("2001", nextStarted(main).getStringExtra("key_id"));

        // Paging sends the last group's date and the last row's id, so the next page adds one
        // group, the ninth at index 8, holding the two rows of the day before.
        lv.setSelection(lv.getCount() - 1);
        idleUntil(() -> lv.getChildAt(lv.getChildCount() - 1) instanceof XFooterView);
        lv.getChildAt(lv.getChildCount() - 1).performClick();
        // after date=20240507&endId=2015: 05-06's two
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 9);
        assertEquals(2, lv.getExpandableListAdapter().getChildrenCount(8));
    }
}
