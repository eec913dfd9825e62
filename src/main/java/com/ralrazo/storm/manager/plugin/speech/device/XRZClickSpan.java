/*
 * A clickable text span that opens a screen chosen by the type code of the XRZTransmissionObject
 * it wraps, and draws its text red without an underline. Type 1 parses the id as an integer for
 * IntentUtils.startCombDetail. Type 2 passes the id as a string to startFnuserDetailActivity. Type
 * 3 builds a one-item stock array and starts StockDetailActivity directly. Type 4 calls
 * startInfoDetail. Other codes do nothing on click.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.IntentUtils;

public class XRZClickSpan extends ClickableSpan{
	private XRZTransmissionObject transmissonObject;
	private Context context;
	public XRZClickSpan(Context context,XRZTransmissionObject transmissonObject){
		this.transmissonObject=transmissonObject;	
		this.context=context;
	}
	@Override
	public void onClick(View widget) {	
		if(transmissonObject.type==1){
			// Integer.parseInt throws NumberFormatException when the id is not a decimal integer,
			// so a type-1 object needs a numeric id.
			IntentUtils.startCombDetail(context, Integer.parseInt(transmissonObject.id), transmissonObject.name, -1,"zi_xun",false);			
		}else if(transmissonObject.type==2){
			IntentUtils.startFnuserDetailActivity(context, transmissonObject.id, transmissonObject.name, null, false);			
		}else if(transmissonObject.type==3){
			Intent intent=new Intent(context, StockDetailActivity.class);
			Bundle bundle=new Bundle();					
			HttpCombinationDetailStocksVo vo=new HttpCombinationDetailStocksVo();
			vo.setCode(transmissonObject.id);
			vo.setName(transmissonObject.name);					
			// The stock is stored as a one-element array under the key stockadjust, and index 0
			// points at that single element.
			Parcelable p[]={vo};
			bundle.putParcelableArray("stockadjust",p);
			bundle.putInt("index", 0);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else if(transmissonObject.type==4){
			IntentUtils.startInfoDetail(context, transmissonObject.id, "文章详情", -1, false);
		}
	}
	@Override
	public void updateDrawState(TextPaint ds) {		
		// The superclass applies the link color and underline, and both are then overridden so the
		// span draws in the app's red with no underline.
		super.updateDrawState(ds);		
		ds.setColor(context.getResources().getColor(R.color.app_textColor_red));
		ds.setUnderlineText(false);
	}

}
