/*
 * Walks a signed-in session from the account overview into the positions list, then into one
 * holding and its sell tab, using TradingDesk helpers to click, follow the activity each click
 * starts and wait for text to appear. The holding screen finishes with result code 30000 and the
 * picked stock under "key_model". Going back hands that result to the trading screen, whose order
 * form then shows the holding's 500 shares as the amount that can be traded.
 */
package com.obvirex.xrzgp.activity.trading;

import static com.obvirex.xrzgp.activity.trading.TradingDesk.follow;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.trading.TradingStockModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradingFragmentActivityTest {

    /** 交易 opens on the positions; a holding's page; its 卖出 opens the order form on it. */
    @Test
    public void showsPositionsAndAHolding() {
        TradingDesk.loggedIn();
        TradingInfoFragmentActivity info = TestSupport.start(TradingInfoFragmentActivity.class);
        // The overview is clicked only after tv_total has text, which shows the account data has
        // arrived.
        TestSupport.idleUntil(() -> text(info, R.id.tv_total).length() > 0);
        info.findViewById(R.id.trading_layout).performClick();
        TradingFragmentActivity trading = follow(info, TradingFragmentActivity.class);
        TradingDesk.tapRow(trading, "万科A", R.id.content_layout);
        EquityStockFragmentActivity holding = follow(trading, EquityStockFragmentActivity.class);
        TestSupport.idleUntil(() -> "-1100.00".equals(text(holding, R.id.tv_head_profit)));
        assertEquals("500", text(holding, R.id.tv_head_number));
        holding.findViewById(R.id.xrz_tabbar_2_layout).performClick();
        // The result is read from the holding screen before going back, while it still holds it.
        assertEquals(30000, shadowOf(holding).getResultCode());
        assertEquals("000002", ((TradingStockModel) shadowOf(holding).getResultIntent().getParcelableExtra("key_model")).getStockCode());
        TradingDesk.back(trading, holding);
        TradingDesk.waitShown(trading, "000002  万科A");
        // The amount matches the holding's share count checked above.
        assertEquals("500", text(trading.findViewById(R.id.entrustSelInputLayout), R.id.tv_num));
    }
}
