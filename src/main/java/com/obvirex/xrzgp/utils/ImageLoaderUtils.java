package com.obvirex.xrzgp.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.obvirex.xrzgp.R;

import java.io.File;

/**
 * The app's access to the global image loader: the kinds of picture it shows, each with its own
 * placeholder.
 */
public class ImageLoaderUtils {

    private static ImageLoaderUtils instance = new ImageLoaderUtils();

    public static ImageLoaderUtils getInstance() {
        return instance;
    }

    /**
     * Disk cache files are named by the MD5 of the URL, so one URL always maps to one file.
     */
    public FileNameGenerator createFileNameGenerator() {
        return new Md5FileNameGenerator();
    }

    /**
     * One placeholder covers loading, an empty URL and a failed load. Pictures are cached in
     * memory and on disk, and turned by their EXIF orientation.
     */
    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * An avatar: a user's (type 1) or an investment adviser's (type 3), the default avatar until it
     * has loaded.
     */
    public void displayImageType(String url, ImageView imageView, Integer type, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(R.drawable.useravatar_default), listener);
    }

    /**
     * A community picture. With no view (an audio session's cover, which only feeds the blurred
     * background), the picture is loaded for the listener alone.
     */
    public void displayImageFind(String url, ImageView imageView, ImageLoadingListener listener) {
        if (imageView == null) {
            ImageLoader.getInstance().loadImage(url, options(R.drawable.transelate), listener);
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options(R.drawable.transelate), listener);
    }

    /** A banner picture. */
    public void displayImageBanner(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(R.drawable.transelate), listener);
    }

    /** A picture on a white ground. */
    public void displayImageWhile(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(R.drawable.white), listener);
    }

    /** Fetches a picture into the caches without showing it. */
    public void loadImage(String url, ImageLoadingListener listener) {
        // No options are given, so the loader's defaults apply and none of the placeholders above.
        ImageLoader.getInstance().loadImage(url, listener);
    }

    /** Where the picture is kept on disk once loaded. */
    public File disCacheFile(String url) {
        // Null while the URL is not yet in the disk cache.
        return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
    }

    /** The picture blurred (a box blur, three passes), as a background. */
    public static Drawable BoxBlurFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            // The first call blurs rows into out, stored transposed. The second blurs those
            // columns back into in, restoring the layout. After the loop the result is always in
            // in.
            blur(in, out, width, height, 5);
            blur(out, in, height, width, 5);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(in, 0, width, 0, 0, width, height);
        return new BitmapDrawable(blurred);
    }

    /** One horizontal box-blur pass, written transposed so that two passes blur both ways. */
    private static void blur(int[] in, int[] out, int width, int height, int radius) {
        // Radius 5 makes an 11-pixel window.
        int size = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seed the window for x = 0: indices -5..5 clamp to 0..5, so the border pixel counts
            // six times. This stands in for pixels outside the row.
            for (int i = -radius; i <= radius; i++) {
                int p = in[y * width + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Integer division rounds each channel down. Alpha is averaged like the colours.
                out[x * height + y] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                // Slide the window one step: drop the pixel at x - radius and add the one at x +
                // radius + 1, both clamped. At x = 0 pixel 0 is dropped and pixel 6 added.
                int pOut = in[y * width + Math.max(x - radius, 0)];
                int pIn = in[y * width + Math.min(x + radius + 1, width - 1)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
