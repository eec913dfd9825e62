/*
 * Binds a list row for a reply message from either a MessageMyReplayModel or a MessageWayMyModel.
 * initView inflates the row, keeps its views and registers this object as click listener on both
 * the row and the avatar, so it must run before either initData overload. Each initData stores the
 * model under tag_model on both clickable views, fills the name, content, time and quoted line,
 * and toggles the divider and the badge. onClick reads that tag back to choose which screen to
 * open.
 */
package com.obvirex.xrzgp.holdView.message;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.plugin.speech.device.LinkMovementClickMethod;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.message.MessageCommunityModel;
import com.obvirex.xrzgp.model.message.MessageMyReplayModel;
import com.obvirex.xrzgp.model.message.MessageWayMyModel;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

public class MessageMyReplayHoldView implements View.OnClickListener {

	private TextView tv_content;
	private TextView tv_time;
	private View iv_line;
	private View iv_v;
	private TextView tv_name;
	private TextView tv_replay;
	private ImageView img;
	private View view;
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.listview_my_replay_item, null);
		view.setOnClickListener(this);
		img = (ImageView) view.findViewById(R.id.img);
		img.setOnClickListener(this);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setMovementMethod(LinkMovementClickMethod.getInstance_2());
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_replay = (TextView) view.findViewById(R.id.tv_replay);
		iv_line = view.findViewById(R.id.iv_line);
		iv_v = view.findViewById(R.id.iv_v);
		return view;
	}

	public void initData(MessageMyReplayModel model, boolean isLastPosition,SpeechUriManager mSpeechUriManager) {
		// The tags are set before the null check, so a null model clears the old one and onClick
		// then does nothing for this row.
		img.setTag(R.id.tag_model, model);
		view.setTag(R.id.tag_model, model);
		if (model != null) {
			// The last row of the list hides its divider line.
			if (isLastPosition) {
				iv_line.setVisibility(View.GONE);
			} else {
				iv_line.setVisibility(View.VISIBLE);
			}
			// image type 3 for fnusers, 1 otherwise
			ImageLoaderUtils.getInstance().displayImageType(model.getUserImage(), img,
					model.isIsFnUser() ? 3 : 1,
					null);
			tv_name.setText(model.getUserName());
			// Content goes through genralUriString and is shown as the SpannableStringBuilder it
			// returns.
			SpannableStringBuilder s = mSpeechUriManager.genralUriString(model.getContent());
			tv_content.setText(s);
			tv_time.setText(model.getStime());
			// Joining the builder into a String keeps only its characters, which appear inside 《》
			// after the fixed reply prefix.
			tv_replay.setText("回复 《"+ 
					mSpeechUriManager.genralUriString(model.getReplyContent())+"》");
			// The badge view is shown only for fnusers and hidden for everyone else.
			if(model.isIsFnUser()){
				iv_v.setVisibility(View.VISIBLE);
			}else{
				iv_v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Same binding as the other overload, except the quoted line shows the model's title instead
	 * of the reply content.
	 */
	public void initData(MessageWayMyModel model, boolean isLastPosition,SpeechUriManager mSpeechUriManager) {
		img.setTag(R.id.tag_model, model);
		view.setTag(R.id.tag_model, model);
		if (model != null) {
			if (isLastPosition) {
				iv_line.setVisibility(View.GONE);
			} else {
				iv_line.setVisibility(View.VISIBLE);
			}
			ImageLoaderUtils.getInstance().displayImageType(model.getUserImage(), img,
					model.isIsFnUser() ? 3 : 1,
					null);
			tv_name.setText(model.getUserName());
			SpannableStringBuilder s = mSpeechUriManager.genralUriString(model.getContent());
			tv_content.setText(s);
			tv_time.setText(model.getStime());
			tv_replay.setText(model.getTitle());
			if(model.isIsFnUser()){
				iv_v.setVisibility(View.VISIBLE);
			}else{
				iv_v.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A tap on the avatar of a fnuser opens that user's detail screen; any other tap, on the
		// row or on a regular user's avatar, opens the post detail by post uuid, page type and
		// comment uuid.
		if (v.getTag(R.id.tag_model) != null) {
			MessageCommunityModel model = (MessageCommunityModel)v.getTag(R.id.tag_model);
			if (model != null) {
				if(v.getId() == R.id.img && model.isIsFnUser()){
					IntentUtils.startFnuserDetailActivity(v.getContext(), model.getFnUserId(), model.getUserName(), model.getUserImage(),false);
				}else{
					    IntentUtils.startFindDetail(v.getContext(), model.getPostUuid()
								, model.getPageType(), null,model.getCommentUuid());
				}
			}
		}
		
	}

}
