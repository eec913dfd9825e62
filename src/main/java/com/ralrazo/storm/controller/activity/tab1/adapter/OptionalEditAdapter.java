/*
 * Backs a list that shows either the optional-stock list or the stock list, chosen by
 * isShowOptional; both are kept side by side but only the active one is counted, returned and
 * bound. Each row uses an OptionalEditHolder kept in the view tag, bound to the active item and
 * told the current edit and mode flags. setEditMode redraws the list only when the edit flag
 * really changes, and getView raises a flag once the last row has been built.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.List;

/**
 * 自选股/股票列表的adapter
 */
public class OptionalEditAdapter extends BaseAdapter {
    private List<OptionalBean> optionalList;
    private List<StocksModel> stockList;
    /**
     * Passed to every row's setBackground on each bind; change it through setEditMode so the list
     * redraws.
     */
    private boolean isEditMode;

    // 默认显示自选股列表
    private boolean isShowOptional = true;

    /**
     * Turns true when getView builds the last position; only setNotifyDataSetChanged sets it back
     * to false.
     */
    private boolean isNotifyDataSetChanged = false;

    private Context context;
    private OnOptionalBtnClickListener listener;

    public OptionalEditAdapter(Context context, List<OptionalBean> optionalList, List<StocksModel> stockList) {
        super();
        this.context = context;
        // Both lists are kept by reference, not copied, so edits to them show after
        // notifyDataSetChanged.
        this.setOptionalList(optionalList);
        this.setStockList(stockList);
    }

    public void setOptionalList(List<OptionalBean> optionalList) {
        this.optionalList = optionalList;
    }

    public List<OptionalBean> getOptionalList() {
        return optionalList;
    }

    public void setStockList(List<StocksModel> stockList) {
        this.stockList = stockList;
    }

    public List<StocksModel> getStockList() {
        return stockList;
    }

    public boolean isShowOptional() {
        return isShowOptional;
    }

    /**
     * Does not notify; call notifyDataSetChanged after switching so the count and rows follow the
     * new list.
     */
    public void setShowOptional(boolean isShowOptional) {
        this.isShowOptional = isShowOptional;
    }

    /**
     * The listener reaches a holder only when its row view is inflated, so rows created earlier
     * keep the previous one.
     */
    public void setOnRemoveBtnClickListener(OnOptionalBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null active list yields zero rows; the size of the inactive list never matters.
        int count = 0;
        if (isShowOptional) {
            if (optionalList != null) {
                count = optionalList.size();
            }
        } else {
            if (stockList != null) {
                count = stockList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns an OptionalBean or a StocksModel depending on mode, or null when the active list
        // is null, so callers must check the type.
        Object bean = null;
        if (isShowOptional) {
            if (optionalList != null) {
                bean = optionalList.get(position);
            }
        } else {
            if (stockList != null) {
                bean = stockList.get(position);
            }
        }
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.i("Tabbar1Fragment OptionalEditAdpter getView arg0:" + position);
        // With three rows this fires when position 2 is built, whatever order the rows are drawn
        // in.
        if (position == getCount() - 1) {
            isNotifyDataSetChanged = true;
        }
        OptionalEditHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_swipe_edit, null);
            holder = new OptionalEditHolder();
            holder.setupCanvas(convertView);
            holder.setRemoveBtnClickListener(listener);
            convertView.setTag(holder);
        } else {
            holder = (OptionalEditHolder) convertView.getTag();
        }

        // Picks the list by the same flag getCount uses, so the position indexes the list whose
        // size was reported.
        if (isShowOptional) {
            holder.updateCanvas(optionalList.get(position));
        } else {
            holder.updateCanvas(stockList.get(position));
        }
        holder.setBackground(isEditMode, isShowOptional);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtil.i("OptionalEditAdpter setAdapter notifyDataSetChanged");
    }

    public boolean isNotifyDataSetChanged() {
        return isNotifyDataSetChanged;
    }

    public void setNotifyDataSetChanged(boolean isNotifyDataSetChanged) {
        this.isNotifyDataSetChanged = isNotifyDataSetChanged;
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        LogUtil.i("OptionalEditAdpter setAdapter notifyDataSetInvalidated");
    }

    /**
     * 编辑模式改变时刷新列表
     */
    public void setEditMode(boolean isEditMode) {
        // Setting the same value again does nothing, which avoids a needless redraw.
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            this.notifyDataSetChanged();
        }
    }

    public boolean getIsEditMode() {
        return isEditMode;
    }

}
