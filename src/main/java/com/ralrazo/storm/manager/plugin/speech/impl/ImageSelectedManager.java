/*
 * Launches the system image picker, decodes picked images through the content resolver, and reads
 * and writes image files under a fixed folder on external storage. The Activity given to the
 * constructor launches the picker and opens content streams. getSelectPhoto takes the Intent that
 * comes back to that Activity's onActivityResult. A topic name is appended to IMAGE_PATH, and
 * changePath2CacheFileName turns a remote path into such a name. saveBitmapFromTask creates the
 * folder and saves on an AsyncTask thread, while the Bitmap overload of saveBitmap does not create
 * the folder.
 */
package com.ralrazo.storm.manager.plugin.speech.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralrazo.storm.manager.util.BitmapTools;
import com.ralrazo.storm.manager.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSelectedManager {
	/**
	 * The root folder on external storage, worked out once when the class loads.
	 */
	public static final String APP_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "com.obvirex.xrz";
	public static final String IMAGE_PATH = APP_FILE_PATH + "/images/";
	private Activity context;

	/**
	 * Opens the same picker as startImageSelectIntent but with a request code the caller chooses,
	 * so that several pick flows can be told apart in onActivityResult.
	 */
	public void startSelectPhoto(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setAction(Intent.ACTION_GET_CONTENT);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取资源管理器中的数据
	 * 
	 * @param data
	 *            前一个activity调用中的intent
	 * @return 选中的bitmap，失败时为null
	 */
	public Bitmap getSelectPhoto(Intent data) {
		// Any exception while opening or decoding the stream is swallowed and leaves null, and
		// decodeStream also returns null for data it cannot decode.
		Bitmap bitmap = null;
		if (data != null) {
			Uri originalUri = data.getData();
			ContentResolver resolver = context.getContentResolver();
			try {
				// 使用ContentProvider通过URI获取原始图片
				bitmap = BitmapFactory.decodeStream(resolver
						.openInputStream(originalUri));
			} catch (Exception exception) {
			}
		}
		return bitmap;
	}
	
	/**
	 * 获取资源管理器中的数据 并按规定尺寸生成新的bitmap
	 * 
	 * @param data
	 *            前一个activity调用中的intent
	 * @param width
	 *            希望生成的新bitmap 宽
	 * @param height
	 *            希望生成的新bitmap 高
	 * @return 新生成的bitmap
	 */
	public Bitmap getSelectPhoto(Intent data, int width, int height) {
		Bitmap bitmap = getSelectPhoto(data);
		if (bitmap == null) {
			return null;
		} else {
			// Scaling is handed to BitmapTools.zoomBitmap, which receives the full-size decoded
			// bitmap.
			return BitmapTools.zoomBitmap(bitmap, width, height);
		}
	}

	/**
	 * 递归删除文件或文件夹
	 * 
	 * @param file
	 */
	public static void recursionDeleteFile(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		// A missing path is neither a file nor a directory, so the call falls through with no
		// effect.
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			// listFiles returns null when the directory cannot be read, and then only the folder
			// itself is tried.
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			// Children are deleted first because File.delete returns false on a non-empty
			// directory, so a child that fails to delete leaves its folder in place.
			for (File f : childFile) {
				recursionDeleteFile(f);
			}
			file.delete();
		}
	}

	/**
	 * 删除缓存图片文件
	 */
	public static void clearImageTempDir() {
		File file = new File(IMAGE_PATH);
		recursionDeleteFile(file);
	}
	/**
	 * 存储文件到本地外部储存设备
	 * 
	 * @param bmp
	 *            需要存储的bitmap
	 * @param topic
	 *            文件名
	 * @param isOverRide
	 *            文件已存在时是否覆盖
	 * @return 返回结果， 0代表已存储， -1代表文件已存在且不覆盖
	 */
	public int saveBitmap(Bitmap bmp, String topic , boolean isOverRide) {
		String fileName = IMAGE_PATH + topic;
		LogUtil.d("debug", "fileName = " + fileName);
		File file = new File(fileName);
		// With isOverRide the old file is deleted first. Without it, an existing file returns -1
		// before anything is written, so a topic of a.png that already exists gives -1.
		if(isOverRide){
			if (file.exists()){
				file.delete();
			}
		}else if (file.exists())
			return -1;
		// The write result is only logged, so 0 comes back even when saveBitmap2file returns null
		// for a failed write.
		LogUtil.d("debug", "saveBitmapResult = " + saveBitmap2file(bmp, fileName));
		return 0;
	}

	/**
	 * Follows the same rules as the Bitmap overload, but the stream's bytes are copied unchanged
	 * and the folder is created first. The input stream is read to its end but not closed here.
	 */
	public int saveBitmap(InputStream is, String topic , boolean isOverRide) {
		String fileName = IMAGE_PATH + topic;
		LogUtil.d("debug", "fileName = " + fileName);
		File file = new File(fileName);
		if(isOverRide){
			if (file.exists()){
				file.delete();
			}
		}else if (file.exists())
			return -1;
		LogUtil.d("debug", "saveBitmapResult = " + saveBitmap2file(is, fileName));
		return 0;
	}

	/**
	 * Returns the file name on success, and null when bmp is null, when the file cannot be opened,
	 * or when compress reports failure.
	 */
	public static String saveBitmap2file(Bitmap bmp, String filename) {
		if(null == bmp){
			return null;
		}
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		// PNG is lossless, so compress ignores the quality value.
		int quality = 100;
		String str = filename;
		OutputStream stream = null;
		File file = new File(str);
		if (file.exists()) {
			file.deleteOnExit();
		}
		try {
			// The parent folder must already exist; otherwise FileOutputStream throws
			// FileNotFoundException and the method returns null.
			stream = new FileOutputStream(str);
			boolean res = bmp.compress(format, quality, stream);
			if (!res) {
				str = null;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogUtil.d("debug", "e = " + e.getMessage());
			str = null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return str;
	}

	public static String saveBitmap2file(InputStream is, String filename) {
		ImageSelectedManager.createParentPath(IMAGE_PATH);
		String str = filename;
		File file = new File(str);
		OutputStream stream = null;
		if (file.exists()) {
			file.deleteOnExit();
		}
		try {
			stream = new FileOutputStream(str);
			// Copies in chunks of 1024 bytes until read returns -1.
			byte[] b = new byte[1024];
			int n;
			while ((n = is.read(b)) > -1) {
				stream.write(b, 0, n);
			}
			stream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("debug", "e = " + e.getMessage());
			str = null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return str;
	}

	/**
	 * 通过URI读取bitmap
	 * 
	 * @param imageUri
	 *            图片URI
	 * @return 生成的bitmap
	 */

	public Bitmap loadBitmapFromSystem(Uri imageUri) {
		// Decodes the same way as getSelectPhoto, but from a URI passed in directly, and returns
		// null on failure.
		ContentResolver resolver = context.getContentResolver();
		Bitmap bitmap = null;
		try {
			// 使用ContentProvider通过URI获取原始图片
			bitmap = BitmapFactory.decodeStream(resolver
					.openInputStream(imageUri));
		} catch (Exception exception) {
		}
		return bitmap;

	}

	public Bitmap loadBitmap(String topic) {
		String fileName = IMAGE_PATH + topic;
		File file = new File(fileName);
		LogUtil.d("debug", "loadBitmap Path = " + fileName);
		// A missing file returns null without decoding, and decodeFile also returns null for data
		// it cannot read.
		if (!file.exists())
			return null;
		LogUtil.d("debug", "start loadBitmap");
		return BitmapFactory.decodeFile(fileName);
	}

	/**
	 * 在后台执行存储任务
	 * 
	 * @param bmp
	 *            需要储存的bitmap
	 * @param fileName
	 *            文件名
	 */
	public void saveBitmapFromTask(Bitmap bmp, String fileName,boolean isOverRide) {
		// An AsyncTask instance can run only once, so each call creates a new task. The task's
		// result is always null and nothing runs when it finishes.
		ExcutePhotoTask task = new ExcutePhotoTask(bmp,isOverRide);
		task.execute(fileName);
	}

	/**
	 * 处理结果传递类 处理后保存在同一个文件夹
	 */
	private class ExcutePhotoTask extends AsyncTask<String, String, String> {

		private Bitmap bmp;
		private boolean isOverRide;

		public ExcutePhotoTask(Bitmap targetBitmap , boolean isOverRide) {
			bmp = targetBitmap;
			this.isOverRide = isOverRide;
		}

		@Override
		protected String doInBackground(String... params) {
			// The folder is created here on the worker thread because the Bitmap overload of
			// saveBitmap does not create it.
			ImageSelectedManager.createParentPath(IMAGE_PATH);
			saveBitmap(bmp, params[0] , isOverRide);
			LogUtil.d("debug", "save bitmap done");
			return null;
		}
	}

	/**
	 * 确保文件夹存在 若不存在则生成
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static void createParentPath(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * The Activity is kept for the life of this object, to launch the picker and to reach the
	 * content resolver.
	 */
	public ImageSelectedManager(Activity context) {
		this.context = context;
	}

	/**
	 * 开始进行图片选择
	 */
	public void startImageSelectIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The request code is fixed at 1, and the Activity's onActivityResult has to check for it.
		context.startActivityForResult(intent, 1);
	}

	/**
	 * 将网络上的文件路径转换为本地文件路径命名
	 * 
	 * @param s
	 *            原始路径
	 * @return 转换的本地文件命名
	 */
	public String changePath2CacheFileName(String s) {
		LogUtil.d("debug", "s = " + s);
		s = s.replaceAll("/", "_").replaceAll(":", "_");
		LogUtil.d("debug", "s = " + s);
		if (!s.endsWith(".png")) {
			s += ".png";
		}
		return s;
	}

}
