/*
 * Builds and fills the title header for a postcard detail screen. setupCanvas inflates the layout
 * and keeps the photo, name, title and badge views in fields. updateCanvas takes a generic detail
 * response and forwards only postcard responses to updateCanvasDetail, which stores the response
 * so the photo click handler can later open the poster's user page. setupCanvas must run before
 * any update, because the view fields are null until it does.
 */
package com.obvirex.xrzgp.holdView.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;
import com.obvirex.xrzgp.response.find.FindPostCardDetailResponse;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

/**
 * 类描述：明信片详情的title
 */
public class FindPostCardDetailTitleHoldView implements IFindDetailHeadHoldView, View.OnClickListener {

    private Context context;
    private View iv_v;
    private ImageView iv_photo;
    private TextView tv_userName;
    private TextView tv_title;
    private FindPostCardDetailResponse data;

    public FindPostCardDetailTitleHoldView(Context context) {
        this.context = context;
    }

    @Override
    public View setupCanvas() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listview_header_find_postcard_detail, null);
        iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);
        tv_userName = (TextView) convertView.findViewById(R.id.tv_fnuser_name);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        iv_v = convertView.findViewById(R.id.iv_v);
        return convertView;
    }

    @Override
    public void updateCanvas(BaseFindDetailResponse baseData) {
        // Null and other detail response types are ignored silently, so the previous content stays
        // on screen.
        if (baseData != null && baseData instanceof FindPostCardDetailResponse) {
            FindPostCardDetailResponse data = (FindPostCardDetailResponse) baseData;
            updateCanvasDetail(data);
        }
    }

    @Override
    public View getImg() {
        // This header has no image view to hand out, so callers receive null.
        return null;
    }

    public void updateCanvasDetail(FindPostCardDetailResponse data) {
        if (data != null) {
            this.data = data;
            tv_title.setText(this.data.getTitle());
            tv_userName.setText(this.data.getUserName());
            ImageLoaderUtils.getInstance().displayImageType(this.data.getUserImage(), iv_photo, data.isIsFnUser() ? 3 : 1, null);
            // The badge is shown only for responses flagged by isIsFnUser, and the same flag picks
            // the image type passed to the loader above.
            if (data.isIsFnUser()) {
                iv_v.setVisibility(View.VISIBLE);
            } else {
                iv_v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Navigation happens only after a response has been bound and only when its user id is
        // nonzero. The id is turned into a string for the intent helper.
        if (view == iv_photo && data != null && data.getFnUserId() != 0) {
            IntentUtils.startFnuserDetailActivity(context, data.getFnUserId() + "", data.getUserName(), "", false);// 跳转用户详情
        }
    }
}
