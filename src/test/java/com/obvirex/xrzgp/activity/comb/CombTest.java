/*
 * Covers a portfolio category pager and the comment screen. names reads a pager page through the
 * tag that FragmentPagerAdapter gives its fragments, so a page must have been created before it is
 * read. The expected strings list the titles in display order, joined by '|'. The comment test
 * steps through the rejected lengths to an accepted comment.
 */
package com.obvirex.xrzgp.activity.comb;

import static com.ralrazo.storm.controller.activity.tab2.Screens.portfolio;
import static com.ralrazo.storm.controller.activity.tab2.Screens.settle;
import static com.ralrazo.storm.controller.activity.tab2.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** A category's list and a comment on a portfolio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CombTest {

    /** The portfolio names the category page at pos shows. */
    private static String names(CombintionTypeActivity screen, int pos) {
        // The fragment is null until the pager has created page pos, which is why the pager is
        // moved before page 4 is read.
        return text(screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos)
                .getView(), R.id.tv_title);
    }

    @Test
    public void categoriesListNewestAndBestReturnFirst() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CombintionTypeActivity.class);
        CombintionTypeActivity screen = TestSupport.start(CombintionTypeActivity.class, i.putExtra("pos", 0));
        settle(() -> names(screen, 0).startsWith("高股息防守|锂电二号|芯片突围|白酒稳健组合|新能源龙头精选|"));
        screen.<ViewPager>findViewById(R.id.pager).setCurrentItem(4, false);
        settle(() -> names(screen, 4).startsWith("白酒消费精选|高股息|稳健增长|银行股价值组合|"));
    }

    @Test
    public void commentsOnlyWithinTheLengthsAndListsItFirst() {
        TestSupport.signIn("20002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CombCommentFragmentActivity.class);
        CombCommentFragmentActivity screen = TestSupport.start(CombCommentFragmentActivity.class,
                i.putExtra("animationType", 7).putExtra("comb_portfolioId", 101));
        EditText edit = screen.findViewById(R.id.editText);
        // Empty, 7 characters, 10001 characters, then a valid comment, each paired with the toast
        // it must raise.
        String[][] tries = {{"", "点评内容不能为空"}, {"还不到十五个字", "点评内容字数不能小于15字"},
                {new String(new char[10001]).replace('\0', '涨'), "点评内容字数不能大于10000字"},
                {"锂电池价格企稳，下周把比亚迪的仓位提到四成。", "点评成功！"}};
        for (String[] t : tries) {
            edit.setText(t[0]);
            screen.findViewById(R.id.actionbar_right_tv).performClick();
            // settle polls, because success comes only after a server reply.
            settle(() -> t[1].equals(TestSupport.lastToast()));
        }
        assertEquals(20001, shadowOf(screen).getResultCode());
        // The new comment comes first in portfolio 101's stored comments.
        assertEquals(tries[3][0], ((List<Map<?, ?>>) portfolio(101).get("comments")).get(0).get("content"));
    }
}
