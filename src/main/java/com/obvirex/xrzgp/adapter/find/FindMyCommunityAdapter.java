package com.obvirex.xrzgp.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.manager.customview.viewpager.jazz.OutlineContainer;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;

import java.util.List;

/**
 * Pager of "我的社区": one page per title, each page the fragment at the same index of the list
 * it was given.
 */
public class FindMyCommunityAdapter extends LazyFragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    /**
     * fragments must hold at least titles.length entries in title order. The page count comes from
     * titles, so a shorter list makes getItem throw IndexOutOfBoundsException.
     */
    public FindMyCommunityAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * The fragment of the page; the container is not used, so callers may pass null to look a
     * page's fragment up.
     */
    @Override
    public Fragment getItem(ViewGroup container, int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // JazzyViewPager may wrap each page in an OutlineContainer, so the fragment's view is
        // compared with the container's first child.
        if (view instanceof OutlineContainer) {
            // Only the first child is compared, so the wrapper must hold the fragment's view
            // first.
            return ((OutlineContainer) view).getChildAt(0) == ((Fragment) obj).getView();
        } else {
            return super.isViewFromObject(view, obj);
        }
    }
}
