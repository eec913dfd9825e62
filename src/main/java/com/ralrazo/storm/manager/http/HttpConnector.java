/*
 * Performs one blocking HTTP request described by a Request and returns the response body as a
 * String. requestData installs one static CookieManager as the process-wide default cookie
 * handler, so cookies received on one call are sent on later calls made through HttpURLConnection.
 * The connection uses the same timeout for connecting and reading, follows redirects and skips
 * caches, and the body is read only for a 200 response. The stream and connection are released in
 * finally even when an exception propagates to the caller.
 */
package com.ralrazo.storm.manager.http;

import android.util.Log;

import com.ralrazo.storm.entity.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class HttpConnector {

    private final static String TAG = "HttpConnector";
    /**
     * Milliseconds; used for both the connect and the read timeout, so a stalled server fails
     * after 15 seconds at either stage.
     */
    private static int TIMEOUT = 15000;
    private static CookieManager cookieManager = new CookieManager();
    /**
     * Read chunk size: 1024 * 4 = 4096 bytes per read call.
     */
    private static int BUFF_LENGTH = 1024 * 4;

    public static String requestData(Request request) throws MalformedURLException, IOException, ServerRefusedException {
        InputStream is = null;
        HttpURLConnection httpCon = null;
        String retVal = null;

        try {
            // 设置Cookie
            CookieHandler.setDefault(cookieManager);
            // A malformed URL throws MalformedURLException here, before any connection exists, so
            // finally has nothing to close.
            URL requestUrl = new URL(request.getUrl());
            Log.e(TAG, "===Get===" + request.getUrl());
            httpCon = (HttpURLConnection) requestUrl.openConnection();
            httpCon.setReadTimeout(TIMEOUT);
            httpCon.setConnectTimeout(TIMEOUT);
            httpCon.setUseCaches(false);
            httpCon.setInstanceFollowRedirects(true);
            httpCon.setDoInput(true);
            httpCon.setRequestMethod(request.getRequestMethod());
            httpCon.connect();

            // 非200时返回null
            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 完成返回请求
                is = httpCon.getInputStream();
                byte[] buffer = new byte[BUFF_LENGTH];
                ByteArrayBuffer baBuffer = new ByteArrayBuffer(0);
                while (true) {
                    int rNum = is.read(buffer);
                    if (rNum == -1) {
                        break;
                    }
                    baBuffer.append(buffer, 0, rNum);
                }
                // The whole body is gathered as bytes before decoding, so a multibyte character
                // split across two reads is not broken; decoding uses the platform default
                // charset.
                retVal = new String(baBuffer.toByteArray());
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
        return retVal;
    }
}
