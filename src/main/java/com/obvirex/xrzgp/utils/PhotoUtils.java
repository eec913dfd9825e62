/*
 * Picks, decodes, scales, saves, loads and deletes image files under IMAGE_PATH, a fixed folder on
 * external storage. saveBitmap and loadBitmap take a bare file name and prefix that folder, while
 * saveBitmap2file takes a full path and does the actual write. Picking is a two-step flow:
 * startSelectPhoto launches the picker, and the Intent that later arrives in the activity's result
 * callback goes to getSelectPhoto. Saving runs on the calling thread, or through
 * saveBitmapFromTask, which creates the folder and then does the same save inside an AsyncTask.
 */
package com.obvirex.xrzgp.utils;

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

public class PhotoUtils {


    /**
     * Computed once when the class loads from the external storage root, so every path built in
     * this class is absolute.
     */
    public static final String APP_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.obvirex.xrz";
    /**
     * Ends with a slash, so a file name joins by plain concatenation: "a.png" becomes IMAGE_PATH +
     * "a.png".
     */
    public static final String IMAGE_PATH = APP_FILE_PATH + "/images/";
    /**
     * getSelectPhoto also uses it for its ContentResolver, and this object keeps it for as long as
     * it lives.
     */
    private Activity context;//用于startActivityForResult()

    public PhotoUtils(Activity context) {
        super();
        this.context = context;
    }

    /**
     * The request code comes back to the activity's result callback, whose Intent is what
     * getSelectPhoto reads.
     */
    public void startSelectPhoto(int requsetCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(intent, requsetCode);
    }

    /**
     * Returns null when the Intent is null, or when opening or decoding the picked URI throws,
     * since any exception is swallowed. decodeStream also returns null for data it cannot decode.
     */
    public Bitmap getSelectPhoto(Intent intent) {
        Bitmap result = null;
        if (null != intent) {
            Uri originalUri = intent.getData();        //获得图片的uri
            ContentResolver resolver = context.getContentResolver();
            try {
                result = BitmapFactory.decodeStream(resolver.openInputStream(originalUri));
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Decodes at full size first and then scales with BitmapTools.zoomBitmap; a null decode
     * returns null without scaling.
     */
    public Bitmap getSelectPhoto(Intent intent, int reqwidth, int reqheight) {
        Bitmap result = getSelectPhoto(intent);
        if (null == result) {
            return null;
        } else {
            result = BitmapTools.zoomBitmap(result, reqwidth, reqheight);
        }
        return result;
    }

    /**
     * Deletes depth first: a file at once, a directory only after each child has gone through the
     * same call. If listFiles gives null because the directory cannot be read, only the directory
     * itself is deleted, which fails while it still has children. A missing path is neither file
     * nor directory, so nothing happens, and every delete result is ignored.
     */
    public static void recursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                recursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 清理文件路径下的图片
     */
    public static void clearImageTempDir() {
        // Removes the IMAGE_PATH folder itself, not just its contents, so a later Bitmap save
        // needs createParentPath first.
        File file = new File(IMAGE_PATH);
        recursionDeleteFile(file);
    }

    /**
     * 写图片到文件
     *
     * @param isOverRide 是否覆盖
     * @return -1 文件已存在且不覆盖
     */
    public int saveBitmap(Bitmap bmp, String filename, boolean isOverRide) {
        filename = IMAGE_PATH + filename;
        LogUtil.d("debug", "fileName = " + filename);
        File file = new File(filename);

        // With overwrite, an existing file is removed first; without it, an existing file ends the
        // call with -1 before anything is written. The 0 result means a write was attempted, and
        // whether it succeeded appears only in the log.
        if (isOverRide) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (file.exists()) {
                return -1;
            }
        }
        // The write happens inside this log argument; the logged value is the written path, or
        // null.
        LogUtil.d("debug", "saveBitmapResult = " + saveBitmap2file(bmp, filename));
        return 0;
    }

    /**
     * Follows the same existence rules as the Bitmap overload, but copies the stream bytes as they
     * are instead of re-encoding them, and its saveBitmap2file creates IMAGE_PATH first.
     */
    public int saveBitmap(InputStream imgStream, String filename, boolean isOverRide) {
        filename = IMAGE_PATH + filename;
        LogUtil.d("debug", "fileName = " + filename);
        File file = new File(filename);

        if (isOverRide) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (file.exists()) {
                return -1;
            }
        }
        LogUtil.d("debug", "saveBitmapResult = " + saveBitmap2file(imgStream, filename));
        return 0;
    }

    /**
     * Returns the written path, or null when the Bitmap is null, the file cannot be opened, or
     * compress reports failure. PNG is lossless, so the quality of 100 has no effect.
     */
    public static String saveBitmap2file(Bitmap bmp, String filename) {
        if (bmp == null) {
            return null;
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;
        String filePath = filename;
        File file = new File(filePath);
        if (file.exists()) {
            file.deleteOnExit();
        }

        // Once opened, the stream is closed in finally on every path, and a close error is
        // ignored.
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(filePath);
            boolean res = bmp.compress(format, quality, stream);
            if (!res) {
                filePath = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.d("debug", "e = " + e.getMessage());
            filePath = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return filePath;
    }

    /**
     * Returns fileName after a full copy, or null on any exception. Only IMAGE_PATH is created
     * beforehand, so a fileName in another folder needs that folder to exist already.
     */
    public static String saveBitmap2file(InputStream is, String fileName) {
        String realName = fileName;
        createParentPath(IMAGE_PATH);
        File file = new File(realName);
        if (file.exists()) {
            file.deleteOnExit();
        }
        FileOutputStream fileout = null;
        try {
            fileout = new FileOutputStream(realName);
            byte[] buffer = new byte[1024];
            int ch = 0;
            // read returns -1 at end of stream, which ends the loop. A 2500-byte stream is written
            // as 1024, 1024 and 452 bytes.
            while ((ch = is.read(buffer)) >= 0) {
                fileout.write(buffer, 0, ch);
            }
            fileout.flush();
            return realName;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("debug", "e = " + e.getMessage());
            return null;
        } finally {
            if (fileout != null) {
                try {
                    fileout.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 加载图片
     *
     * @param filename 文件名
     * @return 图片，文件不存在时为 null
     */
    public Bitmap loadBitmap(String filename) {
        Bitmap result = null;
        String loadFileName = IMAGE_PATH + filename;
        File file = new File(loadFileName);
        LogUtil.d("debug", "loadBitmap Path = " + loadFileName);
        if (!file.exists()) {
            result = null;
        } else {
            LogUtil.d("debug", "start loadBitmap");
            // decodeFile also returns null for a file that exists but cannot be decoded.
            result = BitmapFactory.decodeFile(loadFileName);
        }
        return result;
    }

    /**
     * Returns at once. The save runs on a background thread, and its -1 or 0 result never reaches
     * the caller.
     */
    public void saveBitmapFromTask(Bitmap bmp, String filename, boolean isOverRide) {
        ExcutePhotoTask task = new ExcutePhotoTask(bmp, isOverRide);
        task.execute(filename);
    }

    /**
     * As a non-static inner class it calls the outer saveBitmap, and it holds this PhotoUtils, and
     * through it the Activity, until the task finishes.
     */
    private class ExcutePhotoTask extends AsyncTask<String, String, String> {
        private Bitmap bmp;
        private boolean isOverRide;

        public ExcutePhotoTask(Bitmap targetBitmap, boolean isOverRide_) {
            super();
            bmp = targetBitmap;
            isOverRide = isOverRide_;
        }

        @Override
        protected String doInBackground(String... path) {
            // Needed first because the Bitmap overload of saveBitmap2file opens the file without
            // creating folders.
            createParentPath(IMAGE_PATH);
            saveBitmap(bmp, path[0], isOverRide);
            LogUtil.d("debug", "save bitmap done");
            return null;
        }
    }

    /**
     * mkdirs also creates any missing parent folders. Its result is ignored, so a failed creation
     * shows up later as a failed write.
     */
    public static void createParentPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
