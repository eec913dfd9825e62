package com.ralrazo.storm.controller.activity.common.stockdetail;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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

    /** S3: a stock's figures, the portfolios holding it, its news and announcements; one news item with the font switch. */
    @Test
    public void stockDetailAndOneNewsItem() {
        StockDetailActivity screen = TestSupport.start(StockDetailActivity.class, detailIntent("sh600036", "招商银行"));
        TextView price = (TextView) screen.findViewById(R.id.tv_price);
        idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_open)).getText().toString().equals("32.80"));
        assertEquals("32.50", price.getText().toString());
        assertEquals("-0.85%", ((TextView) screen.findViewById(R.id.tv_percent)).getText().toString());
        LinearLayout holders = (LinearLayout) screen.findViewById(R.id.ll_portfolios);
        assertEquals(1, holders.getChildCount());
        assertTrue(texts(holders).contains("银行股价值组合"));

        ListView list = (ListView) screen.findViewById(R.id.listview);
        idleUntil(() -> newsRows(list) == 10);
        clickTab(screen, "公告");
        idleUntil(() -> newsRows(list) == 1);
        View row = newsRow(list);
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().endsWith("招商银行：2015年年度报告"));
        row.performClick();

        Intent item = TestSupport.nextStarted(screen);
        assertEquals("announce", item.getStringExtra("key_stock_type"));
        StockNewsDeatilActivity detail = TestSupport.start(StockNewsDeatilActivity.class, item);
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        idleUntil(() -> content.getText().length() > 0);
        assertEquals("招商银行：2015年年度报告", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2016-03-10 18:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        float small = content.getTextSize();
        detail.findViewById(R.id.btn_bigTxt).performClick();
        assertEquals(detail.getResources().getDimension(R.dimen.fontsize_stock_font), content.getTextSize(), 0.01);
        assertTrue(content.getTextSize() > small);
        assertTrue(new ConfigManager(detail).getBooleanValue("info_txtSize_isBig"));
    }

    /** A code the server does not know: the offline page. */
    @Test
    public void unknownStockShowsOffline() {
        StockDetailActivity screen = TestSupport.start(StockDetailActivity.class, detailIntent("sh999999", "无此股"));
        idleUntil(() -> screen.findViewById(R.id.offline_xrz_lay).isShown());
    }

    /** A news id the server does not know: the offline page of the item screen. */
    @Test
    public void unknownNewsItemShowsOffline() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockNewsDeatilActivity.class);
        intent.putExtra("key_stock_type", "news");
        intent.putExtra("key_stock_id", 1);
        StockNewsDeatilActivity detail = TestSupport.start(StockNewsDeatilActivity.class, intent);
        idleUntil(() -> detail.findViewById(R.id.offline_xrz_lay).getVisibility() == View.VISIBLE);
    }

    /** As the stock search opens it. */
    private static Intent detailIntent(String code, String name) {
        HttpCombinationDetailStocksVo vo = new HttpCombinationDetailStocksVo();
        vo.setCode(code);
        vo.setName(name);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("stockadjust", new HttpCombinationDetailStocksVo[]{vo});
        bundle.putInt("index", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private static void clickTab(StockDetailActivity screen, String name) {
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            if (tab.getText().toString().equals(name)) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    private static View newsRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof com.obvirex.xrzgp.holdView.stock.StockDetailNewsHoldView) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int newsRows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof com.obvirex.xrzgp.holdView.stock.StockDetailNewsHoldView) {
                rows++;
            }
        }
        return rows;
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
