/*
 * Pager adapter that creates a new CombDetailOptionalFragment for each OptionalBean and hands it
 * the position and the bean. setData only stores the list without notifying the pager, so it must
 * be called before the adapter is attached, as the activity does.
 */
package com.ralrazo.storm.controller.activity.common.combdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.util.LogUtil;

import java.util.ArrayList;

public class CombDetailOptionalPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private CombDetailOptionalActivity instance;
	private ArrayList<OptionalBean> arrayList;

	public CombDetailOptionalPagerAdapter(FragmentManager fm, CombDetailOptionalActivity instance) {
		super(fm);
		this.instance = instance;
	}

	public void setData(ArrayList<OptionalBean> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public int getCount() {
		// Reports zero pages until setData supplies a list.
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Null is returned only when there is no list, a case getCount already rules out by
		// reporting no pages.
		CombDetailOptionalFragment fragment = null;
		if(arrayList!=null){
			LogUtil.d("debug", "Fragment getItem = "+position);
			fragment = new CombDetailOptionalFragment();
			fragment.setData(position, arrayList.get(position));
		}
		return fragment;
	}

}
