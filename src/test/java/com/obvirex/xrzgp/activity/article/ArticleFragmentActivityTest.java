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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F7: all articles of an investor, from the "more" of the investor's page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentActivityTest {

    @Test
    public void moreListsEveryArticlePinnedFirst() {
        FnuserDetailFragmentActivity page = investorPage("20002", "价值猎手");
        ViewGroup three = page.findViewById(R.id.article_content_layout);
        idleUntil(() -> three.getChildCount() == 3);
        page.findViewById(R.id.article_look_more_layout).performClick();

        ArticleFragmentActivity all = start(ArticleFragmentActivity.class, nextStarted(page));
        assertEquals("Ta的文章(5)", text(all.getWindow().getDecorView(), R.id.actionbar_title));
        ListView list = all.findViewById(R.id.xListview);
        idleUntil(() -> rows(list).size() == 5);
        assertEquals("银行股估值修复还有多远", text(rows(list).get(0), R.id.tv_title));
        assertEquals("我的仓位管理方法", text(rows(list).get(4), R.id.tv_title));
    }
}
