/*
 * Bundles target adjustments: latestTargetOperate holds the most recent operation text and data
 * lists each CombAdjustItem, both kept as plain references with no ordering imposed.
 */
package com.obvirex.xrzgp.model.stock;

import java.util.List;

public class CombAdjust {

    private String latestTargetOperate; // 最近操作

    private List<CombAdjustItem> data; // 详细数据

    public List<CombAdjustItem> getData() {
        return data;
    }

    public void setData(List<CombAdjustItem> data) {
        this.data = data;
    }

    public String getLatestTargetOperate() {
        return latestTargetOperate;
    }

    public void setLatestTargetOperate(String latestTargetOperate) {
        this.latestTargetOperate = latestTargetOperate;
    }
}
