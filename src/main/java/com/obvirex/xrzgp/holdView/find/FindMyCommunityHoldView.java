/*
 * Binds one "my community" list item and routes its taps. initView makes this holder the click
 * listener of both the avatar image and the whole item; initData tags both views with the same
 * model and fills the avatar, title, time, counts and a badge shown only for guest users. onClick
 * opens the guest user's detail page when the avatar of a guest user is tapped; any other tap on a
 * tagged view opens the post's detail page with the model's page type.
 */
package com.obvirex.xrzgp.holdView.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.find.FindMyCommunityModel;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

public class FindMyCommunityHoldView implements
		android.view.View.OnClickListener {

	private View view;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_browseCount;
	private TextView tv_replyCount;
	private ImageView img;
	private View iv_v;

	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.listview_find_my_community_item, null);
		img = (ImageView) view.findViewById(R.id.img);
		img.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_browseCount = (TextView) view.findViewById(R.id.tv_browseCount);
		tv_replyCount = (TextView) view.findViewById(R.id.tv_replyCount);
		view.setOnClickListener(this);
		iv_v = view.findViewById(R.id.iv_v);
		return view;
	}

	public void initData(FindMyCommunityModel model) {
		// Both views get the tag, because onClick reads the model from whichever view was tapped.
		img.setTag(R.id.tag_model, model);
		view.setTag(R.id.tag_model, model);
		if (model != null) {
			ImageLoaderUtils
					.getInstance()
					.displayImageType(model.getUserImage(), img,
							model.isIsFnUser() ? 3 : 1, null);
			tv_title.setText(model.getTitle());
			tv_time.setText(model.getStime());
			tv_browseCount.setText(model.getBrowseCount() + "");
			tv_replyCount.setText(model.getReplyCount() + "");

			if(model.isIsFnUser()){
				iv_v.setVisibility(View.VISIBLE);
			}else{
				iv_v.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		FindMyCommunityModel model = (FindMyCommunityModel) v
				.getTag(R.id.tag_model);
		if (model != null) {
			// An avatar tap on a non-guest user falls through to the post detail page, the same as
			// a tap on the rest of the item.
			if(v.getId()==R.id.img&&model.isIsFnUser()){
				IntentUtils.startFnuserDetailActivity(v.getContext(), model.getFnUserId(), model.getUserName(), model.getUserImage(), false);
			}else{
				IntentUtils.startFindDetail(v.getContext(), model.getUuid(),
						model.getPageType(), null, null);
			}
		}
	}

}
