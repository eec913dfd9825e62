/*
 * Runs one HTTP request off the main thread and reports the outcome to a BaseHttpResponse
 * callback: onStart before the request, then onSuccess with the body or onFail. The short
 * constructor makes a GET with no parameters, while the long one POSTs the name-value pairs when
 * isPost is true. A null callback simply skips the reports.
 */
package com.obvirex.xrzgp.utils;

import android.os.AsyncTask;

import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.http.ZCHttpManger;
import com.ralrazo.storm.manager.util.StringUtil;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * MyAsyncTask 功能： 用于 统一结果的回调
 */
public class MyAsyncTask extends AsyncTask<String, String, String> {

    private String url;
    private List<NameValuePair> nameValuePair;
    private BaseHttpResponse httpResponse;
    private boolean isPost = false;

    public MyAsyncTask(String url, BaseHttpResponse httpResponse) {
        this(url, false, null, httpResponse);
    }

    public MyAsyncTask(String url, boolean isPost, List<NameValuePair> nameValuePair, BaseHttpResponse httpResponse) {
        this.url = url;
        this.isPost = isPost;
        this.httpResponse = httpResponse;
        this.nameValuePair = nameValuePair;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != httpResponse) {
            httpResponse.onStart();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        ZCHttpManger http = new ZCHttpManger();
        if (isPost) {
            http.httpPost(url, nameValuePair);
        }
        else {
            http.httpGet(url);
        }

        // Only status 200 returns the body. Any other status gives null, which onPostExecute
        // reports as onFail, the same as an empty body.
        if (http.getResponse().getStatusLine().getStatusCode() == 200) {
            return http.getResponseData();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (null != httpResponse) {
            if (StringUtil.isNullOrEmpty(result)) {
                httpResponse.onFail();
            }
            else {
                httpResponse.onSuccess(result);
            }
        }

    }

}
