package com.obvirex.xrzgp.activity.trading;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.cache.TradingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TradingInfoTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** T4: cash 100000 and the seed's three positions (1000 x 35.50, 500 x 9.80, 100 x 11.40). */
    @Test
    public void showsTheAccountOverview() {
        TradingDesk.loggedIn();
        TradingInfoFragmentActivity screen = TestSupport.start(TradingInfoFragmentActivity.class);
        idleUntil(() -> text(screen, R.id.tv_total).length() > 0);
        assertEquals("141540.00", text(screen, R.id.tv_total));
        assertEquals("41540.00", text(screen, R.id.tv_price_1));
        assertEquals("1199.00", text(screen, R.id.tv_price_2));
        assertEquals("100000.00", text(screen, R.id.tv_price_3));
    }

    /** T5: 退出交易, confirmed: the session ends at the broker and in the app. */
    @Test
    public void logsOutOfTheBroker() {
        TradingDesk.loggedIn();
        TradingInfoFragmentActivity screen = TestSupport.start(TradingInfoFragmentActivity.class);
        screen.onWindowFocusChanged(true);
        screen.findViewById(R.id.tv_exit_trading).performClick();
        TradingDesk.dialogTap(R.id.confirm);
        idleUntil(screen::isFinishing);
        assertFalse(TradingCache.getInstance().isTradingLogin(screen));
        assertFalse(TradingDesk.<Map<String, Object>>desk("sessions").containsKey("t-test"));
        assertEquals(TradeLoginFragmentActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
