/*
 * Robolectric tests that type into SeacherAllFragmentActivity's search box and wait until its
 * expandable list shows the expected group titles and names. They cover a full search with
 * history, no match and following an adviser, the order of groups when no portfolio matches, and
 * the eight-stock limit when the screen picks stocks for a portfolio. open starts the screen with
 * the needed extras, texts reads what the rows show, and clickChild turns a group and child into
 * the row view to click.
 */
package com.obvirex.xrzgp.activity.seacher;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The fixed 360 by 640 dp screen decides how many rows get laid out, and texts and clickChild only
 * see laid-out rows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp")
public class SeacherAllFragmentActivityTest {

    /**
     * One keyword finds portfolios and stocks; look more stocks; empty keyword; no match; an adviser
     * followed from the results.
     */
    @Test
    public void searchEverything() {
        SeacherAllFragmentActivity screen = open(0, new Intent());
        EditText edit = (EditText) screen.findViewById(R.id.edit_search);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        edit.setText("银行");
        idleUntil(() -> texts(list).size() == 7);
        // Group titles and item names are read in row order, so headers sit between their items.
        assertEquals(List.of("组合", "银行股价值组合", "股票", "浦发银行", "招商银行", "平安银行", "查看更多股票"), texts(list));

        // Group 1, child 0 is the first stock; its detail screen receives the stock under
        // "stockadjust".
        clickChild(list, 1, 0);
        HttpCombinationDetailStocksVo stock = (HttpCombinationDetailStocksVo)
                TestSupport.nextStarted(screen).getParcelableArrayExtra("stockadjust")[0];
        assertEquals("sh600000", stock.getCode());
        // Child 3 of the stock group is the look-more row.
        clickChild(list, 1, 3);
        SeacherLookMoreActivity more = TestSupport.start(SeacherLookMoreActivity.class, TestSupport.nextStarted(screen));
        ListView moreList = (ListView) more.findViewById(R.id.listView);
        idleUntil(() -> moreList.getAdapter().getCount() == 4);
        assertEquals("股票", more.actionBarLayout.getActionbar_title().getText().toString());

        // A blank keyword shows the search history, which holds only the stock opened above.
        edit.setText(" "); // the history: the stock opened above
        idleUntil(() -> texts(list).equals(List.of("股票", "浦发银行")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_history_layout).getVisibility());
        edit.setText("不存在的名字");
        idleUntil(() -> screen.findViewById(R.id.nodata_layout).isShown());

        // An adviser followed from the results shows as followed when searched again
        TestSupport.signIn("20001");
        edit.setText("掘金");
        idleUntil(() -> texts(list).equals(List.of("达人", "成长掘金")));
        list.getChildAt(1).findViewById(R.id.img_add).performClick();
        idleUntil(() -> list.getChildAt(1).findViewById(R.id.tv_add).isShown());
        edit.setText("成长掘金");
        // The followed mark still shows after a fresh search, so the follow was kept by the server
        // and not only in the row view.
        idleUntil(() -> texts(list).equals(List.of("达人", "成长掘金")) && list.getChildAt(1).findViewById(R.id.tv_add).isShown());
    }

    /** With no portfolio found, the stocks come first and the advisers after them. */
    @Test
    public void withoutPortfoliosTheAdvisersFollowTheStocks() {
        List<Map<String, Object>> fnusers = (List<Map<String, Object>>) StandInServer.<Map<String, Object>>part("investors").get("fnusers");
        // Renaming the first adviser makes the keyword match a stock and an adviser but no
        // portfolio.
        fnusers.get(0).put("name", "宁德掘金");
        try {
            SeacherAllFragmentActivity screen = open(0, new Intent());
            ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
            ((EditText) screen.findViewById(R.id.edit_search)).setText("宁德");
            idleUntil(() -> texts(list).size() == 4);
            assertEquals(List.of("股票", "宁德时代", "达人", "宁德掘金"), texts(list));
        } finally {
            System.getProperties().remove("standin.state"); // the seed again for the tests after
        }
    }

    /** As the adviser's adjust screen picks a stock: no more than 8 in a portfolio. */
    @Test
    public void pickerRefusesANinthStock() {
        // Eight held stocks already fill the portfolio.
        ArrayList<AdjustStockBeanResponse> held = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            AdjustStockBeanResponse vo = new AdjustStockBeanResponse();
            vo.setName("持仓" + i);
            held.add(vo);
        }
        // Type 1 with a portfolio id opens the screen in its stock-picking mode.
        Intent intent = new Intent().putExtra("b_client_comb_id", 1).putParcelableArrayListExtra("key_search_adjust_stock", held);
        SeacherAllFragmentActivity screen = open(1, intent);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        ((EditText) screen.findViewById(R.id.edit_search)).setText("银行");
        idleUntil(() -> texts(list).size() == 5);
        // Row 1 is the first stock under the header; adding it would make nine.
        list.getChildAt(1).findViewById(R.id.img_add).performClick();
        assertEquals("组合中的股票不能超过8只", TestSupport.lastToast());
    }

    private static SeacherAllFragmentActivity open(int type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SeacherAllFragmentActivity.class);
        intent.putExtra("key_edit_hint_text", "搜索").putExtra("key_search_type", type);
        SeacherAllFragmentActivity screen = TestSupport.start(SeacherAllFragmentActivity.class, intent);
        // Called by hand, as a shown window would receive it.
        screen.onWindowFocusChanged(true);
        return screen;
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // Turns the packed group and child into a flat row; for group 1, child 0 after the
        // portfolio group's header and one item, the flat position is 3. Subtracting the first
        // visible position gives the child view index, because getChildAt counts only laid-out
        // rows.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
    }

    /**
     * Each row gives its title, its name, both or neither, since hidden views are skipped.
     */
    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_title, R.id.tv_name}) {
                View view = list.getChildAt(i).findViewById(id);
                if (view instanceof TextView && view.isShown()) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
        }
        return texts;
    }
}
