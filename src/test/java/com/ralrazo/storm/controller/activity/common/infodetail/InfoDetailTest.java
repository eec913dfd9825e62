/*
 * Opens the article screen for id 1018 with the extras a news row passes, and waits until the
 * content and the like count have loaded. It then checks the local read mark, and that one like
 * reaches the server's likes list under the current user while a second like is refused. Last, it
 * checks that favouring the article stores it locally.
 */
package com.ralrazo.storm.controller.activity.common.infodetail;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** An article, opened as a news row opens it: read, liked once, saved to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailTest {

    @Test
    public void openLikeOnceAndFavourArticle() {
        AppXrzUser user = AppXrzUser.getInstance(RuntimeEnvironment.getApplication());
        // The like is recorded under user.userId, so the user must be loaded before the screen
        // starts.
        idleUntil(() -> !user.userId.isEmpty());
        InfoDetailFragmentActivity detail = start(InfoDetailFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoDetailFragmentActivity.class)
                        .putExtra("key_id", "1018").putExtra("key_title", ""));
        TextView content = detail.findViewById(R.id.tv_content);
        TextView likes = detail.findViewById(R.id.tv_like);
        // 20002 liked it before
        idleUntil(() -> content.getText().length() > 0 && likes.getText().toString().equals("1"));
        assertEquals("沪指早盘震荡走高，券商板块领涨，详情见正文。", content.getText().toString());
        // Opening the article is enough to mark it read in the local database.
        assertTrue(DbManager.ResIsReadManager.getInstance(detail).isReaded(1018, 0));

        detail.findViewById(R.id.frame_like).performClick();
        idleUntil(() -> likes.getText().toString().equals("2"));
        // The server's likes map is keyed by the article id as a string and holds a list of user
        // ids.
        Map<?, ?> liked = (Map<?, ?>) StandInServer.<Map<String, Object>>part("news").get("likes");
        assertTrue(((List<?>) liked.get("1018")).contains(user.userId));
        // Refused on the client: the toast appears and the count stays at 2.
        detail.findViewById(R.id.frame_like).performClick();
        assertEquals("您已经赞过了", lastToast());
        assertEquals("2", likes.getText().toString());

        detail.findViewById(R.id.iv_favour).performClick();
        assertEquals("收藏成功", lastToast());
        assertTrue(DbManager.UserFavorManager.getInstance(detail).isFavored(1018));
    }
}
