/*
 * Supplies the pages and tab titles of a pager that shows four pages, or three when the
 * optional-info page is left out. setPageTitle picks one of two title arrays, and getCount,
 * getPageTitle and getItem all read that choice, so setPageTitle has to run before the pager first
 * asks for a count. Each fragment made in getItem is also registered with the JazzyViewPager under
 * its position. isViewFromObject matches pages wrapped in an OutlineContainer by that container's
 * first child.
 */
package com.ralrazo.storm.controller.activity.tab3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.allinfo.NewsInfoAllFragment;
import com.ralrazo.storm.controller.activity.tab3.comment_economic.CommentEcoFragment;
import com.ralrazo.storm.controller.activity.tab3.optional.OptionalInfoFragment;
import com.ralrazo.storm.controller.activity.tab3.viewpoint.ViewPointFragment;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.customview.viewpager.jazz.OutlineContainer;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;

public class CopyOfTabbar3ViewAdapter extends LazyFragmentPagerAdapter{
	private final String[] TITLES = { "全部", "自选资讯", "财经点评", "观点精选" };
	private final String[] TITLES_NOOPTIONAL = { "全部", "财经点评", "观点精选" };
	private JazzyViewPager viewPager;
	/**
	 * Null until setPageTitle runs, and afterwards always one of the two arrays above; getItem
	 * tells the layouts apart by reference, not by content.
	 */
	private String[] titles;
	private Tabbar3Fragment fatherFragment;
	
	public CopyOfTabbar3ViewAdapter(FragmentManager fm,JazzyViewPager viewPager,Tabbar3Fragment fatherFragment) {
		super(fm);
		this.viewPager=viewPager;
		this.fatherFragment=fatherFragment;
	}
	@Override
	protected Fragment getItem(ViewGroup container, int position) {
		LogUtil.d("debug", "pos = " + position);
		Fragment fragment = null;
		// Reference check on the chosen array. With the optional page, positions 0 to 3 map to
		// all, optional, comment and viewpoint; without it the optional page drops out and the
		// rest shift down, so the comment page moves from 2 to 1.
		if(titles==TITLES){
			if (position == 2)
				fragment = CommentEcoFragment.newInstance(fatherFragment, position);
			else if (position == 1)
				fragment = OptionalInfoFragment.newInstance(fatherFragment, position);
			else if (position == 0)
				fragment = NewsInfoAllFragment.newInstance(fatherFragment, position);
			else if (position == 3)
				fragment = ViewPointFragment.newInstance(fatherFragment, position);
		}else {
			if (position == 1)
				fragment = CommentEcoFragment.newInstance(fatherFragment, position);
			else if (position == 0)
				fragment = NewsInfoAllFragment.newInstance(fatherFragment, position);
			else if (position == 2)
				fragment = ViewPointFragment.newInstance(fatherFragment, position);
		}

		// Stores the new fragment in the pager against its position, so the pager can look the
		// page object up by index.
		viewPager.setObjectForPosition(fragment, position);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Gives an empty title rather than failing while no layout has been chosen.
		return titles==null?"":titles[position];
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setPageTitle has not been called yet.
		return titles.length;
	}
	
	public void setPageTitle(boolean isHasOptional){
		if(isHasOptional){
			titles=TITLES;
		}else{
			titles=TITLES_NOOPTIONAL;
		}
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager to drop and recreate its pages on each
		// notifyDataSetChanged; a switch of title array needs this, since every position from 1 up
		// then points to another fragment.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		boolean result;
		if (view instanceof OutlineContainer) {
			// A wrapped page holds the fragment's own view as the container's first child, so that
			// child is compared with the fragment's view.
			result = ((OutlineContainer) view).getChildAt(0) == ((Fragment) obj).getView();
		} else {
			result = super.isViewFromObject(view, obj);
		}
		return result;
	}
}
