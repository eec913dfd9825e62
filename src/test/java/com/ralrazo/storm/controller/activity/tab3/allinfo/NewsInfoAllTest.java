/*
 * Opens the main activity on its news tab and checks the live list: the first page of 15 rows, a
 * row that turns read when opened, and the next page loaded from the footer. The row adapter is
 * unwrapped from the list's header wrapper, and idleUntil waits for both data and laid-out rows
 * before each check.
 */
package com.ralrazo.storm.controller.activity.tab3.allinfo;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.tab3.allinfo.adapter.AllInfoListAdapter;
import com.ralrazo.storm.widget.XFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 直播 pages on from its last row; a row opened turns read. */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoAllTest {

    @Test
    public void liveListPagesAndMarksOpenedRowRead() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        ListView lv = main.findViewById(R.id.listview);
        AllInfoListAdapter rows = (AllInfoListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // More than one laid-out child means the row at child 1 exists for the click below.
        idleUntil(() -> rows.getCount() == 15 && lv.getChildCount() > 1);

        TextView title = lv.getChildAt(1).findViewById(R.id.tv_title);
        title.performClick();
        assertEquals("1018", nextStarted(main).getStringExtra("key_id"));
        // The title turns to 0xff999999 at once on the tap, and the read flag is stored for id
        // 1018 with type 0.
        assertEquals(0xff999999, title.getCurrentTextColor());
        assertTrue(DbManager.ResIsReadManager.getInstance(main).isReaded(1018, 0));

        // Selecting the last position lays the footer out as the last child; clicking it loads 3
        // more rows, 18 in all, after which the footer's state is no-more.
        lv.setSelection(lv.getCount() - 1);
        idleUntil(() -> lv.getChildAt(lv.getChildCount() - 1) instanceof XFooterView);
        XFooterView footer = (XFooterView) lv.getChildAt(lv.getChildCount() - 1);
        footer.performClick();
        idleUntil(() -> rows.getCount() == 18);
        assertEquals(XFooterView.STATE_NOMORE, footer.getState());
    }
}
