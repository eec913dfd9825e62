/*
 * Builds one list row for a prize activity, used both in the full activity list and on the find
 * home page. initView inflates the row, sizes the banner from the screen width and keeps every
 * child view in fields. initFindHomeView reuses it and hides the divider and counter block.
 * initData or initFindHomeData then binds a model and stores it as a tag on the row, and the row's
 * click handler reads that tag to log an analytics event and open the activity detail.
 */
package com.obvirex.xrzgp.holdView.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

/**
 * 类描述：获奖活动展列表
 */
public class FindPrizeActiveHoldView implements View.OnClickListener {

    private View          view;
    private ImageView     img;
    private TextView      tv_title;
    private TextView      tv_time;
    private TextView      tv_state;
    private View          view_line;
    private RelativeLayout count_layout;
    private TextView      tv_browseCount;
    private TextView      tv_replyCount;

    public View initView(LayoutInflater layoutInflater) {
        view = layoutInflater.inflate(R.layout.listview_find_prize_active_item, null);
        img = (ImageView) view.findViewById(R.id.img);
        // The banner width is the screen width minus 28dp of side margins, and its height is a
        // fixed fraction of that width. For example, a 1080 px screen at density 3 gives 1080 - 84
        // = 996 px wide and (int)(996 * 0.42372882) = 422 px high.
        int width = DisplayUtil.getScrentWidth(img.getContext()) - DisplayUtil.dip2px(img.getContext(), 28); // 左右各间隔14dp
        int height = (int) (width * 0.42372882f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // New params also set 14dp side margins and a 13dp top margin. Existing params keep their
        // own width and margins and take only the computed height.
        if (params == null) {
            params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(DisplayUtil.dip2px(img.getContext(), 14), DisplayUtil.dip2px(img.getContext(), 13), DisplayUtil.dip2px(img.getContext(), 14), 0);
        } else {
            params.height = height;
        }
        img.setLayoutParams(params);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_browseCount = (TextView) view.findViewById(R.id.tv_browseCount);
        tv_replyCount = (TextView) view.findViewById(R.id.tv_replyCount);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        // The listener is on the whole row, so a tap anywhere opens the detail for the model
        // stored in the tag.
        view.setOnClickListener(this);

        view_line = view.findViewById(R.id.view_line);
        count_layout = (RelativeLayout) view.findViewById(R.id.count_layout);
        return view;
    }

    public View initFindHomeView(LayoutInflater layoutInflater) {
        View convertView = initView(layoutInflater);
        // Must run after initView, which assigns these fields.
        view_line.setVisibility(View.GONE);
        count_layout.setVisibility(View.GONE);
        return convertView;
    }

    public void initData(FindPrizeActiveModel model) {
        // The tag is set even when the model is null, so a row rebound with null stops responding
        // to clicks instead of opening the previous model.
        view.setTag(R.id.tag_model, model);
        if (model != null) {
            ImageLoaderUtils.getInstance().displayImageFind(model.getImage(), img, null);
            tv_title.setText(model.getTitle());
            tv_state.setText(ObviRexUtils.getFindPrizeActiveStatusText(model.getActivityStatus()));
            tv_time.setText(model.getStartTime() + " ~ " + model.getEndTime());
            int drawable = R.drawable.shape_small_corner_red;
            // Only status 1 changes the label shape. Status 0 and all other values keep the red
            // one.
            if (model.getActivityStatus() == 0) {
                drawable = R.drawable.shape_small_corner_red;
            } else if (model.getActivityStatus() == 1) {
                drawable = R.drawable.shape_small_corner_919191;
            }
            tv_state.setBackgroundResource(drawable);
            // Counts are appended to an empty string so that setText receives text. A bare int
            // argument would be read as a string resource id.
            tv_browseCount.setText(model.getBrowseCount() + "");
            tv_replyCount.setText(model.getReplyCount() + "");
        }
    }

    public void initFindHomeData(FindPrizeActiveModel model) {
        // Same binding as initData, minus the browse and reply counts, which the home layout
        // hides.
        view.setTag(R.id.tag_model, model);
        if (model != null) {
            ImageLoaderUtils.getInstance().displayImageFind(model.getImage(), img, null);
            tv_title.setText(model.getTitle());
            tv_state.setText(ObviRexUtils.getFindPrizeActiveStatusText(model.getActivityStatus()));
            tv_time.setText(model.getStartTime() + " ~ " + model.getEndTime());
            int drawable = R.drawable.shape_small_corner_red;
            if (model.getActivityStatus() == 0) {
                drawable = R.drawable.shape_small_corner_red;
            } else if (model.getActivityStatus() == 1) {
                drawable = R.drawable.shape_small_corner_919191;
            }
            tv_state.setBackgroundResource(drawable);
        }
    }

    @Override
    public void onClick(View view) {
        FindPrizeActiveModel model = (FindPrizeActiveModel) view.getTag(R.id.tag_model);
        if (model != null) {
            // The event name depends on whether the model came from page 1. Either way the detail
            // opens with the model uuid, the constant 1 and the original-size form of the banner
            // path.
            if (model.getComingFromPage() == 1)
                UmengUtils.onEvent(view.getContext(), "find_Awardactivity");
            else
                UmengUtils.onEvent(view.getContext(), "find_Awardactivitydetails");
            IntentUtils.startFindDetail(view.getContext(), model.getUuid(), 1, StringUtil.getFindOriginalImage(model.getImage()), "");
        }
    }
}
