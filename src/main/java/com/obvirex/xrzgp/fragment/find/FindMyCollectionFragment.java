/*
 * Lists the user's posts, collections or replies, chosen by the "key_type" argument, in a paged
 * pull-to-refresh XListView inside the base fragment's loading layout. getData builds a
 * FindMyCommunityRequest for the current pageNum and hands it to loadingLayout.get. The success
 * handler replaces or extends the adapter's list and advances pageNum, and the finish handler
 * stops the list's indicators. onRefresh and activityCallBack reset paging to page 1, while
 * onLoadMore continues from the stored page. Most lifecycle overrides only log visibility and
 * type.
 */
package com.obvirex.xrzgp.fragment.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.find.FindMyCollectionAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.find.FindMyCommunityModel;
import com.obvirex.xrzgp.request.find.FindMyCommunityRequest;

import java.util.List;

/**
 * “帖子、收藏、回帖”
 */
public class FindMyCollectionFragment extends ZCXrzBaseFragment
        implements XListView.IXListViewListener {
    private String type;//类型,post帖子,collection收藏,reply回帖
    private XListView xListView;
    private FindMyCollectionAdapter findMyCollectionAdapter;
    /**
     * Next page to request, starting at 1. It goes up after each successful response and back to 1
     * on refresh.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("FindMyCollectionFragment onCreate isVisible:" + isVisible() + ",type:" + type);
        initParams();
    }

    private void initParams() {
        // Needs arguments set before onCreate; a missing key leaves type null, which getTypeText
        // maps to an empty string.
        type = getArguments().getString("key_type");
    }

    @Override
    public View onCreateViewXrz(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("FindMyCollectionFragment onCreateView isVisible:" + isVisible() + ",type:" + type);
        View view = inflater.inflate(R.layout.fragment_find_my_collection_layout, null);
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setXListViewListener(this);
        findMyCollectionAdapter = new FindMyCollectionAdapter(getActivity());
        xListView.setAdapter(findMyCollectionAdapter);
        // The first load uses SHOW_ANIM, the one style that skips the network check in getData.
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so loadingLayout here is the one from the base shell that holds
        // this list.
        loadingLayout.getTv_nodata().setText(getTypeText());
    }

    private String getTypeText() {
        // Gives the empty-state text for each type; a null, empty or unknown type gives "".
        return StringUtil.isNullOrEmpty(type) ? ""
                : type.equals("post") ? "暂无主贴"
                : type.equals("collection") ? "暂无收藏"
                : type.equals("reply") ? "暂无回帖" : "";
    }

    /**
     * Left empty; the base class calls this only when the host is a ZCXrzBaseFragmentActivity.
     */
    @Override
    public void initActionBar() {

    }

    @Override
    public void initLoadingLayout() {

    }

    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {
        // For pull refresh or load more (NO_SHOW), an unavailable network just ends the list's
        // spinners and sends nothing. The SHOW_ANIM path always hands the request to
        // loadingLayout.
        if (enumLoadingStyle != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM && !NetworkHttpUtils.isNetworkAvailable(
                getActivity(), true)) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            return;
        }
        // The request captures pageNum now, so later changes to pageNum don't affect this call.
        loadingLayout.get(enumLoadingStyle, new FindMyCommunityRequest(getActivity(),
                type, pageNum), new ZCBaseHttpResponseHandler<FindMyCommunityRequest>(
                System.currentTimeMillis()) {
            @Override
            public void onSuccess(FindMyCommunityRequest baseRequest) {
                super.onSuccess(baseRequest);

                // Only code 0 with a body changes the list or the page; any other response leaves
                // both as they were.
                if (baseRequest != null && baseRequest.getResponseData() != null
                        && baseRequest.getResponseData().getCode() == 0) {
                    List<FindMyCommunityModel> list = baseRequest.getResponseData().getPosts();

                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNum == 1) {
                        findMyCollectionAdapter.getList().clear();
                    }

                    if (list != null && list.size() > 0) {
                        findMyCollectionAdapter.getList().addAll(list);

                        // A page shorter than the request's limit is treated as the last. With a
                        // limit of 20, a first page of 20 rows keeps load-more on and moves
                        // pageNum from 1 to 2; a following page of 7 rows brings the list to 27,
                        // turns load-more off and sets pageNum to 3.
                        if (list.size() < baseRequest.getLimitNum()) {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page also ends paging, and on page 1 the loading layout's
                        // no-data view is requested.
                        xListView.setPullLoadEnable(false);
                        if (pageNum == 1) {
                            loadingLayout.getNodata_layout();
                        }
                    }

                    pageNum++;

                    findMyCollectionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(FindMyCommunityRequest baseRequest) {
                super.onFinish(baseRequest);
                // Stops both the refresh and load-more indicators when the request ends.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on because an earlier short page may have switched it off.
        pageNum = 1;
        xListView.setPullLoadEnable(true);
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void activityCallBack() {
        LogUtil.i("FindMyCollectionFragment activityCallBack isVisible:" + isVisible() + ",type:" + type);
        // Reloads only when the fragment is visible, its view has been built (the adapter exists)
        // and no rows are shown. It then starts from page 1 with the animated loading style.
        if (isVisible()&&findMyCollectionAdapter != null
                && (findMyCollectionAdapter.getList() == null || findMyCollectionAdapter.getList().size() <= 0)) {
            pageNum = 1;
            xListView.setPullLoadEnable(true);
            getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("FindMyCollectionFragment onActivityResult isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.i("FindMyCollectionFragment onAttach isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("FindMyCollectionFragment onDestroy isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i("FindMyCollectionFragment onDetach isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("FindMyCollectionFragment onPause isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("FindMyCollectionFragment onResume isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("FindMyCollectionFragment onStop isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("FindMyCollectionFragment onStart isVisible:" + isVisible() + ",type:" + type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("FindMyCollectionFragment onDestroyView isVisible:" + isVisible() + ",type:" + type);
    }
}
