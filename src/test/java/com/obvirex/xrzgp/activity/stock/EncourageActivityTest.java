package com.obvirex.xrzgp.activity.stock;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EncourageActivityTest {

    /** S4: the encourage screen counts this visit, and one more for a tap. */
    @Test
    public void encourageCountsUp() {
        EncourageActivity screen = TestSupport.start(EncourageActivity.class);
        TextView count = (TextView) screen.findViewById(R.id.tv_encourage);
        idleUntil(() -> count.getText().toString().equals("1,235人为它加油"));
        screen.findViewById(R.id.img_encourage).performClick();
        assertEquals("1,236人为它加油", count.getText().toString());
        idleUntil(() -> ((Number) StandInServer.<Map<String, Object>>part("myList").get("encourageCount")).intValue() == 1236);
    }
}
