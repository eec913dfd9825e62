/*
 * Custom FrameLayout that inflates a notice layout into itself and exposes its image area, text
 * views and placeholder image through getters. Each constructor runs init, which sets the
 * placeholder background and adds the inflated view so it fills the frame. setInvalidFnuserDetail
 * and setInvalidCombDetail then switch the image area between two looks that share the same fixed
 * notice text.
 */
package com.obvirex.xrzgp.view.invalib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;

public class InvalibFnuserDetailLayout extends FrameLayout implements android.view.View.OnClickListener {

    private LinearLayout img_layout;
    private TextView tv_nodata;
    private ImageView img_nodata;
    private TextView tv_notice_detail;

    public InvalibFnuserDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public InvalibFnuserDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvalibFnuserDetailLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.invalib_fnuser_detail_xrz_lay, null);
        // Giving the root a click listener makes it clickable, so taps are consumed here and do
        // not reach views behind this layout; onClick itself does nothing.
        view.setOnClickListener(this);
        img_layout = (LinearLayout) view.findViewById(R.id.img_layout);
        tv_notice_detail = (TextView) view.findViewById(R.id.tv_notice_detail);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
        img_nodata.setBackgroundResource(R.drawable.invalid_info);
        addView(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
    }

    public TextView getTv_nodata() {
        return tv_nodata;
    }

    public ImageView getImg_nodata() {
        return img_nodata;
    }

    public LinearLayout getImg_layout() {
        return img_layout;
    }

    public TextView getTv_notice_detail() {
        return tv_notice_detail;
    }


    public void setInvalidFnuserDetail() {
        img_layout.removeAllViews();
        // The height keeps a 788:636 ratio to the screen width: a 1080-pixel width gives scale
        // 1080 / 788 ≈ 1.371 and img_h = (int) (636 * 1.371) = 871.
        float scale =  (float)DisplayUtil.getScrentWidth(getContext()) / 788;
        int img_h = (int) (636 * scale);
        img_layout.setBackgroundResource(R.drawable.invalid_master);
        // The cast needs img_layout to sit inside a LinearLayout. When it has no params yet, new
        // full-width ones are built with the computed height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_layout.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    img_h);
        } else {
            params.height = img_h;
        }
        img_layout.setBackgroundResource(R.drawable.invalid_master);
        tv_notice_detail.setText("为了保障组合的质量，不符合仙人掌服务理念的投资达人将取消投资达人权限。欢迎大家监督，随时举报。");
        img_layout.setLayoutParams(params);
    }

    public void setInvalidCombDetail() {
        // Only the background and text change here, so a height set earlier by
        // setInvalidFnuserDetail stays in place.
        img_layout.setBackgroundResource(R.color.white);
        tv_notice_detail.setText("为了保障组合的质量，不符合仙人掌服务理念的投资达人将取消投资达人权限。欢迎大家监督，随时举报。");
    }
}
