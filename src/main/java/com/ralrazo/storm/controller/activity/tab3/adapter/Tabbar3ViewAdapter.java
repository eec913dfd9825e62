/*
 * Pager adapter that creates the discovery pages lazily by position. titles selects either a
 * four-page set or a three-page set that leaves out the optional page. getItem maps each position
 * to a fragment class for the active set and records the fragment on the JazzyViewPager, so the
 * parent fragment can find it by position. setPageTitle must be called before the adapter is
 * attached, because getCount reads titles.length.
 */
package com.ralrazo.storm.controller.activity.tab3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.controller.activity.tab3.Tabbar3Fragment;
import com.ralrazo.storm.controller.activity.tab3.allinfo.NewsInfoAllFragment;
import com.ralrazo.storm.controller.activity.tab3.comment_economic.CommentEcoFragment;
import com.ralrazo.storm.controller.activity.tab3.fnuser.FnuserInfoFragment;
import com.ralrazo.storm.controller.activity.tab3.optional.OptionalInfoFragment;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.ralrazo.storm.manager.customview.viewpager.jazz.OutlineContainer;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.LazyFragmentPagerAdapter;

public class Tabbar3ViewAdapter extends LazyFragmentPagerAdapter {
    /**
     * Four-page set, with the optional-news page at index 1.
     */
    private final String[] TITLES = {"直播", "自选资讯", "财经点评", "达人专栏"};
    /**
     * Three-page set. The comment page moves from index 2 to index 1 and the columnist page from 3
     * to 2.
     */
    private final String[] TITLES_NOOPTIONAL = { "直播", "财经点评", "达人专栏"};
    private String[] titles;

    private JazzyViewPager viewPager;
    private Tabbar3Fragment fatherFragment;

    public Tabbar3ViewAdapter(FragmentManager fm, JazzyViewPager viewPager, Tabbar3Fragment fatherFragment){
        super(fm);
        this.viewPager = viewPager;
        this.fatherFragment = fatherFragment;

    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        LogUtil.i("Tabbar3ViewAdapter getItem  container:"+container+position);
        Fragment f = null;
        // A reference comparison is enough here, because setPageTitle only ever assigns one of the
        // two constant arrays.
        if(titles == TITLES){
            if(position==2){
                f = CommentEcoFragment.newInstance(fatherFragment, position);
            }else if(position==1){
                f = OptionalInfoFragment.newInstance(fatherFragment, position);
            }else if(position==0){
                f = NewsInfoAllFragment.newInstance(fatherFragment, position);
            }else if(position==3){
                f = FnuserInfoFragment.newInstance(fatherFragment, position);
            }
        }else{
            // Three-page mapping: 0 is the news list, 1 the comment page, 2 the columnist page.
            // For example, position 1 gives CommentEcoFragment here but OptionalInfoFragment in
            // the four-page set.
            if(position==1){
                f = CommentEcoFragment.newInstance(fatherFragment, position);
            }else if(position==0){
                f = NewsInfoAllFragment.newInstance(fatherFragment, position);
            }else if(position==2){
                f = FnuserInfoFragment.newInstance(fatherFragment, position);
            }
        }
        // Recorded before returning so Tabbar3Fragment.updateFragment can reach the page. A
        // position outside the active set leaves f null, and null is recorded and returned.
        viewPager.setObjectForPosition(f, position);
        return f;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Gives an empty title while no title set has been chosen.
        return titles == null ? "":titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public void setPageTitle(boolean isFourTab){
        if(isFourTab)
            titles = TITLES;
        else
            titles = TITLES_NOOPTIONAL;
    }


    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // JazzyViewPager wraps each page view in an OutlineContainer, so the fragment's view is
        // that container's first child and is compared by identity. Any other view falls back to
        // the superclass check.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == ((Fragment)obj).getView();
        } else {
            return super.isViewFromObject(view, obj);
        }
    }

}
