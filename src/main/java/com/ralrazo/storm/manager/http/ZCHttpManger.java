/*
 * Blocking HTTP helper built on one shared DefaultHttpClient. httpGet and httpPost run a request,
 * keep the HttpResponse and read a 200 body fully into a string through getData. Each call clears
 * the previous body first, so getResponseData is null after any non-200 reply or failure.
 * Exceptions are logged and reported as -1, the same value a null URL returns.
 */
package com.ralrazo.storm.manager.http;

import com.ralrazo.storm.manager.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ZCHttpManger {
	/**
	 * Only httpGet(String) writes this field, and it sets it to -1 when an exception is caught.
	 */
	private int responseCode = -1;
	private HttpResponse response;
	private String data = null;
	DefaultHttpClient client = new DefaultHttpClient();

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseData() {
		return data;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public int httpGet(String url) {
		data = null;
		if (url == null)
			return -1;
		LogUtil.d("request", "url = " + url);
		HttpGet httpGet = new HttpGet(url);
		try {
			response = client.execute(httpGet);
			int responseCode = response.getStatusLine().getStatusCode();
			this.responseCode = responseCode;
			if (responseCode == 200) {
				InputStream inputstream = response.getEntity().getContent();
				byte[] bytes = getData(inputstream);
				// The bytes are decoded with the platform default charset. If getData returns
				// null, the String constructor throws and the catch turns that into -1.
				data = new String(bytes);
			}
			return responseCode;
		} catch (Exception e) {
			LogUtil.d("response exception = " + e.getMessage());
			responseCode = -1;
			return responseCode;
		}
	}
	
	public int httpGet(String url, HashMap <String, String> requestHeader) {
        // A null header map falls back to the plain GET. Entries with null values are skipped
        // rather than sent.
        if(requestHeader==null){
            return httpGet(url);
        }
        data = null;

        if (url == null)
            return -1;

        HttpGet httpGet = new HttpGet(url);
        try {
            Set<String> keys = requestHeader.keySet();
            Iterator<String> iterator = keys.iterator();

            while(iterator.hasNext())
            {
                String key = iterator.next();
                String value = requestHeader.get(key);
                if(value ==null)
                    continue;
                LogUtil.d("request", "header key= "+key);
                LogUtil.d("request", "header value= "+value);
                httpGet.addHeader(key, value);
            }
            response = client.execute(httpGet);
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode == 200) {
                InputStream inputstream = response.getEntity().getContent();
                byte[] bytes = getData(inputstream);
                data = new String(bytes);
            }
            return responseCode;
        }
        catch(Exception e){
            LogUtil.d("response exception = " + e.getMessage());
        }
		return -1;
	}

	public int httpPost(String url, List<NameValuePair> values) {
		data = null;
		if (url == null)
			return -1;
		HttpPost httpPost = new HttpPost(url);
		try {
			// 设置字符集
			HttpEntity entity = new UrlEncodedFormEntity(values, "UTF-8");
			// 请求httpRequest
			httpPost.setEntity(entity);
			response = client.execute(httpPost);
			int responseCode = response.getStatusLine().getStatusCode();
			if (responseCode == 200) {
				InputStream inputstream = response.getEntity().getContent();
				byte[] bytes = getData(inputstream);
				data = new String(bytes);
			}
			return responseCode;
		} catch (Exception e) {
			LogUtil.d("response exception = " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Copies the stream to its end in 128-byte chunks and returns all the bytes read; an
	 * IOException is printed and gives null.
	 */
	public static byte[] getData(InputStream inStream) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[128];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			bout.flush();
			return bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
