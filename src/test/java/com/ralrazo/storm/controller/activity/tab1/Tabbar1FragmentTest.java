package com.ralrazo.storm.controller.activity.tab1;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.widget.TouchDrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Tabbar1FragmentTest {

    /** P1: my followed portfolios and stocks, edit (to the top, delete, synced), pull to refresh. */
    @Test
    public void myListShowsEditsAndRefreshes() {
        BaseApplication app = BaseApplication.getInstance();
        idleUntil(() -> !AppXrzUser.getInstance(app).userId.isEmpty());
        TestSupport.signIn("20001");
        new ConfigManager(app).setBooleanValue("config_guide_click_notice_tab_find", true);
        // a row left in the local list by an earlier sync makes the main screen open on tab 1
        DbManager.OptionalManager.getInstance(app).insert(new OptionalBean("银行股价值组合", 1, 0, 0.0, 0.0, null));

        Intent intent = new Intent(app, XrzMainFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("animationType", 4);
        XrzMainFragmentActivity main = TestSupport.start(XrzMainFragmentActivity.class, intent);
        ListView list = (ListView) main.findViewById(R.id.listView);
        idleUntil(() -> titles(list).size() == 2);
        // the portfolio new to this device comes first, the known one keeps its place
        assertEquals(List.of("白酒消费精选", "银行股价值组合"), titles(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_board).getVisibility());
        assertEquals("6", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());

        main.findViewById(R.id.tv_tab_stock).performClick();
        idleUntil(() -> titles(list).equals(List.of("招商银行", "平安银行")));

        TextView edit = (TextView) main.findViewById(R.id.actionbar_right_tv);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        row(list, "平安银行").findViewById(R.id.contentView).performClick();
        idleUntil(() -> titles(list).equals(List.of("平安银行", "招商银行")));
        row(list, "招商银行").findViewById(R.id.tv_delete_btn).performClick();
        assertEquals("已取消自选", TestSupport.lastToast());
        idleUntil(() -> followedStocks().equals(List.of("sz000001")));

        // followed elsewhere meanwhile: a pull to refresh brings it in
        followedStocks().add("sh600519");
        edit.performClick();
        TouchDrag.drag(list, 100, 20, 100, 420, 12);
        TouchDrag.frames(main, 400);
        idleUntil(() -> titles(list).equals(List.of("贵州茅台", "平安银行")));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> followedStocks() {
        Map<String, Object> follows = (Map<String, Object>) StandInServer.<Map<String, Object>>part("myList").get("follows");
        return (List<Object>) ((Map<String, Object>) follows.get("20001")).get("stocks");
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.optional_tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(R.id.optional_tv_title);
            if (view != null && view.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
