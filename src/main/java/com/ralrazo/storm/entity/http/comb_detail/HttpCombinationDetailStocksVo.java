/*
 * HttpCombinationDetailStocksVo is one holding in a portfolio detail: code, name, operation
 * strings, weight, trigger prices, today's change, price, trading flags and a status. Most numeric
 * getters, plus status and suspend, turn null into 0 or false. close, priceDiff, minBuyPrice and
 * maxBuyPrice are returned as stored. writeToParcel and CREATOR move every field except msg in one
 * fixed order, using writeValue so that null numbers survive the trip. The static factory builds a
 * partial holding from a StocksModel.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvirex.xrzgp.model.stock.StocksModel;

/**
 * 组合详情-持仓
 * 
 */
public class HttpCombinationDetailStocksVo implements Parcelable{
	
	/**代码*/
	private String code;
	/**名称*/
	private String name;
	/**操作*/
	private String operate;
	/**当前操作*/
	private String targetOperate;
	/**权重*/
	private Double weight;
	/**控仓或减仓的目标值*/
	private Double finalPrice;
	/**建仓触发价*/
	private Double startPrice;
	/**止盈触发价*/
	private Double targetPrice;
	/**减仓触发价*/
	private Double salePrice;
	/**止损触发价*/
	private Double stopPrice;
	/**今日涨跌幅*/
	private Double todayPercent;
	/**当前价格*/
	private Double price;
	/**
	 * There is no getter default here, so callers may get null, for example when the factory's
	 * StocksModel gives none.
	 */
	private Double priceDiff;
	/**是否收盘*/
	private Boolean close;
	/**是否停牌*/
	private Boolean suspend;
	/**点位颜色*/
	private int pointColorDrawable;
	/**最小买入价*/
	private Double minBuyPrice;
	/**最大买入价*/
	private Double maxBuyPrice;
	/**stock状态*/
	private Integer status;
	/**盈亏文字*/
	private String msg;
	
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * Null reads as false, but close below has no such default.
	 */
	public Boolean getSuspend() {
		return suspend == null ? false : suspend;
	}
	public void setSuspend(Boolean suspend) {
		this.suspend = suspend;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOperate() {
		return operate;
	}
	public void setOperate(String operate) {
		this.operate = operate;
	}
	public Double getWeight() {
		// The weight and price getters in this class read null as 0.0, while the field stays null,
		// so writeToParcel still writes null.
		return weight == null ? 0 : weight;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	
	public Double getFinalPrice() {
		return finalPrice == null ? 0 : finalPrice;
	}
	public void setFinalPrice(Double finalPrice) {
		this.finalPrice = finalPrice;
	}
	public Double getStartPrice() {
		return startPrice == null ? 0 : startPrice;
	}
	public void setStartPrice(Double startPrice) {
		this.startPrice = startPrice;
	}
	public Double getTargetPrice() {
		return targetPrice == null ? 0 :targetPrice;
	}
	public void setTargetPrice(Double targetPrice) {
		this.targetPrice = targetPrice;
	}
	public Double getSalePrice() {
		return salePrice == null ? 0 : salePrice;
	}
	public Double getStopPrice() {
		return stopPrice == null ? 0 : stopPrice;
	}
	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}
	public void setStopPrice(Double stopPrice) {
		this.stopPrice = stopPrice;
	}
	public Double getTodayPercent() {
		return todayPercent == null ? 0 : todayPercent;
	}
	public void setTodayPercent(Double todayPercent) {
		this.todayPercent = todayPercent;
	}
	public Double getPrice() {
		return price == null ? 0 : price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public Boolean getClose() {
		return close;
	}
	public void setClose(Boolean close) {
		this.close = close;
	}
	public int getPointColorDrawable() {
		return pointColorDrawable;
	}
	public void setPointColorDrawable(int pointColorDrawable) {
		this.pointColorDrawable = pointColorDrawable;
	}
	
	public String getTargetOperate() {
		return targetOperate;
	}
	public void setTargetOperate(String targetOperate) {
		this.targetOperate = targetOperate;
	}
	/**
	 * Values are read in the same order writeToParcel writes them. Adding or reordering a field
	 * must change both methods together, or the values shift into the wrong fields.
	 */
	public static final Parcelable.Creator<HttpCombinationDetailStocksVo> CREATOR = new Parcelable.Creator<HttpCombinationDetailStocksVo>() {  
		public HttpCombinationDetailStocksVo createFromParcel(Parcel source) {  
			HttpCombinationDetailStocksVo item = new HttpCombinationDetailStocksVo();
			item.code = source.readString();
			item.name = source.readString(); 
			item.operate = source.readString(); 
			item.weight = (Double)source.readValue(Double.class.getClassLoader());
			item.finalPrice = (Double)source.readValue(Double.class.getClassLoader());
			item.startPrice = (Double)source.readValue(Double.class.getClassLoader());
			item.targetPrice = (Double)source.readValue(Double.class.getClassLoader());
			item.salePrice = (Double)source.readValue(Double.class.getClassLoader());
			item.stopPrice = (Double)source.readValue(Double.class.getClassLoader());
			item.todayPercent = (Double)source.readValue(Double.class.getClassLoader());
			item.price = (Double)source.readValue(Double.class.getClassLoader());
			item.close = (Boolean)source.readValue(Boolean.class.getClassLoader());
			item.suspend = (Boolean)source.readValue(Boolean.class.getClassLoader());
			// This must be readInt, matching writeInt, because the field is a primitive and was
			// not written with writeValue.
			item.pointColorDrawable = source.readInt();
			item.status = (Integer)source.readValue(Integer.class.getClassLoader());
			item.priceDiff = (Double)source.readValue(Double.class.getClassLoader());
			item.minBuyPrice = (Double)source.readValue(Double.class.getClassLoader());
			item.maxBuyPrice = (Double)source.readValue(Double.class.getClassLoader());
			item.targetOperate = source.readString();
			return item;
		}  
		
		public HttpCombinationDetailStocksVo[] newArray(int size) {  
			return new HttpCombinationDetailStocksVo[size];  
		}  
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * msg is not written, so a copy read back through CREATOR has a null msg.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.name);
		dest.writeString(this.operate);
		// writeValue writes a type tag before each value, or a null tag, so readValue can give
		// back a Double or null.
		dest.writeValue(this.weight);
		dest.writeValue(finalPrice);
		dest.writeValue(startPrice);
		dest.writeValue(targetPrice);
		dest.writeValue(salePrice);
		dest.writeValue(stopPrice);
		dest.writeValue(todayPercent);
		dest.writeValue(price);
		dest.writeValue(this.close);
		dest.writeValue(this.suspend);
		dest.writeInt(this.pointColorDrawable);
		dest.writeValue(this.status);
		dest.writeValue(this.priceDiff);
		dest.writeValue(this.minBuyPrice);
		dest.writeValue(this.maxBuyPrice);
		dest.writeString(this.targetOperate);
	}
	
	
	/**
	 * 由行情数据生成持仓vo
	 */
	public static HttpCombinationDetailStocksVo genralHttpCombinationDetailStocksVo(StocksModel model) {
		// Only name, code, price, priceDiff, today's change and status are copied. Weight and the
		// trigger prices stay null, so their getters report 0.0.
		HttpCombinationDetailStocksVo vo = new HttpCombinationDetailStocksVo();
		vo.setName(model.getName());
		vo.setCode(model.getCode());
		vo.setPrice(model.getPrice());
		vo.setPriceDiff(model.getPriceDiff());
		vo.setTodayPercent(model.getTodayPercent());
		vo.setStatus(model.getStatus());
		return vo;
	}
	
	public Double getPriceDiff() {
		return priceDiff;
	}
	public void setPriceDiff(Double priceDiff) {
		this.priceDiff = priceDiff;
	}
	/**
	 * Unlike the other prices, there is no null default here, so callers must check before
	 * unboxing.
	 */
	public Double getMinBuyPrice() {
		return minBuyPrice;
	}
	public void setMinBuyPrice(Double minBuyPirce) {
		this.minBuyPrice = minBuyPirce;
	}
	public Double getMaxBuyPrice() {
		return maxBuyPrice;
	}
	public void setMaxBuyPrice(Double maxBuyPrice) {
		this.maxBuyPrice = maxBuyPrice;
	}
	/**
	 * Null reads as 0, matching getStatus in OptionalBean.
	 */
	public Integer getStatus() {
		return status == null ? 0 : status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
	
	
		
		
		
	
	
}
