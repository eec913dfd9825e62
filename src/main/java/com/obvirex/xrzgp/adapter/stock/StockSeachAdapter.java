/*
 * Backs the search list with one mutable list that holds either the saved history or the search
 * results, and tracks which stocks are already in the local watchlist. Watchlist membership is
 * kept as a string of "&"-prefixed codes, built from the database and updated in memory by
 * addStock and delStock, and hasStock checks each row against it. Tapping a row opens the stock
 * detail screen and moves that stock to the front of the saved history. Tapping the add icon
 * stores the stock and its views as a pending add, which addStockOptional finishes at once when
 * the user is logged in, or later once the activity receives a login result.
 */
package com.obvirex.xrzgp.adapter.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.baseframework.BaseFragmentActivity;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.stock.StockSeacherActivity;
import com.obvirex.xrzgp.holdView.stock.StockSeachHoldView;
import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.ArrayList;
import java.util.List;

public class StockSeachAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    //历史记录
    private List<StocksModel> stockHistoryList = new ArrayList<>();
    /**
     * The list the ListView shows; the activity and the adapter both clear and refill it in place,
     * and it is never reassigned.
     */
    private List<StocksModel> data = new ArrayList<>();

    /**
     * Membership index of watchlist codes, e.g. codes 600000 and 000001 give "&600000&000001".
     */
    private StringBuffer stocksSqlQueryAllStringCode = new StringBuffer();

    private BusinessManager businessManager;
    private DbManager.StocksManager stocksManager;
    private ConfigManager config;
    public StockSeachAdapter(Context context) {
        this.context = context;
        businessManager = new BusinessManager(context, "stockSeacher");
        inflater = LayoutInflater.from(this.context);
        stocksManager = DbManager.StocksManager.getInstance(context);

        // Loads codes and history at construction, so the activity's first showHistoryView call
        // has data.
        initData();
    }

    public void initData() {
        stocksSqlQueryAllListToStringScode();
        initStocksSearchHistory();
    }

    private void initStocksSearchHistory() {
        // A new ConfigManager is made on each reload, and onClick later uses this field to save
        // history, so initData must run first; the constructor ensures this.
        config = new ConfigManager(context);
        stockHistoryList.clear();
        stockHistoryList.addAll(config.readStocksSearchHistory());
    }

    public void showHistoryData() {
        // Empty history leaves data as it was rather than clearing it, so callers check data
        // afterwards.
        if (stockHistoryList != null && stockHistoryList.size() > 0) {
            getData().clear();
            getData().addAll(stockHistoryList);
        }
    }

    public List<StocksModel> getData() {
        return data;
    }


    private void stocksSqlQueryAllListToStringScode() {
        // Rebuilds the index from scratch, so codes removed from the database since the last load
        // drop out.
        stocksSqlQueryAllStringCode = new StringBuffer();
        List<StocksModel> stocksSqlQueryAllList = stocksManager.queryAll();
        if (stocksSqlQueryAllList != null && stocksSqlQueryAllList.size() > 0) {
            for (StocksModel item : stocksSqlQueryAllList) {
                stocksSqlQueryAllStringCode.append("&" + item.getCode());
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public StocksModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StocksModel model = getItem(position);
        if (model == null) return null;
        StockSeachHoldView holdView;
        if (convertView == null) {
            holdView = new StockSeachHoldView();
            // Only a new row is inflated; recycled rows reuse the holder stored as their untagged
            // tag.
            convertView = holdView.initView(inflater, 0);
            convertView.setTag(holdView);
        } else {
            holdView = (StockSeachHoldView) convertView.getTag();
        }

        // The model is stored under a keyed tag, apart from the holder tag, so onClick can read it
        // from either the row or the add icon; the icon also carries the label view it reveals
        // after adding.
        convertView.setTag(R.id.tag_model, model);
        holdView.getImg_add().setTag(R.id.tag_model, model);
        holdView.getImg_add().setTag(R.id.tag_view, holdView.getTv_add());
        holdView.getImg_add().setOnClickListener(this);

        convertView.setOnClickListener(this);
        // hasStock decides whether the row is drawn as already added.
        holdView.initData(model,hasStock(model));
        return convertView;
    }

    /**
     * 添加自定义股票
     */
    public void addStock(StocksModel model) {
        if (model != null) {
            // Skips codes already present, so addStock never appends a code the index already
            // holds.
            if (!hasStock(model)) {
                stocksSqlQueryAllStringCode.append("&" + model.getCode());
            }
        }
    }

    /**
     * 删除自定义股票
     */
    public void delStock(StocksModel model) {
        if (model != null) {
            if (hasStock(model)) {
                String codeToken = "&" + model.getCode();
                // hasStock has confirmed the token is present, so indexStart is not -1 here; only
                // the first occurrence is cut out.
                int indexStart = stocksSqlQueryAllStringCode.indexOf(codeToken);
                stocksSqlQueryAllStringCode = stocksSqlQueryAllStringCode.replace(indexStart, indexStart +codeToken.length(),"");
                LogUtil.i("stocksSqlQueryAllStringCode:"+stocksSqlQueryAllStringCode);
            }

        }
    }

    private boolean hasStock(StocksModel model) {
        String codeToken = "&" + model.getCode();
        // Matches by substring within the joined string.
        return stocksSqlQueryAllStringCode.toString().contains(codeToken);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both clickable views carry the model under tag_model, set in getView.
        StocksModel model = (StocksModel) v.getTag(R.id.tag_model);
        View addTvView;
        View addImgView;
        switch (id) {
            case R.id.convertView:
                if (model != null) {
                    Intent intent = new Intent(context, StockDetailActivity.class);
                    Bundle bundle = new Bundle();
                    HttpCombinationDetailStocksVo[] results = new HttpCombinationDetailStocksVo[1];
                    HttpCombinationDetailStocksVo httpCombinationDetailStocksVo = new HttpCombinationDetailStocksVo();
                    httpCombinationDetailStocksVo.setCode(model.getCode());
                    httpCombinationDetailStocksVo.setName(model.getName());
                    results[0] = httpCombinationDetailStocksVo;
                    // The detail screen gets a one-element array built from only the code and
                    // name, with index 0 pointing at it.
                    bundle.putParcelableArray("stockadjust", results);
                    bundle.putInt("index", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // History order is updated in memory first, then the whole list is written
                    // with saveStocksSearchHistory.
                    addHistoryStock(model);
                    config.saveStocksSearchHistory(stockHistoryList, model);
                }

                break;
            case R.id.img_add:
                if (model != null) {
                    addTvView = (View) v.getTag(R.id.tag_view);
                    addImgView = v;
                    // Keeps the stock and both views in fields because, when logged out, the add
                    // completes only after the activity's onActivityResult calls addStockOptional;
                    // the login request needs the context to be a BaseFragmentActivity so the
                    // result goes back to that activity.
                    this.addStockModel = model;
                    this.addTvView = addTvView;
                    this.addImgView = addImgView;
                    //添加自选
                    if (BusinessManager.getUserIsLogin(context)) {
                        addStockOptional();
                    } else {
                        ((BaseFragmentActivity) context).startActivityForResult(
                                new Intent(context, RegisterActivity.class),
                                StockSeacherActivity.REQUESTCODE_LOGIN);

                    }
                }
                break;
        }
    }
    private StocksModel addStockModel;
    private View  addTvView;
    private View  addImgView;

    private void addHistoryStock(StocksModel model) {
        if (model != null) {

            // Removes an earlier entry with the same code so a stock appears once; entries or
            // models with an empty code never match.
            for (StocksModel item : stockHistoryList) {
                if (!StringUtil.isNullOrEmpty(item.getCode()) && !StringUtil.isNullOrEmpty(model.getCode())) {
                    if (item.getCode().equals(model.getCode())) {
                        stockHistoryList.remove(item);
                        break;
                    }
                }
            }
            model.setPrice(1.0);
            // The latest visit goes first, e.g. history [A, B, C] after tapping B becomes [B, A,
            // C].
            stockHistoryList.add(0, model);
        }
    }

    public void addStockOptional() {
        // Does nothing when no add is pending; clearing addStockModel stops a second login result
        // from adding the same stock again.
        if (addStockModel != null) {
            // Updates the in-memory index first so later redraws show the row as added, then hands
            // the stock to addStockAndSync.
            addStock(addStockModel);
            businessManager.addStockAndSync(addStockModel);
            addStockModel = null;
            // Swaps the tapped row's add icon for its label directly, without redrawing the list.
            addTvView.setVisibility(View.VISIBLE);
            addImgView.setVisibility(View.GONE);
        }
    }
}
