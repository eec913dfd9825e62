/*
 * Drives BClientAdjustActivity as user 20002. open builds the screen from a portfolio's extras and
 * waits for its holdings. Each test then taps controls and reads tv_notice_board through notice().
 * portfolio looks the portfolio up in StandInServer's portfolios part, so what the app saved can
 * be checked directly. The screen field is set by open and used by every later step.
 */
package com.obvirex.xrzgp.activity.b_client;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obvirex.xrzgp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The adviser clears a portfolio from its adjust screen; a stock at its limit can't be sold. */
@RunWith(RobolectricTestRunner.class)
public class BClientAdjustActivityTest {

    /**
     * Set by open; each test calls open before touching it.
     */
    private BClientAdjustActivity screen;

    /** Opens the adjust screen as the portfolio detail's "调仓" does, and waits for the holdings. */
    private void open(int id, double percent, int holdDayMin, int stocks) {
        signIn("20002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BClientAdjustActivity.class);
        i.putExtra("comb_portfolioId", id);
        i.putExtra("comb_total_percent", percent);
        // A minimum of 3 hold days or fewer selects 10001, and more selects 10002; both tests pass
        // 10 or 30, so both use 10002.
        i.putExtra("b_client_comb_type", holdDayMin <= 3 ? 10001 : 10002);
        screen = start(BClientAdjustActivity.class, i);
        ListView list = screen.findViewById(R.id.lv_stock);
        // Returns once the list shows the expected number of holdings, so the taps come after the
        // data has loaded.
        idleUntil(() -> list.getAdapter().getCount() == stocks);
    }

    private String notice() {
        return ((TextView) screen.findViewById(R.id.tv_notice_board)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> portfolio(int id) {
        for (Map<String, Object> p : (List<Map<String, Object>>) StandInServer.<Map<String, Object>>part("portfolios").get("list")) {
            if (((Number) p.get("id")).intValue() == id) {
                return p;
            }
        }
        // Null when no portfolio has the id; a caller that reads from it then fails with a
        // NullPointerException.
        return null;
    }

    @Test
    public void clearsAPortfolio() {
        open(101, 0.1856, 10, 2);
        screen.findViewById(R.id.frame_deleteAll).performClick();
        // The tap switches the ViewFlipper to its second child, where et_clear takes the reason.
        assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.vf)).getDisplayedChild());
        EditText reason = screen.findViewById(R.id.et_clear);
        reason.setText("新能源估值过高");
        screen.findViewById(R.id.actionbar_right_layout).performClick();
        // The 7-character reason is turned down by the 15-character minimum that the notice names.
        assertEquals("调仓理由不能小于15个字", notice());

        // This reason has 28 characters, so it passes the minimum.
        reason.setText("新能源板块估值已经透支明年业绩，先行清仓等待更好的买点。");
        screen.findViewById(R.id.actionbar_right_layout).performClick();
        idleUntil(() -> "调仓成功".equals(notice()));
        assertEquals(0, ((List<?>) portfolio(101).get("stocks")).size());
        // Reads the adjustment at index 3, which the test expects this save to have added.
        Map<?, ?> last = (Map<?, ?>) ((List<?>) portfolio(101).get("adjustments")).get(3);
        assertEquals("卖出", last.get("operate"));
        // Moving the main clock 3 seconds ahead runs the delayed close that follows a success.
        idleFor(3000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStockAtItsLimitCannotBeSold() {
        open(104, 0.0412, 30, 2);
        idleFor(100);
        screen.findViewById(R.id.frame_deleteAll).performClick();
        // The tap is refused with a notice naming the stock, and the flipper stays on child 0.
        assertEquals("工商银行(sh601398)已经涨停，不能清仓卖出", notice());
        assertEquals(0, ((ViewFlipper) screen.findViewById(R.id.vf)).getDisplayedChild());
    }
}
