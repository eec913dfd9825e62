/*
 * Signs in user 20001 and stores portfolio 1 in the local optional table before the main activity
 * starts; the second news strip tab then reads 自选资讯 and lists news about followed portfolios. The
 * test waits for four rows, opens one row's article and then taps the portfolio tag in that same
 * row, which starts a screen given the portfolio id.
 */
package com.ralrazo.storm.controller.activity.tab3.optional;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.entity.OptionalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With portfolios in my list, 自选资讯 shows the news on them, tagged with them. */
@RunWith(RobolectricTestRunner.class)
public class OptionalInfoTest {

    @Test
    public void newsOnMyPortfoliosOpensArticleAndPortfolio() {
        signIn("20001");
        OptionalBean mine = new OptionalBean();
        mine.setCid(1);
        // The row is inserted before start, and the tab title is asserted right after start with
        // no waiting.
        DbManager.OptionalManager.getInstance(RuntimeEnvironment.getApplication()).insert(mine);
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab3_strike)).getChildAt(0)).getChildAt(1);
        assertEquals("自选资讯", tab.getText().toString());
        tab.performClick();
        Fragment tab3 = main.getSupportFragmentManager().findFragmentByTag("tab3");
        idleUntil(() -> tab3.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OptionalInfoFragment && f.getView() != null));
        Fragment page = tab3.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof OptionalInfoFragment).findFirst().get();
        ListView lv = page.getView().findViewById(R.id.listView);
        // 20001 follows 1 and 2 on the stand-in: two articles are tagged with them
        idleUntil(() -> lv.getAdapter().getCount() == 4 && lv.getChildCount() > 2);

        // Clicking the whole row starts article 1014, while frame2 inside it starts the portfolio
        // screen with int extra id 4, a different id from both followed ones.
        lv.getChildAt(2).performClick();
        assertEquals("1014", nextStarted(main).getStringExtra("key_id"));
        lv.getChildAt(2).findViewById(R.id.frame2).performClick();
        assertEquals(4, nextStarted(main).getIntExtra("id", 0));
    }
}
