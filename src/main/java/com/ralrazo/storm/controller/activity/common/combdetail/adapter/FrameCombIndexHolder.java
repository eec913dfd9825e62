/*
 * Shows the today, total, month, week and forecast percentages of an HttpCombinationDetailVo.
 * setupCanvas binds the views and makes the percentage area clickable, and updateCanvas then fills
 * them. In clear mode, today shows a dash, the other values are printed in gray and a no-data
 * frame is shown. Otherwise each value is green when negative and red when zero or positive, and
 * the total, month and week descriptions follow the color of their values. Tapping the percentage
 * area flips the ViewFlipper to its next child.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

public class FrameCombIndexHolder implements View.OnClickListener {

    /**
     * This flipper is advanced only by onClick.
     */
    private ViewFlipper     vf;
    private TextView        tv_todayPercent, tv_totalPercent,
                            tv_expectPercent, tv_month, tv_week,
                            tv_total_desc, tv_month_desc, tv_week_desc;
    private ImageView       img_left;
    private ImageView       img_right;
    private View            frame_nodata, index_percentage_layout;
    private FrameLayout     left_layout;
    private FrameLayout     right_layout;
    private HttpCombinationDetailVo data;
    private int             indexShow = 0;

    /**
     * Must run before updateCanvas or onClick, since both use the views bound here.
     */
    public void setupCanvas(View convertView) {
        tv_todayPercent = (TextView) convertView.findViewById(R.id.tv_todayPercent);
        tv_totalPercent = (TextView) convertView.findViewById(R.id.tv_total);
        tv_expectPercent = (TextView) convertView.findViewById(R.id.tv_expect);
        tv_total_desc = (TextView) convertView.findViewById(R.id.tv_total_desc);
        tv_month_desc = (TextView) convertView.findViewById(R.id.tv_month_desc);
        tv_month = (TextView) convertView.findViewById(R.id.tv_month);
        tv_week_desc = (TextView) convertView.findViewById(R.id.tv_week_desc);
        tv_week = (TextView) convertView.findViewById(R.id.tv_week);

        vf = (ViewFlipper) convertView.findViewById(R.id.vf);
        img_left = (ImageView) convertView.findViewById(R.id.img_left);
        img_right = (ImageView) convertView.findViewById(R.id.img_right);
        frame_nodata = (View) convertView.findViewById(R.id.frame_nodata);
        left_layout = (FrameLayout) convertView.findViewById(R.id.left_layout);
        right_layout = (FrameLayout) convertView.findViewById(R.id.right_layout);
        index_percentage_layout = convertView.findViewById(R.id.index_percentage_layout);
        // This is the only view given this listener, so onClick's switch can match only this id.
        index_percentage_layout.setOnClickListener(this);
    }

    /**
     * A null value returns without touching the views, so the previous values stay on screen.
     */
    public void updateCanvas(HttpCombinationDetailVo data, boolean isClear) {
        if (data == null) {
            return;
        }
        this.data = data;

        // Clear mode still formats total, month, week and forecast through
        // StringUtil.changePercentWithSymbol, but shows them in light gray whatever their sign.
        if (isClear) {
            tv_todayPercent.setTextColor(tv_todayPercent.getResources().getColor(R.color.app_textColor_lightgray));
            // Today's value is not shown in clear mode; a dash replaces it.
            tv_todayPercent.setText("——");

            tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_textColor_lightgray));
            tv_expectPercent.setTextColor(tv_expectPercent.getResources().getColor(R.color.app_textColor_lightgray));
            tv_totalPercent.setText(""
                                    + StringUtil.changePercentWithSymbol(data.getPercentage()));
            tv_month.setText(""
                             + StringUtil.changePercentWithSymbol(data.getMonthPercentage()));
            tv_week.setText(""
                            + StringUtil.changePercentWithSymbol(data.getWeekPercentage()));
            tv_expectPercent.setText(""
                                     + StringUtil.changePercentWithSymbol(data.getForcastPercent()));

            // In this mode the description labels keep whatever color they already had.
            frame_nodata.setVisibility(View.VISIBLE);
            tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_textColor_lightgray));
            tv_month.setTextColor(tv_month.getResources().getColor(R.color.app_textColor_lightgray));
            tv_week.setTextColor(tv_week.getResources().getColor(R.color.app_textColor_lightgray));

        } else {
            // INVISIBLE keeps the no-data frame's space in the layout, so the values do not shift
            // when it hides.
            frame_nodata.setVisibility(View.INVISIBLE);

            // Negative values are green, and zero or positive values are red. For example, -0.5
            // shows green and 0 shows red.
            if(data.getTodayPercent() < 0){
                tv_todayPercent.setTextColor(tv_todayPercent.getResources().getColor(R.color.app_textColor_green));
            }else{
                tv_todayPercent.setTextColor(tv_todayPercent.getResources().getColor(R.color.app_textColor_red));
            }
            tv_todayPercent.setText("" + StringUtil.changePercentWithSymbol(data.getTodayPercent()));

            // Total, month and week each have a description label colored like their value; today
            // and forecast have none.
            if(data.getPercentage() < 0){
                tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_textColor_green));
                tv_total_desc.setTextColor(tv_total_desc.getResources().getColor(R.color.app_textColor_green));
            }else{
                tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_textColor_red));
                tv_total_desc.setTextColor(tv_total_desc.getResources().getColor(R.color.app_textColor_red));
            }
            tv_totalPercent.setText("" + StringUtil.changePercentWithSymbol(data.getPercentage()));

            if(data.getMonthPercentage() < 0){
                tv_month.setTextColor(tv_month.getResources().getColor(R.color.app_textColor_green));
                tv_month_desc.setTextColor(tv_month.getResources().getColor(R.color.app_textColor_green));
            }else{
                tv_month.setTextColor(tv_month.getResources().getColor(R.color.app_textColor_red));
                tv_month_desc.setTextColor(tv_month.getResources().getColor(R.color.app_textColor_red));
            }
            tv_month.setText("" + StringUtil.changePercentWithSymbol(data.getMonthPercentage()));

            if(data.getWeekPercentage() < 0){
                tv_week.setTextColor(tv_week.getResources().getColor(R.color.app_textColor_green));
                tv_week_desc.setTextColor(tv_week_desc.getResources().getColor(R.color.app_textColor_green));
            }else{
                tv_week.setTextColor(tv_week.getResources().getColor(R.color.app_textColor_red));
                tv_week_desc.setTextColor(tv_week_desc.getResources().getColor(R.color.app_textColor_red));
            }
            tv_week.setText("" + StringUtil.changePercentWithSymbol(data.getWeekPercentage()));

            if(data.getForcastPercent() < 0){
                tv_expectPercent.setTextColor(tv_expectPercent.getResources().getColor(R.color.app_textColor_green));
            }else{
                tv_expectPercent.setTextColor(tv_expectPercent.getResources().getColor(R.color.app_textColor_red));
            }
            tv_expectPercent.setText("" + StringUtil.changePercentWithSymbol(data.getForcastPercent()));

            // The red arrow icons are set in every non-clear update whatever the signs are, and
            // clear mode leaves the icons unchanged.
            setImageSrcLR();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_percentage_layout:
                // The animations are set before showNext so the new child slides in from the right
                // while the old one leaves to the left; ViewFlipper wraps from its last child back
                // to the first.
                vf.setInAnimation(img_left.getContext(), R.anim.in_from_right);
                vf.setOutAnimation(img_left.getContext(), R.anim.out_to_left);
                vf.showNext();
                break;
            default:
                break;
        }
    }

    /**
     * Always uses the red left and right icons.
     */
    private void setImageSrcLR() {
        img_left.setImageResource(R.drawable.icon_title_l_red);
        img_right.setImageResource(R.drawable.icon_title_r_red);
    }
}
