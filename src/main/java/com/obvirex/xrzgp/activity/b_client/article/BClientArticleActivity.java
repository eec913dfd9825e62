/*
 * Lists the organisation's own articles, 25 per page, in a swipeable list with pull-to-refresh and
 * a custom footer, requesting them with an ArticleRequest that has a null user id. isNetWorking
 * prevents overlapping loads: getData returns while it is set, and onRefresh instead sets
 * refreshPending, which onFinish replays once the in-flight request ends. Load-more starts from
 * onScrollStateChanged when scrolling stops on the last row and the footer still reports more. The
 * swipe listener closes the previously opened row when another one opens. toTop asks for
 * confirmation and refreshes after a successful pin, deleteAritcle sends a delete request, and the
 * action-bar button opens BClientArticleEditActivity.
 */
package com.obvirex.xrzgp.activity.b_client.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.SwipeListViewListener;
import com.ralrazo.storm.widget.optional_widget.OptionalSwipeListView;
import com.ralrazo.storm.widget.optional_widget.XFooterViewWithCustomFooter;
import com.ralrazo.storm.widget.optional_widget.XHeaderViewWithCustomHeader;
import com.ralrazo.storm.widget.optional_widget.ZCXListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout.EnumLoadingStyle;
import com.obvirex.xrzgp.adapter.b_client.article.BClientArticleAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.article.ArticleDeleteRequest;
import com.obvirex.xrzgp.request.article.ArticleRequest;
import com.obvirex.xrzgp.request.article.ArticleToTopRequest;
import com.obvirex.xrzgp.response.article.ArticleResponse;

/**
 * 机构文章
 * 
 */
public class BClientArticleActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener,
        ZCXListView.IXListViewListener, AbsListView.OnScrollListener {
    private OptionalSwipeListView mListview;
    /**
     * Its has-more flag, set through setFooterViewType, decides in onScrollStateChanged whether
     * reaching the end starts another load.
     */
    private XFooterViewWithCustomFooter footer;
    private BClientArticleAdapter articleAdapter;
    /**
     * Set true in the handler's onStart and false in onFinish; getData returns early while it is
     * true.
     */
    private boolean isNetWorking = false;
    // A refresh asked for while a request was in flight; it runs once that request finishes.
    private boolean refreshPending = false;

    /**
     * Only onClosed, onOpened and onChangeSwipeMode carry behaviour. onChangeSwipeMode returns 3
     * for every row, the same value passed to setSwipeMode in initView.
     */
    private SwipeListViewListener lvListener = new SwipeListViewListener() {
        // Position of the row opened most recently, or -1 when none is tracked.
        private int lastOpenedItem = -1;

        @Override
        public void onClosed(int position, boolean toRight) {
            // Only the tracked row resets the marker, so closing some other row leaves the current
            // one tracked.
            if (lastOpenedItem == position) {
                lastOpenedItem = -1;
            }
        }

        @Override
        public void onStartOpen(int position, int action, boolean right) {

        }

        @Override
        public void onStartClose(int position, boolean right) {

        }

        @Override
        public void onOpened(int position, boolean toRight) {
            // 开一个，关一个
            LogUtil.d("debug", "onStartOpen");

            // The open check keeps a row that is already closed from being animated again. For
            // example, with row 2 open, opening row 5 closes row 2 and then tracks 5.
            if (-1 != lastOpenedItem && mListview.getIsOpenedPostion(lastOpenedItem)) {
                mListview.closeAnimate(lastOpenedItem);
            }

            lastOpenedItem = position;

        }

        @Override
        public void onMove(int position, float x) {

        }

        @Override
        public void onListChanged() {

        }

        @Override
        public void onLastListItem() {

        }

        @Override
        public void onFirstListItem() {

        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
            if (0 == reverseSortedPositions[0]) {

            } else {

            }

        }

        @Override
        public void onClickFrontView(int position) {

        }

        @Override
        public void onClickBackView(int position) {

        }

        @Override
        public void onChoiceStarted() {

        }

        @Override
        public void onChoiceEnded() {

        }

        @Override
        public void onChoiceChanged(int position, boolean selected) {

        }

        @Override
        public int onChangeSwipeMode(int position) {
            return 3;
        }
    };

    // 页码
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_layout);
        initActionBar();
        initView();

        getData(EnumLoadingStyle.SHOW_ANIM);
        loadingLayout.getTv_nodata().setText("您还没有发布过文章");
    }

    private void initView() {

        mListview = (OptionalSwipeListView) findViewById(R.id.listview);
        // The custom header view is installed before the adapter is set.
        XHeaderViewWithCustomHeader header = new XHeaderViewWithCustomHeader(this, R.layout.xlistview_refreshcontent);
        mListview.setHeaderView(header);

        articleAdapter = new BClientArticleAdapter(this, mListview);
        mListview.setAdapter(articleAdapter);

        mListview.setSwipeListViewListener(lvListener);

        mListview.setXListViewListener(this);

        mListview.setSwipeMode(3);

        // For example, a 1080px screen with dimensions of 160 and 160 gives an offset of 760.
        mListview.setOffsetLeft(DeviceManager.getScreenWidth()
                - getResources().getDimensionPixelOffset(R.dimen.swipelistview_edit_dismiss)
                - getResources().getDimensionPixelOffset(R.dimen.swipelistview_edit_top));

        mListview.setOnScrollListener(this);

        footer = new XFooterViewWithCustomFooter(this, R.layout.listview_combintion_footer);
        mListview.setFooterView(footer);
        // The footer starts as has-more; later responses switch it to false when a page comes back
        // short or empty.
        footer.setFooterViewType(true);

    }

    private void initActionBar() {
        // init actionbar
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_middle_layout();
        actionBarLayout.getActionbar_title().setText(getResources().getString(R.string.bclient_article));

        actionBarLayout.getActionbar_right_img().setImageResource(R.drawable.icon_edit_article);
        actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 编辑
            case R.id.actionbar_right_layout:
                Intent intent = new Intent(this, BClientArticleEditActivity.class);
                intent.putExtra("animationType", 7);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public void deleteAritcle(String fid) {
        // Sent with no visible loading, and the handler overrides no callbacks, so this method
        // neither removes the row nor reloads the list.
        loadingLayout.get(EnumLoadingStyle.NO_SHOW, new ArticleDeleteRequest(this, fid),
                new ZCBaseHttpResponseHandler<ArticleDeleteRequest>(System.currentTimeMillis()) {
                });

    }

    private void getData(EnumLoadingStyle enumLoadingStyle) {

        if (isNetWorking) {
            return;
        }

        // The page size 25 must match the 25 checked in onSuccess.
        loadingLayout.get(
                enumLoadingStyle,
                new ArticleRequest(this, "ArticleRequest", null, pageNum, 25),
                new ZCBaseHttpResponseHandler<ArticleRequest>(System.currentTimeMillis()) {

                    @Override
                    public void onStart(ArticleRequest request) {
                        super.onStart(request);
                        // The flag is raised when the request starts and lowered in onFinish,
                        // bracketing the whole request.
                        isNetWorking = true;
                    }

                    @Override
                    public void onSuccess(ArticleRequest request) {
                        super.onSuccess(request);

                        LogUtil.d("debug", "onSuccess");

                        if (request != null && request.getResponseData() != null) {
                            ArticleResponse response = request.getResponseData();
                            // 成功
                            if (response.getCode() == 0) {

                                if (response.getInfos() != null && response.getInfos().size() > 0) {

                                    // The list is cleared only when page 1 brings items, so an
                                    // empty refresh leaves the existing rows on screen.
                                    if (pageNum == 1) {
                                        articleAdapter.getList().clear();
                                    }

                                    // For example, 25 items keep the footer in has-more mode,
                                    // while 10 items switch it off and stop further
                                    // scroll-triggered loads.
                                    if (response.getInfos().size() < 25) {
                                        footer.setFooterViewType(false);
                                    } else {
                                        footer.setFooterViewType(true);
                                    }

                                    // pageNum advances only when items actually arrived, so an
                                    // empty reply is requested again with the same page number.
                                    pageNum++;

                                    articleAdapter.getList().addAll(response.getInfos());
                                } else {
                                    footer.setFooterViewType(false);
                                    if (pageNum == 1) {
                                        loadingLayout.getNodata_layout();
                                    }

                                }

                            }
                        }
                        articleAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFinish(ArticleRequest baseRequest) {
                        super.onFinish(baseRequest);
                        mListview.stopRefresh();
                        // The flag is cleared before a pending refresh is replayed; otherwise
                        // onRefresh would only queue itself again.
                        isNetWorking = false;
                        LogUtil.d("debug", "onFinish");

                        // The footer is shown only once there are more than 4 rows: 4 rows hide
                        // it, 5 show it.
                        if (articleAdapter.getList().size() > 4) {
                            mListview.showFootView(true);
                        } else {
                            mListview.showFootView(false);
                        }

                        // This replays a refresh that was asked for while this request was
                        // running, now that paging can be reset safely.
                        if (refreshPending) {
                            refreshPending = false;
                            onRefresh();
                        }

                    }

                    @Override
                    public void onFailure(ArticleRequest request) {
                        super.onFailure(request);
                        LogUtil.d("debug", "onFailure");
                        // Failure shows a network-error toast and leaves the list and paging
                        // unchanged.
                        showToast("网络异常");
                    }

                });

    }

    @Override
    public void onRefresh() {
        // Resets paging; if a request is still in flight, the refresh runs once that request
        // finishes.
        if (isNetWorking) {
            // For example, pulling down during a load-more sets the flag; when that load finishes,
            // onFinish resets pageNum to 1 and reloads.
            refreshPending = true;
            return;
        }
        pageNum = 1;
        getData(EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        // Repeated calls during a load are dropped by getData's isNetWorking check.
        getData(EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // A load starts only when scrolling has come to rest, the last adapter position is visible
        // and the footer still reports more pages.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && footer.getHasMore()) {

            LogUtil.d("debug", "is load more1");

            onLoadMore();
        }
        LogUtil.d("debug", "is load more2");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void toTop(final String id, final boolean isTop) {
        // Nothing is sent until the user confirms, and cancel does nothing.
        CustomDialog.showSelectDialog(this, "提示", "是否确认将此文置顶，之前的置顶文章将被取消", "确定", "取消",
                new CustomDialog.DialogClickListener() {

            @Override
            public void confirm() {
                // SHOW_DIALOG style keeps a loading dialog up while the pin request runs.
                loadingLayout.get(
                        EnumLoadingStyle.SHOW_DIALOG,
                        new ArticleToTopRequest(BClientArticleActivity.this, id, isTop),
                        new ZCBaseHttpResponseHandler<ArticleToTopRequest>(System.currentTimeMillis()) {

                            @Override
                            public void onStart(ArticleToTopRequest request) {
                                super.onStart(request);
                            }

                            @Override
                            public void onSuccess(ArticleToTopRequest request) {
                                super.onSuccess(request);
                                LogUtil.d("debug", "onSuccess");
                                // Code 0 goes through onRefresh, which reloads from page 1 or
                                // queues the reload if a load is running. Any other code shows the
                                // server message in a toast.
                                if (request.getResponseData().getCode() == 0) {
                                    BClientArticleActivity.this.onRefresh();
                                } else {
                                    ToastUtil.showShortMsg("操作失败：" + request.getResponseData().getMsg());
                                }

                            }

                            @Override
                            public void onFailure(ArticleToTopRequest request) {
                                super.onFailure(request);
                                // A failed request only shows a network-unavailable toast, and the
                                // list is not refreshed.
                                ToastUtil.showShortMsg("当前网络不可用");
                            }

                        });
            }

            @Override
            public void cancel() {

            }
        });

    }

}
