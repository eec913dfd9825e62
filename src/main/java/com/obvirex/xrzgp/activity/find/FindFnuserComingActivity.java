/*
 * Shows a paged list in an XListView and loads the first page on create, with the animated loading
 * style. getData sends each page request through loadingLayout. The empty cursor asks for the
 * first page, which replaces the adapter's list. A non-empty cursor is the uuid of the last item
 * shown, and its page is appended. Pull-to-refresh asks for the first page again, and load-more
 * passes the last item's uuid. The right action-bar icon opens FnuserRecruitActivity.
 */
package com.obvirex.xrzgp.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.fnuser.FnuserRecruitActivity;
import com.obvirex.xrzgp.adapter.find.FindFnuserComingAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;
import com.obvirex.xrzgp.request.find.FindFnuserComingRequest;

/**
 * Description:达人来了
 */
public class FindFnuserComingActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView listView;
    private FindFnuserComingAdapter findFnuserComingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_fnuser_coming_layout);
        initActionBar();

        initView();

        // The empty lastUuid marks a first-page load. With SHOW_ANIM, getData does no network
        // check of its own before the request is handed to loadingLayout.
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM, "");
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("达人来了");

        actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_question);
        // Clicks on the icon reach onClick, which dispatches on the view id.
        actionBarLayout.getActionbar_right_img().setOnClickListener(this);
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.listView);
        // Routes pull-down to onRefresh and pull-up to onLoadMore.
        listView.setXListViewListener(this);

        findFnuserComingAdapter = new FindFnuserComingAdapter(this);
        listView.setAdapter(findFnuserComingAdapter);
    }

    /**
     * lastUuid is the paging cursor: empty for the first page, otherwise the uuid of the item to
     * continue after. It is final because the anonymous handler reads it when the response
     * arrives.
     */
    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle style, final String lastUuid) {
        // Only refresh and load-more calls are checked here. When offline, both list indicators
        // are stopped so they do not keep spinning, and no request is sent.
        if ((style != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM) && !NetworkHttpUtils.isNetworkAvailable(FindFnuserComingActivity.this, true)) {
            listView.stopRefresh();
            listView.stopLoadMore();

            return;
        }

        FindFnuserComingRequest request = new FindFnuserComingRequest(this, lastUuid);
        ZCBaseHttpResponseHandler<FindFnuserComingRequest> responseHandler = new ZCBaseHttpResponseHandler<FindFnuserComingRequest>(System.currentTimeMillis()) {
            @Override
            public void onFinish(FindFnuserComingRequest baseRequest) {
                super.onFinish(baseRequest);

                // Both indicators are stopped here in onFinish rather than in onSuccess.
                listView.stopRefresh();
                listView.stopLoadMore();
            }

            @Override
            public void onSuccess(FindFnuserComingRequest baseRequest) {
                super.onSuccess(baseRequest);

                // A null response, or a code other than 0, leaves the current list unchanged.
                if ((baseRequest == null) || (baseRequest.getResponseData() == null)) {
                    return;
                }

                if (baseRequest.getResponseData().getCode() != 0) {
                    return;
                }

                // The list is cleared only for a first-page load, so a refresh replaces the items
                // and a load-more appends to them.
                if (StringUtil.isNullOrEmpty(lastUuid)) {
                    findFnuserComingAdapter.getList().clear();
                }

                if ((baseRequest.getResponseData().getDrlls() != null) && (baseRequest.getResponseData().getDrlls().size() > 0)) {
                    findFnuserComingAdapter.getList().addAll(baseRequest.getResponseData().getDrlls());

                    // A page with fewer than 15 items is treated as the last page. For example, 15
                    // items leave load-more active, while 9 items, or an empty page, show the
                    // no-more text.
                    if (baseRequest.getResponseData().getDrlls().size() < 15) {
                        listView.setNoMoreText();
                    }
                } else {
                    listView.setNoMoreText();
                }

                findFnuserComingAdapter.notifyDataSetChanged();
            }
        };

        loadingLayout.get(style, request, responseHandler);
    }

    @Override
    public void onRefresh() {
        // Load-more is enabled again before the first page is fetched, so a list that earlier
        // reached its end can page once more.
        listView.setPullLoadEnable(true);
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, "");
    }

    @Override
    public void onLoadMore() {
        String lastUuid = "";

        // The cursor is the uuid of the last adapter item. With an empty list or a missing uuid,
        // no request is sent.
        if (findFnuserComingAdapter.getList().size() > 0) {
            FindFnuserComingModel fnuserComingModel = findFnuserComingAdapter.getList().get(findFnuserComingAdapter.getCount() - 1);
            lastUuid = fnuserComingModel.getUuid();
        }

        if (!StringUtil.isNullOrEmpty(lastUuid)) {
            getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, lastUuid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right_img: {
                Intent intent = new Intent(FindFnuserComingActivity.this, FnuserRecruitActivity.class);
                intent.putExtra("animationType", 3);
                intent.putExtra("key_type", 1);
                startActivity(intent);

                // Fade-in enter animation, with no exit animation.
                overridePendingTransition(android.R.anim.fade_in, 0);
            }
            break;
        }
    }
}
