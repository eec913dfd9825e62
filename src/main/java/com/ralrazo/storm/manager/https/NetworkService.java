/*
 * Two request helpers built on HTTP stacks other than OkHttp: a form-encoded POST through Apache's
 * DefaultHttpClient, and a conditional GET through HttpURLConnection that asks whether a resource
 * changed since a stored Last-Modified time. Both log failures and return null instead of
 * throwing.
 */
package com.ralrazo.storm.manager.https;

import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.TimeManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkService {

    /**
     * Only a 200 reply yields a body; a device marked offline, any other status or an exception
     * gives null. A new DefaultHttpClient is created for each call.
     */
    public static String post(String url, List<NameValuePair> nameValuePairList) {
        String result = null;
        if (DeviceManager.IS_ONLINE) {
            HttpResponse httpResponse = null;
            try {
                HttpPost httpRequest = new HttpPost(url);

                LogUtil.d("request", "url = " + url);
                // The pairs are sent as an application/x-www-form-urlencoded body encoded in
                // UTF-8.
                httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairList,
                        "UTF-8"));
                httpResponse = new DefaultHttpClient().execute(httpRequest);
                int responseCode = httpResponse.getStatusLine()
                        .getStatusCode();
                LogUtil.d("response", "response code = " + responseCode);
                if (responseCode <= 300) {
                    if (responseCode == 200) {
                        // 请求和响应成功
                        // 获得响应信息
                        result = EntityUtils.toString(
                                httpResponse.getEntity());
                    }
                }
            } catch (Exception e) {
                LogUtil.e("e:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 发送带 If-Modified-Since 的缓存请求给服务器
     *
     * @param url            请求地址
     * @param responseSource 上次的修改时间
     * @return 304 时为 Last-Modified 头，否则为输入流的字符串形式
     */
    public static String getHttpCache(String url, String responseSource) {
        String caches = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) (new URL(url)
                    .openConnection());
            // responseSource is the stored Last-Modified text; it is turned into a Date and sent
            // as If-Modified-Since in milliseconds. If the Date is null, getTime throws and the
            // method returns null.
            Date d = TimeManager.tryParsing(responseSource);
            long lm = d.getTime();
            conn.setIfModifiedSince(lm);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode >= 300) {
                conn.disconnect();
            }
            // On 304 the result is the Last-Modified header rather than a body, so the returned
            // text is a date string, not content.
            if (responseCode == 304) {
                caches = conn.getHeaderField("Last-Modified");
            } else {
                // \A matches only at the start of input, so next() returns the whole stream as one
                // token and an empty body gives "". For a 4xx or 5xx reply getInputStream throws
                // and the result stays null.
                Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                caches = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return caches;
    }
}
