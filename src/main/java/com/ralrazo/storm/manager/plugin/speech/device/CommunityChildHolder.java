/*
 * Binds one reply row under a community comment. setupCanvas inflates the row and wires the text
 * view's click and long-click to this holder; it must run before the other methods, which use the
 * views it looks up. updateCanvas stores the reply model and the parent comment id, then builds
 * coloured text from them. A click opens the reply screen for the parent comment, or the login
 * screen when the user is signed out; a long click opens the report screen for this reply.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindJuBaoActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;
import com.obvirex.xrzgp.model.find.FindCommunityItemModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

public class CommunityChildHolder implements View.OnClickListener,
		View.OnLongClickListener {

	private View frame_trangle;
	private TextView tv_content;
	private Activity context;
	private View frame_wrapper;
	private SpeechUriManager uriManager;
	private FindCommunityItemModel data;
	/**
	 * UUID of the parent comment, given to updateCanvas and used by onClick as the reply target;
	 * the reply's own id is data.getUuid().
	 */
	private String commentUUID;
	private View divider;

	public CommunityChildHolder(Activity context) {
		this.context = context;
		this.uriManager = new SpeechUriManager(this.context);
	}

	public View setupCanvas() {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.listview_find_postcard_detail_child, null);
		tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		tv_content.setOnClickListener(this);
		tv_content.setOnLongClickListener(this);
		frame_trangle = convertView.findViewById(R.id.icon_trangle);
		frame_wrapper = convertView.findViewById(R.id.wrapper);
		divider = convertView.findViewById(R.id.divider);
		convertView.setTag(this);
		return convertView;
	}

	public void updateCanvas(FindCommunityItemModel data, String commentUUID) {
		this.data = data;
		this.commentUUID = commentUUID;
		String replyUserContent = "";
		// An empty reply name is normalised to "" on the model itself, because the span code below
		// calls getReplyUserName().length().
		if (StringUtil.isEmpty(data.getReplyUserName())) {
			data.setReplyUserName("");
		} else {
			replyUserContent = "回复"+data.getReplyUserName();
		}
		// Status 0 marks a deleted reply: the names stay, but the body is replaced by a fixed
		// notice shown in light gray.
		if (data.getStatus() == 0){
			String del_text = "该回复已删除";
			SpannableStringBuilder s = uriManager.genralUriString((data.getUserName()+replyUserContent+ ": "+del_text));
			int userNameSize = data.getUserName()==null?0:data.getUserName().length();
			int color = context.getResources().getColor(R.color.app_textColor_red);
			s.setSpan(new ForegroundColorSpan(color), 0, userNameSize , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The second span skips userNameSize plus the two characters of "回复" to cover the
			// replied-to name. For "Ann" replying to "Bob", the text "Ann回复Bob: ..." gets red on
			// 0–3 and 5–8. With no reply name this span is empty.
			s.setSpan(new ForegroundColorSpan(color), userNameSize+2, userNameSize+2+data.getReplyUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			color = context.getResources().getColor(R.color.app_textColor_lightgray);
			// Grays the last del_text.length() characters, which are the notice appended at the
			// end of the joined text.
			s.setSpan(new ForegroundColorSpan(color), s.length() - del_text.length(), s.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_content.setText(s);
		}else{
			SpannableStringBuilder s = uriManager.genralUriString((data.getUserName()+replyUserContent+ ": "+data.getContent()));
			int userNameSize = data.getUserName()==null?0:data.getUserName().length();
			int color = context.getResources().getColor(R.color.app_textColor_red);
			s.setSpan(new ForegroundColorSpan(color), 0, userNameSize , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new ForegroundColorSpan(color), userNameSize+2, userNameSize+2+data.getReplyUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_content.setText(s);
		}

	}

	public void showTrangle(boolean isShow) {
		if (isShow) {
			frame_trangle.setVisibility(View.VISIBLE);
		} else {
			frame_trangle.setVisibility(View.GONE);
		}
	}

	public void showFooterWrapper(boolean isShow) {
		if (isShow) {
			frame_wrapper.setVisibility(View.VISIBLE);
		} else {
			frame_wrapper.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (!BusinessManager.getUserIsLogin(context)){
			IntentUtils.startActivityLogin(context);
    	} else {
    		IntentUtils.startFindReplyActivity(context,1,commentUUID,data.getUserId());
    		// The event is logged only when the host is the post detail screen, labelled by its
    		// type: 1 gives "Awardactivitydetails", 2 gives "podetails", and anything else gives
    		// "Icomedetails".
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
	
	@Override
	public boolean onLongClick(View v) {
		Intent intentTemp = new Intent(context,FindJuBaoActivity.class);
		intentTemp.putExtra("type","post");
		intentTemp.putExtra("uuid",data.getUuid());
		context.startActivity(intentTemp);
		
		UmengUtils.onEvent(context, "jubao", "jubao_type","post");
		// Returning true consumes the long press, so the click listener does not also fire.
		return true;
	}

}
