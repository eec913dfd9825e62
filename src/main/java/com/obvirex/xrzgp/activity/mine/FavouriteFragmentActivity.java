/*
 * Shows the user's saved favourites in a swipe list, loading them from the local database off the
 * main thread. onCreate sets up the title, the empty-state text, and the list with its adapter,
 * then starts a DBQueryTask. onActivityResult starts a new task, so the list reloads when the user
 * comes back from another screen. Each task shows the loading view, reads the favourites in the
 * background, then replaces the adapter's contents. When the result is empty it shows the no-data
 * layout. A swipe listener keeps at most one row open by closing the one opened before it.
 */
package com.obvirex.xrzgp.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ralrazo.storm.baseframework.XrzBaseFragmentActivity;
import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.SwipeListView;
import com.ralrazo.storm.widget.SwipeListViewListener;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.mine.FavouriteAdapter;
import com.obvirex.xrzgp.db.DbManager;

import java.util.List;

public class FavouriteFragmentActivity extends XrzBaseFragmentActivity {
	private SwipeListView mListview;
	private FavouriteAdapter favouriteAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite_layout);
		initActionBar();
		initLoadingLayout();
		initView();
		// This must run after initView, because onPostExecute writes into favouriteAdapter, which
		// initView creates.
		getData();
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_middle_layout();
		actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.my_favorites));
	}

	private void initLoadingLayout() {
		loadingLayout.getTv_nodata().setText(getResources().getString(R.string.no_favorites));
	}

	private void initView() {
		mListview = (SwipeListView) findViewById(R.id.listview);
		favouriteAdapter = new FavouriteAdapter(this, mListview);
		mListview.setAdapter(favouriteAdapter);
		mListview.setSwipeListViewListener(lvListener);
		// The same mode value is returned by onChangeSwipeMode below, so keep the two in step.
		mListview.setSwipeMode(3);
		// The offset is the screen width less the dismiss dimension; for example, a 1080 px screen
		// with a 200 px dimension gives 880.
		mListview.setOffsetLeft((DeviceManager.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.swipelistview_edit_dismiss)));
	}

	private void getData() {
		try {
			// The task name is the current time as a string, and the "" argument is ignored by
			// doInBackground. A failure to start is only logged, which leaves the list unfilled.
			AsyncTaskExecutor.executeConcurrently(new DBQueryTask(String.valueOf(System.currentTimeMillis())), "");
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/** 同一时间只保持一个条目处于展开状态 */
	private SwipeListViewListener lvListener = new SwipeListViewListener() {
		// Position of the row last reported open, or -1 when none is tracked.
		private int lastOpenedItem = -1;

		@Override
		public void onStartOpen(int position, int action, boolean right) {
		}

		@Override
		public void onStartClose(int position, boolean right) {
		}

		@Override
		public void onOpened(int position, boolean toRight) {
			LogUtil.d("debug", "onStartOpen");
			// The earlier row is closed only if the list still reports it open; otherwise only the
			// tracked position moves to the new row.
			if (lastOpenedItem != -1 && mListview.getIsOpenedPostion(lastOpenedItem))
				mListview.closeAnimate(lastOpenedItem);
			lastOpenedItem = position;

		}

		@Override
		public void onMove(int position, float x) {

		}

		@Override
		public void onListChanged() {
		}

		@Override
		public void onLastListItem() {

		}

		@Override
		public void onFirstListItem() {
		}

		@Override
		public int onChangeSwipeMode(int position) {
			return 3;
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			int firstPosition = reverseSortedPositions[0];
		}

		@Override
		public void onClosed(int position, boolean fromRight) {
			// The tracker is reset only when the closed row is the tracked one, so closing some
			// other row does not lose the open one.
			if (lastOpenedItem == position)
				lastOpenedItem = -1;

		}

		@Override
		public void onClickFrontView(int position) {
		}

		@Override
		public void onClickBackView(int position) {

		}

		@Override
		public void onChoiceStarted() {

		}

		@Override
		public void onChoiceEnded() {

		}

		@Override
		public void onChoiceChanged(int position, boolean selected) {

		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("debug", "onActivityResult");
		// This reloads after any returning activity, whatever the request or result code.
		AsyncTaskExecutor.executeConcurrently(new DBQueryTask(String.valueOf(System.currentTimeMillis())), "");
	}

	private class DBQueryTask extends AsyncTask<String, Integer, List<InfoDetailBean>> {
		private String name;

		public DBQueryTask(String name) {
			this.name = name;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingLayout.getLoading_xrz_lay();
		}

		@Override
		protected List<InfoDetailBean> doInBackground(String... params) {
			// The list stays null if the query throws, and onPostExecute treats null the same as
			// an empty list.
			List<InfoDetailBean> list = null;
			try {
				DbManager.UserFavorManager instance = DbManager.UserFavorManager.getInstance(FavouriteFragmentActivity.this);
				list = instance.list();
				LogUtil.d("debug", "list.size():" + list.size());
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<InfoDetailBean> result) {
			loadingLayout.setGoneView();
			// Clearing first makes a reload replace the rows instead of appending duplicates.
			favouriteAdapter.getList().clear();
			if (result != null && result.size() > 0)
				favouriteAdapter.getList().addAll(result);
			else
				loadingLayout.getNodata_layout();
			// The adapter is notified in both branches, so a list cleared to empty also redraws.
			favouriteAdapter.notifyDataSetChanged();
		}

	}

}
