/*
 * Supplies exactly three pages to a ViewPager. Each page is a FnuserHotRankFragment that
 * genralFnuserHotRankFragment makes from the page index 0 to 2.
 */
package com.obvirex.xrzgp.adapter.fnuser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvirex.xrzgp.fragment.fnuser.FnuserHotRankFragment;

public class FnuserHotPagerAdapter extends FragmentPagerAdapter {

    public FnuserHotPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FnuserHotRankFragment.genralFnuserHotRankFragment(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
