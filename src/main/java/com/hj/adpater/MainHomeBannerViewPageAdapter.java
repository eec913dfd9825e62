/*
 * Pager adapter for the home banner. It builds one FrameLayout per page around a rounded,
 * stretched image, fills it with the image of the model at that position, and on a click opens
 * that model's jump target. Pages take 90% of the pager width, and the point indicator uses the
 * two drawables returned here.
 */
package com.hj.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.hj.AppFactory;
import com.hj.R;
import com.hj.base.adapter.BaseAutoScrollViewPageAdapter;
import com.hj.model.MainHomeBannerModel;
import com.hj.model.MainHomeJumpModel;
import com.hj.utils.DisplayUtil;
import com.hj.utils.LogUtil;
import com.hj.utils.MainIntentUtils;
import com.hj.widget.circleImage.CircleImageView;

/**
 * 描述：
 * <ul>
 * <li>banner page
 * </ul>
 */
public class MainHomeBannerViewPageAdapter extends BaseAutoScrollViewPageAdapter<MainHomeBannerModel, FrameLayout> {

    public MainHomeBannerViewPageAdapter(Activity context, ViewPager viewPager) {
        super(context, viewPager);
        // Gives the base adapter the id of the layout that holds the page indicator points.
        this.setPointLayoutId(R.id.point_layout);
    }

    @Override
    public FrameLayout getItemChildView(Context context) {
        // The image is the frame's first and only child; instantiateItemViewData finds it by index
        // 0.
        FrameLayout layout = new FrameLayout(context);
        CircleImageView img = new CircleImageView(context);
        // Corner radius of 5dp, converted to pixels for the current screen density.
        img.setRadio(DisplayUtil.dip2px(context, 5f));
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // The adapter itself handles clicks, and onClick uses the current data position rather
        // than the view that was clicked.
        img.setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(img, params);
        return layout;
    }

    @Override
    public void instantiateItemViewData(FrameLayout v, int position) {
        LogUtil.i("hanmei position:" + position);
        // Negative positions are skipped. A null model loads an empty image URL instead of
        // failing.
        if (position >= 0) {
            MainHomeBannerModel model = getListDataDataForPosition(position);
            AppFactory.getImageLoaderUtils().displayImage(model == null ? "" : model.getImageShow(),
                    (CircleImageView) v.getChildAt(0));
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when the current position is in range: with 3 items, only positions 0 to 2
        // open a jump.
        if (getCurrentDataPosition() >= 0 && getCurrentDataPosition() <= getListData().size() - 1) {
            MainHomeBannerModel event = getListDataDataForPosition(getCurrentDataPosition());
            MainHomeJumpModel model = event.getJump();
            if (model != null) {
                MainIntentUtils.startJump(context, model);
            }
        }
    }

    @Override
    public int getPointUnSelectBackgroundResource() {
        return R.drawable.main_home_bg_banner_point_unselect;
    }

    @Override
    public int getPointSelectBackgroundResource() {
        return R.drawable.main_home_bg_banner_point_select;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.9 of the pager width, so 10% of the next page shows beside it.
        return 0.9f;
    }
}
