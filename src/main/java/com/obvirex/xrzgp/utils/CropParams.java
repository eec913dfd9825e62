/*
 * Holds the settings for an image crop request: a 1:1 aspect, 1080 by 1080 output in JPEG format,
 * scaling and scale-up on, returnData off and face detection off. The constructor sets the format
 * and points uri at a fixed file in the external storage root. buildUri(String) makes a file URI
 * for any other path.
 */
package com.obvirex.xrzgp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {
    public Uri uri;
    public String outputFormat;
    public String type = "image/*";
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;
    public String crop = "true";

    public boolean scaleUpIfNeeded = true;

    public int aspectX = 1;
    public int aspectY = 1;

    public int outputX = 1080;
    public int outputY = 1080;

    public CropParams(Context context) {
         outputFormat = Bitmap.CompressFormat.JPEG.toString();
        uri = buildUri();
    }

    private  Uri buildUri() {
        // Every instance gets the same file name, so a second crop writes over the first one's
        // output.
        return Uri.fromFile(Environment.getExternalStorageDirectory()).buildUpon()
                .appendPath("crop_cache_file.jpg").build();
    }

    public  Uri buildUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
