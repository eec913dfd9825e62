/*
 * Opens StockDetailActivity with the bundle the stock search passes, which holds one stock in a
 * parcelable array plus index 0. The first test checks the quote figures, the single holding
 * portfolio and the news list. It then switches to announcements and opens the only one in
 * StockNewsDeatilActivity, where the large-font button changes the text size and stores a config
 * flag. The second test shows that an unknown code ends on the offline view.
 */
package com.ralrazo.storm.controller.activity.common.stockdetail;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.stock.StockNewsDeatilActivity;
import com.obvirex.xrzgp.config.ConfigManager;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StockDetailActivityTest {

    /** A stock's figures, the portfolio holding it, its news and announcements; one item with the font switch. */
    @Test
    public void stockDetailAndOneItem() {
        StockDetailActivity screen = TestSupport.start(StockDetailActivity.class, detailIntent("sh600036", "招商银行"));
        // The quote loads asynchronously. Price and change are asserted straight after, on the
        // understanding that the same load fills them.
        idleUntil(() -> text(screen, R.id.tv_open).equals("32.80"));
        assertEquals("32.50", text(screen, R.id.tv_price));
        assertEquals("-0.85%", text(screen, R.id.tv_percent));
        ViewGroup holders = (ViewGroup) screen.findViewById(R.id.ll_portfolios);
        assertEquals(1, holders.getChildCount());
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.listview);
        idleUntil(() -> rows(list).size() == 10);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(1)).getChildAt(0).performClick(); // 公告
        // The list is refilled with announcements, which for this stock come to one row.
        idleUntil(() -> rows(list).size() == 1);
        View row = rows(list).get(0);
        // The title is matched on its end, so any prefix shown before the name does not matter.
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().endsWith("招商银行：2015年年度报告"));
        row.performClick();

        // The row passes its kind to the item screen as "announce".
        Intent item = TestSupport.nextStarted(screen);
        assertEquals("announce", item.getStringExtra("key_stock_type"));
        StockNewsDeatilActivity detail = TestSupport.start(StockNewsDeatilActivity.class, item);
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        idleUntil(() -> content.getText().length() > 0);
        assertEquals("2016-03-10 18:00", text(detail, R.id.tv_time));
        detail.findViewById(R.id.btn_bigTxt).performClick();
        // The font button switches the content to the large dimension. A 0.01 tolerance absorbs
        // float rounding.
        assertEquals(detail.getResources().getDimension(R.dimen.fontsize_stock_font), content.getTextSize(), 0.01);
        // The choice is also persisted for later screens.
        assertTrue(new ConfigManager(detail).getBooleanValue("info_txtSize_isBig"));
    }

    /** A code the server does not know: the offline page. */
    @Test
    public void unknownStock() {
        StockDetailActivity screen = TestSupport.start(StockDetailActivity.class, detailIntent("sh999999", "无"));
        // isShown needs the view and every ancestor to be visible, not just the offline layout
        // itself.
        idleUntil(() -> screen.findViewById(R.id.offline_xrz_lay).isShown());
    }

    /**
     * Keeps only the children that contain a title view, so parts of the list without one are not
     * counted as rows.
     */
    private static java.util.List<View> rows(ViewGroup list) {
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * The view under this id must be a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** As the stock search opens it. */
    private static Intent detailIntent(String code, String name) {
        // The array holds the one stock, and index 0 selects it.
        HttpCombinationDetailStocksVo vo = new HttpCombinationDetailStocksVo();
        vo.setCode(code);
        vo.setName(name);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("stockadjust", new HttpCombinationDetailStocksVo[]{vo});
        bundle.putInt("index", 0);
        return new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class).putExtras(bundle);
    }
}
