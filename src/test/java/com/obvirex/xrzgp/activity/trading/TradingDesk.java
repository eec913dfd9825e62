package com.obvirex.xrzgp.activity.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

/** What the trading tests share: the stand-in's desk (fund account 8800001) and the user's taps. */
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

    /** Signed in as 20001 and logged in to the broker (session t-test), as the broker login leaves it. */
    public static void loggedIn() {
        TestSupport.signIn("20001");
        Map<String, Object> held = new HashMap<>();
        held.put("account", "8800001");
        held.put("lastUsed", System.currentTimeMillis());
        TradingDesk.<Map<String, Object>>desk("sessions").put("t-test", held);
        Context context = RuntimeEnvironment.getApplication();
        TradingCache cache = TradingCache.getInstance();
        cache.setModel(context, JSON.parseObject(JSON.toJSONString(TradingDesk.<List<?>>desk("brokers").get(0)), BrokerModel.class));
        cache.setTradeSession(context, "t-test");
        cache.setAccountContent(context, "8800001");
        cache.setAccounts(context, JSON.parseArray(JSON.toJSONString(desk("accounts", "8800001", "stockAccounts")), AccountModel.class));
    }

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

    /** Runs the screen, its frames included, till it shows the text. */
    public static View waitShown(Activity screen, String text) {
        TestSupport.idleUntil(() -> {
            TestSupport.idleFor(20);
            return shown(screen.getWindow().getDecorView(), text) != null;
        });
        return shown(screen.getWindow().getDecorView(), text);
    }

    /** Taps the part (view with the id) of the row showing the text. */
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

    /** Opens the screen the activity starts next (once the answer that starts it has come), with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        TestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        android.content.Intent intent = TestSupport.nextStarted(from);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return TestSupport.start(screen, intent);
    }

    public static void type(Object in, int id, String text) {
        ((EditText) view(in).findViewById(id)).setText(text);
    }

    public static String text(Object in, int id) {
        return ((TextView) view(in).findViewById(id)).getText().toString();
    }

    private static View view(Object in) {
        return in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
    }

    /** Taps a button of the dialog shown last, or of the popup. */
    public static void dialogTap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestSupport.idleFor(300);
    }

    public static void popupTap(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The result the screen gave back, handed to the one that started it. */
    public static void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(shadowOf(to).peekNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Order form: the stock the search screen finds by the query. */
    public static void pick(TradingFragmentActivity trading, View form, String query, String name) {
        form.findViewById(R.id.tv_code).performClick();
        TradingStockSeacherFragmentActivity search = follow(trading, TradingStockSeacherFragmentActivity.class);
        search.onWindowFocusChanged(true);
        type(search, R.id.edit_search, query);
        tapRow(search, name, R.id.layout);
        back(trading, search);
        TestSupport.idleUntil(() -> text(form, R.id.edit_num).length() > 0);
    }

    /** Order form: 买入/卖出, confirmed in the popup, till the toast. */
    public static void order(TradingFragmentActivity trading, String toast) {
        trading.findViewById(R.id.tv_buy).performClick();
        popupTap(R.id.tv_ok);
        TestSupport.idleUntil(() -> toast.equals(TestSupport.lastToast()));
    }
}
