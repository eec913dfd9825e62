/*
 * Loads up to 25 comments under one community item, sorted earliest or newest first. It can
 * optionally continue after a given comment or anchor on a particular one. The three chained
 * constructors fill uuid and type, then lastUuid, then commentUuid. setMyCommentUuid can be called
 * afterwards and wins over commentUuid. getChildParams reads all these fields when it runs, so any
 * setter call must come before that.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindCommunityResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindCommunityRequest extends ZCBaseRequest {
    private String uuid;
    private int type;// 排序类型，TYPE_EARLY 或 TYPE_NEW
    /**
     * Public and mutable, so a caller can move to the next page on the same instance. Null leaves
     * the lastUuid key out.
     */
    public String lastUuid;// 分页的 uuid
    private String commentUuid;
    public static final int TYPE_EARLY = 0;// 按最早排序
    public static final int TYPE_NEW = 1;// 按最新排序

    /**
     * Its setter is named setMyCommentUuid. A null or empty value leaves commentUuid in effect.
     */
    private String myCommunityUuid;

    public void setMyCommentUuid(String myCommunityUuid) {
        this.myCommunityUuid = myCommunityUuid;
    }

    public String getMyCommunityUuid() {
        return myCommunityUuid;
    }

    public FindCommunityRequest(Context context, String uuid, int type) {
        super(context);
        this.uuid = uuid;
        this.type = type;
    }

    public FindCommunityRequest(Context context, String uuid, int type, String lastUuid) {
        this(context, uuid, type);
        this.lastUuid = lastUuid;
    }

    public FindCommunityRequest(Context context, String uuid, int type, String lastUuid, String commentUuid) {
        this(context, uuid, type, lastUuid);
        this.commentUuid = commentUuid;
    }

    @Override
    public String getMethos() {
        return "bbs/comment/list.json?";
    }

    @Override
    public FindCommunityResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindCommunityResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();

        params.put("page", "FindCommunityRequest");
        params.put("uuid",uuid );
        // The page size is fixed at 25 and sent as text.
        params.put("limit", "25");
        // Only 0 maps to earliest. Any other type value, not just TYPE_NEW, falls through to
        // newest, so type 5 sends sort=newest.
        if (type == TYPE_EARLY) {
            params.put("sort", "earliest");//sort 表示排序类型，newest 表示最新，earliest表示最早
        }else {
            params.put("sort", "newest");//sort 表示排序类型，newest 表示最新，earliest表示最早
        }
        if (lastUuid != null) {
            params.put("lastUuid", lastUuid);
        }
        if (commentUuid != null) {
            params.put("commentUuid", commentUuid);
        }

        // 设置了 myCommunityUuid 时覆盖 commentUuid
        if (!StringUtil.isEmpty(myCommunityUuid)) {
            params.put("commentUuid", myCommunityUuid);
        }
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    @Override
    public FindCommunityResponse getResponseData() {
        return (FindCommunityResponse) super.getResponseData();
    }
}
