/*
 * Supplies ViewPager pages as fragments kept in a FragmentManager under tags built from the
 * container id and position. instantiateItem and destroyItem only queue attach, add, detach and
 * remove steps on one shared pending transaction, and finishUpdate commits and runs it, so the
 * calls ViewPager makes between two updates land in one commit. A fragment found again by its tag
 * is reattached rather than built anew. mFragments remembers what this adapter has put in, so
 * destroyAll can remove it all at once. setPrimaryItem moves menu visibility and the user-visible
 * hint to the current page alone.
 */
package com.ralrazo.storm.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Fragment 为页的 PagerAdapter。页的 Fragment 在 ViewPager 要它时才由 getItem(container, position) 建出来；
 * 离开缓存范围时，实现了 LazyRemovable 的 Fragment 整个移除（下次再建），其他的只 detach。
 * destroyAll() 移除这个适配器加过的全部 Fragment，换适配器前调用。
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /**
     * 离开缓存范围就移除、不保留的页
     */
    public interface LazyRemovable {
    }

    /**
     * Holds every page fragment; pages are found again here by tag.
     */
    private final FragmentManager mFragmentManager;
    /**
     * Started lazily by instantiateItem or destroyItem and shared by both until finishUpdate
     * commits it and sets it back to null.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * The page last passed to setPrimaryItem; every other page created or reattached starts with
     * menu and hint off.
     */
    private Fragment mCurrentPrimaryItem = null;
    /**
     * Fragments added or reattached, without duplicates; a LazyRemovable page leaves the list when
     * destroyed, while a detached page stays so destroyAll still removes it.
     */
    private final List<Fragment> mFragments = new ArrayList<Fragment>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * 建第 position 页的 Fragment
     */
    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The same container and position always give the same tag, e.g. container id 7 and
        // position 2 give android:switcher:7:2, so a detached page is found instead of built
        // twice.
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // The contains check keeps the list free of duplicates when a detached page comes
            // back.
            mCurTransaction.attach(fragment);
            if (!mFragments.contains(fragment)) {
                mFragments.add(fragment);
            }
        } else {
            fragment = getItem(container, position);
            mCurTransaction.add(container.getId(), fragment, name);
            mFragments.add(fragment);
        }
        // New and reattached pages start hidden unless already primary; setPrimaryItem turns the
        // shown one on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        if (fragment instanceof LazyRemovable) {
            // After remove the tag lookup misses, so getItem builds the page again next time; a
            // detached page keeps its instance and returns through attach.
            mCurTransaction.remove(fragment);
            mFragments.remove(fragment);
        } else {
            mCurTransaction.detach(fragment);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss does not throw once state is saved, and
            // executePendingTransactions runs the commit now, so fragment views exist before
            // ViewPager matches them.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only its fragment's root view, which exists once the transaction has run.
        return ((Fragment) object).getView() == view;
    }

    /**
     * 移除这个适配器加过的全部 Fragment
     */
    public void destroyAll() {
        // Uses its own transaction; clearing the list and the primary page lets the adapter start
        // empty.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.remove(fragment);
        }
        mFragments.clear();
        mCurrentPrimaryItem = null;
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * The tag format ties a page to its container id and position.
     */
    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
