/*
 * Sells part of the 万科A holding at a price above 买一, so the order waits, then cancels it from the
 * 撤单 tab. Each step is checked on the form, on the order list and in the server state that
 * TradingDesk.desk reads. The two tab taps open the sell form, and pick fills it with the stock,
 * showing the 500 shares that can be sold.
 */
package com.obvirex.xrzgp.fragment.trading;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.text;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.trading.TradingDesk;
import com.obvirex.xrzgp.activity.trading.TradingFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CancellationFragmentTest {

    /** A sell above 买一 waits, holding its shares; 撤单 lists and cancels it. */
    @Test
    public void sellsThenCancelsTheWaitingOrder() {
        TradingDesk.loggedIn();
        TradingFragmentActivity trading = TestSupport.start(TradingFragmentActivity.class);
        TradingDesk.tap(trading, R.id.xrz_tabbar_2);
        TradingDesk.tap(trading, R.id.xrz_tab_2);
        View form = trading.findViewById(R.id.entrustSelInputLayout);
        TradingDesk.pick(trading, form, "000002", "万科A");
        assertEquals("500", text(form, R.id.tv_num));
        type(form, R.id.edit_price, "11.01");
        trading.findViewById(R.id.tv_buy).performClick();
        // 11.01 is refused as above today's limit-up price before any order is sent.
        assertEquals("交易价格不能为大于今日涨停价", lastToast());
        type(form, R.id.edit_price, "10.50");
        type(form, R.id.edit_num, "300");
        TradingDesk.order(trading, "委托成功");
        // The waiting order holds 300 of the 500 shares, so the amount left to sell drops to 200.
        idleUntil(() -> "200".equals(text(form, R.id.tv_num)));
        TradingDesk.tap(trading, R.id.xrz_tabbar_3);
        // The list is found two levels above the order's price text, so this depends on the row's
        // layout depth.
        ListView list = (ListView) TradingDesk.waitShown(trading, "10.50").getParent().getParent();
        list.performItemClick(null, 1, 1);
        TradingDesk.popupTap(R.id.tv_cancellations);
        idleUntil(() -> "撤销委托成功".equals(lastToast()));
        // The server's first order for the account is marked cancelled.
        assertEquals("已撤", TradingDesk.<List<Map<?, ?>>>desk("accounts", "8800001", "orders").get(0).get("status"));
        // Waits for the list to refresh to two adapter items after the cancel.
        idleUntil(() -> list.getAdapter().getCount() == 2);
    }
}
