package com.obvirex.xrzgp.activity.trading;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.model.trading.AccountModel;
import com.obvirex.xrzgp.model.trading.BrokerModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The tests' way to the seed's broker account (8800001 at gjzq) and to the stand-in's desk. */
public final class TradingDesk {

    private TradingDesk() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T desk(String... path) {
        Object at = StandInServer.part("trading");
        for (String key : path) {
            at = ((Map<String, Object>) at).get(key);
        }
        return (T) at;
    }

    /** Signed in as 20001 and already logged in to the broker, as after T3. */
    public static void loggedIn() {
        TestSupport.signIn("20001");
        Map<String, Object> held = new HashMap<>();
        held.put("account", "8800001");
        held.put("lastUsed", System.currentTimeMillis());
        held.put("locked", Boolean.FALSE);
        StandInServer.<Map<String, Object>>part("trading").putIfAbsent("sessions", new HashMap<>());
        TradingDesk.<Map<String, Object>>desk("sessions").put("t-test", held);
        Context context = RuntimeEnvironment.getApplication();
        TradingCache cache = TradingCache.getInstance();
        cache.setModel(context, JSON.parseObject(JSON.toJSONString(TradingDesk.<List<?>>desk("brokers").get(0)), BrokerModel.class));
        cache.setTradeSession(context, "t-test");
        cache.setAccountContent(context, "8800001");
        cache.setAccounts(context, JSON.parseArray(JSON.toJSONString(desk("accounts", "8800001", "stockAccounts")), AccountModel.class));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a button of the dialog shown last and lets its delayed callback run. */
    public static void dialogTap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestSupport.idleFor(300);
    }
}
