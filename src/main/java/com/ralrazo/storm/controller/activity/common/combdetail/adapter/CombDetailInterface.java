/*
 * Callbacks that the comb detail adapter and its row holders use to hand user actions back to the
 * hosting screen. The adapter passes the implementation to the creator, message, stocks and
 * attitude holders when it builds their rows.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import com.ralrazo.storm.entity.http.comb_detail.HttpAttitudeBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailMessageVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;

import java.util.List;

public interface CombDetailInterface {
    public abstract void onNoticeAlertClick(HttpCombNoticeDataBeanVo noticeData, FrameCreatorHolder holder);

    public abstract void onMessageDelete(HttpCombinationDetailMessageVo item);

    public abstract void onStockContentClick(HttpCombinationDetailStocksVo item, List<HttpCombinationDetailStocksVo> list);

    public abstract void onAttitudeClickView(HttpAttitudeBeanVo item);

    public abstract void onAdjustRecordClick(HttpCombinationDetailVo comb);

    /**
     * Called by the adapter each time it builds a new attitude row, before the view is returned,
     * so the host can keep a reference to the holder.
     */
    public abstract void onAttitudeInitView(FrameAttitudeHolder frameAttitudeHolder);

    public abstract void onCreatorPhotoClick(HttpCombinationDetailVo comb);

}
