/*
 * Backs a swipeable list of saved articles, each row with three clickable views. getView tags all
 * three with the row position, and the adapter handles their clicks by view id. A click opens the
 * article detail, deletes the article through the activity and then drops it from the list after a
 * short delay, or toggles its pinned state through the activity. setData swaps in the caller's
 * list without calling notifyDataSetChanged.
 */
package com.obvirex.xrzgp.adapter.b_client.article;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.optional_widget.OptionalSwipeListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.article.BClientArticleActivity;
import com.obvirex.xrzgp.holdView.b_client.article.BClientArticleHoldView;
import com.obvirex.xrzgp.model.article.ArticleModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BClientArticleAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * The list starts empty so getCount returns 0 before setData is called.
	 */
	private ArrayList<ArticleModel> list = new ArrayList<ArticleModel>();
	private BClientArticleActivity context;
    private LayoutInflater inflater;
    private OptionalSwipeListView listView;
    private Handler handler;
    
    public BClientArticleAdapter(BClientArticleActivity context,OptionalSwipeListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listView=listView;
        // The Handler is bound to the constructing thread's looper and is used to delay row
        // removal after a delete.
        handler=new Handler();
    }
	
	public ArrayList<ArticleModel> getList() {
		return list;
	}

	public void setData(ArrayList<ArticleModel> list) {
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ArticleModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	BClientArticleHoldView holdView;
        if (convertView == null) {
            holdView = new BClientArticleHoldView();
            convertView = holdView.initView(inflater);
            convertView.setTag(holdView);
            // Listeners are set only when a row is first inflated. Recycled rows keep them, and
            // only the position tags below are rewritten on each bind.
            holdView.frame_backView.setOnClickListener(this);
            holdView.frame_frontView.setOnClickListener(this);
            holdView.frame_topView.setOnClickListener(this);
			LogUtil.d("debug", "set onClickListener");
        } else {
            holdView = (BClientArticleHoldView) convertView.getTag();
        }
        final ArticleModel info = getItem(position);
		// Stores the position under R.id.tag_positon so onClick can find the article for whichever
		// row a recycled view currently shows.
		holdView.frame_frontView.setTag(R.id.tag_positon, position);
        holdView.frame_backView.setTag(R.id.tag_positon, position);
        holdView.frame_topView.setTag(R.id.tag_positon, position);
        holdView.initData(info);
        return convertView;
    }

	@Override
	public void onClick(View v) { 
		if(v.getId()==R.id.frame_content){       //点击零散资讯
			// Reads the position this view was last bound to in getView.
			final int position=(Integer) v.getTag(R.id.tag_positon);
			MobclickAgent.onEvent(context,"shoucang_click_info");
			ArticleModel info=getItem(position);
			IntentUtils.startInfoDetail(context, info.getId()+"", "文章详情", -1, false);
		}else if(v.getId()==R.id.tv_delete_btn){  //点击删除
			final int position=(Integer) v.getTag(R.id.tag_positon);
			final ArticleModel info=getItem(position);
			context.deleteAritcle(info.getId());
			listView.closeOpenedItems();
			// 关闭菜单后延迟删除列表项并刷新
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Removes the article clicked, not its index, so a list change within the 250
					// ms delay cannot remove a different row.
					list.remove(info);
					notifyDataSetChanged();
					// When the list becomes empty, the activity's loadingLayout.getNodata_layout
					// is called.
					if(list.size()==0){
						context.loadingLayout.getNodata_layout();
					}
					
				}
			}, 250);
		}else if(v.getId()==R.id.tv_top_btn){   //点击置顶
			listView.closeOpenedItems();
			
			final int position=(Integer) v.getTag(R.id.tag_positon);
			final ArticleModel info=getItem(position);
			// 根据文章是否置顶，切换置顶状态
			context.toTop(info.getId(),info.getIsTop()==1?false:true);
		}
		
	}
	
}
