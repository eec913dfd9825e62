/*
 * Drives the app through Robolectric the way a returning, signed-in user would start it.
 * mainFromLauncher readies the stored user so the start pages lead straight on. It then follows
 * each activity the launcher intent opens until it reaches the main pager. Each test picks one
 * tab, waits for that tab's list to load, taps a row, and checks which activity comes next and its
 * first texts. The tall screen qualifier keeps every row laid out at once.
 */
package com.ralrazo.storm.controller.activity;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.ralrazo.storm.controller.activity.AppStartTest.open;
import static com.ralrazo.storm.controller.activity.AppStartTest.opened;
import static com.ralrazo.storm.controller.activity.tab2.Screens.settle;
import static com.ralrazo.storm.controller.activity.tab2.Screens.tap;
import static com.ralrazo.storm.controller.activity.tab2.Screens.text;
import static com.ralrazo.storm.controller.activity.tab2.Screens.view;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.comb.CombintionTypeActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailOptionalActivity;
import com.ralrazo.storm.controller.activity.common.infodetail.InfoDetailFragmentActivity;
import com.ralrazo.storm.controller.activity.tab5.adapter.FindPostCardHolder;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.config.ConfigManager;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each tab as a later start reaches it from the launcher, its list, and a screen behind a row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TabsFromLauncherTest {

    /** The launcher, then whatever the app opens (the offered start page), up to the main pager. */
    private static XrzMainFragmentActivity mainFromLauncher() throws Exception {
        AppXrzUser user = AppXrzUser.getInstance(RuntimeEnvironment.getApplication());
        // Blocks until the shared user has its id, so the sign-in and the version written below
        // act on a loaded user.
        idleUntil(() -> !user.userId.isEmpty());
        TestSupport.signIn("20001");
        user.versionCode = "1"; // the guide and the tap-through were seen on an earlier start
        user.saveInstance(RuntimeEnvironment.getApplication());
        // Stored as already seen, like the version code above, so the first start does not stop on
        // that notice.
        new ConfigManager(RuntimeEnvironment.getApplication()).setBooleanValue("config_guide_click_notice_tab_find", true);
        // Starts from the package's own launch intent, the same one the home screen fires.
        Activity screen = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Each pass opens whatever the current activity started, so the walk does not depend on
        // how many start pages come before the main pager.
        while (!(screen instanceof XrzMainFragmentActivity)) {
            screen = open(opened(screen));
        }
        return (XrzMainFragmentActivity) screen;
    }

    /**
     * Fails on the assert when a tap leads to the wrong screen, before the test looks for that
     * screen's views. The intent must name an explicit component, or getComponent() returns null.
     */
    private static Activity behind(Intent intent, Class<? extends Activity> screen) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    @Test
    public void myListTabToAPortfolio() throws Exception {
        XrzMainFragmentActivity main = mainFromLauncher();
        main.findViewById(R.id.xrz_tabbar_1).performClick();
        // The expected value holds two portfolio titles in row order, each followed by a '|'.
        // settle keeps retrying until the list has loaded them.
        settle(() -> text(main, R.id.optional_tv_title).equals("银行股价值组合|白酒消费精选|"));
        view(main, R.id.contentView, 0).performClick();
        // nextStarted hands back the intent that main just started, and behind checks its target
        // before opening it.
        Activity detail = behind(nextStarted(main), CombDetailOptionalActivity.class);
        settle(() -> text(detail, R.id.tv_stockName).equals("招商银行|平安银行|"));
        assertEquals("银行股价值组合|", text(detail, R.id.actionbar_title));
    }

    @Test
    public void portfolioTabToACategory() throws Exception {
        XrzMainFragmentActivity main = mainFromLauncher();
        main.findViewById(R.id.xrz_tabbar_2).performClick();
        settle(() -> text(main, R.id.tv_motif1).equals("新能源车|"));
        // tap returns the intent it caused, which goes straight to behind.
        Activity category = behind(tap(main, R.id.frame1, 0), CombintionTypeActivity.class);
        settle(() -> text(category, R.id.tv_title).startsWith("高股息防守|"));
    }

    @Test
    public void newsTabToAnArticle() throws Exception {
        XrzMainFragmentActivity main = mainFromLauncher();
        main.findViewById(R.id.xrz_tabbar_3).performClick();
        // At least two children are needed because the click below goes to child 1.
        settle(() -> main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getChildCount() > 1);
        ListView list = main.findViewById(R.id.listview);
        // The click goes to the title view inside the row, not to the row itself.
        list.getChildAt(1).findViewById(R.id.tv_title).performClick();
        Activity article = behind(nextStarted(main), InfoDetailFragmentActivity.class);
        settle(() -> text(article, R.id.tv_content).equals("沪指早盘震荡走高，券商板块领涨，详情见正文。|"));
    }

    @Test
    public void communityTabToAPost() throws Exception {
        XrzMainFragmentActivity main = mainFromLauncher();
        main.findViewById(R.id.xrz_tabbar_4).performClick();
        // The tab's fragment is added asynchronously, so the test waits for its tag before reading
        // its view.
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("tab4") != null);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("tab4").getView()
                .findViewById(R.id.listView);
        // Waits for exactly 14 items, the full first page, before scanning them.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14);
        int post = 0;
        // Builds each item's view fresh with getView(post, null, list) and stops at the first one
        // tagged as a post card. Items of other kinds come before it.
        while (!(list.getAdapter().getView(post, null, list).getTag() instanceof FindPostCardHolder)) {
            post++;
        }
        // Builds that item's view again and clicks its content frame, which starts the post
        // detail.
        list.getAdapter().getView(post, null, list).findViewById(R.id.frame_content).performClick();
        Activity detail = behind(nextStarted(main), FindPostCardDetailActivity.class);
        // The title varies, so the check is only that the detail has loaded something.
        settle(() -> !text(detail, R.id.tv_title).isEmpty());
    }
}
