/*
 * Keeps a list of input validation errors and shows each one's message as a row. addError reuses
 * an existing entry for a code or appends a new one. It also drops the entry of the opposing code
 * in each pair, 2/8 and 4/16. deleteError removes every entry with a given code. Each change calls
 * notifyDataSetChanged so the list redraws.
 */
package com.obvirex.xrzgp.adapter.b_client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.holdView.b_client.BClientInputErrorHoldView;
import com.obvirex.xrzgp.utils.EditTextInputUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BClientInputErrorAdapter extends BaseAdapter {

	private ArrayList<AdjustErrorBean> errorData;
	private ZCXrzBaseFragmentActivity context;

	public void setData(ArrayList<AdjustErrorBean> arrayList) {
		this.errorData = arrayList;
		notifyDataSetChanged();
	}

	public BClientInputErrorAdapter(ZCXrzBaseFragmentActivity context) {
		this.context = context;
	}

	public ArrayList<AdjustErrorBean> getData() {
		return errorData;
	}

	@Override
	public int getCount() {
		return null == errorData ? 0 : errorData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			BClientInputErrorHoldView holdView = new BClientInputErrorHoldView(context);
			convertView = holdView.initView();
		}
		final BClientInputErrorHoldView holdView = (BClientInputErrorHoldView) convertView.getTag();
		holdView.updateCanvas(errorData.get(position).getError());
		return convertView;
	}
	
	/**
	 * Pairs a display message with the numeric code of the failed validation rule. addError and
	 * deleteError match entries on the code.
	 */
	public static class AdjustErrorBean{
		public AdjustErrorBean(String error, int errorCode) {
			super();
			this.error = error;
			this.errorCode = errorCode;
		}
		public String error;
		public int errorCode;
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		public int getErrorCode() {
			return errorCode;
		}
		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
	}
	
	/**
	 * If an entry with this code exists, its message is refreshed from AdjustValidHelper;
	 * otherwise a new entry is appended, so adding the same code twice leaves one entry. setData
	 * must have supplied a list first. Example: adding 8 while 2 is listed removes 2 and leaves 8.
	 */
	public AdjustErrorBean addError(int errorCode){
		boolean hasError = false;
		AdjustErrorBean returnBean  = null;
		for (AdjustErrorBean bean : errorData) {
			if(errorCode == bean.getErrorCode()){
				returnBean = bean;
				returnBean.setError(EditTextInputUtils.AdjustValidHelper.getErrorMsg(errorCode));
				hasError = true;
				break;
			}
		}
		// mutually exclusive error codes replace each other
		if(errorCode==2){
			deleteError(8);
		}  else if(errorCode==8){
			deleteError(2);
		}else if(errorCode==4){
			deleteError(16);
		}else if(errorCode==16){
			deleteError(4);
		}
		
		if(!hasError){
			returnBean = new AdjustErrorBean(EditTextInputUtils.AdjustValidHelper.getErrorMsg(errorCode), errorCode);
			errorData.add(returnBean);
		}
		notifyDataSetChanged();
		return returnBean;
	}
	
	/**
	 * After the normal add, the helper's message is replaced with the caller's text, so the entry
	 * holds errorMsg.
	 */
	public void addError(int errorCode, String errorMsg){
		AdjustErrorBean bean = addError(errorCode);
		bean.setError(errorMsg);
	}
	
	/**
	 * Removes every matching entry through the iterator, which allows removal during the loop. It
	 * only notifies when something was removed.
	 */
	public void deleteError(int errorCode){
		boolean hasError = false;
		Iterator<AdjustErrorBean> iterator = errorData.iterator();
		while (iterator.hasNext()) {
			AdjustErrorBean bean = iterator.next();
			if(bean.getErrorCode()==errorCode){
				hasError = true;
				iterator.remove();
			}
		}
		if(hasError){
			notifyDataSetChanged();
		}
	}
	
}
