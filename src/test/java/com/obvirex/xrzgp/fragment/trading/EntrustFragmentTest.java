/*
 * Buys 招商银行 through the buy form, checking each refusal first: an empty stock code, an amount that
 * is not whole lots, and an amount the cash cannot cover. After the search, the form holds price
 * 35.51 and a maximum of 2800: 100000 / 35.51 is about 2816, rounded down to whole lots of 100.
 * 200 shares at 35.51 cost 7102, leaving 92898.00 cash and raising the seeded holding of 1000 to
 * 1200.
 */
package com.obvirex.xrzgp.fragment.trading;

import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.desk;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.text;
import static com.obvirex.xrzgp.activity.trading.TradingDesk.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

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
public class EntrustFragmentTest {

    /** A buy of a stock found by search at the 卖一 price the form fills in; refusals first. */
    @Test
    public void buysAStockThroughTheOrderForm() {
        TradingDesk.loggedIn();
        TradingFragmentActivity trading = TestSupport.start(TradingFragmentActivity.class);
        TradingDesk.tap(trading, R.id.xrz_tabbar_2);
        View form = trading.findViewById(R.id.entrustBuyInputLayout);
        trading.findViewById(R.id.tv_buy).performClick();
        assertEquals("股票代码不能为空", lastToast());
        TradingDesk.pick(trading, form, "招商", "招商银行");
        assertEquals("35.51", text(form, R.id.edit_price));
        assertEquals("2800", text(form, R.id.tv_num));
        type(form, R.id.edit_num, "150");
        trading.findViewById(R.id.tv_buy).performClick();
        // 150 is not a multiple of 100, so it is refused before any order is sent.
        assertEquals("交易数量单位为手(1手=100股)", lastToast());
        type(form, R.id.edit_num, "2900");
        // 2900 is above the 2800 maximum, so the server refuses it for lack of cash.
        TradingDesk.order(trading, "可用资金不足");
        type(form, R.id.edit_price, "35.51");
        type(form, R.id.edit_num, "200");
        TradingDesk.order(trading, "委托成功");
        assertEquals("92898.00", desk("accounts", "8800001", "cash"));
        assertEquals("1200", TradingDesk.<List<Map<?, ?>>>desk("accounts", "8800001", "positions").get(0).get("amount"));
    }
}
