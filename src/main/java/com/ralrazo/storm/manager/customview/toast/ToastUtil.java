/*
 * Shows styled toasts through CustomToast from one static context, keeping at most one live toast.
 * Each show method cancels the current toast before it makes and shows the next one, so a new
 * message replaces the one on screen. init must be called before any show method, because every
 * one of them reads mContext.
 */
package com.ralrazo.storm.manager.customview.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.request.ZCBaseRequest;

public class ToastUtil
{

	/**
	 * Static and set only by init; until then it is null, and the show methods pass it straight to
	 * CustomToast.
	 */
	private static Context mContext;

	public static void init(Context context)
	{
		mContext = context;
	}

	/**
	 * The one toast shared by every method; cancelToast hides it but keeps the reference.
	 */
	private static Toast mToast = null;

	public static void showLongMsg(CharSequence msg)
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		mToast = CustomToast.makeText(mContext, msg, Toast.LENGTH_LONG);
		// Gravity TOP keeps the toast's current x offset and places it 220 pixels below the top
		// edge; the other top-placed methods use the same values.
		mToast.setGravity(Gravity.TOP, mToast.getXOffset(), 220);
		mToast.show();
	}

	public static void showShortMsg(CharSequence msg, int x, int y)
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		mToast = CustomToast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		// Centres the toast horizontally at the top edge and shifts it by the caller's x and y
		// offsets.
		mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, x, y);
		mToast.show();
	}

	public static void showShortMsg(CharSequence msg)
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		mToast = CustomToast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.TOP, mToast.getXOffset(), 220);
		mToast.show();
	}

	public static void showShortMsgInBottom(CharSequence msg)
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		mToast = CustomToast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		// No setGravity call, so the toast keeps CustomToast's default position.
		mToast.show();
	}

	public static void cancelToast()
	{
		if (mToast != null)
		{
			mToast.cancel();
		}

	}

	public static void showNetworkNoAvailable()
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		// Reads the message text from the string resource network_no_available at call time.
		mToast = CustomToast.makeText(mContext, mContext.getResources().getString(R.string.network_no_available), Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.TOP, mToast.getXOffset(), 220);
		mToast.show();
	}

	public static void showLongMsg(int resId)
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		mToast = CustomToast.makeText(mContext, resId, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.TOP, mToast.getXOffset(), 220);
		mToast.show();
	}
	
	public static void showShortMsg(int resId)
	{
		if (mToast != null)
		{
			mToast.cancel();
		}
		mToast = CustomToast.makeText(mContext, resId, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.TOP, mToast.getXOffset(), 220);
		mToast.show();
	}
	
	public static void showRequestErrorToast(ZCBaseRequest request){
		if(request != null && request.getResponseData() == null)
			return;
		// Worked out case by case: a null request or one with no response data shows nothing. A
		// reply with a code other than 0 or 100002 shows its message, but only if that message is
		// not null or empty.
		if((request == null || (request != null && request.getResponseData() == null)
				||( (request.getResponseData().getCode() != 0 && request.getResponseData().getCode() != 100002) )) 
				&& (request != null && request.getResponseData() != null && !StringUtil.isNullOrEmpty(request.getResponseData().getMsg())))
			showShortMsg(request.getResponseData().getMsg());
	}
}
