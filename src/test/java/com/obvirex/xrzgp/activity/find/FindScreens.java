package com.obvirex.xrzgp.activity.find;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.fragment.find.FindPostCardFragment;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the community's screens as the app does, and does what their user does. */
public final class FindScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private FindScreens() {
    }

    /** Signs in once the app's own fast login has stored its user. */
    public static void user(String userId) {
        // signIn runs only after a stored user id is non-empty, so it never comes before the app
        // has stored its user.
        idleUntil(() -> !AppXrzUser.getInstance(BaseApplication.getInstance()).userId.isEmpty());
        TestSupport.signIn(userId);
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A post (type 2), session (0) or activity (1), as IntentUtils.startFindDetail opens it. */
    public static FindPostCardDetailActivity detail(String uuid, int type) {
        // All four extras are set even when empty, as the screen is opened in the app.
        return TestSupport.start(FindPostCardDetailActivity.class, intent(FindPostCardDetailActivity.class)
                .putExtra("key_id", uuid).putExtra("key_type", type).putExtra("key_image_path", "")
                .putExtra("myCommunityUuid", ""));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searching the whole decor view also finds views outside the content layout, such as the
        // action bar.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Hands the screen a picture from the picker it opened. */
    public static void pick(Activity screen) throws IOException {
        // The same cache file is written over on each call.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 × 30 picture; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen must already have started the picker: its started intent is taken here and
        // answered with the file's URI.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The post list of the 新帖 (0) or 热帖 (1) page. */
    public static ListView posts(FindPostCardActivity screen, int pos) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is cast, so any fragment of another type fails here.
            if (((FindPostCardFragment) page).POS == pos) {
                return (ListView) page.getView().findViewById(R.id.listView);
            }
        }
        // No page with that position fails the test.
        throw new AssertionError("no page " + pos);
    }

    public static HttpFindPostCardBeanVo post(ListView list, int position) {
        // The position is in the list's own adapter, so any header rows are counted in it.
        return (HttpFindPostCardBeanVo) list.getAdapter().getItem(position);
    }

    /** The first row of the list whose tag is a holder of that class, or null. */
    public static View row(ViewGroup list, Class<?> holder) {
        // Only the children laid out now are checked, so a row scrolled off or not yet laid out
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holder.isInstance(list.getChildAt(i).getTag())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
