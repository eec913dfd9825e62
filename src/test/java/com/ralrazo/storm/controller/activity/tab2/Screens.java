package com.ralrazo.storm.controller.activity.tab2;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvirex.xrzgp.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the portfolio tests read off a screen: the views under a root by id, and their texts. */
public final class Screens {

    private Screens() {
    }

    /** Lets time pass a frame at a time (lists lay out their rows on frames) until done holds. */
    public static void settle(BooleanSupplier done) {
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

    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The texts of the shown views with this id, each followed by "|". */
    public static String text(View root, int id) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(root, id)) {
            if (v.isShown()) {
                sb.append(((TextView) v).getText()).append('|');
            }
        }
        return sb.toString();
    }
}
