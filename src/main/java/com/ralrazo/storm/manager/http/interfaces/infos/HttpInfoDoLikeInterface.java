/*
 * Calls the praise endpoint for one info item by infoId and reads back only the result code. The
 * reply is parsed with org.json rather than fastjson and no object is kept, so getResponseData
 * returns null; caching is off, with autoCache returning 0 and both cache methods returning null.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;
import android.util.Log;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpInfoDoLikeInterface extends ZCBaseHttp {

    private static final String pageName = "zi_zuan_xiang_qing";

    private String infoId;

    public HttpInfoDoLikeInterface(Context context, String infoId) {
        super(context);
        this.infoId = infoId;
    }

    @Override
    public int autoCache(String url, String cache) {
        return 0;
    }

    @Override
    public Object getResponseData() {
        return null;
    }

    @Override
    public String buildParam() {
        return "http://app.server.example/xrz-app-web/info/praise.json?page=" + pageName + "&id=" + infoId;
    }

    @Override
    public String getCacheUrl() {
        return null;
    }

    @Override
    public String getCacheContent(String url) {
        return null;
    }

    @Override
    public int parser(String str) {

        JSONTokener jsonTokener;
        try {
            jsonTokener = new JSONTokener(str);

            // A reply whose top level is not a JSON object fails this cast, and one without an
            // integer code fails getInt; both land in the catch and return HTTPERROR_PARSERERROR.
            JSONObject dataJo = (JSONObject) jsonTokener.nextValue();

            int code = dataJo.getInt("code");
            Log.v("TAG", "code = " + code);
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }
    }
}
