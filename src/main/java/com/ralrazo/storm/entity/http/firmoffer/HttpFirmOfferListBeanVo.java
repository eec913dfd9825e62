/*
 * Describes one listing entry: an identifier, a user's id, name, image and type, a time string,
 * capital and income figures, a percentage, an other-weight value and a list of
 * HttpFirmOfferListStocksBeanVo holdings. The class is Serializable and no getter supplies a
 * default. Every wrapper field, including the numeric ones, may therefore read as null and must be
 * checked before unboxing.
 */
package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;
import java.util.List;

public class HttpFirmOfferListBeanVo implements Serializable{
	/**
	 * Keeps serialized forms compatible across recompiles. Changing it makes earlier serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	
	private Integer id;
	private Integer  fnuserId;
	private String fnuserName;
	private String fnuserImage;
	private Integer  fnuserType;
	private String stime;
	
	private Double  initcapital;
	private Double  totalcapital;
	private Double income;
	private Double  percentage;
	private Double  otherWeight;
	/**
	 * Java serialization writes this list along with the object. The list implementation and each
	 * element must therefore be serializable at runtime, or writeObject throws
	 * NotSerializableException.
	 */
	private List<HttpFirmOfferListStocksBeanVo> stocks;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFnuserId() {
		return fnuserId;
	}
	public void setFnuserId(Integer fnuserId) {
		this.fnuserId = fnuserId;
	}
	public String getFnuserName() {
		return fnuserName;
	}
	public void setFnuserName(String fnuserName) {
		this.fnuserName = fnuserName;
	}
	public String getFnuserImage() {
		return fnuserImage;
	}
	public void setFnuserImage(String fnuserImage) {
		this.fnuserImage = fnuserImage;
	}
	public Integer getFnuserType() {
		return fnuserType;
	}
	public void setFnuserType(Integer fnuserType) {
		this.fnuserType = fnuserType;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public Double getInitcapital() {
		return initcapital;
	}
	public void setInitcapital(Double initcapital) {
		this.initcapital = initcapital;
	}
	public Double getTotalcapital() {
		return totalcapital;
	}
	public void setTotalcapital(Double totalcapital) {
		this.totalcapital = totalcapital;
	}
	
	public Double getIncome() {
		return income;
	}

	public void setIncome(Double income) {
		this.income = income;
	}

	public Double getPercentage() {
		return percentage;
	}
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
	public Double getOtherWeight() {
		return otherWeight;
	}
	public void setOtherWeight(Double otherWeight) {
		this.otherWeight = otherWeight;
	}
	public List<HttpFirmOfferListStocksBeanVo> getStocks() {
		return stocks;
	}
	public void setStocks(List<HttpFirmOfferListStocksBeanVo> stocks) {
		this.stocks = stocks;
	}
	

}
