/*
 * Runs the adviser's article list for user 20002 through a pin, a delete, a refresh and a pin that
 * fails with no network. The row helpers build each row fresh from the unwrapped adapter, so they
 * read its current data rather than what is laid out on screen. The test must assign adapter and
 * list before it calls either helper.
 */
package com.obvirex.xrzgp.activity.b_client.article;

import static com.obvirex.xrzgp.TestSupport.idleFor;
import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.lastToast;
import static com.obvirex.xrzgp.TestSupport.signIn;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The adviser's own articles from "我的文章": pin one, delete one; a pin with the network down. */
@RunWith(RobolectricTestRunner.class)
public class BClientArticleActivityTest {

    private ListAdapter adapter;
    private ListView list;

    private String title(int i) {
        return ((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    private void tap(int i, int button) {
        adapter.getView(i, null, list).findViewById(button).performClick();
    }

    /** Waits with the main thread's clock running (the confirm dialog's request is posted after a delay). */
    private static void settle(java.util.function.BooleanSupplier done) {
        // Each poll first advances the clock 50 ms, so a delayed post falls due after enough
        // polls.
        idleUntil(() -> {
            idleFor(50);
            return done.getAsBoolean();
        });
    }

    @Test
    public void pinsAndDeletesOwnArticles() {
        signIn("20002");
        BClientArticleActivity screen = start(BClientArticleActivity.class);
        list = screen.findViewById(R.id.listview);
        // The list carries header or footer views; unwrapping makes index 0 the first article for
        // title and tap.
        adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        idleUntil(() -> adapter.getCount() == 8);
        assertEquals("银行股估值修复还有多远", title(0));

        tap(2, R.id.tv_top_btn);
        // Pinning waits on the confirm dialog, and its confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        settle(() -> title(0).equals("如何看待本轮券商行情"));
        assertEquals("取消置顶", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_top_btn)).getText());
        assertEquals("价值投资的三个误区", title(1));

        tap(1, R.id.tv_delete_btn);
        // Deleting needs no dialog; 300 ms lets the reply land, taking the count from 8 to 7.
        idleFor(300);
        assertEquals(7, adapter.getCount());
        // Reloading from the server shows that the delete held: still 7 rows, with the next
        // article moved up to index 1.
        screen.onRefresh();
        idleUntil(() -> adapter.getCount() == 7 && title(1).equals("我的组合调仓思路"));

        // the network goes down: no connection can be made
        AsyncHttpClient client = HttpUtils.getInstance().mAsyncHttpClient;
        // With no retries, the one failed connection through this proxy ends the request.
        client.setMaxRetriesAndTimeout(0, 0);
        client.setProxy("127.0.0.1", 9);
        tap(1, R.id.tv_top_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        settle(() -> "当前网络不可用".equals(lastToast()));
        // The failed pin leaves the order unchanged.
        assertEquals("如何看待本轮券商行情", title(0));
    }
}
