/*
 * Checks that the manifest sends a view intent for an xrzgp link to SchemeActivity, and which
 * screen SchemeActivity starts from the link's query. open asserts the resolution and then builds
 * the activity. nextStarted reads the intent that the activity started.
 */
package com.obvirex.xrzgp.activity;

import static com.obvirex.xrzgp.TestSupport.nextStarted;
import static com.obvirex.xrzgp.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.obvirex.xrzgp.utils.encrypt.Base64Utils;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A deep link reaches the screen its page names; one without a message opens the app. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    private static SchemeActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // the manifest's intent filter takes the link to SchemeActivity
        assertEquals(SchemeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        return start(SchemeActivity.class, view);
    }

    @Test
    public void linkOpensThePortfolioItNames() {
        // The query is this JSON, Base64-encoded; its data field is itself a JSON string, which is
        // why the quotes are escaped twice.
        String message = "{\"page\":\"portfolio\",\"data\":\"{\\\"id\\\":301,\\\"name\\\":\\\"稳健成长\\\",\\\"adjustType\\\":1}\"}";
        Intent next = nextStarted(open("xrzgp://open?" + Base64Utils.encodeToString(message)));
        assertEquals(CombDetailActivity.class.getName(), next.getComponent().getClassName());
        // The defaults of 0 and false make a missing extra fail these checks.
        assertEquals(301, next.getIntExtra("id", 0));
        assertTrue(next.getBooleanExtra("is_push_mode", false));
    }

    @Test
    public void linkWithoutMessageOpensTheApp() {
        // With no query, the started intent must name the same component as the package's launch
        // intent.
        Intent next = nextStarted(open("xrzgp://open"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obvirex.xrzgp").getComponent(), next.getComponent());
    }
}
