/*
 * Supplies exactly two pages to a ViewPager. Each page is a FindPostCardFragment that
 * genralFindPostCardFragment builds from the page index, 0 or 1.
 */
package com.obvirex.xrzgp.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvirex.xrzgp.fragment.find.FindPostCardFragment;

public class FindPostCardPagerAdapter extends FragmentPagerAdapter {

    public FindPostCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for that index yet.
        return FindPostCardFragment.genralFindPostCardFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
