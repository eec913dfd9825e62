/*
 * Writes and reads cached text and JSON on disk. Writes run in background AsyncTasks through
 * AsyncTaskExecutor and return before the file exists. Reads are synchronous and return only the
 * file's first line. saveStringToFile and readStringFromFile share one naming rule, the json cache
 * folder plus name plus ".json", whereas the JSON-object methods take a full path. Errors are
 * logged and become null results or skipped writes.
 */
package com.ralrazo.storm.manager.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import org.json.JSONObject;

public class JSONFileIO {
	private static BaseApplication myApplication = (BaseApplication) BaseApplication.getInstance()
			.getApplicationContext();

	/**
	 * The path reaches the task as params[0] and is written to as given; no parent folder is
	 * created here.
	 */
	public void saveJSONObjectToFile(JSONObject object, String saveFilePath) {
		try {
			AsyncTaskExecutor.executeConcurrently(
					new SaveCacheAsyncTask(String.valueOf(System.currentTimeMillis()), object), saveFilePath);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	/**
	 * saveFilePath is used as a bare name from which the task builds the full path, so pass the
	 * same name to readStringFromFile.
	 */
	public static void saveStringToFile(String object, String saveFilePath) {
		try {
			AsyncTaskExecutor.executeConcurrently(
					new WriteCacheAsyncTask(String.valueOf(System.currentTimeMillis()), object), saveFilePath);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	/**
	 * Parses only the first line, so the JSON must sit on one line; a missing file or bad JSON
	 * returns null.
	 */
	public static JSONObject readJSONObjectFromFile(String loadFilePath) {
		JSONObject object = null;
		BufferedReader bReader;
		try {
			bReader = new BufferedReader(new FileReader(loadFilePath));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
			return null;
		}
		try {
			String strFromFile = bReader.readLine();
			object = new JSONObject(strFromFile);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return object;
	}

	/**
	 * Returns null when the file cannot be opened, else its first line; for example, name "a"
	 * reads a.json in the cache folder.
	 */
	public static String readStringFromFile(String name) {
		String s = null;
		BufferedReader bReader;
		try {
			bReader = new BufferedReader(new FileReader(local_strString + name + ".json"));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
			return s;
		}
		try {
			s = bReader.readLine();
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return s;
	}

	private static String local_strString = Environment.getExternalStorageDirectory() + "/xrz/cache/json/";

	public class SaveCacheAsyncTask extends AsyncTask<String, Void, Void> {
		private JSONObject object;
		private String name;

		public SaveCacheAsyncTask(String name, JSONObject object) {
			this.name = name;
			this.object = object;
		}

		@Override
		protected Void doInBackground(String... params) {
			PrintWriter pWriter;
			try {
				pWriter = new PrintWriter(new BufferedWriter(new FileWriter(params[0])));
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
				return null;
			}
			pWriter.print(object.toString());
			pWriter.close();
			return null;
		}
	}

	public static class WriteCacheAsyncTask extends AsyncTask<String, Void, Void> {
		private String object;
		private String name;

		public WriteCacheAsyncTask(String name, String object) {
			this.name = name;
			this.object = object;
		}

		@Override
		protected Void doInBackground(String... params) {
			// Creates the cache folder on each write, so the first save works when the folder is
			// absent.
			File fileFolder = new File(local_strString);
			if (!fileFolder.exists()) {
				fileFolder.mkdirs();
			}
			PrintWriter pWriter;
			try {
				pWriter = new PrintWriter(new BufferedWriter(new FileWriter(local_strString + params[0] + ".json")));
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
				return null;
			}
			pWriter.print(object);
			pWriter.close();
			return null;
		}
	}

	/**
	 * Prefers a subfolder of the external cache dir and creates it if needed. If that dir is
	 * missing, throws, or the subfolder can't be made, it returns a subfolder of the internal
	 * cache dir without creating it.
	 */
	public static File getBestCacheDir(Context context, String cacheDirName) {
		if (context == null) {
			throw new NullPointerException();
		}
		File cacheFile = null;
		try {
			cacheFile = context.getExternalCacheDir();
		} catch (Exception e) {
			return new File(context.getCacheDir(), cacheDirName);
		}
		File file;
		if (cacheFile != null && cacheFile.isDirectory()) {
			file = new File(cacheFile, cacheDirName);
			if (file.isDirectory() || file.mkdirs()) {
				return file;
			}
		}
		file = new File(context.getCacheDir(), cacheDirName);
		return file;
	}

	// 清除缓存
	public static void cleanCache() {
		// Deletes only plain files at the top of the folder; subfolders and their contents stay.
		File file = new File(local_strString);
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			for (int i = 0; i < childFile.length; i++) {
				if (childFile[i].isFile()) {
					childFile[i].delete();
				}
			}
		} else {
			return;
		}
	}

}
