package com.obvirex.xrzgp.activity.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.model.trading.AccountModel;
import com.obvirex.xrzgp.model.trading.BrokerModel;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** What the trading tests share: the seed's fund account 8800001 at gjzq, and the user's taps. */
public final class TradingDesk {

    private TradingDesk() {
    }

    /** A part of the stand-in's trading desk, by its keys. */
    @SuppressWarnings("unchecked")
    public static <T> T desk(String... path) {
        Object at = StandInServer.part("trading");
        for (String key : path) {
            at = ((Map<String, Object>) at).get(key);
        }
        return (T) at;
    }

    /** Signed in as 20001 and logged in to the broker, as T3 leaves it (session t-test). */
    public static void loggedIn() {
        TestSupport.signIn("20001");
        Map<String, Object> held = new HashMap<>();
        held.put("account", "8800001");
        held.put("lastUsed", System.currentTimeMillis());
        held.put("locked", Boolean.FALSE);
        TradingDesk.<Map<String, Object>>desk("sessions").put("t-test", held);
        Context context = RuntimeEnvironment.getApplication();
        TradingCache cache = TradingCache.getInstance();
        cache.setModel(context, JSON.parseObject(JSON.toJSONString(TradingDesk.<List<?>>desk("brokers").get(0)), BrokerModel.class));
        cache.setTradeSession(context, "t-test");
        cache.setAccountContent(context, "8800001");
        cache.setAccounts(context, JSON.parseArray(JSON.toJSONString(desk("accounts", "8800001", "stockAccounts")), AccountModel.class));
    }

    /** The view showing the text, or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the screen run, its frames included, until it shows the text. */
    public static View waitShown(Activity screen, String text) {
        TestSupport.idleUntil(() -> {
            TestSupport.idleFor(20);
            return shown(screen.getWindow().getDecorView(), text) != null;
        });
        return shown(screen.getWindow().getDecorView(), text);
    }

    /** Taps the row part (the view with the id) that holds the text. */
    public static void tapRow(Activity screen, String text, int id) {
        View at = waitShown(screen, text);
        while (at.getId() != id) {
            at = (View) at.getParent();
        }
        at.performClick();
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestSupport.idleFor(100);
    }

    /** Opens the screen the activity started last, with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = TestSupport.nextStarted(from);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return TestSupport.start(screen, intent);
    }

    public static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    public static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog shown last and lets its delayed callback run. */
    public static void dialogTap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestSupport.idleFor(300);
    }

    /** Taps a button of the popup shown last. */
    public static void popupTap(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** On the order form: the stock found on the search screen by the query comes back to the form. */
    public static void pick(TradingFragmentActivity trading, View form, String query, String name) {
        form.findViewById(R.id.tv_code).performClick();
        TradingStockSeacherFragmentActivity search = follow(trading, TradingStockSeacherFragmentActivity.class);
        search.onWindowFocusChanged(true);
        type(search.getWindow().getDecorView(), R.id.edit_search, query);
        tapRow(search, name, R.id.layout);
        shadowOf(trading).receiveResult(shadowOf(trading).peekNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.idleUntil(() -> text(form, R.id.edit_num).length() > 0);
    }

    /** On the order form: 买入/卖出, confirmed in the popup, till the toast. */
    public static void order(TradingFragmentActivity trading, String toast) {
        trading.findViewById(R.id.tv_buy).performClick();
        popupTap(R.id.tv_ok);
        TestSupport.idleUntil(() -> toast.equals(TestSupport.lastToast()));
    }
}
