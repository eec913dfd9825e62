/*
 * Checks the dot on the news tab. The main activity first stores the newest article time in
 * ConfigManager and the dot stays hidden. A newer article is added to StandInServer's news and one
 * run of UpdatePointService makes the dot visible; tapping the news tab hides it again. The test
 * waits for the stored time before adding the article, so the new article's time is compared with
 * 20:00.
 */
package com.ralrazo.storm.controller.service;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.ConfigManager;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** News newer than the main pager last saw dots tab 资讯 until it is opened. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePointServiceTest {

    @Test
    public void newArticleDotsNewsTabUntilOpened() {
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrzMainFragmentActivity.class).putExtra("type", 1));
        ConfigManager config = new ConfigManager(main);
        idleUntil(() -> "2024-05-14 20:00:00".equals(config.getStringValue("infonewst_time")));
        main.findViewById(R.id.xrz_tabbar_4).performClick();
        View dot = main.findViewById(R.id.iv_tab3Point);
        // With no article newer than the stored time, the dot starts hidden.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        Map<String, Object> article = new HashMap<>();
        article.put("id", 1019);
        article.put("column", "all");
        // 21:00 is an hour past the stored 20:00, so this article is newer than the last one seen.
        article.put("time", "2024-05-14 21:00:00");
        StandInServer.<Map<String, List<Object>>>part("news").get("articles").add(article);
        // The service is built and given one start command, with flags 0 and start id 1, right
        // here in the test.
        Robolectric.buildService(UpdatePointService.class).create().startCommand(0, 1);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.xrz_tabbar_3).performClick();
        // Selecting xrz_tabbar_3 hides the dot at once, with no idling in between.
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }
}
