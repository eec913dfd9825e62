package com.obvirex.xrzgp.activity.trading;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.cache.TradingCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

    static Map<String, Object> codes() {
        return (Map<String, Object>) StandInServer.<Map<String, Object>>part("trading").get("pictureCodes");
    }

    @Test
    public void logsInWithAccountPasswordAndPictureCode() {
        TestSupport.signIn("20001");
        TradeLoginFragmentActivity screen = TestSupport.start(TradeLoginFragmentActivity.class);
        idleUntil(() -> TradingCache.getInstance().isValidTradingCache(screen) && codes().containsKey("20001"));
        type(screen, R.id.edit_userName, "8800001");
        type(screen, R.id.edit_password, "135790");
        type(screen, R.id.edit_verCode, "0000".equals(codes().get("20001")) ? "1111" : "0000");
        String shown = (String) codes().get("20001");
        screen.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> codes().containsKey("20001") && !shown.equals(codes().get("20001")) || "验证码错误".equals(lastToast()));
        assertEquals("验证码错误", lastToast());
        idleUntil(() -> codes().containsKey("20001"));
        type(screen, R.id.edit_verCode, (String) codes().get("20001"));
        screen.findViewById(R.id.tv_submit).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(TradingCache.getInstance().isTradingLogin(screen));
        assertEquals("A100000001", TradingCache.getInstance().getStockAccount(screen, "1"));
        assertEquals(TradingInfoFragmentActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
