/*
 * File, stream, bitmap and URL byte helpers built on one pattern: copy data through a 1 KB buffer
 * into a ByteArrayOutputStream and return its bytes. Most methods log failures with xUtils
 * LogUtils instead of throwing, and signal them differently: false, null, or whatever bytes were
 * read before the error. copy chains toByteArray into writeFile, so the whole source file is held
 * in memory. getBitmap declares IOException, which comes from getting the file descriptor.
 */
package com.ralrazo.storm.manager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 与IO有关的一些工具类 <br>
 * ByteArrayOutputStream的操作，都不需要关闭流
 */
public final class IOUtils {

	/**
	 * 复制文件
	 * 
	 * @param in 源文件
	 * @param out 目标文件
	 * @return 复制成功还是失败 
	 */
	public static boolean copy(File in, File out) {
		// A read failure inside toByteArray is not reported here: whatever bytes were read,
		// possibly none, are written, and the result reflects only the write.
		if (in != null && in.exists() && in.canRead() && out != null) {
			return writeFile(out, toByteArray(in));
		}
		return false;
	}

	/**
	 * 从Bitmap中把数据读取为byte数组 
	 * 
	 * @param bmp 图片
	 * @return 图片数据
	 */
	public static byte[] getBitmapData(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90, so the output is lossy and any alpha channel is dropped.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * 把byte数组转化为文件保存
	 * 
	 * @param file 目标文件
	 * @param data data数据
	 * @return 是否成功
	 */
	public static boolean writeFile(File file, byte[] data) {
		boolean success = true;
		try {
			FileOutputStream out = null;
			try {
				// A path with no parent makes getParentFile return null; the exception is caught
				// below and the method returns false.
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				// false means the file is overwritten, not appended to.
				out = new FileOutputStream(file, false);
				out.write(data);
				out.close();
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
				success = false;
			} finally {
				// Closing an already closed FileOutputStream again does nothing; an exception from
				// this close is only logged by the outer catch and leaves success unchanged.
				if (out != null) {
					out.close();
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return success;
	}

	/**
	 * 把文件读取为byte数组
	 * 
	 * @param file 文件
	 * @return 字节
	 */
	public static byte[] toByteArray(File file) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileInputStream in = null;
		try {
			try {
				in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				// A failure mid-file is only logged, so the bytes read so far are returned.
				while ((len = in.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		// A missing or unreadable file yields an empty array, not null.
		return bos.toByteArray();
	}

	/**
	 * 从网络读取byte数组
	 * 
	 * @param url 网络URL
	 * @return byte数组
	 */
	public static byte[] getByteArrayData(String url) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			try {
				in = new URL(url).openStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = in.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
				// Unlike toByteArray, a connect or read failure returns null; finally still closes
				// the stream first.
				return null;
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return bos.toByteArray();
	}

	/**
	 * 从流文件中读取字节
	 * 
	 * @param input 输入流
	 * @return 字节数组
	 */
	public static byte[] readStream(InputStream input) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			try {
				byte[] buffer = new byte[1024];
				int len = 0;
				// A null stream fails on read and returns an empty array after logging; the
				// caller's stream is closed in every path, so it cannot be read again afterwards.
				while ((len = input.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			} finally {
				if (input != null) {
					input.close();
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return bos.toByteArray();
	}

	/**
	 * 获取屏幕适配的图片
	 * @param context 上下文
	 * @param file 文件
	 * @return 图片
	 * @throws IOException IOException
	 */
	public static Bitmap getBitmap(Context context, File file) throws IOException {
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDensity = context.getResources().getDisplayMetrics().densityDpi;
		// Requests 4 bytes per pixel with an alpha channel.
		bfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = null;
		FileInputStream in = null;
		// A missing, unreadable or empty file returns null without opening it; undecodable content
		// also yields null from decodeFileDescriptor.
		if (file.exists() && file.canRead() && file.length() > 0) {
			try {
				in = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				LogUtils.e(e.getMessage(), e);
			}
			if (in != null) {
				try {
					// getFD may throw IOException, which reaches the caller after finally closes
					// the stream.
					FileDescriptor fd = in.getFD();
					bmp = BitmapFactory.decodeFileDescriptor(fd, null, bfOptions);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
							LogUtils.e(e.getMessage(), e);
						}
					}
				}
			}
		}
		return bmp;
	}
}
