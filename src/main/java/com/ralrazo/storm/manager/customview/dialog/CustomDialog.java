package com.ralrazo.storm.manager.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

/**
 * a warning window class custom
 * 
 */
public class CustomDialog {

	// the dialog choice
	public final static int SELECT_DIALOG = 1;
	// the dialog of the confirm
	public final static int RADIO_DIALOG = 2;

	/**
	 * Built when the class loads, so it posts to the Looper of whichever thread first touches
	 * CustomDialog.
	 */
	protected final static Handler mHandler = new Handler();

	/**
	 * An empty title falls back to the R.string.message resource; only the ok button carries the
	 * confirm text.
	 */
	public static Dialog showRadioDialog(Context context, String title,
			String toast, String confirm, DialogClickListener dialogClickListener) {
		if (StringUtil.isEmpty(title)) {
			return ShowDialog(context, context.getResources().getString(
					R.string.message), toast, null, null, confirm,
					dialogClickListener, RADIO_DIALOG);
		} else {
			return ShowDialog(context, title, toast, null, null, confirm,
					dialogClickListener, RADIO_DIALOG);
		}
	}

	/**
	 * height applies only in portrait: 0 makes the window as tall as the screen is wide, -1 keeps
	 * the style's height, any other value is used as pixels. In landscape the height is left
	 * alone.
	 */
	public static Dialog customShowViewDialog(Context context, View customView,
			int height) {
		Dialog dialog = new Dialog(context, R.style.CustomViewDialogStyle);
		// setCancelable,if the user clicks dialog outside, whether to eliminate
		// the window
		dialog.setCancelable(true);
		dialog.setContentView(customView);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// window size to 80% of the screen
		Configuration cf = context.getResources().getConfiguration(); // get
																		// in
																		// configuration
		if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the shorter screen side is used, so the width matches portrait.
			// Dividing first truncates: a 1080 px side gives 1080 / 10 * 8 = 864.
			lp.width = getScreenHeight(context) / 10 * 8; // sets the window
															// size 8 tenths for
															// the screen
		} else {
			lp.width = getScreenWidth(context) / 10 * 8; // sets the window size
															// 8 tenths of the
															// screen width
			if (0 == height) {
				lp.height = getScreenWidth(context);
			} else if (-1 != height) {
				lp.height = height;
			}
		}

		mWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Dialog choice of almost
	 * 
	 * @param context
	 *            text
	 * @param title
	 *            the title of the dialog
	 * @param toast
	 *            the content of the dialog
	 * @param DialogClickListener
	 *            Listener
	 * @return
	 */
	public static Dialog showSelectDialog(Context context, String title,
			String toast, String confirm, String cancle,
			DialogClickListener DialogClickListener) {
		// An empty title falls back to the R.string.message resource; ok stays null, so that
		// button keeps its layout text.
		if (StringUtil.isEmpty(title)) {
			return ShowDialog(context, context.getResources().getString(
					R.string.message), toast, confirm, cancle, null,
					DialogClickListener, SELECT_DIALOG);
		} else {
			return ShowDialog(context, title, toast, confirm, cancle, null,
					DialogClickListener, SELECT_DIALOG);
		}
	}

	/**
	 * Dialog choice of
	 * 
	 * @param context
	 *            text
	 * @param title
	 *            the title of the dialog
	 * @param toast
	 *            the content of the dialog
	 * @param DialogClickListener
	 *            Listener
	 * @return
	 */
	public static Dialog showSelectDialog(Context context, String title,
			String toast, DialogClickListener dialogClickListener) {
		return ShowDialog(context, title, toast, dialogClickListener,
				SELECT_DIALOG);
	}

	/**
	 * Unlike the longer overload, this version calls the listener with no null check, so a
	 * listener must be passed.
	 */
	@SuppressLint("InflateParams")
	private static Dialog ShowDialog(Context context, String title,
			String toast, DialogClickListener dialogClickListener,
			int DialogType) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
		// setCancelable,if the user clicks dialog outside, whether to eliminate
		// the window
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.customdialog, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.message)).setText(title);
		((TextView) view.findViewById(R.id.toast)).setText(toast);
		// Any type other than RADIO_DIALOG hides the single ok button and shows the divider
		// between cancel and confirm.
		if (DialogType != RADIO_DIALOG) {
			view.findViewById(R.id.ok).setVisibility(View.GONE);
			view.findViewById(R.id.customdialog_line).setVisibility(
					View.VISIBLE);
		}
		// if the cancle button is clicked
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The callback runs 200 ms after dismiss, on the thread that owns
						// mHandler, not right away inside the click.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dialogClickListener.cancel();
							}
						}, 200);
					}
				});
		// if the confirm button is clicked
		view.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dialogClickListener.confirm();
							}
						}, 200);
					}
				});
		// if the confirm button (under ok) is clicked
		view.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dialogClickListener.confirm();
							}
						}, 200);
					}
				});

		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// window size to 80% of the screen
		Configuration cf = context.getResources().getConfiguration(); // get
																		// in
																		// configuration
		if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = getScreenHeight(context) / 10 * 8; // sets the window
															// size 8 tenths for
															// the screen
		} else {
			lp.width = getScreenWidth(context) / 10 * 8; // sets the window size
															// 8 tenths of the
															// screen width
		}
		mWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * Dialog choice of
	 * 
	 * @param context
	 *            text
	 * @param title
	 *            the title of dialog box
	 * @param toast
	 *            the content of the dialog
	 * @param confirmTxt
	 *            text of the confirm button
	 * @param cancelTxt
	 *            text of the cancel button
	 * @param ok
	 *            radio button when the only button
	 * @param dialogClickListener
	 *            dialog Listener clicks
	 * @param DialogType
	 *            the dialog type: SELECT_DIALOG not only the choice of dialog
	 *            type includes RADIO_DIALOG listen
	 * @return
	 */
	private static Dialog ShowDialog(Context context, String title,
			String toast, String confirmTxt, String cancelTxt, String ok,
			DialogClickListener dialogClickListener, int DialogType) {

		final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
		// setCancelable,if the user clicks dialog outside, whether to eliminate
		// the window
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.customdialog, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.message)).setText(title);
		((TextView) view.findViewById(R.id.toast)).setText(toast);
		// The layout holds cancel, confirm and ok at once; for RADIO_DIALOG nothing here hides
		// cancel or confirm.
		if (DialogType != RADIO_DIALOG) {
			view.findViewById(R.id.ok).setVisibility(View.GONE);
			view.findViewById(R.id.customdialog_line).setVisibility(
					View.VISIBLE);
		}
		// A null text keeps the label from the layout.
		if (cancelTxt != null) {
			TextView textview = (TextView) view.findViewById(R.id.cancel);
			textview.setText(cancelTxt);
		}
		// "if the cancel button being clicked"
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// the callback runs 200 ms after the dismiss
						if (dialogClickListener != null) {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									dialogClickListener.cancel();
								}
							}, 200);
						}
					}
				});

		if (confirmTxt != null) {
			TextView textview = (TextView) view.findViewById(R.id.confirm);
			textview.setText(confirmTxt);
		}
		// if the confirm button is clicked
		view.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (dialogClickListener != null) {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									dialogClickListener.confirm();
								}
							}, 200);
						}
					}
				});

		// Set even when the ok button is hidden for SELECT_DIALOG.
		if (ok != null) {
			TextView textview = (TextView) view.findViewById(R.id.ok);
			textview.setText(ok);
		}
		// if the confirm (this is ok) button is clicked
		view.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (dialogClickListener != null) {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									// ok reports confirm, the same as the confirm button, so a
									// listener cannot tell the two apart.
									dialogClickListener.confirm();
								}
							}, 200);
						}
					}
				});

		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// window size to 80% of the screen
		Configuration cf = context.getResources().getConfiguration(); // get
																		// in
																		// configuration
		if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = getScreenHeight(context) / 10 * 8; // sets the window
															// size 8 tenths for
															// the screen
		} else {
			lp.width = getScreenWidth(context) / 10 * 8; // sets the window size
															// 8 tenths of the
															// screen width
		}
		mWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * gets the screen width
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// The context is not used; the size comes from DeviceManager.
		return DeviceManager.getScreenWidth();
	}

	/**
	 * gets the screen height
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return DeviceManager.getScreentHeight();
	}

	public interface DialogClickListener {
		public void confirm();

		public void cancel();
	}

	/**
	 * When selecting an item from the list in the dialog to reflect the
	 * confirmation operation interface
	 * 
	 * 
	 */
	public interface DialogItemClickListener {
		/**
		 * Nothing in this class calls this interface.
		 */
		public void confirm(String selection);
	}

}
