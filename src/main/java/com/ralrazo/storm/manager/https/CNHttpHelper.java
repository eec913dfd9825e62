/*
 * Static helpers that send GET, POST, PUT and DELETE requests through the OkHttp client returned
 * by BaseApplication.getOkHttpClient(), plus two that open an HttpURLConnection over that client.
 * Every method first sets the client's connect, read and write timeouts, then runs one blocking
 * request and returns the body as text. Failures are logged, not thrown, and give null. getHttp,
 * getHttpWithHeader and getCahceHttp check DeviceManager.IS_ONLINE and accept only status 200,
 * getCahceHttp also keeping a per-URL copy through JSONFileIO; the other request helpers skip the
 * online check and return the reply body whatever its status.
 */
package com.ralrazo.storm.manager.https;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.cache.JSONFileIO;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 处理网络请求
 *
 */
public class CNHttpHelper {

    /**
     * Timeouts in milliseconds: every OkHttp call below gets 10 s for writes and 20 s for reads.
     */
    public static final int DEFAULT_HTTP_WRITE_TIMEOUT = 10000;
    /**
     * Applied only to connections opened by openHttpConnection; the client's own connect timeout
     * is set from DEFAULT_HTTP_READ_TIMEOUT, which holds the same 20000.
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 20000;

    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20000;

    /**
     * Content type of the bodies sent by postJsonHttp and put(url, bodyParams).
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    private static final MediaType DEFAULT_MEDIA_TYPE = MediaType
            .parse("application/octet-stream");

    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType
            .parse("text/x-markdown; charset=utf-8");

    /**
     * Content type of the body sent by postHttp.
     */
    public static final MediaType contentType = MediaType
            .parse("text/plain; charset=utf-8");

    /**
     * get 请求，仅在状态码为 200 时返回内容
     *
     * @param url
     * @return
     */
    public static String getHttp(String url) {
        LogUtil.d("request", "url1:" + url);
        String responseStr = null;
        // Returns null when IS_ONLINE is false, when the status is anything but 200 (304 and 404
        // included), or when the call throws; the exception is only logged.
        if (DeviceManager.IS_ONLINE) {
            try {
                // The timeouts are set on the client before each request is built; connect and
                // read both use 20000 ms.
                BaseApplication.getOkHttpClient().setConnectTimeout(
                        (long) DEFAULT_HTTP_READ_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                BaseApplication.getOkHttpClient().setReadTimeout(
                        (long) DEFAULT_HTTP_READ_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                BaseApplication.getOkHttpClient().setWriteTimeout(
                        (long) DEFAULT_HTTP_WRITE_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                LogUtil.d("request", "url:" + url);
                Request request = new Request.Builder().url(url).get().build();
                // execute runs the call synchronously, blocking the calling thread until the reply
                // arrives or a timeout fires.
                Response response = BaseApplication.getOkHttpClient()
                        .newCall(request).execute();
                if (response.code() == 200) {
                    // string() reads the whole body into memory as text.
                    responseStr = response.body().string();
                }
            } catch (SocketTimeoutException e) {
                // A timeout is logged like any other failure and responseStr stays null.
                LogUtil.e(e.getMessage(), e);

            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return responseStr;
    }

    /**
     * 带请求头的请求
     *
     * @param url
     * @param headerParams
     * @return
     */
    public static ResponseDto getHttpWithHeader(String url,
                                                Map<String, String> headerParams) {
        LogUtil.d("request", "url = " + url);
        ResponseDto responseDto = null;
        // Stays null when offline; otherwise a fresh ResponseDto is made, and it is dropped again
        // on a non-200 status or an exception.
        if (DeviceManager.IS_ONLINE) {
            responseDto = new ResponseDto();
            try {
                BaseApplication.getOkHttpClient().setConnectTimeout(
                        (long) DEFAULT_HTTP_READ_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                BaseApplication.getOkHttpClient().setReadTimeout(
                        (long) DEFAULT_HTTP_READ_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                BaseApplication.getOkHttpClient().setWriteTimeout(
                        (long) DEFAULT_HTTP_WRITE_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                Request.Builder builder = new Request.Builder();
                // A null map sends no extra headers; each map entry becomes one request header.
                if (headerParams != null) {
                    Set<Entry<String, String>> entrySet = headerParams
                            .entrySet();
                    for (Entry<String, String> e : entrySet) {
                        builder.addHeader(e.getKey(), e.getValue());
                    }
                }
                Request request = builder.url(url).get().build();
                Response response = BaseApplication.getOkHttpClient()
                        .newCall(request).execute();
                if (response.code() == 200) {
                    responseDto.setResponseBody(response.body().string());
                    // header returns null when the reply has no Last-Modified, so lastModified can
                    // be null even on a 200 reply.
                    responseDto.setLastModified(response
                            .header("Last-Modified"));
                } else {
                    // Any other status, 304 included, returns null straight away.
                    return null;
                }
            } catch (SocketTimeoutException e) {
                LogUtil.e(e.getMessage(), e);
                responseDto = null;
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
                responseDto = null;
            }
        }
        return responseDto;
    }

    /**
     * GET that keeps a file copy per URL through JSONFileIO: a 200 reply is saved and returned, a
     * non-200 reply or an offline device falls back to the saved copy, and an exception returns
     * null without reading the copy.
     */
    public static String getCahceHttp(String url) {
        String responseStr = null;
        if (DeviceManager.IS_ONLINE) {
            try {
                BaseApplication.getOkHttpClient().setConnectTimeout(
                        (long) DEFAULT_HTTP_READ_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                BaseApplication.getOkHttpClient().setReadTimeout(
                        (long) DEFAULT_HTTP_READ_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                BaseApplication.getOkHttpClient().setWriteTimeout(
                        (long) DEFAULT_HTTP_WRITE_TIMEOUT,
                        TimeUnit.MILLISECONDS);
                Request request = new Request.Builder().url(url).get().build();
                Response response = BaseApplication.getOkHttpClient()
                        .newCall(request).execute();
                if (response.code() == 200) {
                    responseStr = response.body().string();
                    if (responseStr != null) {
                        // The URL is handed to JSONFileIO with the text, and the same URL string
                        // is used for each read below.
                        JSONFileIO.saveStringToFile(responseStr, url);
                    } else {
                        responseStr = JSONFileIO.readStringFromFile(url);
                    }
                } else {
                    responseStr = JSONFileIO.readStringFromFile(url);
                }
            } catch (Exception e) {
                // On an exception, even one raised while saving after a 200 reply, the result is
                // null and the saved copy is not consulted.
                LogUtil.e(e.getMessage(), e);
                responseStr = null;
            }
        } else {
            responseStr = JSONFileIO.readStringFromFile(url);
        }
        return responseStr;
    }

    /**
     * Plain GET without the IS_ONLINE check or a status test: an error page's body is returned
     * like a success body, and only an exception gives null.
     */
    public static String urlHttp(String url) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // Request.Builder defaults to GET when no method is set.
            Request request = new Request.Builder().url(url).build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }

    /**
     * Returns an HttpURLConnection backed by the OkHttp client that is not yet connected; the
     * caller connects, reads and disconnects it. A malformed URL string or any other exception
     * gives null.
     */
    public static HttpURLConnection openHttpConnection(String url) {
        HttpURLConnection con = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // OkUrlFactory lets code written against HttpURLConnection run over the OkHttp client.
            OkUrlFactory factory = new OkUrlFactory(
                    BaseApplication.getOkHttpClient());
            con = factory.open(new URL(url));
            // These limits are set on the connection itself: 20000 ms to connect and 20000 ms to
            // read.
            con.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
            con.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            con = null;
        }
        return con;
    }


    /**
     * Same as the String overload but takes a ready URL, so a null result comes only from a
     * failure while setting up or opening the connection.
     */
    public static HttpURLConnection openHttpConnection(URL url) {
        HttpURLConnection con = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            OkUrlFactory factory = new OkUrlFactory(
                    BaseApplication.getOkHttpClient());
            con = factory.open(url);
            con.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
            con.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            con = null;
        }
        return con;
    }

    /**
     * url带入？的传参数
     *
     * @param url
     * @return
     */
    public static String post(String url) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);

            // The empty untyped body supplies the body that a POST request needs; parameters must
            // already be in the query string. The reply body is returned for any status, 4xx and
            // 5xx included.
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(null, new byte[0]))
                    .build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }

    /**
     * post json
     *
     * @param bodyParams
     * @param url
     * @return
     */
    public static String postJsonHttp(String url, String bodyParams) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // bodyParams is sent as it is, labelled application/json in UTF-8; nothing here checks
            // that it is valid JSON.
            RequestBody body = RequestBody.create(JSON, bodyParams);
            Request request = new Request.Builder().url(url).post(body)
                    .build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            // The body is returned for any status; only an exception gives null.
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }

    /**
     * post
     *
     * @param bodyParams
     * @param url
     * @return
     */
    public static String postHttp(String url, String bodyParams) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // Same flow as postJsonHttp, but the body is labelled text/plain in UTF-8.
            RequestBody body = RequestBody.create(contentType, bodyParams);
            Request request = new Request.Builder().url(url).post(body)
                    .build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }

    /**
     * put json
     *
     * @param bodyParams
     * @param url
     * @return
     */
    public static String put(String url, String bodyParams) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // Sends bodyParams as a JSON body with PUT; as with the POST helpers, there is no
            // online check and any status returns the body.
            RequestBody body = RequestBody.create(JSON, bodyParams);
            Request request = new Request.Builder().url(url).put(body)
                    .build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }

    /**
     * 普通的put 传递？的方式
     *
     * @param url
     * @return
     */
    public static String put(String url) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // PUT with an empty untyped body, for parameters carried in the URL.
            Request request = new Request.Builder().url(url)
                    .put(RequestBody.create(null, new byte[0]))
                    .build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }

    /**
     * DELETE with no body; returns the reply body for any status and null only on an exception.
     */
    public static String deleteHttp(String url) {
        String responseStr = null;
        try {
            BaseApplication.getOkHttpClient().setConnectTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setReadTimeout(
                    (long) DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            BaseApplication.getOkHttpClient().setWriteTimeout(
                    (long) DEFAULT_HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            Request request = new Request.Builder().url(url).delete()
                    .build();
            Response response = BaseApplication.getOkHttpClient()
                    .newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return responseStr;
    }


}
