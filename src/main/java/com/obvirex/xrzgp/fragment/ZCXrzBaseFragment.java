/*
 * Gives fragments a shared shell: a layout containing a ZCXrzLoadingLayout, into which a
 * subclass's own view is inserted, plus access to the host activity's action bar. onCreate copies
 * the host's actionBarLayout and loadingLayout and runs the two init hooks only when the host is a
 * ZCXrzBaseFragmentActivity. onCreateView runs later and replaces loadingLayout with the one from
 * the inflated shell. Subclasses supply their content through onCreateViewXrz rather than
 * onCreateView.
 */
package com.obvirex.xrzgp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.view.ActionBarLayout;

/**
 *fragment基类
 */
public abstract class ZCXrzBaseFragment extends Fragment {

    public ActionBarLayout actionBarLayout;
    public ZCXrzLoadingLayout loadingLayout;

    public abstract void initActionBar();
    public abstract void initLoadingLayout();

    public abstract void activityCallBack();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ZCXrzBaseFragmentActivity) {
            this.actionBarLayout = ((ZCXrzBaseFragmentActivity) getActivity()).actionBarLayout;
            initActionBar();
            this.loadingLayout = ((ZCXrzBaseFragmentActivity) getActivity()).loadingLayout;
            initLoadingLayout();
        }
    }

    public View onCreateViewXrz(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 子类重写此方法来自定义View
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the shell takes no layout params from container.
        View parent_view = inflater.inflate(R.layout.fragment_loadinglayout_layout, null);
        loadingLayout = (ZCXrzLoadingLayout) parent_view.findViewById(R.id.loadingLayout);
        View view = onCreateViewXrz(inflater, container, savedInstanceState);
        // With no subclass view the shell is dropped and the default Fragment view is returned,
        // which the support Fragment leaves null.
        if(view==null){
            parent_view = super.onCreateView(inflater, container, savedInstanceState);
        }else{
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Index 0 places the content before the loading layout's existing children, and
            // MATCH_PARENT makes it fill the layout.
            loadingLayout.addView(view, 0, params);
        }
        return parent_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
