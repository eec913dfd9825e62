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

import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockSeacherActivityTest {

    /** S2: search a stock, add it to my list after signing in; open it, and find it in the history. */
    @Test
    public void searchStockAndAddItAfterLogin() {
        BaseApplication app = BaseApplication.getInstance();
        idleUntil(() -> !AppXrzUser.getInstance(app).userId.isEmpty());
        StockSeacherActivity screen = TestSupport.start(StockSeacherActivity.class);
        EditText edit = (EditText) screen.findViewById(R.id.edit_search);
        ListView list = (ListView) screen.findViewById(R.id.listView);

        edit.setText("600036");
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("600036", ((TextView) row.findViewById(R.id.tv_code)).getText().toString());

        // not signed in: the add goes through the login screen first
        row.findViewById(R.id.img_add).performClick();
        Intent login = TestSupport.nextStarted(screen);
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.signIn("20002");
        shadowOf(screen).receiveResult(login, 20000, new Intent());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_add).getVisibility());
        assertEquals("sh600036", DbManager.StocksManager.getInstance(app).queryAll().get(0).getCode());
        idleUntil(() -> List.of("sh600036").equals(followedStocks("20002")));

        row.performClick();
        assertEquals(StockDetailActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
        edit.setText("");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_history_title).getVisibility());
        assertEquals(1, list.getAdapter().getCount());

        edit.setText("没有这只");
        idleUntil(() -> screen.findViewById(R.id.frame_nodata).getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static Object followedStocks(String userId) {
        Map<String, Object> follows = (Map<String, Object>) StandInServer.<Map<String, Object>>part("myList").get("follows");
        Map<String, Object> user = (Map<String, Object>) follows.get(userId);
        return user == null ? null : user.get("stocks");
    }
}
