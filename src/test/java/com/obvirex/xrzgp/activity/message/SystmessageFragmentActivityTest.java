package com.obvirex.xrzgp.activity.message;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** System messages by date; a tapped one is routed by its page; the first page is kept for offline. */
@RunWith(RobolectricTestRunner.class)
public class SystmessageFragmentActivityTest {

    @Test
    public void listsRoutesAndKeepsTheFirstPage() {
        SystmessageFragmentActivity screen = start(SystmessageFragmentActivity.class);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        idleUntil(() -> adapter.getGroupCount() == 2);
        assertEquals(2, adapter.getChildrenCount(0));
        // getGroup returns the date string itself for a group header.
        assertEquals("2016-03-01", adapter.getGroup(1));

        View child = adapter.getChildView(0, 0, false, null, list);
        assertEquals("新帖推荐：周末聊聊消费股", ((TextView) child.findViewById(R.id.tv_content)).getText().toString());
        // Header count plus 1 skips the headers and group 0's own row, so this lands on its first
        // child.
        list.performItemClick(child, list.getHeaderViewsCount() + 1, 0); // group 0, child 0
        Intent post = nextStarted(screen);
        assertEquals(FindPostCardDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p101", post.getStringExtra("key_id"));
        assertEquals(2, post.getIntExtra("key_type", -1));

        // no answer comes while the stand-in is held: the kept first page shows
        synchronized (StandInServer.state()) {
            SystmessageFragmentActivity offline = start(SystmessageFragmentActivity.class);
            ExpandableListAdapter kept = ((ExpandableListView) offline.findViewById(R.id.expandableListView))
                    .getExpandableListAdapter();
            idleUntil(() -> kept.getGroupCount() == 2);
        }
    }
}
