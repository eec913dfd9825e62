/*
 * Static helpers that get an `InputMethodManager` from the given context on each call and use it
 * to hide, show, toggle or query the soft keyboard. The hide calls use the window token of the
 * view passed in.
 */
package com.ralrazo.storm.manager.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 这是一个专门跟键盘有关的操作类！
 */
public class InputMethodUtil {
	
	/**
	 * 隐藏输入法
	 */
	public static void hideInputMethod(Context ctx, View rootView) {
		if ( rootView != null) {
			final InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only while the manager reports an active input connection.
			if ( imm.isActive() && imm != null) {
				imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			}
		}
	}
								
	// 获取软键盘是否显示
	public static boolean isShowKeyboard(Activity ctx) {
		// This reads the state the window requested in `softInputMode`, masked to its state bits,
		// not whether a keyboard is actually on screen.
		int currentVisability = ctx.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
		return currentVisability == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
	}

	// 获取软键盘提供者,返回值: 是否显示了软键盘
	public static boolean getInputMethodOpen(Context context) {
		InputMethodManager imm = (InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// `isActive()` with no argument is true when any view in this process is active in the
		// input method.
		return imm.isActive();// 若返回true，则表示输入法打开
    }
	
	// 隐藏软键盘
	public static void hideSoftKeyboard(EditText view, Context context) {
		// Null view or context returns without doing anything.
		if (view == null || context==null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// 关闭软键盘
	public static void closeSoftKeyboard(EditText view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if(isOpen){
			// `HIDE_NOT_ALWAYS` leaves a keyboard that was shown with `SHOW_FORCED` on screen.
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 显示软键盘
	public static void showSoftKeyboard(View view, Context context) {
		if (view == null || context==null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}
	
	/** 
	 * 让其软键盘对应的EditText显示和隐藏 
	 * @param view 要显示键盘的View 
	 * @param isShow 是否显示
	 */
	public static void controlSoftInputFrame(Context context,View view,boolean isShow) {  
		InputMethodManager imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		if(isShow) {
			// Toggling flips the current state, so a call while the keyboard is already showing
			// hides it; the view is not used in this branch.
			imm.toggleSoftInput(0, 0);
		}else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
