package com.ralrazo.storm.controller.activity.tab3.comment_economic;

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
import com.ralrazo.storm.widget.XFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N3: 财经点评, the market commentary grouped by day, paged on from the last day shown. */
@RunWith(RobolectricTestRunner.class)
public class CommentEcoTest {

    @Test
    public void commentaryGroupedByDayPagesOnAndOpens() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab3_strike)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Fragment tab3 = main.getSupportFragmentManager().findFragmentByTag("tab3");
        idleUntil(() -> page(tab3) != null && page(tab3).getView() != null);
        ExpandableListView lv = page(tab3).getView().findViewById(R.id.eListView);
        // 15 of the 17 seeded, in 8 days: 05-14 to 05-07
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 8 && lv.getChildCount() > 3);
        assertEquals("2024-05-14", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_time)).getText());
        assertEquals(2, lv.getExpandableListAdapter().getChildrenCount(0));

        View first = lv.getChildAt(2);
        assertEquals("周二收评：权重股护盘，市场情绪回暖", ((TextView) first.findViewById(R.id.tv_title)).getText());
        first.findViewById(R.id.frame_content).performClick();
        assertEquals("2001", nextStarted(main).getStringExtra("key_id"));

        lv.setSelection(lv.getCount() - 1);
        idleUntil(() -> lv.getChildAt(lv.getChildCount() - 1) instanceof XFooterView);
        lv.getChildAt(lv.getChildCount() - 1).performClick();
        // the next page starts after the last row shown (date=20240507, endId=2015): 05-06's two
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 9);
        assertEquals(2, lv.getExpandableListAdapter().getChildrenCount(8));
    }

    private static Fragment page(Fragment tab3) {
        for (Fragment f : tab3.getChildFragmentManager().getFragments()) {
            if (f instanceof CommentEcoFragment) {
                return f;
            }
        }
        return null;
    }
}
