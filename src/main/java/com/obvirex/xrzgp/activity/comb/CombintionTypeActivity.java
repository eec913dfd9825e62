/*
 * Shows five portfolio categories as pages of a JazzyViewPager, opening at the index passed in the
 * "pos" extra. The action bar title tracks the current page through the combName array. A
 * selected-dot view slides between five point views in step with the pager's scroll offset. It is
 * placed on the starting point after a short delay.
 */
package com.obvirex.xrzgp.activity.comb;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.adapter.comb.CombTypePagerAdapter;
import com.lidroid.xutils.ViewUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class CombintionTypeActivity extends ZCXrzBaseFragmentActivity {
	public static final int REQUEST_INITDATA = 100;
	public static final int REQUEST_PULLLOAD = 101;
	public static final int REQUEST_PULLREFRESH = 102;
	public static final int REQUEST_INITDATA_RESET = 104;
	private JazzyViewPager viewpPager;
	private int combPos;
	private View frame_board;
	private View frame_categroy;
	private View pointSelected;
	/**
	 * Index equals page position and point index, so combPos must be 0 to 4 or the title lookup
	 * throws.
	 */
	private String[] combName = {"新发布","涨最快","刚调仓","最热门","收益榜"};
	/**
	 * Filled in setupCanvas in the order point1 to point5, so list index matches page position.
	 */
	private ArrayList<View> pointView = new ArrayList<View>();
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText(combName[combPos]);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_combination_type);
		// getInt returns 0 when "pos" is missing, but a missing extras bundle makes getExtras()
		// return null.
		combPos = getIntent().getExtras().getInt("pos");
		LogUtil.d("debug","combPos = " + combPos);
		setupCanvas();
	}
	
	/**
	 * Each branch acts only when the category frame's visibility would actually change, so
	 * repeated calls do not replay the animations. Hiding delays the fade-out by 100 ms.
	 */
	private void changeSenceWithCategroy(boolean anima) {
		if (anima) {
			if (frame_categroy.getVisibility() == View.GONE) {
				Animation ani = AnimationUtils.loadAnimation(this, R.animator.push_up_in_cycle);
				Animation aniFrame = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
				frame_board.startAnimation(ani);
				frame_categroy.setVisibility(View.VISIBLE);				
				frame_categroy.startAnimation(aniFrame);
			} 
		} else {
			if (frame_categroy.getVisibility() == View.VISIBLE) {
				Animation ani = AnimationUtils.loadAnimation(this, R.animator.push_up_out);
				frame_board.startAnimation(ani);
				Animation aniFrame = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
				aniFrame.setStartOffset(100);
				frame_categroy.setVisibility(View.GONE);
				frame_categroy.startAnimation(aniFrame);
			}			
		}
	}
	
	private void setupCanvas() {
		// The title lookup here uses the combPos already read in onCreate.
		initActionBar();
		ViewUtils.inject(this);
		viewpPager = (JazzyViewPager) findViewById(R.id.pager);
		CombTypePagerAdapter adapter = new CombTypePagerAdapter(getSupportFragmentManager());
		viewpPager.setAdapter(adapter);
		// Keeps up to five pages on each side of the current one alive, which covers all five
		// categories.
		viewpPager.setOffscreenPageLimit(5);
		viewpPager.setCurrentItem(combPos);
		viewpPager.setScrollListener(new JazzyViewPager.OnJazzyViewPagerScrollListener() {

			@Override
			public void onScroll(int position, float offset, JazzyViewPager.State state) {
				// position is the page on the left of the scroll and offset is the fraction toward
				// the next one. With points at x=100 and x=140 and offset 0.5, the dot lands at
				// 120. On the last page there is no next point, so only the title is set.
				int pos = position;
				LogUtil.d("debug","pos = " + pos);
				if (pos + 1 >= pointView.size()) {
					actionBarLayout.getActionbar_title().setText(combName[pos]);
					return;
				}
				View view1 = pointView.get(pos);
				View view2 = pointView.get(pos + 1);
				float dis = view2.getX() - view1.getX();
				ViewHelper.setX(pointSelected, view1.getX() + dis * offset);
				// The title and combPos change only when offset is exactly 0, that is, when a page
				// has settled.
				if (offset == 0) {
					combPos = pos;
					actionBarLayout.getActionbar_title().setText(combName[combPos]);
				}
			}

		});
		frame_board = findViewById(R.id.frame_customHeader);
		View point1 = findViewById(R.id.point1);
		View point2 = findViewById(R.id.point2);
		View point3 = findViewById(R.id.point3);
		View point4 = findViewById(R.id.point4);
		View point5 = findViewById(R.id.point5);
		pointView.add(point1);
		pointView.add(point2);
		pointView.add(point3);
		pointView.add(point4);
		pointView.add(point5);
		
		pointSelected = findViewById(R.id.point_selected);
		// Hidden until the delayed runnable runs, because point coordinates read before layout
		// would still be 0.
		pointSelected.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				pointSelected.setVisibility(View.VISIBLE);
				LogUtil.d("debug","pointViewX init = " + pointView.get(combPos).getX());
				ViewHelper.setX(pointSelected, pointView.get(combPos).getX());
				ViewHelper.setY(pointSelected, pointView.get(combPos).getY());
			}
		}, 150);
	}
}
