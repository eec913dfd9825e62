package com.obvirex.xrzgp.activity.message;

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
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The replies to me, and a tapped one opens its post at the reply. */
@RunWith(RobolectricTestRunner.class)
public class MessageMyReplayActivityTest {

    @Test
    public void listsRepliesAndOpensThePost() {
        signIn("20001");
        MessageMyReplayActivity screen = start(MessageMyReplayActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() == 4); // header, 2 replies, footer
        // Position 1 is the first reply, because position 0 is the header. getView builds a fresh
        // row from the adapter's data rather than reading an on-screen child.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("价值猎手", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("回复 《白酒龙头还能买吗？》", ((TextView) row.findViewById(R.id.tv_replay)).getText().toString());

        row.performClick();
        Intent post = nextStarted(screen);
        assertEquals(FindPostCardDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p101", post.getStringExtra("key_id"));
        assertEquals(2, post.getIntExtra("key_type", -1));
        assertEquals("cmt-5002", post.getStringExtra("myCommunityUuid"));
        // Starting the detail screen with the exact intent the tap produced shows that those
        // extras are enough to load post p101. The expected title is that post's own, not the text
        // quoted in the reply row.
        TextView title = start(FindPostCardDetailActivity.class, post).findViewById(R.id.tv_title);
        idleUntil(() -> "周末聊聊消费股".equals(title.getText().toString()));
    }
}
