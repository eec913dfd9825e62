/*
 * Binds one guest-event list item and opens its detail page on tap. initView inflates the item and
 * makes this holder the item's click listener; initData tags the item with its model and fills the
 * image, title, status text, browse and reply counts, time, guest names and the color scheme of
 * the guest and status labels. onClick reads the model from the tag, reports an analytics event
 * and starts the detail page with the model's uuid and the original image derived from its image.
 */
package com.obvirex.xrzgp.holdView.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;
import com.obvirex.xrzgp.model.find.FindFnuserItem;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

public class FindFnuserComingHoldView implements
		android.view.View.OnClickListener {

	private View view;
	private TextView tv_title;
	private TextView tv_jiabing;
	private TextView tv_fnuser;
	
	private TextView tv_state;
	
	private TextView tv_time;
	private TextView tv_browseCount;
	private TextView tv_replyCount;
	private ImageView img;
	private ImageView img_video;

	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.listview_find_fnuser_coming_item,
				null);
		img_video = (ImageView) view.findViewById(R.id.img_video);
		img = (ImageView) view.findViewById(R.id.img);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_jiabing = (TextView) view.findViewById(R.id.tv_jiabing);
		tv_fnuser = (TextView) view.findViewById(R.id.tv_fnuser);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_browseCount = (TextView) view.findViewById(R.id.tv_browseCount);
		tv_replyCount = (TextView) view.findViewById(R.id.tv_replyCount);
		tv_state = (TextView) view.findViewById(R.id.tv_state);

		view.setOnClickListener(this);
		return view;
	}

	public void initData(FindFnuserComingModel model) {
		// The tag is set before the null check, so binding a null model clears the tag of a reused
		// item and its later taps open nothing.
		view.setTag(R.id.tag_model, model);
		if (model != null) {
			// The video mark shows when the model has a video or a frequency value; only when both
			// are null or empty is it hidden.
			if(StringUtil.isNullOrEmpty(model.getVideo())&&StringUtil.isNullOrEmpty(model.getFrequency())){
				img_video.setVisibility(View.GONE);
			}else{
				img_video.setVisibility(View.VISIBLE);
			}
			ImageLoaderUtils
					.getInstance()
					.displayImageFind(
							model.getImage(),
							img, null);
			tv_title.setText(model.getTitle());
			tv_state.setText(ObviRexUtils.getFindFnuserComingStatusText(model.getActivityStatus()));
			tv_browseCount.setText(model.getBrowseCount() + "");
			tv_replyCount.setText(model.getReplyCount() + "");
			tv_time.setText(model.getStime());
			if(model.getFnUserList()!=null&&model.getFnUserList().size()>=0){
				tv_jiabing.setVisibility(View.VISIBLE);
				tv_fnuser.setVisibility(View.VISIBLE);
				StringBuffer buf = new StringBuffer(); 
				int i=0;
				// Names are joined with a full-width comma between them, so two guests A and B
				// show "A，B".
				for(FindFnuserItem item : model.getFnUserList()){
					if(i>0){
						buf.append("，");
					}
					buf.append(item.getFnUserName());
					i++;
				}
				tv_jiabing.setVisibility(View.VISIBLE);
				tv_fnuser.setVisibility(View.VISIBLE);
				tv_fnuser.setText(buf.toString());
			}else{
				tv_jiabing.setVisibility(View.INVISIBLE);
				tv_fnuser.setVisibility(View.INVISIBLE);
			}
			// Both labels default to the red background with white text; status 1 swaps in the
			// live background, and status 2 switches to bordered backgrounds with red and dark
			// gray text.
			int drawable_jiabin = R.drawable.shape_small_corner_red;
			int color_jiabin = R.color.white;
			int drawable_state = R.drawable.shape_small_corner_red;
			int color_state = R.color.white;
			if(model.getActivityStatus()==0){
				drawable_jiabin = R.drawable.shape_small_corner_red;
				drawable_state = R.drawable.shape_small_corner_red;
			}else if(model.getActivityStatus()==1){
				drawable_jiabin = R.drawable.shape_small_find_coming_live;
				drawable_state = R.drawable.shape_small_find_coming_live;
			}else if(model.getActivityStatus()==2){
				drawable_jiabin = R.drawable.shape_small_border_red_bg;
				drawable_state = R.drawable.shape_small_border_e5e5e5_bg;
				color_jiabin = R.color.app_textColor_red;
				color_state = R.color.app_textColor_darkgray;
			}
			
			
			tv_jiabing.setBackgroundResource(drawable_jiabin);
			tv_jiabing.setTextColor(tv_jiabing.getContext().getResources()
					.getColor(color_jiabin));
			
			tv_state.setBackgroundResource(drawable_state);
			tv_state.setTextColor(tv_state.getContext().getResources()
					.getColor(color_state));
		}
	}

	@Override
	public void onClick(View v) {
		// The analytics event is sent on every tap, including when no model is tagged and no page
		// opens.
		UmengUtils.onEvent(v.getContext(), "find_Icomedetails");
		FindFnuserComingModel model = (FindFnuserComingModel) v
				.getTag(R.id.tag_model);
		if (model != null) {
			IntentUtils.startFindDetail(v.getContext(), model.getUuid(),
					0, StringUtil.getFindOriginalImage(model.getImage()), null);
		}
	}

}
