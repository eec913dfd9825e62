/*
 * Checks the message hub's unread counts for an ordinary user, 20001, and an investor, 20002. The
 * hub is built through a controller so it can be paused and stopped while the replies screen is
 * open, then restarted and resumed, which is when its counts are shown again. Reading the replies
 * clears that row's bubble, while the other row keeps its count.
 */
package com.obvirex.xrzgp.activity.find;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.message.MessageMyReplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message hub shows the unread counts, the @ row only to an investor; reading a list clears its count. */
@RunWith(RobolectricTestRunner.class)
public class FindMyCommunityMessageActivityTest {

    /**
     * Every row holds its own tv_msg_count, so the lookup is scoped to that row.
     */
    private static TextView count(FindMyCommunityMessageActivity hub, int row) {
        return (TextView) hub.findViewById(row).findViewById(R.id.tv_msg_count);
    }

    @Test
    public void countsClearOnceReadAndTheAtRowIsForInvestors() {
        signIn("20001");
        ActivityController<FindMyCommunityMessageActivity> c = Robolectric.buildActivity(
                FindMyCommunityMessageActivity.class, new Intent()).setup().visible();
        FindMyCommunityMessageActivity hub = c.get();
        idleUntil(() -> "2".equals(count(hub, R.id.frame_fixed_list1).getText().toString()));
        // User 20001 gets no @ row.
        assertEquals(View.GONE, hub.findViewById(R.id.frame_fixed_list2).getVisibility());
        assertEquals("2", count(hub, R.id.frame_fixed_list3).getText().toString());

        hub.findViewById(R.id.frame_fixed_list1).performClick();
        // The row's click only fires an intent, and the replies screen is started from it here.
        Intent open = nextStarted(hub);
        c.pause().stop();
        MessageMyReplayActivity replies = start(MessageMyReplayActivity.class, open);
        idleUntil(() -> ((ListView) replies.findViewById(R.id.listView)).getAdapter().getCount() > 2);
        c.restart().start().resume();
        // the bubble hides at the end of its animation
        idleUntil(() -> {
            // Each poll advances the clock 100 ms so that the hiding animation can end.
            idleFor(100);
            return count(hub, R.id.frame_fixed_list1).getVisibility() == View.INVISIBLE;
        });
        // Row 3's list was not read, so its bubble stays.
        assertEquals(View.VISIBLE, count(hub, R.id.frame_fixed_list3).getVisibility());

        signIn("20002");
        FindMyCommunityMessageActivity investor = start(FindMyCommunityMessageActivity.class);
        idleUntil(() -> "2".equals(count(investor, R.id.frame_fixed_list2).getText().toString()));
        assertEquals(View.VISIBLE, investor.findViewById(R.id.frame_fixed_list2).getVisibility());
    }
}
