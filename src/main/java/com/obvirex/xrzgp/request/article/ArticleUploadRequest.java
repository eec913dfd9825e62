/*
 * Sends a title, the body text and a list of image files as one request, using the multipart
 * content type from the base POST path. The endpoint is the article one when type is 0 and the
 * post one for any other type. The reply is parsed as a plain BaseResponse.
 */
package com.obvirex.xrzgp.request.article;

import android.content.Context;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

// 上传文章
public class ArticleUploadRequest extends ZCBaseRequest {
    private String title;
    private String content;
    /**
     * Must not be null, because getChildParams calls size on it; an empty list sends an empty file
     * array.
     */
    private List<File> imgArray;
    private int type; //0上传文章,其他发布帖子

    public ArticleUploadRequest(Context context, int type, String title,
            String content, ArrayList<File> imgArray) {
        super(context);
        this.title = title;
        this.content = content;
        this.imgArray = imgArray;
        this.type = type;
    }

    @Override
    public String getMethos() {
        // For example, type 0 gives info/add.json? and type 1 or -1 gives bbs/post/publish.json?.
        return type == 0 ? "info/add.json?" : "bbs/post/publish.json?";
    }

    @Override
    public BaseResponse paserJson(String resultContent) {
        return JsonUtils.parseJson(resultContent, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("content", content);
        LogUtil.d("debug", "uploadContent = " + content);
        try {

            // A FileNotFoundException is only printed, so the params are still returned with title
            // and content.
            params.put("userfile", imgArray.toArray(new File[imgArray.size()]));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
