/*
 * Contract for screens that issue numbered HTTP requests: buildRequest supplies the request for a
 * code, and onSuccess or onFailure receives the result under that same code.
 */
package com.obvirex.xrzgp;

import com.obvirex.xrzgp.request.BaseRequest;

import org.apache.http.Header;

public interface BaseActivityResponseHandler {

    public int RQUEST_CODE_1 = 1;
    public int RQUEST_CODE_2 = 2;
    public int RQUEST_CODE_3 = 3;
    public int RQUEST_CODE_4 = 4;

    public BaseRequest buildRequest(int requestCode);

    public void onSuccess(int requestCode, int statusCode, Header[] headers, String responseDatas);

    public void onFailure(int requestCode, int statusCode, Header[] headers, String responseString, Throwable throwable);

}
