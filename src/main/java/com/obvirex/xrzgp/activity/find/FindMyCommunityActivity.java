/*
 * Builds a three-tab screen of the user's community content. Each tab holds a
 * FindMyCollectionFragment given a "key_type" argument of "post", "collection" or "reply".
 * onCreate sets up the action bar, moves the loading layout down, then creates the fragments, the
 * JazzyViewPager and the tab strip. Selecting a tab sends an analytics event and calls
 * activityCallBack on that page's fragment. The edit icon opens the article editor for a result. A
 * successful return from the editor, or a new intent whose "key_type" is 2, jumps back to the
 * first tab.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.PagerSlidingTabStrip;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.activity.b_client.article.BClientArticleEditActivity;
import com.obvirex.xrzgp.adapter.find.FindMyCommunityAdapter;
import com.obvirex.xrzgp.fragment.find.FindMyCollectionFragment;
import com.obvirex.xrzgp.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class FindMyCommunityActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {

	private PagerSlidingTabStrip tab3_strike;
	private JazzyViewPager pager;
	private FindMyCommunityAdapter findMyCommunityAdapter;
	/**
	 * Tab titles. Their order fixes page indexes 0–2, which initView maps to key types and
	 * onPageSelected maps to analytics labels, so any reordering must change all three places.
	 */
	private final String[] TITLES = { "我的主贴", "我的收藏", "我的回帖" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.i("FindMyCommunityActivity onCreate :");
		setContentView(R.layout.activity_find_my_community_layout);

		initActionBar();
		initLoadingLayout();
		initView();
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		TextView tv_title = actionBarLayout.getActionbar_title();
		tv_title.setText("我的社区");

		actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_edit_article);
		actionBarLayout.getActionbar_right_img().setOnClickListener(this);
	}
	private void initLoadingLayout() {
		// Moves the loading overlay 42 dp down. If the view has no layout params yet, setTopMargin
		// is used; otherwise the existing FrameLayout params are changed in place.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)loadingLayout.getView().getLayoutParams();
		int topMargin = DisplayUtil.dpToPx(this, 42);
		if(params==null){
			loadingLayout.setTopMargin(topMargin);
		}else{
			params.topMargin = topMargin;
		}
	}
	private void initView() {
		List<Fragment> listFragment = new ArrayList<Fragment>();

		// One fragment per title, with the index choosing the type: 0 → "post", 1 → "collection",
		// 2 → "reply". An index beyond 2 would keep the empty string. The fragment receives the
		// type only through the "key_type" argument bundle.
		for (int i = 0; i < TITLES.length; i++) {
			
			String type = "";
			if (i == 0) {
				type = "post";
			} else if (i == 1) {
				type = "collection";
			}
			if (i == 2) {
				type = "reply";
			}
			LogUtil.i("FindMyCommunityActivity FindMyCollectionFragment initView 1 type:" + type);
			FindMyCollectionFragment fragment = new FindMyCollectionFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key_type", type);
			fragment.setArguments(bundle);
			listFragment.add(fragment);
			LogUtil.i("FindMyCommunityActivity FindMyCollectionFragment initView 2 type:" + type);
		}
		pager = (JazzyViewPager) findViewById(R.id.jazzPager);
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		// The adapter gets the same TITLES array and fragment list, so page i pairs fragment i
		// with title i.
		findMyCommunityAdapter = new FindMyCommunityAdapter(getSupportFragmentManager(), TITLES, listFragment);
		pager.setAdapter(findMyCommunityAdapter);
		tab3_strike = (PagerSlidingTabStrip) findViewById(R.id.tab3_strike);
		tab3_strike.setAllCaps(false);
		tab3_strike.setShouldExpand(true);
		// Page events are registered on the strip rather than on the pager. The strip is bound to
		// the pager by setViewPager at the end of this method.
		tab3_strike.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int i) {
				
				if(i==0){
					UmengUtils.onEvent(FindMyCommunityActivity.this, "find_MyCommunity", "find_MyCommunity_tab", "mypost");
				}else if(i==1){
					UmengUtils.onEvent(FindMyCommunityActivity.this, "find_MyCommunity", "find_MyCommunity_tab", "Collectionpost");
				}else if(i==2){
					UmengUtils.onEvent(FindMyCommunityActivity.this, "find_MyCommunity", "find_MyCommunity_tab", "Replypost");
				}
				
				LogUtil.i("FindMyCommunityActivity onPageSelected i:" + i);
				// The callback runs only if the adapter's fragment for this page is attached
				// (isAdded) and is a FindMyCollectionFragment. A page whose fragment is not yet
				// added is skipped.
				Fragment fragment = findMyCommunityAdapter.getItem(null, i);
				if (fragment != null && fragment.isAdded()) {
					if (fragment instanceof FindMyCollectionFragment) {
						((FindMyCollectionFragment) fragment).activityCallBack();
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
		});
		tab3_strike.setUnderlineColor(getResources().getColor(R.color.app_divider_lightgray));
		tab3_strike.setUnderlineHeight(2);
		tab3_strike.setTextCount(findMyCommunityAdapter.getCount());
		tab3_strike.setIsDrawDivider(false);
		tab3_strike.setViewPager(pager);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_right_img:// 文章编辑跳转
			// Request code 1 ties this launch to onActivityResult, which returns to the first tab
			// on RESULT_OK.
			Intent i = new Intent(getApplicationContext(), BClientArticleEditActivity.class);
			i.putExtra("animationType", 7);
			i.putExtra("articleType", 2);
			startActivityForResult(i, 1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		selectTab1(intent);
	}

	private void selectTab1(Intent intent) {

		int articleType = intent.getIntExtra("key_type", -1);
		LogUtil.i("FindMyCommunityActivity selectTab1 articleType:" + articleType + ",pager.getChildCount():" + pager.getChildCount());
		// Only a key_type of 2 acts. The default -1 and any other value leave the current tab
		// unchanged. Page 0 is the 我的主贴 (my posts) tab.
		if (articleType == 2 && pager != null) {
			pager.setCurrentItem(0);// 选中第一个
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the editor launched from onClick uses request code 1. A cancelled or failed edit
		// leaves the current tab as it is.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (pager != null) {
					pager.setCurrentItem(0);// 选中第一个
				}
			}
		}

	}

}
