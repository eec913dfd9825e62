/*
 * Builds and fills one portfolio row on a user detail page, showing name, forecast percent, total
 * percentage and today's percent as a colored badge. initView inflates the layout, sets text sizes
 * and colors in code, and attaches the caller's listener to item_layout. initData tags item_layout
 * with the item so that listener can find it, then sets texts and colors by sign and status.
 * StringUtil here is the org.xclcharts one, not the storm one used by the other holders.
 */
package com.obvirex.xrzgp.holdView.fnuser;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.fnuser.PortfoliosItem;

import org.xclcharts.common.StringUtil;

public class FnuserDetailCombHoldView {
    private LinearLayout item_layout;
    private TextView tv_name;
    private TextView tv_forcast_percent;
    private TextView tv_percentage;
    private TextView tv_today_percent;


    public View initView(LayoutInflater inflater, View.OnClickListener l) {
        View convertView = inflater.inflate(R.layout.item_fnuser_detail_ta_comb_layout, null);
        item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
        item_layout.setOnClickListener(l);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // getDimension returns pixels, so sizes are applied with COMPLEX_UNIT_PX to avoid scaling
        // them twice.
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimension(R.dimen.fontsize_big));
        tv_name.setTextColor(convertView.getResources().getColor(R.color.black));

        tv_forcast_percent = (TextView) convertView.findViewById(R.id.tv_forcast_percent);
        tv_forcast_percent.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimension(R.dimen.fontsize_middle_big));
        tv_forcast_percent.setTextColor(convertView.getResources().getColor(R.color.black));

        tv_percentage = (TextView) convertView.findViewById(R.id.tv_percentage);
        tv_percentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimension(R.dimen.fontsize_middle_big));

        tv_today_percent = (TextView) convertView.findViewById(R.id.tv_today_percent);
        tv_today_percent.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimension(R.dimen.fontsize_big));
        // The badge is at least 70 by 30 dp, converted to pixels with DisplayUtil.dip2px.
        tv_today_percent.setMinWidth(DisplayUtil.dip2px(tv_today_percent.getContext(), 70));
        tv_today_percent.setMinHeight(DisplayUtil.dip2px(tv_today_percent.getContext(), 30));
        tv_today_percent.setTextColor(tv_today_percent.getResources().getColor(R.color.app_whiteFont));

        return convertView;
    }

    /**
     * item is used without a null check, so callers must pass a non-null item.
     */
    public void initData(PortfoliosItem item) {
        item_layout.setTag(R.id.tag_model, item);
        tv_name.setText(item.getName());
        tv_forcast_percent.setText(StringUtil.changePercent(item
                .getForcastPercent()));

        // "+" is added only for strictly positive values; zero gets no sign.
        tv_percentage.setText((item.getPercentage() > 0 ? "+" : "") + StringUtil.changePercent(item.getPercentage()));
        tv_today_percent.setText((item.getTodayPercent() > 0 ? "+" : "") + StringUtil.changePercent(item.getTodayPercent()));

        // Red for a positive total, green for negative, dark gray for exactly zero.
        if (item.getPercentage() < 0) {
            tv_percentage.setTextColor(tv_percentage.getResources().getColor(R.color.app_greencolor));
        } else if (item.getPercentage() > 0) {
            tv_percentage.setTextColor(tv_percentage.getResources().getColor(R.color.app_redcolor));
        } else {
            tv_percentage.setTextColor(tv_percentage.getResources().getColor(R.color.app_darkgray));
        }

        // Status 9 grays the name, swaps the badge to a neutral background with a smaller font,
        // and shows the status string in place of today's percent. The other branch restores the
        // large font and black name, then picks a red, green or gray badge by the sign of today's
        // percent. Both branches set size and name color.
        if (item.getStatus() == 9) {
            tv_name.setTextColor(tv_name.getResources().getColor(R.color.app_darkgray));
            tv_today_percent.setBackgroundResource(R.drawable.bg_btn_none);
            tv_today_percent.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_today_percent
                    .getContext().getResources().getDimension(R.dimen.fontsize_middle));
            tv_today_percent.setText(tv_today_percent.getContext().getResources().getString(R
                    .string.fnuser_comb_status_9));
        } else {
            tv_today_percent.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_today_percent
                    .getResources().getDimension(R.dimen.fontsize_big));
            tv_name.setTextColor(tv_name.getResources().getColor(R.color.black));
            if (item.getTodayPercent() > 0) {
                tv_today_percent.setBackgroundResource(R.drawable.bg_btn_red);
            } else if (item.getTodayPercent() < 0) {
                tv_today_percent.setBackgroundResource(R.drawable.bg_btn_green);
            } else {
                tv_today_percent.setBackgroundResource(R.drawable.bg_btn_gray);
            }
        }
    }
}
