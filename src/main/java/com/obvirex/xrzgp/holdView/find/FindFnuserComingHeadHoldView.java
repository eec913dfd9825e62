/*
 * Builds and fills the header of a guest-event detail page. setupCanvas inflates the header and
 * hides the image; setVilibleImg later shows it, sizes it from a computed point and loads the
 * image path given to the constructor. updateCanvas accepts only FindFnuserComingDetailResponse
 * data, then fills title, time range, guest names and status background, and reloads the image
 * only when its path differs from the one already shown. setupCanvas must be called first, because
 * every other method uses the views it finds.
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
import com.obvirex.xrzgp.model.find.FindFnuserItem;
import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;
import com.obvirex.xrzgp.response.find.FindFnuserComingDetailResponse;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;

/**
 * 详情页的headView
 */
public class FindFnuserComingHeadHoldView implements IFindDetailHeadHoldView {

	private Context                      context;
	private TextView					 tv_title;
	private TextView					 tv_time;
	private TextView					 tv_fnuser;
	private TextView					 tv_jiabing;
	private ImageView					 img;
	private FindFnuserComingDetailResponse data;
	/**
	 * The image path supplied at construction, used for the first load and to decide later whether
	 * the detail's image needs loading.
	 */
	private String  imagePath;

	public FindFnuserComingHeadHoldView(Context context, String imagePath) {
		this.context = context;
		this.imagePath = imagePath;
	}

	@Override
	public View setupCanvas() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.head_find_fnuser_coming_detail_layout, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_jiabing = (TextView) view.findViewById(R.id.tv_jiabing);
		tv_fnuser = (TextView) view.findViewById(R.id.tv_fnuser);
		img = (ImageView) view.findViewById(R.id.img);
		img.setVisibility(View.GONE);
		
		return view;
	}
	
	public void setVilibleImg(){
		img.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
		// Only the y value of the computed point is used, as the image height; the width comes
		// from existing params or MATCH_PARENT.
		Point point = ObviRexUtils.getWHVidoePoint(context, false);
		if(param==null){
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, point.y);
		}else{
			param.height = point.y;
		}
		img.setLayoutParams(param);

		if (!StringUtil.isNullOrEmpty(imagePath)) {
			ImageLoaderUtils
					.getInstance()
					.displayImageFind(
							imagePath,
							img, null);
		}
	}

	@Override
	public void updateCanvas(BaseFindDetailResponse data) {
		// Null data and any other BaseFindDetailResponse subtype are ignored, leaving the header
		// unchanged.
		if (data != null&&data instanceof FindFnuserComingDetailResponse) {
			updateCanvasDetail((FindFnuserComingDetailResponse)data);
		}
	}
	
	@Override
	public View getImg() {
		return img;
	}

	public void updateCanvasDetail(FindFnuserComingDetailResponse data) {
		this.data=data;
		tv_title.setText(data.getTitle());
		// The time line is start and end joined by " ~ ".
		tv_time.setText(data.getStartTime() + " ~ "
				+ data.getEndTime());
		// A hidden image is never loaded here, so loading depends on setVilibleImg having been
		// called first.
		if (img.getVisibility() == View.VISIBLE) {
			boolean isLoadingImage = false;
			// The detail's image is loaded when no path was given at construction, or when both
			// paths are non-empty and different; for example a constructor path "a" with detail
			// image "a" skips the reload, while "a" with "b" loads "b".
			if (StringUtil.isNullOrEmpty(imagePath)) {
				isLoadingImage = true;
			} else if (!StringUtil.isNullOrEmpty(imagePath)
					&& !StringUtil.isNullOrEmpty(data.getImage())
					&& !imagePath.equals(data.getImage())) {
				isLoadingImage = true;
			}
			if (isLoadingImage) {
				ImageLoaderUtils
						.getInstance()
						.displayImageFind(
								data.getImage(),
								img, null);
			}

		}
		if (data.getFnUserList() != null && data.getFnUserList().size() >= 0) {
			tv_jiabing.setVisibility(View.VISIBLE);
			tv_fnuser.setVisibility(View.VISIBLE);
			StringBuffer buf = new StringBuffer();
			int i = 0;
			// Guest names are joined with a full-width comma and none before the first; for
			// example three guests A, B and C give "A，B，C".
			for (FindFnuserItem item : data.getFnUserList()) {
				if (i > 0) {
					buf.append("，");
				}
				buf.append(item.getFnUserName());
				i++;
			}
			tv_jiabing.setVisibility(View.VISIBLE);
			tv_fnuser.setVisibility(View.VISIBLE);
			tv_fnuser.setText(buf.toString());
		} else {
			tv_jiabing.setVisibility(View.INVISIBLE);
			tv_fnuser.setVisibility(View.INVISIBLE);
		}
		int drawable_jiabin = R.drawable.shape_small_corner_red;
		// Status 0, 1 and 2 each pick a background; any other status keeps the red default set
		// above.
		if (data.getActivityStatus() == 0) {
			drawable_jiabin = R.drawable.shape_small_corner_red;
		} else if (data.getActivityStatus() == 1) {
			drawable_jiabin = R.drawable.shape_small_find_coming_live;
		} else if (data.getActivityStatus() == 2) {
			drawable_jiabin = R.drawable.shape_small_find_coming_look;
		}

		tv_jiabing.setBackgroundResource(drawable_jiabin);
	}
	

}
