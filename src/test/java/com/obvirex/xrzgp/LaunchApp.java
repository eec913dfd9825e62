package com.obvirex.xrzgp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Starts the app in its host, Robolectric: the backend stand-in, the Application the manifest
 * names, then the launcher activity once one is declared; prints the screen it reached and saves a
 * screenshot under target/. Run with: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) throws Exception {
        StandInServer.start();
        boolean ok = JUnitCore.runClasses(LaunchApp.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        runLooperUntil(() -> !AppXrzUser.getInstance(app).userId.isEmpty());
        System.out.println("STARTED Application " + app.getClass().getName()
                + " userId=" + AppXrzUser.getInstance(app).userId);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("REACHED no launcher activity is in the build yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        System.out.println("REACHED " + activity.getClass().getName() + " title=\"" + activity.getTitle() + "\"");
        screenshot(activity, new File("target/screenshots/launch.png"));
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
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + file.getPath());
    }
}
