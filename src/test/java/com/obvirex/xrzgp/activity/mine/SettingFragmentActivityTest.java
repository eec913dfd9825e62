/*
 * Robolectric tests that drive SettingFragmentActivity by clicking its rows: log out online and
 * offline, the upgrade check through to the installer intent, a background download through
 * UpdateAppService, rating and the about video. Server data lives in StandInServer parts that
 * tests read and change; tests that change the upgrade offer put "force" back to "0" for the tests
 * after them. Each test waits with idleUntil or idleFor, because dialogs, downloads and toasts
 * arrive on later loop turns.
 */
package com.obvirex.xrzgp.activity.mine;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.impl.mediaPlayer.MyVideoView;
import com.ralrazo.storm.controller.activity.tab4.about.AboutActivity;
import com.ralrazo.storm.controller.recevier.NetworkStatReceiver;
import com.ralrazo.storm.controller.service.UpdateAppService;
import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

/** Log out, the upgrade check and download, about and rate. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentActivityTest {

    /** FileProvider keeps the files folder it saw first, and each test has its own. */
    @Before
    public void forgetTheFilesFolderOfTheTestBefore() throws Exception {
        // Reaches FileProvider's private static sCache by reflection; if the field name changes
        // this fails before any test runs.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** As Tabbar4Fragment opens it before it has checked for a new version. */
    private SettingFragmentActivity open() {
        // The null offer means the screen holds no version info, so the upgrade check must ask the
        // server.
        return start(SettingFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettingFragmentActivity.class).putExtra("key_updata_app_umeng_js", (UpdateJs) null));
    }

    @Test
    public void logOutKeepsAnAnonymousUser() {
        // This device's anonymous user registered: it became 20001.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Links this ANDROID_ID to user 20001 in the "devices" part before that user signs in.
        StandInServer.<Map<String, Object>>part("devices").put("device-1", "20001");
        TestSupport.signIn("20001");
        ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
        // Set only so the test can prove logging out removes it.
        config.setStringValue("allinfo_modified-since", "Mon, 01 Jan 2024 00:00:00 GMT");
        SettingFragmentActivity setting = open();
        setting.findViewById(R.id.log_off_lay).performClick();
        idleUntil(setting::isFinishing);
        assertEquals("注销登录成功！", lastToast());
        AppXrzUser me = AppXrzUser.getInstance(setting);
        assertEquals(false, me.isLogin());
        // After logout the user has a new id whose record in the "users" part has no phone.
        assertNotEquals("20001", me.userId);
        Map<?, ?> anonymous = (Map<?, ?>) StandInServer.<Map<?, ?>>part("users").get(me.userId);
        assertNull(anonymous.get("phone"));
        assertNull(config.getStringValue("allinfo_modified-since"));
    }

    @Test
    public void logOutOfflineIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the broadcast lets NetworkStatReceiver record the loss, so the
        // logout click is refused with a toast instead of a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new NetworkStatReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        open().findViewById(R.id.log_off_lay).performClick();
        assertEquals("请检查网络连接！", lastToast());
    }

    @Test
    public void upgradeCheckOffersTheServersVersionAndDownloadsIt() throws Exception {
        SettingFragmentActivity setting = open();
        setting.findViewById(R.id.check_newversion_rl).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog message carries the version from the server's upgrade offer.
        assertEquals("版本升级1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleFor(200); // the dialog hands on its choice 200 ms after it closes
        idleUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = nextStarted(setting);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme()); // a file:// URI throws on Android 7 and newer
        // Opening the content URI and reading its first zip entry proves the whole download
        // reached the file the installer is given.
        try (java.util.zip.ZipInputStream apk = new java.util.zip.ZipInputStream(
                setting.getContentResolver().openInputStream(install.getData()))) {
            assertEquals("release.txt", apk.getNextEntry().getName());
        }
        // The screen finishes once it has handed the package over.
        assertTrue(setting.isFinishing());
        ((Map<String, Object>) StandInServer.<Map<?, ?>>part("account").get("upgrade")).put("version", "1.0");
        open().findViewById(R.id.check_newversion_rl).performClick();
        idleUntil(() -> "当前已是最新版本".equals(lastToast()));
    }

    @Test
    public void anOfferThatSaysNothingOfForceIsOptional() {
        Map<String, Object> offer = (Map<String, Object>) StandInServer.<Map<?, ?>>part("account").get("upgrade");
        offer.put("version", "1.1");
        // A missing force flag must behave like an optional offer; finally restores "0" even if
        // the assertion fails.
        offer.remove("force");
        try {
            SettingFragmentActivity setting = open();
            setting.findViewById(R.id.check_newversion_rl).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("版本升级1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        } finally {
            offer.put("force", "0");
        }
    }

    @Test
    public void aForcedUpgradeDownloadsInTheBackgroundWhenAsked() throws Exception {
        Map<String, Object> offer = (Map<String, Object>) StandInServer.<Map<?, ?>>part("account").get("upgrade");
        offer.put("version", "1.1");
        offer.put("force", "1");
        com.ralrazo.storm.manager.util.DeviceManager.IS_ONLINE = true; // a test before may have gone offline
        SettingFragmentActivity setting = open();
        setting.findViewById(R.id.check_newversion_rl).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // 后台更新
        idleFor(200);
        // The activity's startService is only recorded, so the test builds the service from that
        // intent and runs create and startCommand itself.
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class,
                shadowOf(setting).getNextStartedService()).create().startCommand(0, 1).get();
        // Waits until DownloadTask's onPostExecute has opened the installer.
        idleUntil(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (java.io.InputStream apk = service.getContentResolver().openInputStream(install.getData())) {
            // One readable byte shows the downloaded file is not empty.
            assertTrue(apk.read() != -1);
        }
        // Restores the optional offer for the tests that follow.
        offer.put("force", "0");
    }

    @Test
    public void aboutPlaysTheVideoAndRateOpensTheMarket() {
        SettingFragmentActivity setting = open();
        setting.findViewById(R.id.score_us_rl).performClick();
        assertEquals("market://details?id=com.obvirex.xrzgp", nextStarted(setting).getDataString());
        setting.findViewById(R.id.about_us_rl).performClick();
        // The about screen is started from the intent the settings screen recorded.
        AboutActivity about = start(AboutActivity.class, nextStarted(setting));
        about.findViewById(R.id.img_video_play).performClick();
        MyVideoView video = about.findViewById(R.id.surface_view);
        assertEquals("http://media.example/app/vedio/xrz_vedio.mp4", shadowOf(video).getVideoPath());
    }
}
