/*
 * Shows a full-screen, title-less pager of guide pictures, one ImageView per page, built by the
 * inner adapter. A page-change listener shows the start button only while the last page is
 * selected. The button begins hidden, so it only appears after a swipe reaches the end. Tapping it
 * stores the running version code in the saved AppXrzUser and then opens the main screen.
 */
package com.ralrazo.storm.controller.activity.common.guide.launch;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.IntentUtils;

/**
 * First-run guide: the guide pictures one per page; the button on the last page records the app
 * version (so StartupScreenActivity shows the guide only once) and opens the main pager.
 */
public class GuideActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Array order is page order, and the last entry decides where the start button appears, so
     * adding a picture moves that point with it.
     */
    private static final int[] GUIDE_IMAGES = {
            R.drawable.guide_launch_1, R.drawable.guide_launch_2, R.drawable.guide_launch_3
    };

    private View btn_guide_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws, so this
        // comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide_layout);

        btn_guide_start = findViewById(R.id.btn_guide_start);
        btn_guide_start.setOnClickListener(this);
        // The button starts hidden because onPageSelected is not called for the initial page 0;
        // its visibility changes only on page changes.
        btn_guide_start.setVisibility(View.GONE);

        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        vp_guide.setAdapter(new GuidePagerAdapter());
        vp_guide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button is offered on the last page only.
                btn_guide_start.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The version code is stored as its decimal string, e.g. 12 becomes "12", and it is saved
        // before the main screen is started.
        AppXrzUser user = AppXrzUser.getInstance(this);
        user.versionCode = String.valueOf(AppInfoUtils.getVersionCode(this));
        user.saveInstance(this);
        IntentUtils.startMainActivity(this);
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the ImageView itself, as returned by instantiateItem, so comparing
            // by identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made for each page; FIT_XY stretches the picture to the pager's full
            // size and ignores its aspect ratio.
            ImageView iv = new ImageView(GuideActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(GUIDE_IMAGES[position]);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the view added in instantiateItem; without it, pages scrolled out of
            // range would stay attached to the pager.
            container.removeView((View) object);
        }
    }
}
