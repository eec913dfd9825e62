/*
 * Saves a signed-in AppXrzUser and reads it back through a fresh instance built from the same
 * context, so the values must come from storage and not from the saved object. Saving also sets
 * the static ZCBaseHttp.userId and the user id stored in ConfigManager.
 */
package com.ralrazo.storm.manager.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrazo.storm.manager.http.ZCBaseHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppXrzUserTest {

    @Test
    public void signedInUserIsSavedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        AppXrzUser user = new AppXrzUser(context);
        user.userId = "20001";
        user.name = "股友";
        user.loginFlag = "yes";
        user.loginType = 2;
        user.userType = 3;
        // With these values the read-back user is signed in and counts as an adviser, yet may not
        // log in for trading.
        user.saveInstance(context);

        AppXrzUser read = new AppXrzUser(context);
        assertEquals("20001", read.userId);
        assertEquals("股友", read.name);
        assertEquals(2, read.loginType);
        assertTrue(read.isLogin());
        assertTrue(read.isFnuser());
        assertFalse(read.isCanTradingLogin());
        assertEquals("20001", ZCBaseHttp.userId);
        assertEquals("20001", new ConfigManager(context).getStringValue(ConfigManager.KEY_CONFIG_USERID));
    }
}
