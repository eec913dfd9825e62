/*
 * Walks from an investor's page to the full article list and then into one article. Each next
 * screen is opened with the intent the previous one started. The expected counts and titles are
 * fixed values for user 20002.
 */
package com.obvirex.xrzgp.activity.article;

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
import com.ralrazo.storm.controller.activity.common.infodetail.InfoDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All articles of an investor, from the "more" of the investor's page; one opens and is liked. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentActivityTest {

    @Test
    public void moreListsEveryArticlePinnedFirst() {
        FnuserDetailFragmentActivity page = investorPage("20002", "价值猎手");
        ViewGroup three = page.findViewById(R.id.article_content_layout);
        // Waits until three article rows are added, so the tap on more comes after the page's data
        // arrived.
        idleUntil(() -> three.getChildCount() == 3);
        page.findViewById(R.id.article_look_more_layout).performClick();

        // nextStarted takes the intent that the tap started; Robolectric does not open it, so the
        // test starts the screen itself.
        ArticleFragmentActivity all = start(ArticleFragmentActivity.class, nextStarted(page));
        // The title carries the total count, 8, the same number of rows waited for below.
        assertEquals("Ta的文章(8)", text(all.getWindow().getDecorView(), R.id.actionbar_title));
        ListView list = all.findViewById(R.id.xListview);
        idleUntil(() -> rows(list).size() == 8);
        // The order is checked at both ends, at row 0 and row 7.
        assertEquals("银行股估值修复还有多远", text(rows(list).get(0), R.id.tv_title));
        assertEquals("我的仓位管理方法", text(rows(list).get(7), R.id.tv_title));

        // The tap goes to the row's inner layout view, not to the list row as a whole.
        rows(list).get(0).findViewById(R.id.layout).performClick();
        InfoDetailFragmentActivity article = start(InfoDetailFragmentActivity.class, nextStarted(all));
        idleUntil(() -> text(article.getWindow().getDecorView(), R.id.tv_content).startsWith("当前银行板块市净率处于历史低位"));
        article.findViewById(R.id.frame_like).performClick();
        // The like counter is polled instead of read at once, because it updates after the tap is
        // handled.
        idleUntil(() -> text(article.getWindow().getDecorView(), R.id.tv_like).equals("1"));
    }
}
