/*
 * Holds one stock row of a position adjustment (code, name, weights, price levels, status and
 * selection flags) and can be passed between Android components as a Parcelable. Most Double
 * getters turn a null field into 0.0, while topPrice, lowPrice and priceDiff come back exactly as
 * stored, possibly null. The static factory builds a fresh row from a StocksModel. status and
 * isNewBuy are linked: once isNewBuy is 1, status is pinned to 4, both when the flag is set and on
 * any later setStatus call.
 */
package com.obvirex.xrzgp.response.b_client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvirex.xrzgp.model.stock.StocksModel;

public class AdjustStockBeanResponse implements Parcelable {

	private String code;
	private String name;
	/**
	 * Boxed so a missing value can stay null; the getter still reports it as 0.0.
	 */
	private Double weight;
	private Double startPrice;
	private Double targetPrice;
	private Double stopPrice;
	private Double todayPercent;
	private Double price;
	private Double topPrice;
	private Double lowPrice;
	/**
	 * Null reads as 0 through getStatus; a row flagged as a new buy holds 4.
	 */
	private Integer status;
	private Double priceDiff;
	private Double buyMinPrice;
	private Double buyMaxPrice;
	private Double defaultWeight;
	
	private String stockReason;
	
	
	/**
	 * Plain int that starts at 0 and survives the parcel round trip unchanged.
	 */
	private int valid;
	private int isUsed = 1; //是否使用1,已选择，0已放弃/未选择
	/**
	 * Drives status through setStatus and setIsNewBuy, so it must be set before status for the pin
	 * to 4 to apply.
	 */
	private int isNewBuy = 0;; //是否新买入，1已买入，0未买入
	private int isNewAdd=0; //是否算作加仓操作,1是，0否
	
	public int getIsNewAdd() {
		return isNewAdd;
	}

	public void setIsNewAdd(int isNewAdd) {
		this.isNewAdd = isNewAdd;
	}

	public String getStockReason() {
		return stockReason;
	}

	public void setStockReason(String stockReason) {
		this.stockReason = stockReason;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A weight that was never set reads as 0.0, so callers cannot tell an unset weight from a zero
	 * weight through this getter.
	 */
	public Double getWeight() {
		return weight==null?0.0:weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Double getStartPrice() {
		return startPrice==null?0.0:startPrice;
	}

	public void setStartPrice(Double startPrice) {
		this.startPrice = startPrice;
	}

	public Double getTargetPrice() {
		return targetPrice==null?0.0:targetPrice;
	}

	public void setTargetPrice(Double targetPrice) {
		this.targetPrice = targetPrice;
	}

	public Double getStopPrice() {
		return stopPrice==null?0.0:stopPrice;
	}

	public void setStopPrice(Double stopPrice) {
		this.stopPrice = stopPrice;
	}

	public Double getTodayPercent() {
		return todayPercent==null?0.0:todayPercent;
	}

	public void setTodayPercent(Double todayPercent) {
		this.todayPercent = todayPercent;
	}

	public Double getPrice() {
		return price==null?0.0:price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeValue(weight);
        // defaultWeight is written right after weight rather than in declaration order; the reader
        // mirrors this position.
        parcel.writeValue(defaultWeight);
        parcel.writeValue(startPrice);
        parcel.writeValue(targetPrice);
        parcel.writeValue(stopPrice);
        parcel.writeValue(todayPercent);
        parcel.writeValue(price);
        parcel.writeValue(topPrice);
        parcel.writeValue(lowPrice);
        parcel.writeValue(status);
        parcel.writeValue(priceDiff);
        parcel.writeValue(buyMinPrice);
        parcel.writeValue(buyMaxPrice);
        parcel.writeInt(valid);
        parcel.writeInt(isUsed);
        parcel.writeInt(isNewAdd);
        parcel.writeString(stockReason);
    }
    public static final Creator<AdjustStockBeanResponse> CREATOR = new Creator<AdjustStockBeanResponse>() {
        @Override
        public AdjustStockBeanResponse createFromParcel(Parcel parcel) {
            // Fields are assigned directly instead of through setters, so the isNewBuy rule in
            // setStatus does not run and status keeps whatever value was read.
            AdjustStockBeanResponse adjustStockBeanResponse = new AdjustStockBeanResponse();
            adjustStockBeanResponse.code = parcel.readString();
            adjustStockBeanResponse.name = parcel.readString();
            adjustStockBeanResponse.weight = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.defaultWeight = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.startPrice = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.targetPrice = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.stopPrice = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.todayPercent = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.price = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.topPrice = (Double)parcel.readValue(Double.class.getClassLoader());
            adjustStockBeanResponse.lowPrice = (Double) parcel.readValue(Double.class.getClassLoader());
        	// The cast matches the Integer written by writeValue; a null status written on one
        	// side comes back as null here.
        	adjustStockBeanResponse.status = (Integer) parcel.readValue(Integer.class.getClassLoader());
        	adjustStockBeanResponse.priceDiff = (Double)parcel.readValue(Double.class.getClassLoader());
        	adjustStockBeanResponse.buyMinPrice = (Double)parcel.readValue(Double.class.getClassLoader());
        	adjustStockBeanResponse.buyMaxPrice = (Double)parcel.readValue(Double.class.getClassLoader());
        	adjustStockBeanResponse.valid = parcel.readInt();
        	adjustStockBeanResponse.isUsed = parcel.readInt();
        	adjustStockBeanResponse.isNewAdd = parcel.readInt();
        	adjustStockBeanResponse.stockReason = parcel.readString();
            return adjustStockBeanResponse;
        }

        @Override
        public AdjustStockBeanResponse[] newArray(int i) {
            return new AdjustStockBeanResponse[i];
        }
    };

	/**
	 * Unlike most price getters, this returns the stored value as is, so it can be null.
	 */
	public Double getPriceDiff() {
		return priceDiff;
	}

	public void setPriceDiff(Double priceDiff) {
		this.priceDiff = priceDiff;
	}

	/**
	 * Copies name, code, price, priceDiff, todayPercent, status, topPrice, lowPrice and isUsed
	 * from the model; weights, start, target and stop prices and the buy range stay null and read
	 * as 0.0. Because isNewBuy is still 0 on the fresh object, setStatus stores the model's status
	 * unchanged.
	 */
	public static AdjustStockBeanResponse genralAdjustStockBeanResponse(StocksModel stockListItem){
		AdjustStockBeanResponse stockBeanVo = new AdjustStockBeanResponse();
		stockBeanVo.setName(stockListItem.getName());
			stockBeanVo.setCode(stockListItem.getCode());
			stockBeanVo.setPrice(stockListItem.getPrice());
			stockBeanVo.setPriceDiff(stockListItem.getPriceDiff());
			stockBeanVo.setTodayPercent(stockListItem.getTodayPercent());
			stockBeanVo.setStatus(stockListItem.getStatus());
			stockBeanVo.setTopPrice(stockListItem.getTopPrice());
			stockBeanVo.setLowPrice(stockListItem.getLowPrice());
			stockBeanVo.setIsUsed(stockListItem.getIsUsed());
		return stockBeanVo;
	}
	
	public Integer getStatus() {
		return status==null?0:status;
	}

	/**
	 * Example: after setIsNewBuy(1), setStatus(2) still stores 4; with isNewBuy 0 it stores 2, and
	 * a null argument is stored as null.
	 */
	public void setStatus(Integer status) {
		// 新买入的股票状态固定为4
		if(isNewBuy == 1){
			this.status = 4;
		}else {
			this.status = status;
		}
	}

	/**
	 * Returned without a null default, unlike getPrice.
	 */
	public Double getTopPrice() {
		return topPrice;
	}

	public void setTopPrice(Double topPrice) {
		this.topPrice = topPrice;
	}

	public Double getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(Double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public Double getBuyMinPrice() {
		return buyMinPrice==null?0.0:buyMinPrice;
	}

	public void setBuyMinPrice(Double buyMinPrice) {
		this.buyMinPrice = buyMinPrice;
	}

	public Double getBuyMaxPrice() {
		return buyMaxPrice==null?0.0:buyMaxPrice;
	}

	public void setBuyMaxPrice(Double buyMaxPrice) {
		this.buyMaxPrice = buyMaxPrice;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public int getIsNewBuy() {
		return isNewBuy;
	}

	/**
	 * Passing 1 writes status 4 at once, so a new buy is pinned whichever of the two setters runs
	 * first. Passing 0 leaves status as it is, so a status already pinned to 4 stays 4 until
	 * setStatus is called again.
	 */
	public void setIsNewBuy(int isNewBuy) {
		if(isNewBuy == 1){
			this.status = 4;
		}
		
		this.isNewBuy = isNewBuy;
	}
	public Double getDefaultWeight() {
		return defaultWeight==null?0.0:defaultWeight;
	}

	public void setDefaultWeight(Double defaultWeight) {
		this.defaultWeight = defaultWeight;
	}
}
