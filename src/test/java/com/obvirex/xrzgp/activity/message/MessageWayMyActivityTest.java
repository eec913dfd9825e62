package com.obvirex.xrzgp.activity.message;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The @-mentions of an investor, each under the title of its post. */
@RunWith(RobolectricTestRunner.class)
public class MessageWayMyActivityTest {

    @Test
    public void listsMentions() {
        signIn("20002");
        MessageWayMyActivity screen = start(MessageWayMyActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() == 4); // header, 2 mentions, footer
        // Position 2 is the second mention: the header is at 0 and the first mention at 1.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("@价值猎手 求分析券商", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("大盘放量突破，后市怎么看", ((TextView) row.findViewById(R.id.tv_replay)).getText().toString());
    }
}
