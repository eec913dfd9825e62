/*
 * Binds a top-level comment row on the post detail screen. setupCanvas inflates the layout, looks
 * up its views and makes this holder the click listener for the row and several children.
 * updateCanvas fills the views from a FindCommunityModel and keeps the model for later clicks.
 * onClick tells targets apart by view identity: report, avatar, praise, picture, or any other
 * click on the row, which starts a reply to the comment. Rows are reused, so updateCanvas sets
 * every visual state in both branches.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindJuBaoActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;
import com.obvirex.xrzgp.model.find.FindCommunityModel;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

public class CommunityGroupHolder implements View.OnClickListener {

	private Activity context;
	private View iv_zan;
	private TextView tv_zan;
	private ImageView iv_photo;
	private TextView tv_userName;
	private TextView tv_floor;
	private TextView tv_content;
	private TextView tv_time;
	private View btn_jubao;
	private ImageView iv_pic;
	private FindCommunityModel data;
	private SpeechUriManager speechManager;
	private View iv_v;
	private View divider;
	
	public CommunityGroupHolder(Activity context) {
		this.context = context;
		this.speechManager = new SpeechUriManager(context);
	}

	public View setupCanvas() {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.listview_find_postcard_detail, null);
		iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
		iv_photo.setOnClickListener(this);
		iv_v = (View)convertView.findViewById(R.id.iv_v);
		tv_userName = (TextView) convertView.findViewById(R.id.tv_fnuser_name);
		tv_floor = (TextView) convertView.findViewById(R.id.tv_floor);
		tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		iv_pic.setOnClickListener(this);
		tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		btn_jubao = convertView.findViewById(R.id.iv_jubao);
		btn_jubao.setOnClickListener(this);
		divider = convertView.findViewById(R.id.divider);
		convertView.setTag(this);
		tv_content.setMovementMethod(LinkMovementClickMethod.getInstance_2());
		
		// The whole row also listens; clicks on it fall through to the reply branch of onClick.
		convertView.setOnClickListener(this);
		
		tv_zan = (TextView) convertView.findViewById(R.id.tv_zan_count);
		iv_zan = convertView.findViewById(R.id.iv_zan);
		iv_zan.setOnClickListener(this);
		tv_zan.setOnClickListener(this);
		return convertView;
	}

	public void updateCanvas(FindCommunityModel data) {
		this.data = data;
		tv_userName.setText(this.data.getUserName());
		// Floors 1 to 3 show a badge drawable with no text. Any other floor, say 12, shows "12 楼"
		// and clears the background left behind by a reused badge row.
		switch (data.getFloor()) {
		case 1:
			tv_floor.setText("");
			tv_floor.setBackgroundResource(R.drawable.icon_floor1);
			break;
		case 2:
			tv_floor.setText("");
			tv_floor.setBackgroundResource(R.drawable.icon_floor2);
			break;
		case 3:
			tv_floor.setText("");
			tv_floor.setBackgroundResource(R.drawable.icon_floor3);
			break;
		default:
			tv_floor.setText(data.getFloor() + " 楼");
			tv_floor.setBackgroundResource(0);
			break;
		}
		// Status 0 marks a deleted comment: a gray notice replaces the content and any picture is
		// hidden.
		if (data.getStatus() == 0){
			tv_content.setTextColor(tv_content.getResources().getColor(R.color.app_textColor_lightgray));
			tv_content.setText("该评论已删除");
			iv_pic.setVisibility(View.GONE);
		}else{
			tv_content.setTextColor(tv_content.getResources().getColor(R.color.app_textColor_dark));
			tv_content.setText(speechManager.genralUriString(data.getContent()));
			if (!StringUtil.isEmpty(data.getImage())) {
				ImageLoaderUtils.getInstance().displayImageFind(data.getImage(), iv_pic,null);
				iv_pic.setVisibility(View.VISIBLE);
			}else{
				iv_pic.setVisibility(View.GONE);
			}
		}
		tv_time.setText(""+data.getStime());
		tv_zan.setText(""+data.getPraiseCount());
		// The divider is hidden only when the comment has at least one reply; a null list and an
		// empty list both count as no replies.
		if(data.getReplys()!=null&&data.getReplys().size()>0){
			divider.setVisibility(View.GONE);
		}else{
			divider.setVisibility(View.VISIBLE);
		}
		
		// Avatar style 3 is used for FnUser authors and style 1 otherwise; a nonzero FnUserId also
		// shows the iv_v badge.
		ImageLoaderUtils.getInstance().displayImageType(""+data.getUserImage(), iv_photo, data.isIsFnUser()?3:1, null);
		if(data.getFnUserId() != 0 ){
			iv_v.setVisibility(View.VISIBLE);
		}else{
			iv_v.setVisibility(View.GONE);
		}
		// An already praised comment gets the selected icon, and its praise views stop taking
		// clicks, so it can be praised only once from this row.
		if(!data.getIsPraised()){
			iv_zan.setBackgroundResource(R.drawable.good);
			iv_zan.setClickable(true);
			tv_zan.setClickable(true);
		} else {
			iv_zan.setBackgroundResource(R.drawable.icon_good_sel);
			iv_zan.setClickable(false);
			tv_zan.setClickable(false);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btn_jubao){
			Intent i = new Intent(context,FindJuBaoActivity.class);
			i.putExtra("type", "comment");
			i.putExtra("uuid", data.getUuid());
			context.startActivity(i);
			
			UmengUtils.onEvent(context, "jubao", "jubao_type","Comment");
		}else if (v == iv_photo){
			// The avatar opens a detail screen only for authors with a nonzero FnUserId; other
			// avatar clicks do nothing.
			if(data != null && data.getFnUserId() != 0 ){
				IntentUtils.startFnuserDetailActivity(context, data.getFnUserId()+"", data.getUserName(),"",false);
			}
		}else if (v == tv_zan || v == iv_zan){
			if(!data.getIsPraised()){
				int doresult = BusinessManager.findDoLike(context, iv_zan, 1, data.getUuid(), true);
				// Local state changes only when findDoLike returns 0. The model is marked praised,
				// its count rises by one and both praise views are disabled, so the row shows the
				// new count without a reload.
				if(doresult == 0){
		    		data.setPraised(true);
		    		data.setPraiseCount(data.getPraiseCount()+1);
		    		tv_zan.setText(""+data.getPraiseCount());
		    		
		    		iv_zan.setClickable(false);
		    		tv_zan.setClickable(false);
		    		UmengUtils.onEvent(context, "like", "like_Entrance","postComment");
				}
			}
		} else if (v == iv_pic){
			StringUtil.showUrlImage(context, data.getImage());
		} else {
			if (!BusinessManager.getUserIsLogin(context)){
				IntentUtils.startActivityLogin(context);
	    	} else {
	    		// Same login check and event labelling as a reply row, but here the reply targets
	    		// this comment's own uuid.
	    		IntentUtils.startFindReplyActivity(context,1,data.getUuid());
	    		if (context instanceof FindPostCardDetailActivity){
	    			FindPostCardDetailActivity act = (FindPostCardDetailActivity)context;
	    			String umengString = "Icomedetails";
	    			if(act.type == 1){
	    				umengString = "Awardactivitydetails";
	    			} else if (act.type == 2){
	    				umengString = "podetails";
	    			}
	    			UmengUtils.onEvent(context, "Replycomments", "Replycomments_Entrance", umengString);
	    		}
	    	}
		}
	}

}
