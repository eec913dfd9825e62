/*
 * Tests tab 1 of the main screen and the message centre for user 20001 against the server state in
 * StandInServer. Before each test, the setup waits for the app user, drops the standin.state
 * property so the server starts again from its seed, and signs in. myList checks the portfolio and
 * stock lists, move-to-top and delete in edit mode with the delete synced to the server, then a
 * pull to refresh that picks up a follow added on the server. messageCentre checks unread counts
 * by kind, and that reading replies lowers the community count. texts walks a view tree depth
 * first.
 */
package com.ralrazo.storm.controller.activity.tab1;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.message.MessageMyReplayActivity;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.widget.TouchDrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MyListTest {

    @Before
    public void signIn() {
        idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        System.getProperties().remove("standin.state"); // from the seed again: the message centre reads some
        TestSupport.signIn("20001");
    }

    /** My portfolios and stocks; to the top and delete (synced), pull to refresh. */
    @Test
    public void myList() {
        BaseApplication app = BaseApplication.getInstance();
        new ConfigManager(app).setBooleanValue("config_guide_click_notice_tab_find", true);
        // a row kept from an earlier sync: the main screen opens on tab 1
        DbManager.OptionalManager.getInstance(app).insert(new OptionalBean("银行股价值组合", 1, 0, 0.0, 0.0, null));
        Intent intent = new Intent(app, XrzMainFragmentActivity.class).putExtra("animationType", 4);
        XrzMainFragmentActivity main = TestSupport.start(XrzMainFragmentActivity.class,
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        ListView list = (ListView) main.findViewById(R.id.listView);
        // the portfolio new to this device comes first
        idleUntil(() -> texts(list, R.id.optional_tv_title).equals(List.of("白酒消费精选", "银行股价值组合")));
        assertTrue(main.findViewById(R.id.frame_board).isShown());
        assertEquals("9", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());

        // Switches the list to followed stocks.
        main.findViewById(R.id.tv_tab_stock).performClick();
        idleUntil(() -> texts(list, R.id.optional_tv_title).equals(List.of("招商银行", "平安银行")));
        TextView edit = (TextView) main.findViewById(R.id.actionbar_right_tv);
        // Enters edit mode, and the action bar label changes to the done text.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // Child 0 is not a row, so child 2 is the second stock. Clicking its content in edit mode
        // moves that stock to the top, which swaps the two rows.
        list.getChildAt(2).findViewById(R.id.contentView).performClick();
        idleUntil(() -> texts(list, R.id.optional_tv_title).equals(List.of("平安银行", "招商银行")));
        // After the swap, child 2 holds the stock that was first. Deleting it leaves only
        // "sz000001" in the server's list.
        list.getChildAt(2).findViewById(R.id.tv_delete_btn).performClick();
        assertEquals("已取消自选", TestSupport.lastToast());
        // Returns the server's live list, so polling the same reference sees the sync arrive.
        List<Object> followed = followed("stocks");
        idleUntil(() -> followed.equals(List.of("sz000001")));

        // Written straight into the server's list, so only a refresh can bring it into the app.
        followed.add("sh600519"); // followed elsewhere meanwhile
        // Leaves edit mode before pulling.
        edit.performClick();
        // A downward drag from y 20 to y 420 at the top of the list triggers pull to refresh.
        TouchDrag.drag(list, 100, 20, 100, 420, 12);
        TouchDrag.frames(main, 400);
        // The newly followed stock is listed first, and the deleted one stays gone.
        idleUntil(() -> texts(list, R.id.optional_tv_title).equals(List.of("贵州茅台", "平安银行")));
    }

    /**
     * Unread counts of each kind (the community's: 2 replies and 2 activity notices), the followed
     * portfolios' messages by day, one read; the replies read fall out of the count.
     */
    @Test
    public void messageCentre() {
        CombineMessageMenuActivity screen = TestSupport.start(CombineMessageMenuActivity.class);
        View root = screen.getWindow().getDecorView();
        // Waits until three kinds of message and one portfolio count are shown, so the reads below
        // see a loaded screen.
        idleUntil(() -> texts(root, R.id.tv_content).size() == 3 && texts(root, R.id.tv_comb_count).size() == 1);
        assertEquals(List.of("2", "1", "4"), texts(root, R.id.tv_msg_count));
        assertEquals(List.of("2"), texts(root, R.id.tv_comb_count)); // 703 was read before
        assertEquals("【白酒消费精选】五粮液今日下跌1.21%", texts(root, R.id.tv_content).get(1));
        // Opening the first portfolio message marks message 701 read in config.
        screen.findViewById(R.id.frame_content).performClick();
        assertTrue(new ConfigManager(screen).getIsReadedMessage(ConfigManager.KEY_READED_COMBMESSGAGE, "701"));

        // Opening the replies screen loads, and so marks read, the two replies.
        ListView replies = TestSupport.start(MessageMyReplayActivity.class).findViewById(R.id.listView);
        idleUntil(() -> replies.getAdapter().getCount() == 4); // header, 2 replies, footer
        // After a reload the community count drops from 4 to 2, leaving only the two activity
        // notices.
        screen.onRefresh();
        idleUntil(() -> texts(root, R.id.tv_msg_count).equals(List.of("2", "1", "2")));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> followed(String kind) {
        Map<String, Object> follows = (Map<String, Object>) StandInServer.<Map<String, Object>>part("myList").get("follows");
        return (List<Object>) ((Map<String, Object>) follows.get("20001")).get(kind);
    }

    /** The shown texts of the views with this id, in screen order. */
    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }
}
