/*
 * Broadcasts the intent the JPush SDK sends when a user opens a notification, with extras JSON
 * whose "page" is "system". The test then checks that the receiver starts
 * SystmessageFragmentActivity with is_push_mode set. Robolectric only records the activity start,
 * so the test reads the started intent instead of a running screen.
 */
package com.obvirex.xrzgp.init.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvirex.xrzgp.activity.message.SystmessageFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** An opened push notification reaches the screen its page names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Test
    public void openedNotificationOpensSystemMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // what the push service broadcasts when the user opens the notification
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"page\":\"system\",\"data\":\"{}\"}");
        app.sendBroadcast(opened);
        // Runs the main looper so the receiver has handled the broadcast before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SystmessageFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_push_mode", false));
    }
}
