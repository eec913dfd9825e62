/*
 * Lays out one ListView from a single HttpFindHomeVo in up to three sections, each skipped when
 * its list is empty: a title and one row carrying the whole drll list, a title plus one row per
 * activity, and a title plus one row per post. getCount, getItemViewType and getDataPos each
 * recompute the same section offsets from the current list sizes. getView builds a holder for the
 * row type on first use, and updateCanvas binds it by the holder class in the view's tag, using
 * the index that getDataPos derives.
 */
package com.ralrazo.storm.controller.activity.tab5.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.find.HttpFindHomeVo;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.holdView.find.FindPrizeActiveHoldView;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;

import java.util.List;

public class FindAdapter extends BaseAdapter {
	
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_FNUSER = 1;
	public static final int TYPE_ACTIVE = 2;
	public static final int TYPE_POSTCARD = 3;
	
	
	private HttpFindHomeVo data;
	private Context context;
	private LayoutInflater mInflater;
	private Fragment fragment;
	
	public void setData(HttpFindHomeVo data) {
		this.data = data;
	}
	
	/**
	 * Appends to the posts list held in data, so setData must already have supplied data with a
	 * non-null posts list; nothing here notifies the list of the change.
	 */
	public void addData(final List<HttpFindPostCardBeanVo> data) {
		LogUtil.i("FindPostcardAdapter addData");
		this.data.getPosts().addAll(data);
 	}

	public HttpFindHomeVo getData() {
		return data;
	}

	@Override
	public int getCount() {
		if(data == null) return 0;
		
		// Each present section adds its rows plus one title, and the drll section always adds two:
		// 2 drlls, 3 activities and 5 posts give 2 + 4 + 6 = 12 rows.
		int count = 0;
		int dataPos =0;

		if((dataPos=activeCount())>0){
			count+=dataPos+1;
		}
		if(drllCount()>0){
			count+=2;
		}
		if((dataPos=postCardCount())>0){
			count+=dataPos+1;
		}
		return count;
	}
	
	public FindAdapter(Context context,Fragment fragment) {
		super();
		this.context = context;
		this.fragment = fragment;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	private int drllCount(){
		return (data==null || data.getDrlls()==null || data.getDrlls().size()<=0)?0:data.getDrlls().size(); 
	}
	
	private int activeCount(){
		return (data==null || data.getActivitys()==null || data.getActivitys().size()<=0)?0:data.getActivitys().size(); 
	}
	
	private int postCardCount(){
		return (data.getPosts()==null || data.getPosts().size()<=0)?0:data.getPosts().size(); 
	}
	
	/**
	 * Turns a list row into an index within its section's list, or into the section number 0, 1 or
	 * 2 for a title row; -1 when a title row matches no section.
	 */
	private int getDataPos(int pos,int type){		
		int dataPos = -1;
		
		
		int tempPos;//临时变量标识当前位置
		
		// tempPos is the activity title row, 2 when the drll title and row take rows 0 and 1;
		// tempDataPos is the post title row, after the activity title and one row per activity.
		tempPos = (drllCount()>0) ? 2 : 0;
		
		int tempDataPos = tempPos+activeCount();
		
		if(activeCount()>0){
			tempDataPos+=1;//有活动多一个位置、
		}
		
		int tempPostCardPos = tempDataPos+postCardCount();
		
		switch (type) {
		case TYPE_TITLE:
			// Later sections are checked first, so a title at 0 resolves to the first section
			// that is actually present.
			if(pos==tempDataPos){
				dataPos=2;
			}else if(pos==tempPos){
				dataPos=1;
			}else if(pos==0){
				dataPos=0;
			}
			break;
		case TYPE_FNUSER:
			dataPos=0;
			break;
		case TYPE_ACTIVE:
			// With drlls and 3 activities tempPos is 2, so rows 3 to 5 map to activities 0 to 2.
			dataPos=pos-tempPos-1;
			break;
		case TYPE_POSTCARD:
			// In that case tempDataPos is 6, so row 7 maps to post 0.
			dataPos=pos-tempDataPos-1;
			break;

		default:
			break;
		}
		return dataPos;
	}


	@Override  
	public int getItemViewType(int position) { 
		
		int type = -1;
		
		if(position==0){
			type = TYPE_TITLE;
			return type;//标题
		}
		
		
		int tempPos;//临时变量标识当前位置
		
		tempPos = (drllCount()>0) ? 2 : 0;
		
		int tempDataPos = tempPos+activeCount();
		
		if(activeCount()>0){
			tempDataPos+=1;//有活动多一个位置、
		}
		
		int tempPostCardPos = tempDataPos+postCardCount();
		
		// With drlls, row 1 is the fnuser row and row 2 the activity title; without them tempPos
		// is 0 and row 0 has already returned, so this branch is skipped.
		if(position<=tempPos){
			if(position==tempPos){
				type = TYPE_TITLE;
				return type;
			}else{
				type = TYPE_FNUSER;
				return type;
			}
		}else if(position<=tempDataPos){
			if(position==tempDataPos){
				type = TYPE_TITLE;
				return type;
			}else{
				type = TYPE_ACTIVE;
				return type;
			}
		}else {
			type = TYPE_POSTCARD;
			return type;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position); 
		if(convertView==null){
			convertView = createHolder(type);
		}
		updateCanvas(convertView, type,position);
		return convertView;
	}
	
	private void updateCanvas(View convertView, int type,int pos) {
		
		int dataPos = getDataPos(pos, type);
		
		
		LogUtil.i("FindAdapter updateCanvas dataPos:"+dataPos+",pos:"+pos+",type:"+type);
		
		if(convertView.getTag() instanceof FindPrizeActiveHoldView){
			LogUtil.d("debug","instanceof FindActiveHolder");
			FindPrizeActiveHoldView hold = (FindPrizeActiveHoldView) convertView.getTag();
			FindPrizeActiveModel model = data.getActivitys().get(dataPos);
			if(model!=null){
				model.setComingFromPage(1);
			}
			hold.initFindHomeData(model);			
		}else if(convertView.getTag() instanceof FindFnuserHolder){
			LogUtil.d("debug","instanceof FindFnuserHolder");
			FindFnuserHolder hold = (FindFnuserHolder) convertView.getTag();
			hold.updateCanvas(data.getDrlls());
		}else if(convertView.getTag() instanceof FindTitleHolder){
			LogUtil.d("debug","instanceof FindTitleHolder");
			FindTitleHolder hold = (FindTitleHolder) convertView.getTag();
			hold.updateCanvas(dataPos);
		}else if(convertView.getTag() instanceof FindPostCardHolder){
			LogUtil.d("debug","instanceof FindPostCardHolder");
			FindPostCardHolder hold = (FindPostCardHolder) convertView.getTag();
			HttpFindPostCardBeanVo model = data.getPosts().get(dataPos);
			if(model!=null){
				// Posts are tagged dataPos+2, so the first three carry 2, 3 and 4, which
				// FindPostCardHolder.onClick maps to separate analytics events.
				model.setComingFromPage(dataPos+2);
			}
			// The holder keeps the list row pos, not dataPos, for opening the post detail.
			hold.updateCanvas(model,pos);
		}
	}
	

	/**
	 * 获取帖子数据
	 * @param postion
	 * @return
	 */
	public HttpFindPostCardBeanVo getPostionPostData(int postion){
		
		
		// Null for non-post rows, an empty posts list or an index outside it; otherwise the post
		// shown at that list row.
		int type = getItemViewType(postion); 
		if(type!=TYPE_POSTCARD){
			return null;
		}
		if(data==null || data.getPosts()==null || data.getPosts().size()<=0){
			return null;
		}
		
		int postDataPositon = getDataPos(postion, TYPE_POSTCARD);
		if(data.getPosts().size()<=postDataPositon || postDataPositon<0){
			return null;
		}
		
		return data.getPosts().get(postDataPositon);
	}
	
	private View createHolder(int type){
		View view;
		if(type==TYPE_ACTIVE){
			FindPrizeActiveHoldView holdView = new FindPrizeActiveHoldView();
			view =holdView.initFindHomeView(mInflater);
			view.setTag(holdView);
		}else if(type==TYPE_FNUSER){
			FindFnuserHolder holder = new FindFnuserHolder(context);
			view = holder.setupCanvas();
		}else if(type==TYPE_TITLE){
			FindTitleHolder holder = new FindTitleHolder(context);
			view = holder.setupCanvas();
		}else {
			FindPostCardHolder holder = new FindPostCardHolder(context,fragment);
			view = holder.setupCanvas();
		}
		return view;
	}
}
