package com.obvirex.xrzgp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.controller.activity.common.guide.click.GuideClickActivity;
import com.ralrazo.storm.controller.activity.common.guide.launch.GuideActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app in its host, Robolectric: the backend stand-in, the Application the manifest
 * names, then the launcher activity, and follows the screens the app opens by itself; where a
 * first run shows the guide, it walks through it as a person would (to its last page and its
 * start button, then a tap on the overlay). It prints each screen reached with its visible title
 * and saves screenshots under target/screenshots/. Run with: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) throws Exception {
        // Started before JUnit runs, so the app's startup requests get answers.
        StandInServer.start();
        boolean ok = JUnitCore.runClasses(LaunchApp.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // Waits up to 10 seconds for the Application to set a user id. On timeout it goes on
        // without failing.
        runLooperUntil(() -> !AppXrzUser.getInstance(app).userId.isEmpty());
        System.out.println("STARTED Application " + app.getClass().getName()
                + " userId=" + AppXrzUser.getInstance(app).userId);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        Activity under = null;
        // At most 10 screens, so screens that keep opening each other still end the walk.
        for (int step = 0; next != null && step < 10; step++) {
            // Kept because GuideClickActivity is an overlay; after its tap, the screen under it is
            // what shows.
            under = screen;
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            next = settle(screen);
            System.out.println("REACHED " + screen.getClass().getName() + " title=\"" + screen.getTitle() + "\"");
            screenshot(screen, new File("target/screenshots/" + step + "-" + screen.getClass().getSimpleName() + ".png"));
            if (next == null && screen instanceof GuideActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_guide);
                // The start button sits on the last page, so the pager is moved there first.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                System.out.println("TAPPED the guide's start button");
                screen.findViewById(R.id.btn_guide_start).performClick();
                next = settle(screen);
            } else if (next == null && screen instanceof GuideClickActivity) {
                System.out.println("TAPPED the overlay");
                screen.findViewById(R.id.iv_guide).performClick();
                // Its returned intent is ignored, so next stays null and the walk ends after this.
                settle(under);
                System.out.println("REACHED " + under.getClass().getName() + " title=\"" + under.getTitle() + "\"");
                screenshot(under, new File("target/screenshots/" + (step + 1) + "-" + under.getClass().getSimpleName() + ".png"));
            }
        }
    }

    /** Lets the screen run (its timers and its requests to the stand-in); the screen it opens, if any. */
    private static Intent settle(Activity screen) throws InterruptedException {
        // 60 rounds of 100ms give the screen 6 seconds of app time. The 20ms real sleep lets
        // request threads deliver their answers.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                // An intent without a component counts as no screen, which ends the walk.
                return started.getComponent() == null ? null : started;
            }
        }
        return null;
    }

    private static void runLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view after visible(). With the Config qualifiers, 360×640dp at
        // xhdpi is about 720×1280.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Creates target/screenshots on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + file.getPath());
    }
}
