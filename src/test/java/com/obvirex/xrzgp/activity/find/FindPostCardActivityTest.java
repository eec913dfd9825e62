package com.obvirex.xrzgp.activity.find;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.fragment.find.FindPostCardFragment;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** C2: new posts paged by the last uuid, hot posts by page number, as the 发现 tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class FindPostCardActivityTest {

    @Test
    public void newAndHotPostsPageUntilNoMore() {
        // 25 older posts, so that the 5 live seed posts and these make a full page and a short one
        List<Map<String, Object>> posts = StandInServer.<Map<String, List<Map<String, Object>>>>part("community").get("posts");
        for (int i = 0; i < 25; i++) {
            Map<String, Object> post = new LinkedHashMap<>(posts.get(5));
            post.put("uuid", "old" + i);
            post.put("title", "旧帖" + i);
            posts.add(post);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPostCardActivity.class);
        intent.putExtra("startPos", 0);
        FindPostCardActivity activity = TestSupport.start(FindPostCardActivity.class, intent);
        ListView newList = list(activity, FindPostCardFragment.FINDTYPE_NEW);
        ListView hotList = list(activity, FindPostCardFragment.FINDTYPE_HOT);
        TestSupport.idleUntil(() -> newList.getCount() == 27 && hotList.getCount() == 27);
        assertEquals("社区公约：发帖前请先阅读", post(newList, 1).getTitle());
        assertEquals("周末聊聊消费股", post(newList, 5).getTitle());

        footer(newList).performClick();
        TestSupport.idleUntil(() -> newList.getCount() == 32);
        assertEquals("旧帖24", post(newList, 30).getTitle());
        footer(newList).performClick();
        assertEquals("亲，没有更多数据啦！", TestSupport.lastToast());

        footer(hotList).performClick();
        TestSupport.idleUntil(() -> hotList.getCount() == 32);
        assertEquals("我的第一笔交易", post(hotList, 30).getTitle());
    }

    private static ListView list(FindPostCardActivity activity, int pos) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindPostCardFragment && ((FindPostCardFragment) fragment).POS == pos) {
                return (ListView) fragment.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no page " + pos);
    }

    private static HttpFindPostCardBeanVo post(ListView list, int position) {
        return (HttpFindPostCardBeanVo) list.getAdapter().getItem(position);
    }

    private static android.view.View footer(ListView list) {
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }
}
