/*
 * Configures the global ImageLoader singleton with the caching and decoding defaults that apply to
 * every display call that passes no options of its own.
 */
package com.obvirex.xrzgp.init.library;

import android.content.Context;
import android.graphics.Bitmap;

import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHandler {

    public void init(Context context) {
        // LIFO order loads the most recently requested images first. RGB_565 uses 2 bytes per
        // pixel instead of 4. The disk cache holds 100 × 1024 × 1024 = 104,857,600 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(ImageLoaderUtils.getInstance().createFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                        .cacheOnDisk(true).cacheInMemory(true).build())
                .diskCacheSize(100 * 1024 * 1024).build();
        // This must run before any image is displayed, since the loader rejects use before init.
        ImageLoader.getInstance().init(config);
    }
}
