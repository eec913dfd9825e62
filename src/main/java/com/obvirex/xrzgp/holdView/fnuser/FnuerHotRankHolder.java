/*
 * Binds one row of a user ranking with rank badge, name, total return, fan count, success-rate
 * text and bar, and avatar. The holder is built with an Activity, which is later used for return
 * colors and navigation. setupCanvas finds the views in a supplied row view and listens for clicks
 * on frame_content. updateCanvas fills them and keeps the bound item in a field, which onClick
 * reads to open that user's detail screen. setupCanvas must run before updateCanvas, and onClick
 * relies on updateCanvas having stored non-null data.
 */
package com.obvirex.xrzgp.holdView.fnuser;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.combination.HttpHotFnUserBeanVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.NumUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

public class FnuerHotRankHolder implements OnClickListener {

    private ImageView iv_photo;
    private TextView tv_rank;
    private TextView tv_userName;
    private TextView tv_total_percent;
    private TextView tv_total_percent_desc;
    private TextView tv_fans_num;
    private TextView tv_sucess_percent;
    private ProgressBar pb;

    /**
     * Used for the return color from ObviRexUtils.getTvPercentColor and as the starting context
     * for navigation.
     */
    private Activity context;
    private View convertView, frame_content;
    /**
     * Holds the item last passed to updateCanvas with non-null data; onClick reads its id and
     * name.
     */
    private HttpHotFnUserBeanVo data;

    public FnuerHotRankHolder(Activity context) {
        this.context = context;
    }

    public void setupCanvas(View convertView, int type) {
        this.convertView = convertView;
        LogUtil.d("debug", "memory = " + convertView);
        frame_content = convertView.findViewById(R.id.frame_content);
        tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
        tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
        tv_total_percent = (TextView) convertView.findViewById(R.id.tv_total_percent);
        tv_total_percent_desc = (TextView) convertView.findViewById(R.id.tv_total_percent_desc);
        LogUtil.d("debug", "type = " + type);
        // Any positive type relabels the description as monthly return; zero or negative leaves
        // the layout's text.
        if (type > 0) {
            tv_total_percent_desc.setText("月收益");
        }
        tv_fans_num = (TextView) convertView.findViewById(R.id.tv_fans_num);
        tv_sucess_percent = (TextView) convertView.findViewById(R.id.tv_sucess_percent);
        pb = (ProgressBar) convertView.findViewById(R.id.pb);
        // A maximum of 100 matches the success rate scaled by 100 below.
        pb.setMax(100);
        iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);

        frame_content.setOnClickListener(this);
    }

    public void updateCanvas(HttpHotFnUserBeanVo data, int pos) {
        if (data != null) {
            this.data = data;
            // pos is zero-based, so pos 0 becomes rank 1.
            int i = pos + 1;
            switch (i) {
                // Ranks 1 to 3 show a badge drawable instead of a number, with their own progress
                // drawable and text color.
                case 1:
                    tv_rank.setText("");
                    tv_rank.setBackgroundResource(R.drawable.fnuser_percentage_one);
                    pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                            .progressbar_mini_1));
                    tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor(R
                            .color.frame_rank_top1));
                    break;
                case 2:
                    tv_rank.setText("");
                    tv_rank.setBackgroundResource(R.drawable.fnuser_percentage_two);
                    pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                            .progressbar_mini_2));
                    tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor(R
                            .color.frame_rank_top2));
                    break;
                case 3:
                    tv_rank.setText("");
                    tv_rank.setBackgroundResource(R.drawable.fnuser_percentage_three);
                    pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                            .progressbar_mini_3));
                    tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor(R
                            .color.frame_rank_top3));
                    break;
                default:
                    // From rank 4 on, the number is shown and the badge background is cleared. The
                    // progress drawable is picked by success-rate band: below 0.3, below 0.6,
                    // below 0.8, then the rest. For example, 0.65 picks progressbar_mini_6_8.
                    tv_rank.setText(i + "");
                    tv_rank.setBackgroundDrawable(null);
                    if (data.getSuccessRate() < 0.3) {
                        pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                                .progressbar_mini_0_3));
                        tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor
                                (R.color.frame_rank_00_30));
                    } else if (data.getSuccessRate() < 0.6) {
                        pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                                .progressbar_mini_3_6));

                        tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor
                                (R.color.frame_rank_30_60));
                    } else if (data.getSuccessRate() < 0.8) {
                        pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                                .progressbar_mini_6_8));
                        tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor
                                (R.color.frame_rank_60_80));
                    } else {
                        pb.setProgressDrawable(pb.getResources().getDrawable(R.drawable
                                .progressbar_mini_8_10));
                        tv_sucess_percent.setTextColor(tv_sucess_percent.getResources().getColor
                                (R.color.frame_rank_80_90));
                    }
                    break;
            }

            tv_userName.setText(data.getName());
            tv_total_percent.setTextColor(ObviRexUtils.getTvPercentColor(context, data
                    .getPercentage()));
            tv_total_percent.setText(StringUtil.changePercentWithSymbol(data.getPercentage()));
            // The fan count is formatted by NumUtils.processNums rather than shown raw.
            tv_fans_num.setText(NumUtils.processNums(data.getFansCount()));
            tv_sucess_percent.setTextColor(Color.BLACK);
            tv_sucess_percent.setText(StringUtil.changePercentOnePoint(data.getSuccessRate()));

            // The cast truncates, so a rate of 0.657 gives 65 and a rate of 1.0 gives 100, a full
            // bar.
            int currentProgress = (int) (data.getSuccessRate() * 100);
            // 更新进度条
            pb.setProgress(currentProgress);

            ImageLoaderUtils.getInstance().displayImageType(data.getImage(), iv_photo, data
                    .getType(), null);
        }
    }

    @Override
    public void onClick(View v) {
        // frame_content is the only view registered here. An empty image string is passed to the
        // detail screen.
        if (v == frame_content) {
            IntentUtils.startFnuserDetailActivity(context, data.getId() + "", data.getName(), "", false);
        }
    }
}
