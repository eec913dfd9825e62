/*
 * Robolectric test of the recruitment page reached from the rankings' right action-bar button, and
 * its apply button. Apply opens the recruitment web page only once LinkAdressManager has loaded
 * its addresses. Before that, a tap starts nothing.
 */
package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.ralrazo.storm.controller.activity.common.advert.AdOutWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recruitment page, from the rankings' question button, and its apply page. */
@RunWith(RobolectricTestRunner.class)
public class FnuserRecruitActivityTest {

    @Test
    public void applyOpensTheRecruitmentAddress() {
        FnuserHotActivity ranking = start(FnuserHotActivity.class);
        // The right action-bar button opens the recruitment page with animation type 3.
        ranking.findViewById(R.id.actionbar_right_layout).performClick();
        Intent recruit = nextStarted(ranking);
        assertEquals(3, recruit.getIntExtra("animationType", 0));

        FnuserRecruitActivity screen = start(FnuserRecruitActivity.class, recruit);
        screen.findViewById(R.id.btn_apply).performClick();
        // Before the link addresses have loaded, apply starts nothing.
        assertNull(nextStarted(screen));
        // A response code of 0 from LinkAdressManager means the addresses have loaded.
        idleUntil(() -> LinkAdressManager.getIntance().getResponseCode() == 0);

        screen.findViewById(R.id.btn_apply).performClick();
        // Now apply opens the in-app web screen with the page title and an http address.
        Intent web = nextStarted(screen);
        assertEquals(AdOutWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("达人招募", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("http"));
    }
}
