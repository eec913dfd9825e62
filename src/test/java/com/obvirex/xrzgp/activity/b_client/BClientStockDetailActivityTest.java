/*
 * Goes through the whole add-a-stock flow on portfolio 101 as user 20002, opening each screen with
 * the intent the previous one started. Robolectric does not carry results between these screens by
 * itself. So back hands each screen's result code and intent to the adjust screen that started it.
 * At the end, the saved stocks and adjustments are read from StandInServer's portfolios part.
 */
package com.obvirex.xrzgp.activity.b_client;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.seacher.SeacherAllFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The adviser adds a stock through the search, sets its weight and prices in the stock editor
 * (more weight than the free cash is refused), and saves the adjustment with its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class BClientStockDetailActivityTest {

    /** Hands a screen's result back to the one that started it for a result. */
    private static void back(Activity from, Activity to, Intent started) {
        // receiveResult needs the same intent that started the screen, so callers pass the one
        // they took with nextStarted.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> portfolio101() {
        // Takes the first portfolio in the list, which this test expects to be 101.
        return ((List<Map<String, Object>>) StandInServer.<Map<String, Object>>part("portfolios").get("list")).get(0);
    }

    @Test
    public void addsAStockAndSavesTheAdjustment() {
        signIn("20002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BClientAdjustActivity.class);
        i.putExtra("comb_portfolioId", 101).putExtra("comb_total_percent", 0.1856).putExtra("b_client_comb_type", 10002);
        BClientAdjustActivity screen = start(BClientAdjustActivity.class, i);
        ListView list = screen.findViewById(R.id.lv_stock);
        // Two holdings are listed before the add, so the new stock lands at position 2.
        idleUntil(() -> list.getAdapter().getCount() == 2);

        screen.findViewById(R.id.frame_addStock).performClick();
        Intent toSearch = nextStarted(screen);
        SeacherAllFragmentActivity search = start(SeacherAllFragmentActivity.class, toSearch);
        // The focus change is delivered by hand, because building the activity does not call it.
        search.onWindowFocusChanged(true);
        ((EditText) search.findViewById(R.id.edit_search)).setText("平安银行");
        ExpandableListView found = search.findViewById(R.id.expandableListView);
        // Waits until the search shows two rows; the add button is tapped on the one at index 1.
        idleUntil(() -> found.getChildCount() == 2);
        found.getChildAt(1).findViewById(R.id.img_add).performClick();
        search.findViewById(R.id.tv_cancel).performClick();
        // back delivers the search screen's result, and after it the adjust list has three rows.
        back(search, screen, toSearch);
        assertEquals(3, list.getAdapter().getCount());

        // Builds row 2's view straight from the adapter instead of looking for a laid-out child,
        // then taps its content to open the editor.
        list.getAdapter().getView(2, null, list).findViewById(R.id.frame_content).performClick();
        Intent toEditor = nextStarted(screen);
        BClientStockDetailActivity editor = start(BClientStockDetailActivity.class, toEditor);
        EditText weight = editor.findViewById(R.id.et_weight);
        weight.setText("30");
        editor.findViewById(R.id.actionbar_right_layout).performClick();
        assertFalse(editor.isFinishing()); // only 25% is free
        // 20 fits within the free 25% and leaves 5%, which the adjust screen shows once the result
        // comes back.
        weight.setText("20");
        editor.findViewById(R.id.actionbar_right_layout).performClick();
        back(editor, screen, toEditor);
        assertEquals("5.0%", ((TextView) screen.findViewById(R.id.tv_cash)).getText().toString());

        EditText reason = screen.findViewById(R.id.editText);
        reason.setText("加入平安银行");
        screen.findViewById(R.id.actionbar_right_layout).performClick();
        // The 6-character reason falls short of the 15-character minimum.
        assertEquals("调仓理由不能小于15个字", ((TextView) screen.findViewById(R.id.tv_notice_board)).getText().toString());
        reason.setText("零售银行转型见效，加入平安银行两成仓位分散新能源的波动。");
        screen.findViewById(R.id.actionbar_right_layout).performClick();
        idleUntil(() -> "调仓成功".equals(((TextView) screen.findViewById(R.id.tv_notice_board)).getText().toString()));

        List<?> stocks = (List<?>) portfolio101().get("stocks");
        assertEquals(3, stocks.size());
        Map<?, ?> added = (Map<?, ?>) stocks.get(2);
        assertEquals("sz000001", added.get("code"));
        // The weight is stored as a fraction: the 20 entered as a percent becomes 0.2.
        assertEquals(0.2, added.get("weight"));
        // Index 2 of adjustments is expected to be the buy this save recorded.
        assertEquals("买入", ((Map<?, ?>) ((List<?>) portfolio101().get("adjustments")).get(2)).get("operate"));
    }
}
