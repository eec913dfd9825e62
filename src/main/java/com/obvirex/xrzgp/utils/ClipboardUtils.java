/*
 * Puts text on the system clipboard through the older android.text.ClipboardManager and then shows
 * a short toast. Any exception is caught and its stack trace printed, so a failing step silently
 * skips the steps after it.
 */
package com.obvirex.xrzgp.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.obvirex.xrzgp.R;

/**
 * <p>Title: ClipboardUtils</p>
 * <p>Description: 剪切板工具类</p>
 */

public class ClipboardUtils {
	/**
	 * 复制剪切板内容
	 * @param context 上下文环境
	 * @param content 需要操作的内容
	 */
	public static void cope(Context context, String content){
		try {
			//获取剪贴板管理器：
			ClipboardManager cbm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
			cbm.setText(content);
			// The toast text comes from the cope_stock_code string resource, whatever was copied.
			// Use the three-argument overload to show other text.
			Toast toast = CustomToast.makeText(context, context.getResources().getString(R.string.cope_stock_code), Toast.LENGTH_SHORT );
			toast.show(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制剪切板内容并提示指定文字
	 * @param context 上下文环境
	 * @param operateText 需要复制的内容
	 * @param toastText 提示文字
	 */
	public static void cope(Context context, String operateText, String toastText){
		try {
			//获取剪贴板管理器：
			ClipboardManager cbm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(operateText);
			// The toast shows the caller's text as given, with no fallback when it is null or
			// empty.
			Toast toast = CustomToast.makeText(context,toastText, Toast.LENGTH_SHORT );
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
