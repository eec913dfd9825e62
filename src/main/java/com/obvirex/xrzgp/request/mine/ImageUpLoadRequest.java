/*
 * Uploads one image file to user/image/upload.json under the field name userImg and parses the
 * reply into an ImageUpLoadResponse. The file is given to the constructor and attached only when
 * getChildParams builds the form parameters. No page tag is sent.
 */
package com.obvirex.xrzgp.request.mine;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.mine.ImageUpLoadResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ImageUpLoadRequest extends ZCBaseRequest {
    private File userImg;
    public ImageUpLoadRequest(Context context, File userImg) {
        super(context);
        this.userImg = userImg;
    }

    @Override
    public String getMethos() {
        return "user/image/upload.json?";
    }

    @Override
    public ImageUpLoadResponse paserJson(String json) {
        return JsonUtils.parseJson(json, ImageUpLoadResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        try {
            List<File> files = new ArrayList<File>();
            // The file is wrapped in a one-item list, so it is sent through the array form of put.
            files.add(userImg);
            // The array form of put declares FileNotFoundException. If it is thrown, the stack
            // trace is printed and the params are returned without the userImg field, so the
            // request goes out with no file.
            params.put("userImg", files.toArray(new File[files.size()]));
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        // Returns null, not an empty array as the message requests do.
        return null;
    }


    @Override
    public ImageUpLoadResponse getResponseData() {
        // The cast throws if the stored result is not an ImageUpLoadResponse.
        return (ImageUpLoadResponse) super.getResponseData();
    }
}
