package com.obvirex.xrzgp.adapter.trading;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a fixed list of fragments built by the caller; page i is fragments.get(i).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than failing.
        return fragments == null ? 0 : fragments.size();
    }
}
