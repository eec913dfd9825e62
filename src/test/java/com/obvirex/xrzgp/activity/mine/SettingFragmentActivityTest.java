package com.obvirex.xrzgp.activity.mine;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.impl.mediaPlayer.MyVideoView;
import com.ralrazo.storm.controller.activity.tab4.about.AboutActivity;
import com.ralrazo.storm.controller.recevier.NetworkStatReceiver;
import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

/** A10 log out, Me4 the upgrade check, Me5 about and rate. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentActivityTest {

    /** As Tabbar4Fragment opens it before it has checked for a new version. */
    private SettingFragmentActivity open() {
        return start(SettingFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettingFragmentActivity.class).putExtra("key_updata_app_umeng_js", (UpdateJs) null));
    }

    @Test
    public void logOutKeepsAnAnonymousUser() {
        TestSupport.signIn("20001");
        ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
        config.setStringValue("allinfo_modified-since", "Mon, 01 Jan 2024 00:00:00 GMT");
        SettingFragmentActivity setting = open();
        setting.findViewById(R.id.log_off_lay).performClick();
        idleUntil(setting::isFinishing);
        assertEquals("注销登录成功！", lastToast());
        AppXrzUser me = AppXrzUser.getInstance(setting);
        assertEquals(false, me.isLogin());
        Map<?, ?> anonymous = (Map<?, ?>) StandInServer.<Map<?, ?>>part("users").get(me.userId);
        assertNull(anonymous.get("phone"));
        assertNull(config.getStringValue("allinfo_modified-since"));
    }

    @Test
    public void logOutOfflineIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new NetworkStatReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        open().findViewById(R.id.log_off_lay).performClick();
        assertEquals("请检查网络连接！", lastToast());
    }

    @Test
    public void upgradeCheckOffersTheServersVersion() {
        open().findViewById(R.id.check_newversion_rl).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("版本升级1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ((Map<String, Object>) StandInServer.<Map<?, ?>>part("account").get("upgrade")).put("version", "1.0");
        open().findViewById(R.id.check_newversion_rl).performClick();
        idleUntil(() -> "当前已是最新版本".equals(lastToast()));
    }

    @Test
    public void aboutPlaysTheVideoAndRateOpensTheMarket() {
        SettingFragmentActivity setting = open();
        setting.findViewById(R.id.score_us_rl).performClick();
        assertEquals("market://details?id=com.obvirex.xrzgp", nextStarted(setting).getDataString());
        setting.findViewById(R.id.about_us_rl).performClick();
        AboutActivity about = start(AboutActivity.class, nextStarted(setting));
        about.findViewById(R.id.img_video_play).performClick();
        MyVideoView video = about.findViewById(R.id.surface_view);
        assertEquals("http://media.example/app/vedio/xrz_vedio.mp4", shadowOf(video).getVideoPath());
    }
}
