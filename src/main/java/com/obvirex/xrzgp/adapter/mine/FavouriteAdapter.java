/*
 * Lists the user's saved articles in a SwipeListView whose rows have a front view and a back view,
 * both routed to this adapter's onClick. Each bind stamps the current position into both views'
 * tags. onClick reads that position back either to open the article detail screen, or to delete
 * the favourite from DbManager, close the swiped row and, after a short delay, drop it from the
 * list.
 */
package com.obvirex.xrzgp.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.SwipeListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.holdView.mine.FavouriteHoldView;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavouriteAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<InfoDetailBean> list = new ArrayList<InfoDetailBean>();
	private LayoutInflater inflater;
	private Context context;
	private DbManager.UserFavorManager instance;
	private SwipeListView listView;
	private Handler handler;
	
	public FavouriteAdapter(Context context,SwipeListView listView){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		handler = new Handler();
		instance = DbManager.UserFavorManager.getInstance(context);
	}
	
	public ArrayList<InfoDetailBean> getList(){
		return list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public InfoDetailBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavouriteHoldView holdView;
		if(convertView == null){
			holdView = new FavouriteHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
			// Listeners are set only when a view is inflated; the position tags below are
			// refreshed on every bind because recycled views change rows.
			holdView.frame_backView.setOnClickListener(this);
			holdView.frame_frontView.setOnClickListener(this);
			LogUtil.d("debug","set onClickListener");
		}
		else{
			holdView = (FavouriteHoldView)convertView.getTag();
		}
		InfoDetailBean info = getItem(position);
		holdView.frame_frontView.setTag(R.id.tag_positon,position );
		holdView.frame_backView.setTag(R.id.tag_positon,position );
		holdView.initData(info);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the front content opens the detail screen for the bean's id; the context must be
		// an Activity for the cast.
		case R.id.frame_content:
			int position = (Integer)v.getTag(R.id.tag_positon);
			// Rejects a tagged position outside the list, so such a click does nothing.
			if(list!=null&&list.size()>0&&position>=0&&position<=list.size()-1){
				MobclickAgent.onEvent(context,"shoucang_click_info");
				InfoDetailBean bean = list.get(position);
				if(null != bean)
					IntentUtils.startForResultInfoDetail((Activity)context, bean.getId()+"", "");
			}
			break;
		case R.id.tv_delete_btn:
			Map<String,String> map_value = new HashMap<String, String>();
	    	map_value.put("value", "0");
	    	MobclickAgent.onEvent(context, "mine_favour_delete",map_value);
			final int positon = (Integer)v.getTag(R.id.tag_positon);
			final InfoDetailBean info = getItem(positon);
			// The database row is deleted at once, while the list entry waits for the close
			// animation.
			instance.delete(info.getId());
			listView.closeAnimate(positon);
			// remove the row once the close animation has finished
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Removes by object, not index, so the right entry goes even if positions
					// shifted during the 250 ms wait.
					list.remove(info);
					notifyDataSetChanged();			
				}
			}, 250L);
			break;
		}
		
	}
}
