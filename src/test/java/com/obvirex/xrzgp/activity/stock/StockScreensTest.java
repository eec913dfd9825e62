package com.obvirex.xrzgp.activity.stock;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Conscrypt is turned off as the security provider for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StockScreensTest {

    /** Search a stock; adding it while signed out goes through the login; open it; it is in the history. */
    @Test
    @SuppressWarnings("unchecked")
    public void searchStockAndAdd() {
        // Waits until the app's user object holds a non-empty user id before the search screen
        // opens, even though nobody is signed in yet.
        idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        StockSeacherActivity screen = TestSupport.start(StockSeacherActivity.class);
        EditText edit = (EditText) screen.findViewById(R.id.edit_search);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        edit.setText("600036");
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.img_add).performClick();
        Intent login = TestSupport.nextStarted(screen);
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.signIn("20002");
        // Hands the screen the login's result with code 20000, the same code the trading phone
        // check returns on success. The add that was waiting on the login then runs.
        shadowOf(screen).receiveResult(login, 20000, new Intent());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_add).getVisibility());
        // The typed code 600036 is stored with the market prefix sh.
        assertEquals("sh600036", DbManager.StocksManager.getInstance(screen).queryAll().get(0).getCode());
        Map<String, Object> follows = (Map<String, Object>) StandInServer.<Map<String, Object>>part("myList").get("follows");
        idleUntil(() -> follows.get("20002") != null && List.of("sh600036").equals(((Map<String, Object>) follows.get("20002")).get("stocks")));

        row.performClick();
        assertEquals(StockDetailActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
        // An empty query switches the list to the search history, where the stock just opened is
        // the only entry.
        edit.setText("");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_history_title).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        edit.setText("没有这只");
        idleUntil(() -> screen.findViewById(R.id.frame_nodata).getVisibility() == View.VISIBLE);
    }

    /** The encourage screen counts this visit, and one more for a tap. */
    @Test
    public void encourage() {
        EncourageActivity screen = TestSupport.start(EncourageActivity.class);
        TextView count = (TextView) screen.findViewById(R.id.tv_encourage);
        idleUntil(() -> count.getText().toString().equals("1,235人为它加油"));
        screen.findViewById(R.id.img_encourage).performClick();
        assertEquals("1,236人为它加油", count.getText().toString());
        idleUntil(() -> StandInServer.<Map<String, Object>>part("myList").get("encourageCount").equals(1236));
    }
}
