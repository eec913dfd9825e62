/*
 * Lists DynamicModel activity entries and handles taps on their rows. The adapter is itself the
 * click listener: it passes itself to each DynamicHoldView when inflating, and onClick reads back
 * the DynamicModel stored under R.id.tag_model on the tapped view, so the holder must set that
 * tag. A single SpeechUriManager is shared by all rows through initData. Tapping the layout opens
 * a detail page chosen by the entry's type, tapping the name or avatar opens the user's page, and
 * tapping the arrow shows the shared popup.
 */
package com.obvirex.xrzgp.adapter.fnuser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.fnuser.DynamicHoldView;
import com.obvirex.xrzgp.model.dataVo.CombVo;
import com.obvirex.xrzgp.model.dataVo.InfoVo;
import com.obvirex.xrzgp.model.dataVo.PostCartVo;
import com.obvirex.xrzgp.model.fnuser.DynamicModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.PopupWindowDynamicView;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<DynamicModel> list = new ArrayList<>();
    private SpeechUriManager speechManager;
    private PopupWindowDynamicView popupWindowDynamicView;

    /**
     * context must be an Activity because the constructor casts it to build the SpeechUriManager.
     * popupWindowDynamicView may be null, in which case the arrow does nothing.
     */
    public DynamicAdapter(Context context, PopupWindowDynamicView popupWindowDynamicView) {
        this.context = context;
        this.popupWindowDynamicView = popupWindowDynamicView;
        inflater = LayoutInflater.from(context);
        speechManager = new SpeechUriManager( (Activity) context);
    }

    public List<DynamicModel> getList() {
        return this.list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DynamicModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicHoldView holdView;
        if (convertView == null) {
            holdView = new DynamicHoldView();
            convertView = holdView.initView(inflater, this);
            convertView.setTag(holdView);
        } else {
            holdView = (DynamicHoldView) convertView.getTag();
        }
        DynamicModel record = getItem(position);
        // Passes the shared speech manager so rows use one instance instead of each creating its
        // own.
        holdView.initData(context, record, speechManager);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        DynamicModel model = (DynamicModel) v.getTag(R.id.tag_model);
        // Dispatches on the id of the tapped view. Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.layout:
                // Type 7 entries carry JSON in getData that is parsed as InfoVo. The article page
                // opens only when parsing yields a non-empty info id.
                if (model.getType() == 7) {  //发布文章
                    if (model!=null && !StringUtil.isNullOrEmpty(model.getData())) {
                        InfoVo infVo = JsonUtils.parseJson(model.getData(), InfoVo.class);
                        if (infVo!=null && !StringUtil.isNullOrEmpty(infVo.getInfoId())) {
                            UmengUtils.onEvent(context, "My_Idynamic", "My_Idynamic_type", "newArticle");
                            IntentUtils.startInfoDetail(context, infVo.getInfoId(), "文章详情", -1, false);
                        }
                    }
                } else if (model.getType() == 8) {  //达人发帖
                    // Type 8 entries are parsed as PostCartVo and open the post detail by its
                    // uuid, only when that uuid is non-empty.
                    if (model!=null && !StringUtil.isNullOrEmpty(model.getData())) {
                        PostCartVo postCartVo = JsonUtils.parseJson(model.getData(), PostCartVo.class);
                        if (postCartVo!=null && !StringUtil.isNullOrEmpty(postCartVo.getPostUuid())) {
                            IntentUtils.startFindDetail(context,postCartVo.getPostUuid(),2,"","");
                        }
                    }
                } else {
                    // Every other type is parsed as CombVo. The analytics event is sent whenever
                    // the data is non-empty, even if parsing then fails.
                    if (model!=null && !StringUtil.isNullOrEmpty(model.getData())) {
                        CombVo combVo = JsonUtils.parseJson(model.getData(), CombVo.class);
                        String umengVal;
                        // Types 0, 1, 5 and 6 map to fixed event labels. Any other type is
                        // reported as its number, so type 3 is sent as "3".
                        if (model.getType() == 0) {
                            umengVal = "Pupdate";
                        } else if (model.getType() == 1) {
                            umengVal = "Pclear";
                        } else if (model.getType() == 5){
                            umengVal = "newPortfolio";
                        } else if (model.getType() == 6){
                            umengVal = "PReview";
                        } else {
                            umengVal = model.getType()+"";
                        }
                        UmengUtils.onEvent(context, "My_Idynamic", "My_Idynamic_type", umengVal);
                        // The portfolio detail opens only when the data parses as a CombVo.
                        if (combVo != null) {
                            IntentUtils.startCombDetail(context, combVo.getPortfolioId(), combVo.getPortfolioName(), model.getType(),"Fnuser_Dynamic", false);
                        }
                    }
                }
                break;
            case R.id.tv_name:
            case R.id.userAvatar_img:
                // Appending an empty string turns the user id into text for the detail screen.
                IntentUtils.startFnuserDetailActivity(context, model.getFnuserId()+"", model.getFnuserName(), model.getFnuserImage(), false);
                break;
            case R.id.img_jiantou:
                if (popupWindowDynamicView != null) {
                    popupWindowDynamicView.show(v);
                }
                break;
        }
    }
}
