/*
 * Starts the application with no stored user and polls until the fast login has set
 * AppXrzUser.userId. It then checks that the server's users map holds that id and that the id was
 * saved to the common shared preferences.
 */
package com.ralrazo.storm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startWithNoStoredUserGetsUserIdFromFastLogin() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // Gives up after 10 seconds; the assertion below then reports the empty id.
        long end = System.currentTimeMillis() + 10_000;
        while (AppXrzUser.getInstance(app).userId.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between idles gives background request threads time to deliver results to
            // the main looper.
            Thread.sleep(20);
        }
        String userId = AppXrzUser.getInstance(app).userId;
        assertFalse(userId.isEmpty());
        Map<String, Object> users = StandInServer.part("users");
        assertEquals(userId, ((Map<?, ?>) users.get(userId)).get("userId"));
        assertEquals(userId, app.getSharedPreferences(AppXrzUser.Constant.COMMON_PREFS_NAME, 0).getString("userId", ""));
    }
}
