/*
 * Checks the find tab of the main activity started without extras. Its single list mixes section
 * titles, live sessions, activities, hot posts and a footer, and an unread-message badge sits
 * beside it. The first test reads every row's visible texts in order and then scrolls to the end
 * to get the no-more toast and footer text. The second test empties the live sessions in
 * StandInServer's state to see the activities title come first. Rows are rendered straight from
 * the adapter with getView, so they need not be laid out on screen.
 */
package com.ralrazo.storm.controller.activity.tab5;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.find.FindScreens;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import standin.StandInServer;

/** The 发现 tab, which the main pager shows on a first run. */
@RunWith(RobolectricTestRunner.class)
public class Tabbar5FragmentTest {

    @Test
    public void homeListsSessionsActivitiesHotPostsAndUnreadMessagesThenNoMore() {
        FindScreens.user("20001");
        XrzMainFragmentActivity main = TestSupport.start(XrzMainFragmentActivity.class);
        // The find fragment is tagged tab4 although its class is Tabbar5Fragment; the cast fails
        // if that tag holds another fragment.
        Tabbar5Fragment tab = (Tabbar5Fragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        ListView list = (ListView) tab.getView().findViewById(R.id.listView);
        TextView badge = (TextView) tab.getView().findViewById(R.id.tv_messageCount);
        // header, drll title and row, activity title and 3 rows, post title and 5 posts, footer
        idleUntil(() -> list.getAdapter().getCount() == 14 && badge.isShown());
        // The badge count only has to be positive, not a fixed number.
        assertTrue(Integer.parseInt(badge.getText().toString()) > 0);
        StringBuilder shown = new StringBuilder();
        // Positions 1 to 12 skip the header at 0 and the footer at 13; getView renders rows even
        // when they are off screen.
        for (int i = 1; i < 13; i++) {
            texts(list.getAdapter().getView(i, null, list), shown);
        }
        // (?s) lets the dot match line breaks in row texts; the pattern checks only the order of
        // the titles and one entry from each section.
        assertTrue(shown.toString(), shown.toString().matches("(?s).*达人来了.*价值猎手：银行股的投资机会.*有奖活动.*晒组合赢好礼"
                + ".*热门话题.*社区公约：发帖前请先阅读.*大盘放量突破.*"));

        list.setSelection(list.getCount() - 1);
        idleFor(100);
        // The last row is selected and the idle scroll state is then reported by hand, which makes
        // the fragment try to load more; the server has none, so the toast and the footer's
        // no-data text appear.
        tab.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> "亲，没有更多数据啦！".equals(lastToast()));
        assertEquals("亲，没有更多了", ((TextView) list.findViewById(R.id.tv_nodata)).getText().toString());
    }

    @Test
    public void withoutLiveSessionsTheFirstTitleIsTheActivities() {
        // Emptying the live sessions changes the shared server state, which the finally block
        // resets for later tests.
        StandInServer.<Map<String, Object>>part("community").put("drlls", new ArrayList<>());
        StringBuilder shown = new StringBuilder();
        try {
            XrzMainFragmentActivity main = TestSupport.start(XrzMainFragmentActivity.class);
            Tabbar5Fragment tab = (Tabbar5Fragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
            ListView list = (ListView) tab.getView().findViewById(R.id.listView);
            // header, activity title and 3 rows, post title and 5 posts, footer
            idleUntil(() -> list.getAdapter().getCount() == 12);
            // With the live sessions gone, position 1 is the activities title and position 5 the
            // posts title, each giving its title and its link text.
            texts(list.getAdapter().getView(1, null, list), shown);
            texts(list.getAdapter().getView(5, null, list), shown);
        } finally {
            System.getProperties().remove("standin.state"); // the seed again for the tests after
        }
        assertEquals("有奖活动|更多|热门话题|进入社区|", shown.toString());
    }

    /**
     * Collects the text of each visible TextView depth-first, each followed by a bar; only the
     * view's own visibility is checked, because rows made by getView are not attached and isShown
     * would be false for them.
     */
    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
