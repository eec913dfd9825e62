/*
 * Base adapter for paged lists that works out the next page number and the last page from the item
 * count and the page size.
 */
package com.ralrazo.storm.widget.listview;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 分页列表的适配器基类：每页 listLimit 条。
 */
public abstract class BasePagingListAdapter extends BaseAdapter {

    protected Context context;
    protected int listLimit;

    public BasePagingListAdapter(Context context, int listLimit) {
        this.context = context;
        this.listLimit = listLimit;
    }

    /**
     * 下一页的页码（从 1 起）：已有 25 条、每页 25 条时是 2
     */
    public int getPageNumber() {
        return getCount() / listLimit + 1;
    }

    /**
     * count 不是整页（一页不满，或总数不是每页条数的倍数）说明已到最后一页
     */
    public boolean isMaxPage(int count) {
        // With 25 per page: 40 gives true, 50 gives false, and 0 gives false.
        return count % listLimit != 0;
    }
}
