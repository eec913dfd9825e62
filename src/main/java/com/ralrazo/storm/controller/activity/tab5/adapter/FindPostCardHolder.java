/*
 * Builds and binds one post row: setupCanvas inflates the layout, caches its views and registers
 * this holder as the click listener, and updateCanvas fills them from one post and remembers the
 * post and its list row for later clicks. Taps on the avatar or user name open the user's page,
 * and taps on the like icon or count send a like and update the post locally. Any other registered
 * view opens the post detail through the fragment.
 */
package com.ralrazo.storm.controller.activity.tab5.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.plugin.speech.device.LinkMovementClickMethod;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

public class FindPostCardHolder implements View.OnClickListener{
	
	private Context context;
	private View iv_zan;
	private View iv_top;
	private TextView tv_praiseCount;
	private TextView tv_onLooker;
	private TextView tv_reply;
	private Fragment fragment;
	
	private TextView tv_title;
	private TextView tv_seg;
	private TextView tv_time;
	private TextView tv_fnuserName;
	
	private ImageView iv_photo;
	private ImageView iv_pic;
	private View iv_pic_shadow;
	private View iv_v;
	private View frame_content;
	/**
	 * The list row from the adapter, not the index in posts, passed along when opening the detail;
	 * -1 until first bound.
	 */
	private int position = -1;//帖子位置
	private HttpFindPostCardBeanVo data;
	
	private SpeechUriManager speechManager;
	public FindPostCardHolder(Context context,Fragment fragment){
		this.context = context;
		this.fragment = fragment;
		// The context is cast to Activity, so this holder can only be built with an Activity
		// context.
		this.speechManager = new SpeechUriManager((Activity) context);
	}
	
    public View setupCanvas() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listview_find_type_postcard, null);
        convertView.setTag(this);
        
        //缩略图
        iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);
        iv_v = convertView.findViewById(R.id.iv_v);
        //大图
        iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        iv_pic_shadow =  convertView.findViewById(R.id.iv_pic_shadow);
        //用户名称
        tv_fnuserName = (TextView) convertView.findViewById(R.id.tv_fnuser_name);
        tv_fnuserName.setOnClickListener(this);
        //标题
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        //描述
        tv_seg = (TextView) convertView.findViewById(R.id.tv_seg);
        tv_seg.setMovementMethod(LinkMovementClickMethod.getInstance_2());
        
        //时间
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        //回复
        tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
        //围观
        tv_onLooker = (TextView) convertView.findViewById(R.id.tv_onlooker);
        //点赞
        tv_praiseCount = (TextView) convertView.findViewById(R.id.tv_zan);
        iv_zan = convertView.findViewById(R.id.iv_zan);
        
        
        frame_content = convertView.findViewById(R.id.frame_content);
        frame_content.setOnClickListener(this);
        
        //置顶
        iv_top = convertView.findViewById(R.id.iv_top);
        iv_top.setVisibility(View.GONE);
        iv_zan = convertView.findViewById(R.id.iv_zan);
        iv_zan.setOnClickListener(this);
        tv_praiseCount.setOnClickListener(this);
        return convertView;
    }
    

    
    public void updateCanvas(HttpFindPostCardBeanVo data,final int position) {
    	this.data = data;
    	// Stored so that onClick works on the post this recycled row currently shows.
    	this.position = position;
    	
    	RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_photo
    			 .getLayoutParams();
    	// A cover image switches the row to overlay style, with picture and shadow shown, a white
    	// user name and the avatar inset 10dp from left and top; without one the name turns dark
    	// gray and the avatar keeps only the 10dp top margin.
    	if(data.getImage()!=null && data.getImage().length()>0){
    		ImageLoaderUtils.getInstance().displayImageFind(data.getImage(), iv_pic, null);
    		iv_pic.setVisibility(View.VISIBLE);
    		iv_pic_shadow.setVisibility(View.VISIBLE);
    		//text white
    		tv_fnuserName.setTextColor(0xffffffff);
    		//margin left top
    		rl.setMargins(DeviceManager.dip2px(context, 10)
    				, DeviceManager.dip2px(context, 10)
    				, 0, 0);
    	}else{
    		ImageLoaderUtils.getInstance().displayImageFind(data.getImage(), iv_pic, null);
    		iv_pic.setVisibility(View.GONE);
    		iv_pic_shadow.setVisibility(View.GONE);
    		tv_fnuserName.setTextColor(tv_fnuserName.getResources().getColor(
    				R.color.app_textColor_darkgray));
    		rl.setMargins(0
    				, DeviceManager.dip2px(context, 10)
    				, 0, 0);
    	}
    	
    	iv_photo.setLayoutParams(rl);
    	
    	ImageLoaderUtils.getInstance().displayImageType(data.getUserImage(), iv_photo,
    			data.isIsFnUser()?3:1, null);
        
    	// The badge beside the avatar shows for any post with a non-zero fnUserId, the same test
    	// that enables the avatar tap.
    	if(data.getFnUserId()!=0){
    		iv_v.setVisibility(View.VISIBLE);
    	}else{
    		
    		iv_v.setVisibility(View.GONE);
    	}

    	tv_fnuserName.setText(data.getUserName());
    	tv_title.setText(data.getTitle());
    	tv_seg.setText(speechManager.genralUriString(data.getDesc()));

    	tv_time.setText(data.getStime());
    	tv_reply.setText(data.getReplyCount()+" 回复");
    	tv_onLooker.setText(data.getBrowseCount()+" 围观");
    	tv_praiseCount.setText(data.getPraiseCount()+"");
    	//置顶
    	if(data.isTop()){
    		iv_top.setVisibility(View.VISIBLE);
    	}else{
    		iv_top.setVisibility(View.GONE);
    	}
    	// A post already liked shows the selected icon and disables both like views, so the like
    	// branch in onClick is reachable only for posts not yet liked when bound.
    	if(!data.isPraised()){
    		iv_zan.setBackgroundResource(R.drawable.good);
    		iv_zan.setClickable(true);
    		tv_praiseCount.setClickable(true);
    	}else{
    		iv_zan.setBackgroundResource(R.drawable.good_sel);
    		iv_zan.setClickable(false);
    		tv_praiseCount.setClickable(false);
    	}
    }

    
    
	@Override
	public void onClick(View v) {
		// Avatar and name taps act only when a post is bound and has a non-zero fnUserId, and they
		// always return so they never open the post detail.
		if(v==iv_photo ||v==tv_fnuserName){
			if( data !=null && data.getFnUserId()!=0 ){
				
				// The event depends on comingFromPage, which FindAdapter sets to the post index
				// plus 2: post 0 logs find_Hottopics_two, post 1 the community new-post event,
				// post 2 find_Hottopics_three, and later posts fall to the same community event.
				if(data.getComingFromPage() == 4){
					UmengUtils.onEvent(context, "find_Hottopics_three");
				}else if(data.getComingFromPage() == 3){
					// 发现模块->社区模块   新帖_某个帖子的详情
					UmengUtils.onEvent(context, "find_Community_newpost_Podetails");
				}else if(data.getComingFromPage() == 2){
					UmengUtils.onEvent(context, "find_Hottopics_two");
				}else if(data.getComingFromPage() == 1){
					UmengUtils.onEvent(context, "find_Hottopics_one");
				}else{
					UmengUtils.onEvent(context, "find_Community_newpost_Podetails");
				}
				IntentUtils.startFnuserDetailActivity(context,
						data.getFnUserId()+"", data.getUserName(), "",false);
			}
			return;
		}
		
		
		// Like taps are handled here; every other registered view, in practice frame_content,
		// opens the post detail for result with the stored row position.
		if(v==tv_praiseCount || v==iv_zan){
			if(!data.isPraised())
			{
				// The local like state changes only when findDoLike returns 0; then the count goes
				// up by one, e.g. 7 to 8, and its text is refreshed.
				int doresult = BusinessManager.findDoLike(context, iv_zan, 0, data.getUuid(), true);
				if(doresult == 0 && !data.isPraised())
				{
					data.setPraised(true);
					data.setPraiseCount(data.getPraiseCount() +1);
					tv_praiseCount.setText( data.getPraiseCount()+"");
				}
			}
			UmengUtils.onEvent(context, "like", "like_Entrance", "post");
		}else{
			//进入帖子
			IntentUtils.startForResultFindDetail(fragment,data.getUuid(),2,"","",position);
		}
		
	}

}
