package com.ralrazo.storm.controller.activity.tab3.optional;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.entity.OptionalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N2: with portfolios in my list, tab 资讯 shows 自选资讯: the news on them, each tagged. */
@RunWith(RobolectricTestRunner.class)
public class OptionalInfoTest {

    @Test
    public void newsOnMyPortfoliosOpensArticleAndPortfolio() {
        signIn("20001");
        OptionalBean mine = new OptionalBean();
        mine.setCid(301);
        mine.setName("稳健成长");
        DbManager.OptionalManager.getInstance(RuntimeEnvironment.getApplication()).insert(mine);
        main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab3_strike)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        TextView tab = (TextView) tabs.getChildAt(1);
        assertEquals("自选资讯", tab.getText().toString());
        tab.performClick();
        idleUntil(() -> page() != null && page().getView() != null);
        ListView lv = page().getView().findViewById(R.id.listView);
        // 20001 follows 301 and 302 on the stand-in: two articles are tagged with them
        idleUntil(() -> lv.getAdapter().getCount() == 4 && lv.getChildCount() > 2);

        assertEquals("两市成交额连续三日突破万亿", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_title)).getText());
        lv.getChildAt(2).performClick();
        assertEquals("1014", nextStarted(main).getStringExtra("key_id"));
        lv.getChildAt(2).findViewById(R.id.frame2).performClick();
        Intent portfolio = nextStarted(main);
        assertEquals(CombDetailActivity.class.getName(), portfolio.getComponent().getClassName());
        assertEquals(302, portfolio.getIntExtra("id", 0));
    }

    private XrzMainFragmentActivity main;

    private Fragment page() {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().getFragments()) {
            if (f instanceof OptionalInfoFragment) {
                return f;
            }
        }
        return null;
    }
}
