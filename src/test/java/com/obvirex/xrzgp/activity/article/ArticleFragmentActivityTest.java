package com.obvirex.xrzgp.activity.article;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static com.obvirex.xrzgp.activity.fnuser.Shown.rows;
import static com.obvirex.xrzgp.activity.fnuser.Shown.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.fnuser.FnuserDetailFragmentActivity;
import com.obvirex.xrzgp.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** F7: all articles of an investor, from the "more" of the investor's page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentActivityTest {

    @Test
    public void moreListsEveryArticlePinnedFirst() {
        FnuserDetailFragmentActivity page = startFromRow("20002", "价值猎手");
        ViewGroup three = page.findViewById(R.id.article_content_layout);
        idleUntil(() -> three.getChildCount() == 3);
        page.findViewById(R.id.article_look_more_layout).performClick();
        Intent more = nextStarted(page);
        assertEquals("20002", more.getStringExtra("key_fnuser_id"));

        ArticleFragmentActivity all = start(ArticleFragmentActivity.class, more);
        assertEquals("Ta的文章(5)", text(all.getWindow().getDecorView(), R.id.actionbar_title));
        ListView list = all.findViewById(R.id.xListview);
        idleUntil(() -> rows(list).size() == 5);
        List<View> articles = rows(list);
        assertEquals("银行股估值修复还有多远", text(articles.get(0), R.id.tv_title));
        assertEquals("我的仓位管理方法", text(articles.get(4), R.id.tv_title));
    }

    /** The investor's page opened as a ranking row opens it. */
    static FnuserDetailFragmentActivity startFromRow(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FnuserDetailFragmentActivity.class);
        intent.putExtra("key_fnuser_id", id);
        intent.putExtra("key_fnuser_name", name);
        intent.putExtra("key_is_from_search", false);
        intent.putExtra("key_fnuser_head_img", "");
        return start(FnuserDetailFragmentActivity.class, intent);
    }
}
