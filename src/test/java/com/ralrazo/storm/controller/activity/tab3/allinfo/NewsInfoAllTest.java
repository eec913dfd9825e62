package com.ralrazo.storm.controller.activity.tab3.allinfo;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.infodetail.InfoDetailFragmentActivity;
import com.ralrazo.storm.controller.activity.tab3.allinfo.adapter.AllInfoHolder;
import com.ralrazo.storm.controller.activity.tab3.allinfo.adapter.AllInfoListAdapter;
import com.ralrazo.storm.widget.XFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N1: the live list (tab 资讯, 直播) pages on, and a row opened turns read. */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoAllTest {

    @Test
    public void liveListPagesAndMarksOpenedRowRead() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        ListView lv = main.findViewById(R.id.listview);
        AllInfoListAdapter adapter = (AllInfoListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        idleUntil(() -> adapter.getCount() == 15 && lv.getChildCount() > 1);

        TextView title = lv.getChildAt(1).findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().endsWith("沪指早盘震荡走高，券商板块领涨"));
        title.performClick();
        Intent detail = nextStarted(main);
        assertEquals(InfoDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1018", detail.getStringExtra("key_id"));
        assertEquals(0xff999999, title.getCurrentTextColor());
        assertTrue(DbManager.ResIsReadManager.getInstance(main).isReaded(1018, 0));

        // the footer loads the rest after the last row shown (endId), and then says there is no more
        lv.setSelection(lv.getCount() - 1);
        idleUntil(() -> lv.getChildAt(lv.getChildCount() - 1) instanceof XFooterView);
        XFooterView footer = (XFooterView) lv.getChildAt(lv.getChildCount() - 1);
        footer.performClick();
        idleUntil(() -> adapter.getCount() == 18);
        assertEquals(1001, (int) adapter.getData().get(17).getId());
        assertEquals(XFooterView.STATE_NOMORE, footer.getState());
        assertTrue(adapter.getData().get(0).isReaded());
    }
}
