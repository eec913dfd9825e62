/*
 * Opens the third strip tab of the main activity's news tab and checks the investor column list.
 * Once all 17 rows are loaded, one row starts two different screens: clicking its layout starts
 * the article with key_id, while its avatar starts the investor page with key_fnuser_id. Each
 * click is followed by its own nextStarted read, so each intent is paired with the click that
 * started it.
 */
package com.ralrazo.storm.controller.activity.tab3.fnuser;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 达人专栏: a row opens the article, its avatar the investor's page. */
@RunWith(RobolectricTestRunner.class)
public class FnuserInfoTest {

    @Test
    public void investorColumnsOpenArticleAndInvestor() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab3_strike)).getChildAt(0)).getChildAt(2).performClick();
        Fragment tab3 = main.getSupportFragmentManager().findFragmentByTag("tab3");
        idleUntil(() -> tab3.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FnuserInfoFragment && f.getView() != null));
        Fragment page = tab3.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FnuserInfoFragment).findFirst().get();
        ListView lv = page.getView().findViewById(R.id.listView);
        // The wait asks for all 17 rows in the adapter and more than three laid out, so child 1
        // exists below.
        idleUntil(() -> lv.getAdapter().getCount() == 17 && lv.getChildCount() > 3);

        // Child 1 is the first article row; its author 价值猎手 is the investor whose id 20002 the
        // avatar passes.
        View row = lv.getChildAt(1);
        assertEquals("价值猎手", ((TextView) row.findViewById(R.id.tv_name)).getText());
        row.findViewById(R.id.layout).performClick();
        assertEquals("3001", nextStarted(main).getStringExtra("key_id"));
        // The avatar sits inside the clicked row yet starts a separate screen, so the two click
        // targets are distinct.
        row.findViewById(R.id.userAvatar_img).performClick();
        assertEquals("20002", nextStarted(main).getStringExtra("key_fnuser_id"));
    }
}
