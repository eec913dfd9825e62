/*
 * Checks numeric text typed into input fields for adjusting stock positions. The outer class
 * checks raw strings: the last character typed, whether the text parses, how many digits sit
 * before the dot, and whether a min/max pair is in order. The nested AdjustValidHelper holds one
 * stock record and compares entered prices against its current price and its top and low price. It
 * packs failures into a bit mask, which markResultToErrorList turns back into messages. Its static
 * helpers add up expected returns across a list of records.
 */
package com.obvirex.xrzgp.utils;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.activity.b_client.BClientAdjustActivity;
import com.obvirex.xrzgp.adapter.b_client.BClientInputErrorAdapter;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;

import java.util.ArrayList;
import java.util.List;

public class EditTextInputUtils {

	/**
	 * Result codes of isLegitimate_base; 0 there means the input is valid or empty.
	 */
	public static final int ERROR_FORMAT = 500;
	public static final int ERROR_INPUT = 501;
	public static final int ERROR_MAX_VALUE = 502;
	public static final int ERROR_MAX_POINT_VALUE = 503;

	/**
	 * 判断输入的最后一个字符是否合法（数字或小数点）
	 * 
	 * @param s
	 */
	public boolean isInputLegitimate(String s) {
		boolean result = false;
		if (s == null || s.length() == 0) {
			return result;
		}
		// Only the last character is checked, as the one just typed. Codes 48 to 57 are the digits
		// '0' to '9' and 46 is '.'. Characters before it are not looked at here.
		char[] input = s.toString().toCharArray();
		char inputChar = input[s.length() - 1];
		LogUtil.d("debug", "s = " + s + "  c = " + inputChar);
		if ((inputChar >= 48 && inputChar <= 57) || inputChar == 46) {
			return true;
		}
		return result;
	}

	public static class AdjustValidHelper {
		/**
		 * Each flag is a distinct power of two, so several errors fit in one int. For example,
		 * MIN_MAX together with TARGET_MAX gives 1|2 = 3.
		 */
		public static final int ADJUST_ERROR_MIN_MAX = 1;
		public static final int ADJUST_ERROR_TARGET_MAX = 2;
		public static final int ADJUST_ERROR_STOP_MAX = 4;

		public static final int ADJUST_ERROR_TARGET_MIN = 8;
		
		public static final int ADJUST_ERROR_STOP_MIN = 16;
		
		public static final int ADJUST_ERROR_WEIGHT = 32;

		/**
		 * The stock that the instance checks compare against. Set it with the constructor or the
		 * setter before calling them.
		 */
		private AdjustStockBeanResponse data;

		public AdjustValidHelper(AdjustStockBeanResponse data) {
			this.data = data;
		}

		public void setAdjustStockBeanResponse(AdjustStockBeanResponse data) {
			this.data = data;
		}


		/**
		 * 清仓后预期收益判定
		 * @param data
		 * @param totalPecent
		 * @return
		 */
		public static double isTotalExpcecPercentValid(List<AdjustStockBeanResponse> data,double totalPecent){
			// For each stock, adds its weight times its relative gain from price to target price.
			// For example, price 10, target 12 and weight 0.5 add 0.5*2/10 = 0.1. totalPecent is
			// then added only if it is positive. A price of 0 makes the sum infinite or NaN.
			double totalStockPercent = 0.00;
			for (AdjustStockBeanResponse bean : data) {
				totalStockPercent+=(bean.getTargetPrice()-bean.getPrice())*bean.getWeight()/bean.getPrice();
			}
			if(totalPecent>0){
				totalStockPercent+=totalPecent;
			}
			return totalStockPercent;
		}

		/**
		 * 判定预期收益率是否有效
		 * @param data
		 * @param mode
		 * @return
		 */
		public static boolean isExpectPercentValid(double data, int mode){
			// Mode COMB_HOLD_TYPE_MIN needs at least 0.1 and COMB_HOLD_TYPE_MAX at least 0.3. Any
			// other mode returns false.
			if(mode==BClientAdjustActivity.COMB_HOLD_TYPE_MIN){
				return data>=0.1;
			}
			if(mode==BClientAdjustActivity.COMB_HOLD_TYPE_MAX){
				return data>=0.3;
			}
			return false;
		}

		/**
		 * 返回预期收益率
		 * @param data
		 * @param totalPecentz
		 * @return
		 */
		public static double getExpectPercent(List<AdjustStockBeanResponse> data,double totalPecentz){
			// Gives the same per-stock sum as isTotalExpcecPercentValid, but adds totalPecentz
			// whatever its sign.
			double percent = 0.00;
			for (AdjustStockBeanResponse vo : data) {
				percent += (vo.getTargetPrice()-vo.getPrice())/vo.getPrice()*vo.getWeight();
			}
			return percent+totalPecentz;
		}
		/**
		 * 判断目标价
		 * @param data
		 * @return
		 */
		public int isTargetValueLegitimate(String data) {
			// Returns 0 when the text is empty or in range, -1 when below the current price, and
			// -2 when above twice that price. At price 10, targets from 10 to 20 pass. Text that
			// is not a number throws NumberFormatException from parseDouble.
			int result = 0;
			if (StringUtil.isEmpty(data)) {
				return result;
			}
			Double targetPrice = Double.parseDouble(data);
			if (targetPrice < this.data.getPrice()) {
				result = -1;// 目标价必须高于现价
			}else if(targetPrice > this.data.getPrice()*2){
				result = -2;// 目标价超过了现价的2倍
			}
			return result;
		}
		
		/**
		 * 判断止损价
		 * @param data
		 * @return
		 */
		public int isStopValueLegitimate(String data){
			// Returns 0 when the text is empty or in range, -1 at or above the current price, and
			// -2 below 90% of it. At price 10, values from 9 up to but not including 10 pass.
			int result = 0;
			if (StringUtil.isEmpty(data)) {
				return result;
			}
			Double targetPrice = Double.parseDouble(data);
			if (targetPrice >= this.data.getPrice()) {
				result = -1;// 止损价不能高于或等于现价
			}else if(targetPrice < this.data.getPrice()*0.9){
				result = -2;// 止损价不能低于现价的90%
			}
			return result;
		}
		
		/**
		 * 判断建议买入价
		 * @param data
		 * @return
		 */
		public int isSuggestValueLegitimate(String data) {
			// The band from low price to top price includes both ends; only a value outside it
			// returns -1.
			int result = 0;
			if (StringUtil.isEmpty(data)) {
				return result;
			}
			Double suggestPrice = Double.parseDouble(data);
			LogUtil.d("debug", "suggest = " + suggestPrice);
			LogUtil.d("debug", "data.getTopPrice()t = " + this.data.getTopPrice());
			LogUtil.d("debug", "data.getLowPrice()t = " + this.data.getLowPrice());
			if (suggestPrice > this.data.getTopPrice()
					|| suggestPrice < this.data.getLowPrice()) {// 涨跌停板区间
				result = -1;// 建议买入价不在涨跌停板区间内
			}
			return result;
		}

		public int isWeightValueLegitimate(String data,double freePoistion){
			// The entry is a percentage: MathUtil.div divides it by 100 with scale 3, and the
			// result must not exceed freePoistion. For example, '25' becomes 0.25 and passes when
			// at least 0.25 is free.
			int result = 0;
			if (StringUtil.isEmpty(data)) {
				return result;
			}
			Double suggestPrice = Double.parseDouble(data);
			if(!(MathUtil.div(suggestPrice, 100.00,3)<=freePoistion)){
				return -1;
			}
			return result;
		}
		
		public int markDataIsValid() {
			// Checks the stored record's own fields and sets only the MIN_MAX and target bits. The
			// mask is also written into the record with setValid before it is returned.
			int markResult = 0;
			//检测建议买入价是否合法
			if(data.getBuyMinPrice().doubleValue()!=0&&data.getBuyMaxPrice().doubleValue()!=0 
					&&(isSuggestValueLegitimate(data.getBuyMinPrice()+"")==-1 
					|| isSuggestValueLegitimate(data.getBuyMaxPrice()+"") == -1)) {
						markResult |= ADJUST_ERROR_MIN_MAX;
			}
			
			//检测目标价2倍和低于现价是否合法
			int targetStatus = isTargetValueLegitimate(data.getTargetPrice() + "");
			if (targetStatus == -2) {
				markResult |= ADJUST_ERROR_TARGET_MAX;
			}else if(targetStatus == -1){
				markResult |= ADJUST_ERROR_TARGET_MIN;
			}
			data.setValid(markResult);
			LogUtil.d("debug", "markResult = "+markResult);
			return markResult;
		}

		public ArrayList<BClientInputErrorAdapter.AdjustErrorBean> markResultToErrorList(int markResult) {
			// Tests the flags in a fixed order and adds one entry for each set bit. A mask of 0
			// returns an empty list. Mask 10 (2|8) gives the too-high target entry first, then the
			// below-price entry.
			ArrayList<BClientInputErrorAdapter.AdjustErrorBean> list = new ArrayList<BClientInputErrorAdapter.AdjustErrorBean>();
			if (markResult == 0) {
				return list;
			}
			//建议买入价必须在涨跌停板区间内
			if ((markResult & ADJUST_ERROR_MIN_MAX) == ADJUST_ERROR_MIN_MAX) {
				String content = getErrorMsg(ADJUST_ERROR_MIN_MAX);
				BClientInputErrorAdapter.AdjustErrorBean errorObj = new BClientInputErrorAdapter.AdjustErrorBean(content,ADJUST_ERROR_MIN_MAX);
				list.add(errorObj);
			}
			
			//目标价超过了现价的2倍
			if ((markResult & ADJUST_ERROR_TARGET_MAX) == ADJUST_ERROR_TARGET_MAX) {
				String content = getErrorMsg(ADJUST_ERROR_TARGET_MAX);
				BClientInputErrorAdapter.AdjustErrorBean errorObj = new BClientInputErrorAdapter.AdjustErrorBean(content,ADJUST_ERROR_TARGET_MAX);
				list.add(errorObj);
			}
			
			//目标价低于现价
			if ((markResult & ADJUST_ERROR_TARGET_MIN) == ADJUST_ERROR_TARGET_MIN) {
				String content = getErrorMsg(ADJUST_ERROR_TARGET_MIN);
				BClientInputErrorAdapter.AdjustErrorBean errorObj = new BClientInputErrorAdapter.AdjustErrorBean(content,ADJUST_ERROR_TARGET_MIN);
				list.add(errorObj);
			}
			
			//止损价高于现价
			if ((markResult & ADJUST_ERROR_STOP_MAX) == ADJUST_ERROR_STOP_MAX) {
				// This entry uses its own literal instead of getErrorMsg, so editing the text in
				// getErrorMsg does not change it.
				String content = "止损价不能比现价高哦";
				BClientInputErrorAdapter.AdjustErrorBean errorObj = new BClientInputErrorAdapter.AdjustErrorBean(content,ADJUST_ERROR_STOP_MAX);
				list.add(errorObj);
			}
			
			//止损价低于现价的90%
			if ((markResult & ADJUST_ERROR_STOP_MIN) == ADJUST_ERROR_STOP_MIN) {
				String content = getErrorMsg(ADJUST_ERROR_STOP_MIN);
				BClientInputErrorAdapter.AdjustErrorBean errorObj = new BClientInputErrorAdapter.AdjustErrorBean(content,ADJUST_ERROR_STOP_MIN);
				list.add(errorObj);
			}
			
			if ((markResult & ADJUST_ERROR_WEIGHT) == ADJUST_ERROR_WEIGHT) {
				String content = getErrorMsg(ADJUST_ERROR_WEIGHT);
				BClientInputErrorAdapter.AdjustErrorBean errorObj = new BClientInputErrorAdapter.AdjustErrorBean(content,ADJUST_ERROR_WEIGHT);
				list.add(errorObj);
			}
			
			return list;
		}

		public static String getErrorMsg(int errorCode) {
			// Codes without a case get an empty string. A combined mask matches no case, so pass a
			// single flag.
			String result = "";
			switch (errorCode) {
			case ADJUST_ERROR_MIN_MAX:
				result = "建议买入价必须在涨跌停板区间内";
				break;
			case ADJUST_ERROR_WEIGHT:
				result = "空余仓位不足";
				break;
			case ADJUST_ERROR_TARGET_MAX:
				result = "目标价超过了现价的2倍";
				break;
			case ADJUST_ERROR_TARGET_MIN:
				result = "目标价必须高于现价";
				break;
			case ADJUST_ERROR_STOP_MAX:
				result = "止损价不能比现价高哦！";
				break;
			case ADJUST_ERROR_STOP_MIN:
				result = "止损价不能低于现价的90%";
			default:
				break;
			}
			return result;
		}
	}

	/**
	 * 判断底部的数字是是否符合规则
	 */
	public int isLegitimate_base(String input) {
		// Returns 0 for empty or valid input, 501 when the last character is not a digit or dot,
		// and 500 when parsing throws. For example, '1.2.' passes the last-character check but
		// fails to parse, giving 500.
		int result = 0;
		if (StringUtil.isEmpty(input)) {
			return result;
		}// 1 空值
		try {
			if(!isInputLegitimate(input)){
				return ERROR_INPUT;//501
			}
			Double.valueOf(Double.parseDouble(input));
		} catch (Exception e) {// 2 解析出错
			result = ERROR_FORMAT;// type format error 500
		}
		return result;
	}

	public boolean numberLength(String s){
		// Counts only the characters before the first dot, allowing up to three. '123.45' passes
		// and '1234' fails. A null string throws.
		int num = s.indexOf(".");
		String str = s;
		if (num != -1) {
			str = str.substring(0, num);
		}
		if (str.length() <= 3) {
			return true;
		}
		return false;
	}

	private boolean pointNumberLength(String s){
		// True when at most two characters follow the first dot, or when there is no dot; '1.234'
		// fails.
		int num = s.indexOf(".");
		if (num != -1 && s.substring(num + 1).length() > 2) {
			return false;
		}
		return true;
	}
	/**
	 * 建议仓位区间的大小判定
	 * @param min
	 * @param max
	 * @return
	 */
	public int suggestValueBigness(String min,String max){
		// Returns 1 when either side is empty or max is above min, -1 when max is below min, and 0
		// when they are equal. For example, min '5' and max '3' give -1.
		if(StringUtil.isEmpty(min)||StringUtil.isEmpty(max)){
			return 1;
		}
		double minV = Double.parseDouble(min);
		double maxV = Double.parseDouble(max);
		if(maxV>minV){
			return 1;
		}
		if(maxV<minV){
			return -1;
		}
		if(maxV==minV){
			return 0;
		}
		return 1;
	}

	public AdjustValidHelper genralAdjustValidHelper(AdjustStockBeanResponse data){
		return new AdjustValidHelper(data);
	}

}
