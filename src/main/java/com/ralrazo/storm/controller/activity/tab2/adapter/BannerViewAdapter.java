package com.ralrazo.storm.controller.activity.tab2.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrazo.storm.entity.http.HttpCombAdvertBeanVo;
import com.ralrazo.storm.manager.customview.viewpager.jazz.JazzyViewPager;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of the portfolio tab. With more than one banner the pages run in a circle: page 0
 * repeats the last banner and the page after the last repeats the first, and once a swipe settles
 * on one of those the pager jumps to the real page without animation, so page 1 is the first
 * banner. A tap opens what the banner's event names.
 */
public class BannerViewAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private FragmentActivity context;
    private JazzyViewPager pager;
    private List<HttpCombAdvertBeanVo> data = new ArrayList<HttpCombAdvertBeanVo>();

    public BannerViewAdapter(FragmentActivity context, JazzyViewPager pager) {
        this.context = context;
        this.pager = pager;
        // The adapter watches scroll state itself so it can make the circular jump.
        pager.setOnPageChangeListener(this);
    }

    /**
     * A null list is ignored. The pager is told right away, since it checks the page count
     * against the last one it was told of.
     */
    public void setDataSource(List<HttpCombAdvertBeanVo> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With one banner there are no copies and no loop, so the count is 1. With 3 banners it is
        // 5. An empty list gives 0.
        return data.size() > 1 ? data.size() + 2 : data.size();
    }

    /**
     * The banner a page shows: with 3 banners, pages 0..4 show banners 2, 0, 1, 2, 0.
     */
    private HttpCombAdvertBeanVo getBanner(int position) {
        int size = data.size();
        if (size > 1) {
            // Adding size keeps the value non-negative for page 0, which maps to the last banner.
            position = (position - 1 + size) % size;
        }
        return data.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HttpCombAdvertBeanVo banner = getBanner(position);
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag carries the banner to onClick, so one listener serves every page.
        iv.setTag(banner);
        iv.setOnClickListener(this);
        ImageLoaderUtils.getInstance().displayImageBanner(banner.getImage(), iv, null);
        container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so new banners replace the old pictures.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startTopTic(context, (HttpCombAdvertBeanVo) v.getTag(), false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int size = data.size();
        // The jump waits for idle because moving mid-drag would cut the swipe short. With 3
        // banners, settling on page 0 goes to page 3, and settling on page 4 goes to page 1.
        if (state == ViewPager.SCROLL_STATE_IDLE && size > 1) {
            int current = pager.getCurrentItem();
            if (current == 0) {
                // No animation, so the switch to the real page showing the same banner is not
                // seen.
                pager.setCurrentItem(size, false);
            } else if (current == size + 1) {
                pager.setCurrentItem(1, false);
            }
        }
    }
}
