/*
 * Builds the header of a prize activity detail screen: a banner image, a title, a date range and a
 * status label. An image path known before the detail is fetched can be given to the constructor,
 * so setupCanvas sizes the banner and shows it at once. Later, updateCanvas forwards only prize
 * activity responses to updateCanvasDetail, which reloads the banner only when needed and fills in
 * the text. setupCanvas must run first, because it creates every view field.
 */
package com.obvirex.xrzgp.holdView.find;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;
import com.obvirex.xrzgp.response.find.FindPrizeActiveDetailResponse;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;

/**
 * 类描述：获奖活动展详情Head
 */
public class FindPrizeActiveHeadHoldView implements IFindDetailHeadHoldView {

    private Context   context;
    private ImageView img;
    private TextView  tv_title;
    private TextView  tv_time;
    private TextView  tv_state;
    private String    imagePath;

    public FindPrizeActiveHeadHoldView(Context context, String imagePath) {
        this.context = context;
        this.imagePath = imagePath;
    }

    @Override
    public View setupCanvas() {
        View view = LayoutInflater.from(context).inflate(R.layout.head_find_prize_active_detail_layout, null);
        img = (ImageView) view.findViewById(R.id.img);
        // Only the y of this point is used, as the banner height. The width is left to the parent,
        // as MATCH_PARENT when new params are created.
        Point t = ObviRexUtils.getWHVidoePoint(img.getContext(), false);
        // The cast assumes the image sits in a LinearLayout. When params already exist, only their
        // height is replaced.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, t.y);
        } else {
            params.height = t.y;
        }
        img.setLayoutParams(params);
        if (!StringUtil.isNullOrEmpty(imagePath)) {
            ImageLoaderUtils.getInstance().displayImageFind(imagePath, img, null);
        }
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        return view;
    }

    @Override
    public void updateCanvas(BaseFindDetailResponse baseData) {
        if (baseData != null && baseData instanceof FindPrizeActiveDetailResponse) {
            FindPrizeActiveDetailResponse data = (FindPrizeActiveDetailResponse) baseData;
            updateCanvasDetail(data);
        }
    }

    @Override
    public View getImg() {
        return img;
    }

    /**
     * data must be non-null, because it is dereferenced without a check. updateCanvas guards this,
     * but direct callers must guard it too.
     */
    public void updateCanvasDetail(FindPrizeActiveDetailResponse data) {
        boolean isLoadingImage = false;
        // The banner reloads when no path was given up front, or when both paths are non-empty and
        // differ. If the response has an empty image, the preloaded banner is kept. For example, a
        // preloaded "a.jpg" with a response image "b.jpg" loads "b.jpg", while an identical path
        // loads nothing.
        if (StringUtil.isNullOrEmpty(imagePath)) {
            isLoadingImage = true;
        } else if (!StringUtil.isNullOrEmpty(imagePath) && !StringUtil.isNullOrEmpty(data.getImage()) && !imagePath.equals(data.getImage())) {
            isLoadingImage = true;
        }
        if (isLoadingImage) {
            ImageLoaderUtils.getInstance().displayImageFind(data.getImage(), img, null);
        }
        tv_title.setText(data.getTitle());
        tv_state.setText(ObviRexUtils.getFindPrizeActiveStatusText(data.getActivityStatus()));
        tv_time.setText(data.getStartTime() + " ~ " + data.getEndTime());
        int drawable = R.drawable.shape_small_corner_red;
        // Only status 1 switches to the 919191 shape. Status 0 and every value other than 0 or 1
        // keep the red shape.
        if (data.getActivityStatus() == 0) {
            drawable = R.drawable.shape_small_corner_red;
        } else if (data.getActivityStatus() == 1) {
            drawable = R.drawable.shape_small_corner_919191;
        }
        tv_state.setBackgroundResource(drawable);
    }

}
