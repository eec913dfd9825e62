/*
 * HttpManager that always sends GET to a URL that UrlMap builds from the action id and the stored
 * query values. The shorter constructors chain to the full one, defaulting id, count and endId to
 * 0 and code to null.
 */
package com.ralrazo.storm.manager.http;

import android.content.Context;

import com.ralrazo.storm.entity.UrlMap;

public class OtherManager extends HttpManager {

    public OtherManager(Context context, int actionId, IHttpReqCallBack callback, String page,
            String userId, int motifId) {
        this(context, actionId, callback, page, userId, 0, null, motifId);
    }

    public OtherManager(Context context, int actionId, IHttpReqCallBack callback, String page,
            String userId, int id, String code, int motifId) {
        this(context, actionId, callback, page, userId, id, code, 0, 0, motifId);
    }

    public OtherManager(Context context, int actionId, IHttpReqCallBack callback, String page,
            String userId, int id, String code, int count,
            int endId, int motifId) {
        // Fills the base class's action id and callback so onPreExecute can report the start.
        mContext = context;
        mActionId = actionId;
        mCallback = callback;
        this.page = page;
        this.userId = userId;
        this.id = id;
        this.code = code;
        this.count = count;
        this.endId = endId;
        this.motifId = motifId;
    }

    private Context mContext;

    private String page, userId, code;

    private int id;

    private int count;

    private int endId;

    private int motifId;

    @Override
    public String getUrl() {
        // Recomputed on each call from the fields, so the URL reflects their values when
        // doInBackground builds the request.
        return UrlMap.getUrl(getActionId(), page, userId, id, code, count, endId,
                motifId);
    }

    @Override
	public String getRequestMethod() {
		return "GET";
	}
    
}
