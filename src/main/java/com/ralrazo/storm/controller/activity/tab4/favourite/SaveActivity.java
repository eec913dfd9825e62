/*
 * Shows the user's saved articles in a list read from the local database. onCreate injects the
 * views, sets an adapter over the shared malist and starts a DBQueryTask. The task reads the
 * favourites on a worker thread, then in onPostExecute refills malist and switches between the
 * loading, empty and list views. onRefresh and every return from the detail screen rerun the same
 * query. Tapping a row opens the detail activity with the whole list and the tapped position.
 */
package com.ralrazo.storm.controller.activity.tab4.favourite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.BaseActivity;
import com.ralrazo.storm.controller.activity.common.infodetail.InfoDetailFragmentActivity;
import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends BaseActivity implements XListView.IXListViewListener{

	private  SaveAdapter saveAdapter=null;
	@ViewInject(R.id.xrz_left_corner)
	private View mNavBackBtn;
	@ViewInject(R.id.listview)
	private XListView mListview;
	/**
	 * Backing list for the adapter and the row click handlers; it is created once in onCreate and
	 * afterwards only cleared and refilled, so every reader sees the same object.
	 */
	private ArrayList<InfoDetailBean> malist = null;
	@ViewInject(R.id.loading_xrz_lay) private View loadingLay;
	@ViewInject(R.id.nodata_xrz_lay) private View nodataLay;
	@ViewInject(R.id.tv_nodata) private TextView tv_nodata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.save);
		ViewUtils.inject(this);
		// Starts in the loading state; onPostExecute later decides whether the empty view or the
		// list stays visible.
		nodataLay.setVisibility(View.GONE);
		loadingLay.setVisibility(View.VISIBLE);
		mListview.setVisibility(View.VISIBLE);

		// The pull-down gesture is switched off, and refreshing happens through onRefresh and
		// onActivityResult.
		mListview.setPullRefreshEnable(false);
		malist=new ArrayList<InfoDetailBean>();
		saveAdapter=new SaveAdapter();
		mListview.setAdapter(saveAdapter);
		mListview.setRefreshTime(DateUtils.getTimeNow());
		mListview.setXListViewListener(this);
		try{
			// The query runs off the main thread; if starting it fails, the error is only logged
			// and the loading view stays up.
			AsyncTaskExecutor.executeConcurrently(new DBQueryTask(String.valueOf(System.currentTimeMillis())), "");
		}catch(Exception e){
			LogUtils.e(e.getMessage(), e);
		}
		tv_nodata.setText("暂无收藏");
	}

	@OnClick({R.id.xrz_left_corner})
	public void gobackButtonClick(View view){
		finish();
	}

	/**
	 * Ends any header refresh or footer load-more state and stamps the refresh time; it runs after
	 * every query and on load-more.
	 */
	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();
		mListview.setRefreshTime(DateUtils.getTimeNow());
	}

	@Override
	public void onRefresh() {
		mListview.setRefreshTime(DateUtils.getTimeNow());
		try{
			AsyncTaskExecutor.executeConcurrently(new DBQueryTask(String.valueOf(System.currentTimeMillis())), "");
		}catch(Exception e){
			LogUtils.e(e.getMessage(), e);
		}
	}

	@Override
	public void onLoadMore() {
		// The whole favourites list arrives in one query, so load-more only closes the footer
		// state.
		onLoad();
	}

	class  SaveAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return malist.size();
		}

		@Override
		public Object getItem(int position) {
			return malist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled through the ViewHolder stored as the view tag; only a new row is
			// inflated and injected.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.themeinfo_all_item, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder,convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final InfoDetailBean mai = malist.get(position);
			// Set on every bind so a recycled row never keeps a colour from another state.
			holder.title_txt.setTextColor(getResources().getColor(R.color.readinfo_no_textcolor));
			LogUtil.d("debug", "save title = " + mai.getTitle());
			holder.title_txt.setText(mai.getTitle());
			holder.time_txt.setText(mai.getTime());
			
			holder.item_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(malist!=null){
						try {
							MobclickAgent.onEvent(SaveActivity.this, "shoucang_click_info");
							// Passes the full list and the tapped index to the detail screen.
							// Request code 100 leads back to onActivityResult, which reloads the
							// list.
							startActivityForResult(
									new Intent(SaveActivity.this, InfoDetailFragmentActivity.class).putExtra("INFOLIST", malist).putExtra("POSITION", position), 100);
						} catch (Exception e) {
							LogUtils.e(e.getMessage(), e);
							ToastUtil.showLongMsg(e.getMessage());
						}
					}
				}
			});

			return  convertView;
		}

		public void addItems(List<InfoDetailBean> item) {
			// Appends only; onPostExecute clears malist first so a reload replaces rather than
			// duplicates.
			malist.addAll(item);
		}

		public void addItem(InfoDetailBean item) {
			malist.add(item);
		}
		
		private final class ViewHolder{
			@ViewInject(R.id.title_txt)
			public TextView title_txt;
			@ViewInject(R.id.time_txt)
			public TextView time_txt;
			@ViewInject(R.id.item_lay)
			public View item_lay;
		}
	}

	private class DBQueryTask extends AsyncTask<String,Integer,List<InfoDetailBean>>{

		private String name;

		public DBQueryTask(String name) {
			this.name =name;
		}

		@Override
		protected List<InfoDetailBean> doInBackground(String... paramses) {
			List<InfoDetailBean> list =null;
			try {
				// Any exception here, including one thrown while logging the size of a null
				// result, leaves list null, which onPostExecute shows as the empty state.
				list = DbManager.UserFavorManager.getInstance(SaveActivity.this).list(0);
				LogUtil.d("debug", "list.size():"+list.size());
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
			return list;
		}

		@Override
		protected void onPostExecute(final List<InfoDetailBean> list) {
			loadingLay.setVisibility(View.GONE);
			onLoad();
			// A non-null result replaces the contents. A null result from a failed query shows the
			// empty view but leaves the old items in malist.
			if(list!=null){
				malist.clear();
				saveAdapter.addItems(list);
				nodataLay.setVisibility(View.GONE);
				loadingLay.setVisibility(View.GONE);
				mListview.setVisibility(View.VISIBLE);
				saveAdapter.notifyDataSetChanged();
				mListview.hideFooter();
				mListview.setPullLoadEnable(false);
			} else {
				nodataLay.setVisibility(View.VISIBLE);
				loadingLay.setVisibility(View.GONE);
				mListview.setVisibility(View.GONE);
				mListview.hideFooter();
				mListview.setPullLoadEnable(false);
			}

			// Checked after both branches so a successful query that returns zero favourites also
			// ends in the empty view.
			if(0 == malist.size()){
				nodataLay.setVisibility(View.VISIBLE);
				loadingLay.setVisibility(View.GONE);
				mListview.setVisibility(View.GONE);
				mListview.hideFooter();
				mListview.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * Runs for any returning activity, whatever the request or result code, and reloads the
	 * favourites from the database.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("debug", "onActivityResult");
		AsyncTaskExecutor.executeConcurrently(new DBQueryTask(String.valueOf(System.currentTimeMillis())), "");
	}
}
