/*
 * Extends BaseResponse with a single count, shared by the fan-count and stock follow answers; an
 * unset count reads as 0.
 */
package com.obvirex.xrzgp.model.stock;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * A follow count (fnuser/fans.json, fnuser/fans/count.json, stock/follow/encourage.json).
 */
public class EncourageResponse extends BaseResponse {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
