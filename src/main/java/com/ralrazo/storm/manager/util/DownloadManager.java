/*
 * Downloads a file from a URL to files/images/temp.apk under the app's storage, shows progress in
 * kilobytes in a horizontal dialog, then hands the file to the package installer. startDownload
 * builds the dialog and starts an AsyncTask, which streams the response body to disk on a
 * background thread and reports each chunk length back to the UI thread. When the task finishes,
 * the optional DownloadEvent delegate is told of success or failure. With no delegate set, a
 * failure shows a retry dialog that runs the same dialog-and-download path again, using the stored
 * message and URL.
 */
package com.ralrazo.storm.manager.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.obvirex.xrzgp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载管理器
 */
public class DownloadManager {

	private Activity context;
	public static final int STATE_DOWNLOADSUCESS =8193;
	public static final int STATE_DOWNLOADFAILED = 8194;
	private String loadMessage;
	private ProgressDialog mpDialog;
	/**
	 * Optional listener; when null, a failed download falls back to the retry dialog.
	 */
	private DownloadEvent delegate;
	
	public interface DownloadEvent {
		
		public abstract void failedDownload(int state);

		public abstract void sucessDownload(int state);
	}

	public void setDownloadDelegate(DownloadEvent delegate) {
		this.delegate = delegate;
	}

	public DownloadManager(Activity context) {
		this.context = context;
	}

	/**
	 * 进行开始下载
	 * @param loadingMessage 改变加载信息
	 * @param downloadurl 下载地址
	 * */
	public void startDownload(String loadingMessage, String downloadurl) {
		this.loadMessage = loadingMessage;
		// The file name passed here is replaced with "temp" inside, so every download writes to
		// the same path.
		generateProgressDialog(loadingMessage, "temp", downloadurl);
	}
	
	/**
	 * 生成一个进度条
	 */
	@SuppressLint("NewApi")
	private void generateProgressDialog(String loadingMessage,
			String fileName, String url) {
		mpDialog = new ProgressDialog(context);
		// The ProgressDialog created just above is replaced here by a themed one chosen by API
		// level.
		if (Build.VERSION.SDK_INT >= 11) {
			mpDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			mpDialog = new ProgressDialog(context, R.style.AppTheme_Dialog);
		}
		mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mpDialog.setTitle("提示");
		mpDialog.setIcon(R.drawable.xrz_ic_launcher);
		mpDialog.setMessage(loadingMessage);
		mpDialog.setMax(100);
		mpDialog.setProgress(0);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
		// Both progress and max are kilobyte counts, for example "120K/2048K".
		mpDialog.setProgressNumberFormat("%1dK/%2dK");
		String path = context.getApplication().getFilesDir()
				.getAbsolutePath();
	
		path = path+File.separator +"images"+ File.separator;
		File file = new File(path);
		if (!file.exists())
			file.mkdir();
		// Makes the directory traversable by all users, not only the owner.
		file.setExecutable(true, false);
		// 临时安装包文件
		fileName = "temp";
		path = path+ fileName + ".apk";
		
		// Index 0 is the URL and index 1 the destination path, matching how doInBackground reads
		// params.
		new DownloadAsyncTask(mpDialog).execute(url, path);
	}

	/**
	 * 下载专用类
	 */
	private class DownloadAsyncTask extends AsyncTask<String, Integer, String> {
		
		/**
		 * Running total of bytes taken from the published chunk lengths; it is shown in kilobytes.
		 */
		private int count = 0;
		private String url;
		private final ProgressDialog bar;
		File myAPKFile;
		
		public DownloadAsyncTask(ProgressDialog bar) {
			this.bar = bar;
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Kept so the retry dialog can start the same download again.
			this.url = params[0];
			URL myURL = null;
			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection conn;
			try {
				myURL = new URL(params[0]);
				conn = (HttpURLConnection) myURL.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.connect();
				// Any status other than 200 returns null, which onPostExecute treats as a failure.
				if (conn.getResponseCode() == 200) {
					// The dialog max is in kilobytes, so a 2,097,152-byte body gives 2048.
					bar.setMax(conn.getContentLength() / 1024);
					myAPKFile = new File(params[1]);

					if (myAPKFile.exists()) {
						myAPKFile.delete();
					}

					myAPKFile.createNewFile();
					is = conn.getInputStream();
					fos = new FileOutputStream(myAPKFile);
					byte[] buffer = new byte[1024 * 500];
					int len = 0;
					// Reads until end of stream (-1) or until the task is cancelled, publishing
					// each read length to advance the bar.
					while (!isCancelled()) {
						len = is.read(buffer);
						Log.v("TAG", "loading");
						publishProgress(len);
						if (len != -1) {
							fos.write(buffer, 0, len);
						} else {
							is.close();
							fos.close();
							// Makes the finished file readable by all users before returning a
							// non-null result, which signals success.
							myAPKFile.setReadable(true, false);
							return "下载完成";
						}
					}
					is.close();
					fos.close();
					// A cancelled task returns null and is reported as a failure.
					return null;
				}
				return null;
			} catch (Exception e) {
				Log.e("TAG", "exception e = " + e.getMessage());
				e.printStackTrace();
				// Any exception closes whichever streams were opened and yields null, which means
				// failure.
				try {
					if (is != null)
						is.close();
					if (fos != null)
						fos.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				return null;
			}
		}

		/**
		 * 下载失败的操作
		 */
		private void downloadfailed() {
			// 失败之后，弹出一个对话框，选择是否重新下载
			if (null != delegate) {
				delegate.failedDownload(STATE_DOWNLOADFAILED);
			} else {
				DialogManager.showConfirmAndCancelDialog(context, "提示", "网络异常，下载失败！", "重新下载",
						"下次再说", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// A retry builds a new dialog and a fresh task, because an
								// AsyncTask instance can be executed only once.
								generateProgressDialog(loadMessage, "temp",
										url);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 下载结束后的处理
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			bar.dismiss();
			if (null != result) {
				if (null != delegate) {
					delegate.sucessDownload(STATE_DOWNLOADSUCESS);
				}
				openFile(myAPKFile);
			} else {
				downloadfailed();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Two full 500 KB reads (512,000 bytes each) give a count of 1,024,000, so the bar
			// shows 1000.
			count += values[0];
			bar.setProgress(count / 1024);
			super.onProgressUpdate(values);
		}

		/**
		 * 打开下载好的安装包
		 */
		private void openFile(File file) {
			Log.e("OpenFile", file.getName());
			Intent intent = new Intent();
			// The read grant lets the installer open a content URI that it does not own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(apkUri(context, file), type);
			context.startActivity(intent);
		}

	}

	/**
	 * The downloaded package's address for the installer: Android 7 and newer refuse a file:// URI
	 * handed to another app, so there it is a content:// one from the manifest's FileProvider.
	 */
	public static Uri apkUri(Context context, File file) {
		// The authority is the package name plus ".fileprovider" and must match the provider
		// declared in the manifest.
		return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
	}
	
}
