/*
 * Response that carries an array of adjustment entries, which stays null until setAdjustments
 * runs.
 */
package com.ralrazo.storm.entity;

public class InvestmentAdviseBean extends Response {

	private AdjustmentBean[] adjustments;

	public AdjustmentBean[] getAdjustments() {
		return adjustments;
	}

	public void setAdjustments(AdjustmentBean[] adjustments) {
		this.adjustments = adjustments;
	}
}
