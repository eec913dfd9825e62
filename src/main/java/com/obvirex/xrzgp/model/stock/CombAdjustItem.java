/*
 * Describes one target adjustment with a price, an operation label and a time string.
 * getOperateStatus turns the label into a numeric code, so callers can branch on a number instead
 * of the Chinese text.
 */
package com.obvirex.xrzgp.model.stock;

import com.ralrazo.storm.manager.util.StringUtil;

// 目标调整单元

public class CombAdjustItem {

    private double targetPrice; // 目标调整 的价格

    private String operate; // 上调 下调 除权 ？

    private String createTime; // 操作时间

    public double getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(double targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 操作的状态
     * @return 0 上调，1 下调，2 除权，其他为 -1
     */
    public int getOperateStatus(){
        // Starts at -1 so any label that fails the checks below keeps it. For example, "除权" yields
        // 2, while "上调 " with a trailing space yields -1 because equals compares exactly.
        int adjustStatus = -1;
        if (!StringUtil.isNullOrEmpty(operate)) {
            if (operate.equals("上调")) {
                adjustStatus = 0;
            } else if (operate.equals("下调")) {
                adjustStatus = 1;
            } else if (operate.equals("除权")) {
                adjustStatus = 2;
            }
        }
        return adjustStatus;
    }

}
