package com.obvirex.xrzgp.utils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * The app's access to the global image loader.
 */
public class ImageLoaderUtils {

    private static ImageLoaderUtils instance = new ImageLoaderUtils();

    public static ImageLoaderUtils getInstance() {
        return instance;
    }

    public FileNameGenerator createFileNameGenerator() {
        return new Md5FileNameGenerator();
    }
}
