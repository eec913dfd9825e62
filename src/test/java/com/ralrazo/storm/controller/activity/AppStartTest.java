/*
 * Follows start-up paths by opening each screen with Robolectric and taking the intent it starts.
 * First run goes from the launch screen to the guide and then the main screen, which starts
 * GuideClickActivity; the personal tab shows a follow count of 3, and two presses of back leave. A
 * rebuilt main screen keeps exactly one visible fragment in its main frame. With versionCode "1"
 * stored, start-up shows the start page for 3000 ms and then the main screen. opened and open are
 * shared by all three tests.
 */
package com.ralrazo.storm.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.activity.fnuser.AttentionFnuserFragmentActivity;
import com.ralrazo.storm.controller.activity.common.guide.click.GuideClickActivity;
import com.ralrazo.storm.controller.activity.common.guide.launch.GuideActivity;
import com.ralrazo.storm.controller.activity.tab4.Tabbar4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Lets the screen run until it opens another; that screen's intent. */
    static Intent opened(Activity screen) {
        // The array keeps the found intent across calls of the polling lambda, so idling stops
        // once an intent is found.
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> {
            if (next[0] == null) {
                TestSupport.idleFor(200);
                next[0] = TestSupport.nextStarted(screen);
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Builds the activity named by the intent's component and makes it visible; a class that is
     * not found or is not an Activity throws.
     */
    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().visible().get();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainPagerThenThePersonalTabAndBackTwiceLeaves() throws Exception {
        // Waits for the start-up fast login to set a userId before signing in.
        TestSupport.idleUntil(() -> !com.ralrazo.storm.manager.config.AppXrzUser
                .getInstance(RuntimeEnvironment.getApplication()).userId.isEmpty());
        TestSupport.signIn("20001");
        Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Intent guideIntent = opened(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        Activity guide = open(guideIntent);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The start button is clicked from the last guide page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_guide_start).performClick();
        Activity main = open(opened(guide));
        assertTrue(main instanceof XrzMainFragmentActivity);
        // On first run the main screen goes on to start GuideClickActivity.
        assertEquals(GuideClickActivity.class.getName(), opened(main).getComponent().getClassName());

        // The personal tab shows the signed-in user and how many investors the user follows.
        main.findViewById(R.id.xrz_tabbar_5).performClick();
        // Polls the follow count, idling 100 ms per check, because the view only exists once the
        // tab's content is built.
        TestSupport.idleUntil(() -> {
            TestSupport.idleFor(100);
            TextView follows = (TextView) main.findViewById(R.id.tv_attention_num);
            return follows != null && "3".equals(follows.getText().toString());
        });
        // xrz_tabbar_5 shows Tabbar4Fragment.
        assertTrue(((XrzMainFragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Tabbar4Fragment && f.isVisible()));
        main.findViewById(R.id.attention_layout).performClick();
        assertEquals(AttentionFnuserFragmentActivity.class.getName(),
                TestSupport.nextStarted(main).getComponent().getClassName());

        main.onBackPressed();
        // The first back press only shows the exit hint and keeps the screen; the second finishes
        // it.
        assertEquals(main.getString(R.string.exit_str), TestSupport.lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMainPagerMadeAgainShowsOneTab() {
        org.robolectric.android.controller.ActivityController<XrzMainFragmentActivity> main =
                Robolectric.buildActivity(XrzMainFragmentActivity.class).setup();
        // After recreation, restored fragments must not sit visible beside newly added ones in the
        // main frame.
        main.recreate();
        TestSupport.idleFor(200);
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.xrz_above_frame && !f.isHidden()).count());
    }

    @Test
    public void aLaterStartShowsTheOfferedStartPageThenTheMainPager() throws Exception {
        com.ralrazo.storm.manager.config.AppXrzUser user = com.ralrazo.storm.manager.config.AppXrzUser
                .getInstance(RuntimeEnvironment.getApplication());
        // With versionCode "1" stored, the launch screen goes to the start page instead of the
        // guide seen in the first test.
        user.versionCode = "1";
        user.saveInstance(RuntimeEnvironment.getApplication());
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), StartupScreenActivity.class));
        // Waits until the launch screen has stored the start page returned by the server.
        TestSupport.idleUntil(() -> {
            TestSupport.idleFor(100);
            String stored = new com.ralrazo.storm.manager.config.ConfigManager(splash).getStringValue("key_app_start_pager");
            return stored != null && stored.contains("startpage/image.png");
        });
        Intent next = opened(splash);
        assertEquals("com.obvirex.xrzgp.activity.mine.StartPagerFragmentActivity", next.getComponent().getClassName());
        assertEquals(3000, next.getIntExtra("key_time", 0));
        assertEquals(XrzMainFragmentActivity.class.getName(), opened(open(next)).getComponent().getClassName());
        // The launch screen finishes once it has handed over to the start page.
        assertTrue(splash.isFinishing());
    }
}
