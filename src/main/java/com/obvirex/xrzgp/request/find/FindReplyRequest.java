/*
 * Builds one publish call for two cases chosen by type. REQ_TYPE_POSTCARD (0) targets the comment
 * endpoint, and any other value targets the reply endpoint. The constructor used decides the extra
 * field: the first sets replyToUserId and the second attaches a file, each leaving the other null
 * so getChildParams skips it. Replies are parsed as a plain BaseResponse.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

/**
 * 对评论进行回复的请求
 */
public class FindReplyRequest extends ZCBaseRequest {

	private String commentUuid;
	private String content;
	private String replyToUserId;
	private int type;
	private File file;
	public static final int REQ_TYPE_REPLY = 1;
	public static final int REQ_TYPE_POSTCARD = 0;

	public FindReplyRequest(Context context,int type, String commentUuid,
			String content, String replyToUserId) {
		super(context);
		this.content = content;
		this.type = type;
		this.commentUuid = commentUuid;
		this.replyToUserId = replyToUserId;
	}

	public FindReplyRequest(Context context, int type, 
			String commentUuid, String content, File file) {
		super(context);
		this.content = content;
		this.type = type;
		this.commentUuid = commentUuid;
		this.file = file;
	}

	@Override
	public String getMethos() {
		// Only 0 selects the comment endpoint; 1 or any other int falls through to the reply
		// endpoint.
		if (type == REQ_TYPE_POSTCARD) {
			return "bbs/comment/publish.json?";
		}
		return "bbs/reply/publish.json?";
	}

	@Override
	public BaseResponse paserJson(String json) {
		LogUtil.d("response", "httpreply json:" + json);
		return JsonUtils
				.parseJson(json, BaseResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// The same commentUuid value goes under a different key per endpoint: uuid for a comment,
		// commentUuid for a reply.
		if (type == REQ_TYPE_POSTCARD) {
			params.put("uuid", commentUuid);
		} else {
			params.put("commentUuid", commentUuid);
		}
		params.put("content", content);
		if (replyToUserId != null) {
			params.put("replyToUserId", replyToUserId);
		}
		try {
			// If the file cannot be opened, the stack trace is printed and the params are still
			// returned, just without the userfile part.
			if (file != null) {
				params.put("userfile", file);
			}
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
