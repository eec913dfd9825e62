package com.ralrazo.storm.controller.activity.common.guide.click;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralrazo.storm.baseframework.BaseFragmentActivity;
import com.obvirex.xrzgp.R;

/**
 * Tap-through guide shown once over a screen: the guide picture passed as "res" (a drawable id)
 * fills the screen, and a tap anywhere closes it.
 */
public class GuideClickActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_click_layout);
        ImageView iv_guide = (ImageView) findViewById(R.id.iv_guide);
        // Without a "res" extra the id passed here is 0.
        iv_guide.setImageResource(getIntent().getIntExtra("res", 0));
        // The listener is on the full-screen picture, so a tap anywhere on it closes the guide.
        iv_guide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
