/*
 * Plain data holder for one stock adjustment entry: an operation label, a weight, a time string
 * and a price, plus a flag telling whether the entry holds data. Price has no constructor
 * parameter and is set only through setPrice.
 */
package com.ralrazo.storm.entity.transe_bean;

public class AdjustStockDetailBean {
	private String operate;
	private double weight;
	private String time;
	private boolean isHasData;

	/**
	 * Builds a placeholder that sets only the flag, so the strings stay null and the numbers stay
	 * 0.
	 */
	public AdjustStockDetailBean(boolean isHasData) {
		this.isHasData = isHasData;
	}
	public AdjustStockDetailBean() {
	}
	
	public boolean isHasData() {
		return isHasData;
	}
	public void setHasData(boolean isHasData) {
		this.isHasData = isHasData;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	private double price;

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public AdjustStockDetailBean(String operate, double weight, String time) {
		super();
		this.operate = operate;
		this.weight = weight;
		this.time = time;
	}

}
