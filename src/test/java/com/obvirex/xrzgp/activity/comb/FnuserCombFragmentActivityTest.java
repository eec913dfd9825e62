/*
 * Opens investor 30001's page, waits for its three portfolio previews, then follows the more link
 * to the full list. The full screen is started from the intent the page fired. Its title carries
 * the total of 8, which matches the rows loaded.
 */
package com.obvirex.xrzgp.activity.comb;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.fnuser.Shown.investorPage;
import static com.obvirex.xrzgp.activity.fnuser.Shown.rows;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.fnuser.FnuserDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All portfolios of an investor, from the "more" of the investor's page. */
@RunWith(RobolectricTestRunner.class)
public class FnuserCombFragmentActivityTest {

    @Test
    public void moreListsEveryPortfolio() {
        FnuserDetailFragmentActivity page = investorPage("30001", "稳健老张");
        ViewGroup three = page.findViewById(R.id.comb_content_layout);
        // The investor page shows three portfolios before more is used.
        idleUntil(() -> three.getChildCount() == 3);
        page.findViewById(R.id.comb_look_more_layout).performClick();

        FnuserCombFragmentActivity all = start(FnuserCombFragmentActivity.class, nextStarted(page));
        assertEquals("Ta的组合(8)", text(all.getWindow().getDecorView(), R.id.actionbar_title));
        ListView list = all.findViewById(R.id.xListview);
        // Eight rows, matching the title's count, so the last is at index 7.
        idleUntil(() -> rows(list).size() == 8);
        assertEquals("稳健增长", text(rows(list).get(7), R.id.tv_name));
    }
}
