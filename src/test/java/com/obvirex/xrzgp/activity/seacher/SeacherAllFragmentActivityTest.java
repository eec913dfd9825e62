package com.obvirex.xrzgp.activity.seacher;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp")
public class SeacherAllFragmentActivityTest {

    /** S1: one keyword finds portfolios, stocks and advisers; look more in one group; empty keyword and no match. */
    @Test
    public void searchEverythingThenLookMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeacherAllFragmentActivity.class);
        intent.putExtra("key_edit_hint_text", "搜索组合/股票/达人");
        intent.putExtra("key_search_type", 0);
        SeacherAllFragmentActivity screen = TestSupport.start(SeacherAllFragmentActivity.class, intent);
        screen.onWindowFocusChanged(true);
        EditText edit = (EditText) screen.findViewById(R.id.edit_search);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);

        edit.setText("银行");
        idleUntil(() -> texts(list).contains("工商银行") || texts(list).contains("查看更多股票"));
        assertEquals(List.of("组合", "银行股价值组合", "股票", "浦发银行", "招商银行", "平安银行", "查看更多股票",
                "达人", "银行研究员老李"), texts(list));

        clickChild(list, 1, 0);
        Intent detail = TestSupport.nextStarted(screen);
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        Parcelable[] stocks = detail.getParcelableArrayExtra("stockadjust");
        assertEquals("sh600000", ((HttpCombinationDetailStocksVo) stocks[0]).getCode());

        clickChild(list, 1, 3);
        Intent more = TestSupport.nextStarted(screen);
        assertEquals("stock", more.getStringExtra("key_type"));
        SeacherLookMoreActivity moreScreen = TestSupport.start(SeacherLookMoreActivity.class, more);
        ListView moreList = (ListView) moreScreen.findViewById(R.id.listView);
        idleUntil(() -> moreList.getAdapter().getCount() == 4);
        assertEquals("股票", moreScreen.actionBarLayout.getActionbar_title().getText().toString());

        // an empty keyword shows the history: the stock opened above
        edit.setText(" ");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_history_layout).getVisibility());
        idleUntil(() -> texts(list).equals(List.of("股票", "浦发银行")));

        edit.setText("不存在的名字");
        idleUntil(() -> screen.findViewById(R.id.nodata_layout) != null
                && screen.findViewById(R.id.nodata_layout).isShown());
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
    }

    private static List<String> texts(ExpandableListView list) {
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
