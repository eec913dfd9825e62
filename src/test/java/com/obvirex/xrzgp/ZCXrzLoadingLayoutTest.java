package com.obvirex.xrzgp;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.obvirex.xrzgp.activity.message.MessageWayMyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

/**
 * A base screen's frame around its request (the @-mentions screen): loading while it runs, no
 * data for an empty answer, offline for a failed one, and a tap on offline asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ZCXrzLoadingLayoutTest {

    @Test
    public void showsLoadingWhileTheRequestRunsThenNoDataForAnEmptyList() {
        signIn("20001"); // no one has mentioned this user
        MessageWayMyActivity screen;
        // The stand-in answers while holding its state: holding it here keeps the request running.
        synchronized (StandInServer.state()) {
            screen = start(MessageWayMyActivity.class);
            ZCXrzLoadingLayout frame = screen.loadingLayout;
            idleUntil(() -> frame.loading_xrz_lay.isShown());
        }
        // Read again, because the earlier frame was local to the block.
        ZCXrzLoadingLayout frame = screen.loadingLayout;
        idleUntil(() -> frame.nodata_layout.isShown());
        assertFalse(frame.loading_xrz_lay.isShown());
        assertEquals("暂无消息", frame.getTv_nodata().getText().toString());
    }

    @Test
    public void aFailedRequestShowsOfflineAndATapAsksAgain() {
        signIn("20002");
        Map<String, Object> messages = StandInServer.part("messages");
        // Kept so it can be put back for the retry.
        Object mentions = messages.remove("mentions"); // the stand-in now fails the request
        MessageWayMyActivity screen = start(MessageWayMyActivity.class);
        ZCXrzLoadingLayout frame = screen.loadingLayout;
        idleUntil(() -> frame.offline_xrz_lay.isShown());

        // Put back before the tap, so the second request succeeds.
        messages.put("mentions", mentions);
        frame.offline_xrz_lay.performClick();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() == 4); // header, 2 mentions, footer
        assertFalse(frame.offline_xrz_lay.isShown());
        assertFalse(frame.getView().isShown());
    }
}
