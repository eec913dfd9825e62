/*
 * Sends an id and the page tag trading_info to info/column.json. The JSON reply is parsed into an
 * AccountBalanceResponse, and getResponseData returns it with that type. The id is fixed at
 * construction. The context passed in goes to the superclass and is also kept in a field of this
 * class.
 */
package com.obvirex.xrzgp.request.mine;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.AccountBalanceResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class InfoDetailRequest extends ZCBaseRequest {
    private String id;
    private Context context;
    public InfoDetailRequest(Context context,String id) {
        super(context);
        this.context = context;
        this.id = id;
    }

    @Override
    public String getMethos() {
        return "info/column.json?";
    }

    @Override
    public AccountBalanceResponse paserJson(String json) {
        return JsonUtils.parseJson(json, AccountBalanceResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "trading_info");
        // The id is sent as the string given, with no check here for null or empty.
        params.put("id", id);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    @Override
    public AccountBalanceResponse getResponseData() {
        // This cast matches the type that paserJson produces; any other stored type throws.
        return (AccountBalanceResponse) super.getResponseData();
    }

}
