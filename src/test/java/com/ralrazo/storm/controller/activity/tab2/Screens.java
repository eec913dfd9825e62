package com.ralrazo.storm.controller.activity.tab2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvirex.xrzgp.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the portfolio tests do on a screen and read off it and the stand-in. */
public final class Screens {

    private Screens() {
    }

    /** Lets time pass a frame at a time (lists lay out their rows on frames) until done holds. */
    public static void settle(BooleanSupplier done) {
        // At most 500 rounds of 20 ms looper time, 10 s in all, before failing. The real 10 ms
        // sleep gives work on other threads time to finish.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestSupport.idleFor(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Every match is collected, hidden ones included, in depth-first tree order.
     */
    private static List<View> views(View root, int id, List<View> found) {
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    public static View view(Activity screen, int id, int index) {
        // The index counts hidden matches too, unlike text(). Too few matches throw instead of
        // returning null.
        return views(screen.getWindow().getDecorView(), id, new ArrayList<>()).get(index);
    }

    /** The texts of the shown views with this id, each followed by "|". */
    public static String text(View root, int id) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(root, id, new ArrayList<>())) {
            if (v.isShown()) {
                // Every shown match is cast, so the id must belong to text views.
                sb.append(((TextView) v).getText()).append('|');
            }
        }
        // With no shown views this is empty. The trailing "|" lets a whole list be compared as one
        // string, e.g. "a|b|".
        return sb.toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a view, and returns the screen this started, if any. */
    public static Intent tap(Activity screen, int id, int index) {
        view(screen, id, index).performClick();
        return TestSupport.nextStarted(screen);
    }

    /** A portfolio in the stand-in's state. */
    public static Map<String, Object> portfolio(int id) {
        for (Map<String, Object> p : StandInServer.<Map<String, List<Map<String, Object>>>>part("portfolios").get("list")) {
            if (((Number) p.get("id")).intValue() == id) {
                return p;
            }
        }
        // An unknown id fails the test, with the id as the message.
        throw new AssertionError(id);
    }

    /** The ids of the portfolios a user follows in the stand-in's my-list. */
    @SuppressWarnings("unchecked")
    public static List<Object> followed(String userId) {
        Map<String, Object> follows = (Map<String, Object>) StandInServer.<Map<String, Object>>part("myList").get("follows");
        return (List<Object>) ((Map<String, Object>) follows.get(userId)).get("portfolios");
    }

    public static int sent(int id, String what) {
        // Counts the entries in the list the portfolio holds under this key.
        return ((List<?>) portfolio(id).get(what)).size();
    }
}
