/*
 * Holds the broker list; it extends BaseResponse directly, so it has no trade session or account
 * fields.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.trading.BrokerModel;

import java.util.List;

public class BrokerListResponse extends BaseResponse{
    private List<BrokerModel> brokers;

	public List<BrokerModel> getBrokers() {
		return brokers;
	}

	public void setBrokers(List<BrokerModel> brokers) {
		this.brokers = brokers;
	}
}
