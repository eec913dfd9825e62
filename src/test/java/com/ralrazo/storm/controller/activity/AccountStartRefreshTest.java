/*
 * Signs in user 20001 and changes that user's type to 3 on the server before opening the main
 * screen. It waits until the client's type, the push binding on the server and LinkAdressManager's
 * response code all show the start-up refresh is done. Then it opens the help address the way the
 * 我 tab does and checks that the web page loads the server's help address.
 */
package com.ralrazo.storm.controller.activity;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.ralrazo.storm.controller.activity.common.advert.AdOutWebViewActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

/** The role, push binding and help addresses read as the main screen opens; a help page. */
@RunWith(RobolectricTestRunner.class)
public class AccountStartRefreshTest {

    @Test
    public void startRefreshesRoleAndOpensHelp() {
        TestSupport.signIn("20001");
        Map<String, Object> account = StandInServer.part("account");
        Map<String, Object> user = (Map<String, Object>) StandInServer.<Map<?, ?>>part("users").get("20001");
        // The type is changed before the screen opens, so the client holding 3 shows it was
        // fetched during start-up.
        user.put("userType", 3);
        XrzMainFragmentActivity main = start(XrzMainFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                XrzMainFragmentActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("animationType", 4));
        AppXrzUser me = AppXrzUser.getInstance(main);
        idleUntil(() -> me.userType == 3 && ((Map<?, ?>) account.get("pushBinds")).containsKey("20001")
                && LinkAdressManager.getIntance().getResponseCode() == 0);
        // What tab 我's "新手教程" row does (Tabbar4Fragment.onClick).
        LinkAdressManager.getIntance().startHelpAddress(main);
        Intent intent = nextStarted(main);
        // Robolectric only records the start, so the help screen is built by hand from that
        // intent.
        AdOutWebViewActivity page = start(AdOutWebViewActivity.class, intent);
        // Gives the web view time to take the address before it is read.
        idleFor(600);
        assertEquals(((Map<?, ?>) account.get("helpAddress")).get("helpAddress"),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
