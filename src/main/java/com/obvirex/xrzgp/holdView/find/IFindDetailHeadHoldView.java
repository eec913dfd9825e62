package com.obvirex.xrzgp.holdView.find;

import android.view.View;

import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;

/**
 * 类描述：详情Head
 */
public interface IFindDetailHeadHoldView {

    /**
     * 初始化view
     */
    public View setupCanvas();

    /**
     * 参数更新UI
     * 
     * @param data
     */
    public void updateCanvas(BaseFindDetailResponse data);

    /**
     * 获得图片
     */
    public View getImg();
}
