package com.obvirex.xrzgp.activity.mine;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

import java.io.File;

/**
 * Start page shown after the splash: the stored start-page picture ("key_path", the image URL whose
 * file is in the image disk cache) for "key_time" milliseconds, then the main pager.
 */
public class StartPagerFragmentActivity extends FragmentActivity {

    private final Handler mHandler = new Handler();

    /**
     * Opens the main pager. It is posted once from onCreate and removed on back, so only the
     * timeout leads there.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            IntentUtils.startMainActivity(StartPagerFragmentActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_pager_layout);

        String path = getIntent().getStringExtra("key_path");
        // A missing "key_time" gives 0, so the main pager opens on the next pass of the message
        // loop.
        int time = getIntent().getIntExtra("key_time", 0);

        ImageView iv_start_pager = (ImageView) findViewById(R.id.iv_start_pager);
        File file = ImageLoaderUtils.getInstance().disCacheFile(path);
        // With no cached file the page shows no picture but still times out as usual.
        if (file != null && file.exists()) {
            iv_start_pager.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        LogUtil.i("StartPagerFragmentActivity path:" + path + ",time:" + time);
        mHandler.postDelayed(runnable, time);
    }

    @Override
    public void onBackPressed() {
        // Leaving the start page does not open the main pager later.
        mHandler.removeCallbacks(runnable);
        super.onBackPressed();
    }
}
