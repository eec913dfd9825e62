/*
 * Shows a paged list of articles for the user id and title passed as intent extras, requesting 25
 * items per page through loadingLayout.get with an ArticleRequest. onCreate reads the extras, sets
 * up the views and issues the first animated load. Pull-to-refresh resets pageNum to 1 and bumps
 * loadGeneration, while load-more reuses the current pageNum. The response handler clears the list
 * for page 1, appends results, advances pageNum and switches the footer to its no-more text when a
 * page comes back short. onFinish stops both list indicators.
 */
package com.obvirex.xrzgp.activity.article;

import android.os.Bundle;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.ralrazo.storm.widget.XListView.IXListViewListener;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout.EnumLoadingStyle;
import com.obvirex.xrzgp.adapter.article.ArticleAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.article.ArticleRequest;
import com.obvirex.xrzgp.response.article.ArticleResponse;

/**
 * 用户文章信息
 * 
 */
public class ArticleFragmentActivity extends ZCXrzBaseFragmentActivity implements IXListViewListener {

    private XListView xListview;
    private ArticleAdapter articleAdapter;
    // 页码
    private int pageNum = 1;
    /**
     * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
     */
    private int loadGeneration = 0;
    /**
     * Read from the key_fnuser_id extra and passed to every ArticleRequest unchanged, including
     * when it is null.
     */
    private String fnuserId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_layout);
        // The extras are read first because initActionbar uses title and getData uses fnuserId.
        // initView must also run before getData, because both the handler and the no-network
        // branch use xListview and articleAdapter.
        initParams();
        initActionbar();
        initLoading();
        initView();
        getData(EnumLoadingStyle.SHOW_ANIM);
    }

    private void initParams() {
        fnuserId = getIntent().getStringExtra("key_fnuser_id");
        title = getIntent().getStringExtra("key_title");
    }

    private void initActionbar() {
        // init actionbar
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_middle_layout();
        // A null or empty title falls back to the fnuser_dynamic string.
        if (StringUtil.isNullOrEmpty(title)) {
            actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.fnuser_dynamic));
        } else {
            actionBarLayout.getActionbar_title().setText(title);
        }
    }

    private void initLoading() {

        loadingLayout.getTv_nodata().setText(getResources().getString(R.string.no_data));

    }

    private void initView() {
        xListview = (XListView) findViewById(R.id.xListview);

        xListview.setXListViewListener(this);

        articleAdapter = new ArticleAdapter(this);
        xListview.setAdapter(articleAdapter);

    }

    private void getData(EnumLoadingStyle enumLoadingStyle) {

        // no network: only the first animated load still goes out
        if (EnumLoadingStyle.SHOW_ANIM != enumLoadingStyle && !NetworkHttpUtils.isNetworkAvailable(this, true)) {
            // No request is sent on this path, so no onFinish will run. Both indicators are
            // stopped here so that whichever gesture triggered the call does not stay spinning.
            xListview.stopRefresh();
            xListview.stopLoadMore();
            return;
        }
        // The generation is captured when the request is sent. For example, a load-more sent at
        // generation 0 that returns after a refresh has moved loadGeneration to 1 is dropped in
        // onSuccess, so it cannot append page 2 onto the refreshed list or advance pageNum.
        final int generation = loadGeneration;
        loadingLayout.get(
                enumLoadingStyle,
                new ArticleRequest(this, "Article_list", fnuserId, pageNum, 25),
                new ZCBaseHttpResponseHandler<ArticleRequest>(System.currentTimeMillis()) {

                    @Override
                    public void onSuccess(ArticleRequest request) {
                        super.onSuccess(request);
                        if (generation != loadGeneration) {
                            return;
                        }

                        // The list is cleared before the response code is checked, so a page-1
                        // reply with a nonzero code or no data still leaves the list empty.
                        if (pageNum == 1) {
                            articleAdapter.getList().clear();
                        }

                        if (request != null && request.getResponseData() != null) {
                            ArticleResponse response = request.getResponseData();
                            // 成功
                            if (response.getCode() == 0) {
                                // pageNum advances on every code-0 reply, including one with no
                                // items.
                                pageNum++;
                                // 数据不为空
                                if (response.getInfos() != null && response.getInfos().size() > 0) {

                                    articleAdapter.getList().addAll(response.getInfos());

                                    // A full page of 25 keeps load-more enabled, while 12 items
                                    // means this was the last page and switches to the no-more
                                    // text.
                                    if (response.getInfos().size() < 25) {
                                        xListview.setNoMoreText();
                                    } else {
                                        xListview.setPullLoadEnable(true);
                                    }
                                } else {
                                    xListview.setNoMoreText();
                                }
                            }

                        }
                        // The adapter is notified even when nothing was added, because the page-1
                        // clear may have changed the list.
                        articleAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFinish(ArticleRequest baseRequest) {
                        super.onFinish(baseRequest);
                        // onFinish has no generation check, so a discarded stale response still
                        // stops the indicators.
                        xListview.stopRefresh();
                        xListview.stopLoadMore();
                    }

                });

    }

    @Override
    public void onRefresh() {
        // Both resets happen before getData, so the new request captures the new generation and
        // any older in-flight reply is ignored.
        pageNum = 1;
        loadGeneration++;

        getData(EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        // Uses the pageNum that the last successful reply already advanced.
        getData(EnumLoadingStyle.NO_SHOW);
    }

}
