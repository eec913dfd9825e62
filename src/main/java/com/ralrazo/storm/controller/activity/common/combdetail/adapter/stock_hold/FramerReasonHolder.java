package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

/**
 * 详情-组合理由: why the portfolio was built, and how far its total return has come towards the
 * expected return, on a bar in the portfolio's colour.
 */
public class FramerReasonHolder {

    private TextView tv_reason;
    private TextView tv_forcast;
    private ProgressBar pb_forcast;

    public void setupCanvas(View convertView) {
        tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
        tv_forcast = (TextView) convertView.findViewById(R.id.tv_forcast);
        pb_forcast = (ProgressBar) convertView.findViewById(R.id.pb_forcast);
    }

    /**
     * resourceId is the portfolio's progress drawable. The bar is empty while the total return is
     * negative or nothing is expected, and full once the expected return is reached: 5% of an
     * expected 20% fills a quarter.
     */
    public void updateCanvas(HttpCombinationDetailVo data, int resourceId) {
        if (data == null) {
            return;
        }
        tv_reason.setText(StringUtil.isNullOrEmpty(data.getDesc()) ? "暂无理由" : data.getDesc());

        // A missing expected or total return counts as 0. It is shown as 0% and leaves the bar
        // empty.
        double forcast = data.getForcastPercent() == null ? 0 : data.getForcastPercent();
        double total = data.getPercentage() == null ? 0 : data.getPercentage();
        tv_forcast.setText("预期收益 " + StringUtil.changePercentWithSymbol(forcast) + "   累计收益 "
                + StringUtil.changePercentWithSymbol(total));

        // A resourceId of 0 keeps the bar's current drawable.
        if (resourceId != 0) {
            pb_forcast.setProgressDrawable(pb_forcast.getResources().getDrawable(resourceId));
        }
        pb_forcast.setMax(100);
        int progress = 0;
        // Both values must be above 0; otherwise a negative total over a negative expectation
        // would give a positive ratio and a partly filled bar.
        if (forcast > 0 && total > 0) {
            // The ratio is capped at 1, so 30% of an expected 20% fills the bar instead of
            // reaching 150.
            progress = (int) Math.round(Math.min(total / forcast, 1) * 100);
        }
        pb_forcast.setProgress(progress);
    }
}
