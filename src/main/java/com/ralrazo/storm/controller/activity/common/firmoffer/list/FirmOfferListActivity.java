/*
 * Lists real accounts and expands them on tap. Three request codes share buildHttpRequest and
 * requestResult: REQUEST_INIT loads the list, and REQUEST_TRADE and REQUEST_PIC load one account's
 * trades and screenshots. openOffers holds the ids of expanded accounts, trades and pictures cache
 * loaded lists by account id, currentOffer picks the account of the next detail request, and
 * requestOffers ties each detail request to its account. The adapter reads openOffers, trades and
 * pictures on every getView, so each change of them ends in notifyDataSetChanged.
 */
package com.ralrazo.storm.controller.activity.common.firmoffer.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferDetailTradeBeanVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferDetailTradeVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferListBeanVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferListStocksBeanVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferListVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferPicBeanVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferPicBodyVo;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferPicVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.firmoffer.HttpFirmOfferDetailTradeInterface;
import com.ralrazo.storm.manager.http.interfaces.firmoffer.HttpFirmOfferListInterface;
import com.ralrazo.storm.manager.http.interfaces.firmoffer.HttpFirmOfferPicInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.firmiffer.FirmofferHoldView;
import com.obvirex.xrzgp.model.firmoffer.FirmofferModel;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 牛人实盘: the advisers' real accounts of the latest month, each with its capital, return and
 * holdings. A tap on an account opens or closes its trades and trade screenshots, which are
 * loaded on the first opening.
 */
public class FirmOfferListActivity extends ZCNetTempActivity implements AdapterView.OnItemClickListener {

    /**
     * These are the detail request codes. Any other code, REQUEST_INIT included, builds the list
     * request, and only these two skip the full-page loading view.
     */
    public static final int REQUEST_TRADE = 101;
    public static final int REQUEST_PIC = 102;

    /**
     * Month of the list, yyyyMM; null asks for the latest.
     */
    private String month;

    private ListView listView;
    private FirmOfferAdapter adapter;

    /**
     * The account whose trades and screenshots are requested next.
     */
    private HttpFirmOfferListBeanVo currentOffer;
    /**
     * Account id of each request in flight, so a late answer lands on its own account.
     */
    private Map<ZCBaseHttp, Integer> requestOffers = new HashMap<ZCBaseHttp, Integer>();
    /**
     * Ids of the expanded accounts. An id stays here while its details load, so the row shows
     * "加载中..." until the trades arrive.
     */
    private Set<Integer> openOffers = new HashSet<Integer>();
    /**
     * Trades by account id. A key appears only after a successful trade request, and its presence
     * is what stops onItemClick from requesting again. A null list from the server is stored as
     * empty.
     */
    private Map<Integer, List<HttpFirmOfferDetailTradeBeanVo>> trades = new HashMap<Integer, List<HttpFirmOfferDetailTradeBeanVo>>();
    /**
     * Screenshots by account id, filled in the same way as trades. A missing entry shows no
     * pictures.
     */
    private Map<Integer, List<HttpFirmOfferPicBeanVo>> pictures = new HashMap<Integer, List<HttpFirmOfferPicBeanVo>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmoffer_list);
        setupCanvas();
        sendRequest(REQUEST_INIT);
    }

    private void setupCanvas() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("牛人实盘");
        // The empty text is set here, so getNodata_layout in requestResult shows this wording.
        loadingLayout.getTv_nodata().setText("暂无实盘");

        listView = (ListView) findViewById(R.id.listView);
        adapter = new FirmOfferAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HttpFirmOfferListBeanVo offer = (HttpFirmOfferListBeanVo) adapter.getItem(position);
        // Closing an account keeps its cached lists, so reopening it shows them without a new
        // request.
        if (openOffers.contains(offer.getId())) {
            openOffers.remove(offer.getId());
        } else {
            openOffers.add(offer.getId());
            // Details are requested only while no trades are cached, and both requests are sent
            // together for the same account.
            if (!trades.containsKey(offer.getId())) {
                // This must be set before sendRequest, because buildHttpRequest reads currentOffer
                // to choose the account.
                currentOffer = offer;
                sendRequest(REQUEST_TRADE);
                sendRequest(REQUEST_PIC);
            }
        }
        // Redraws with the new open state; an account just opened with no trades yet shows
        // "加载中...".
        adapter.notifyDataSetChanged();
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        ZCBaseHttp http;
        if (requestCode == REQUEST_TRADE) {
            http = new HttpFirmOfferDetailTradeInterface(this, currentOffer.getId() + "");
            // If account 7 is tapped and then account 9 before 7's answer arrives, currentOffer is
            // 9 but this entry still maps 7's request to 7.
            requestOffers.put(http, currentOffer.getId());
        } else if (requestCode == REQUEST_PIC) {
            http = new HttpFirmOfferPicInterface(this, currentOffer.getId() + "");
            requestOffers.put(http, currentOffer.getId());
        } else {
            // month is never assigned in this class, so the list request is always made with null.
            http = new HttpFirmOfferListInterface(this, month);
        }
        return http;
    }

    @Override
    protected void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData) {
        if (requestCode == REQUEST_TRADE || requestCode == REQUEST_PIC) {
            // remove both finds the account and drops the entry, so finished requests do not pile
            // up in the map.
            Integer offerId = requestOffers.remove(requestData);
            if (errorCode == 0) {
                if (requestCode == REQUEST_TRADE) {
                    List<HttpFirmOfferDetailTradeBeanVo> list = ((HttpFirmOfferDetailTradeVo) requestData.getResponseData()).getTradelist();
                    // Storing the trades, even an empty list, marks the account as loaded.
                    trades.put(offerId, list == null ? new ArrayList<HttpFirmOfferDetailTradeBeanVo>() : list);
                } else {
                    List<HttpFirmOfferPicBeanVo> list = ((HttpFirmOfferPicVo) requestData.getResponseData()).getScreenCap();
                    pictures.put(offerId, list == null ? new ArrayList<HttpFirmOfferPicBeanVo>() : list);
                }
            } else if (requestCode == REQUEST_TRADE) {
                // Closed again, so the next tap asks once more.
                openOffers.remove(offerId);
                showToast("网络异常");
            }
            // Redraws so the open row picks up the new trades or screenshots, or shows as closed
            // after a failure.
            adapter.notifyDataSetChanged();
        } else if (errorCode == 0) {
            HttpFirmOfferListVo vo = (HttpFirmOfferListVo) requestData.getResponseData();
            // setData turns a null list into an empty one, so getCount is 0 and the empty view
            // shows.
            adapter.setData(vo.getData());
            if (adapter.getCount() == 0) {
                loadingLayout.getNodata_layout();
            }
        } else {
            // Any non-zero errorCode on the list request shows the offline view.
            loadingLayout.getOffline_xrz_lay();
        }
    }

    @Override
    protected void startLoading(int requestCode) {
        // Detail requests show their progress inside the row as "加载中...", so the full-page loading
        // view is kept for the list request. endLoading tests the same codes, so it hides only
        // what startLoading showed.
        if (requestCode != REQUEST_TRADE && requestCode != REQUEST_PIC) {
            loadingLayout.getLoading_xrz_lay();
        }
    }

    @Override
    protected void endLoading(int requestCode) {
        if (requestCode != REQUEST_TRADE && requestCode != REQUEST_PIC) {
            loadingLayout.setGoneView();
        }
    }

    /**
     * One row per account; an open account also shows its trades and screenshots.
     */
    private class FirmOfferAdapter extends BaseAdapter {

        private List<HttpFirmOfferListBeanVo> data = new ArrayList<HttpFirmOfferListBeanVo>();

        /**
         * A null list shows as empty.
         */
        public void setData(List<HttpFirmOfferListBeanVo> data) {
            this.data = (data == null) ? new ArrayList<HttpFirmOfferListBeanVo>() : data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same inflater is passed to setupStocks for the holding rows.
            LayoutInflater inflater = LayoutInflater.from(FirmOfferListActivity.this);
            if (convertView == null) {
                // A recycled row keeps its old child views. setupStocks, setupTrades and
                // setupPictures each begin with removeAllViews, so nothing from an earlier account
                // stays.
                convertView = inflater.inflate(R.layout.listview_firmoffer_list_item, null);
            }
            HttpFirmOfferListBeanVo offer = data.get(position);

            ImageView iv_userIcon = (ImageView) convertView.findViewById(R.id.iv_userIcon);
            ImageLoaderUtils.getInstance().displayImageType(offer.getFnuserImage(), iv_userIcon, offer.getFnuserType(), null);
            ((TextView) convertView.findViewById(R.id.tv_fnuserName)).setText(offer.getFnuserName());
            ((TextView) convertView.findViewById(R.id.tv_stime)).setText(offer.getStime() == null ? "" : offer.getStime() + "更新");

            TextView tv_percentage = (TextView) convertView.findViewById(R.id.tv_percentage);
            tv_percentage.setText(StringUtil.changePercentWithSymbol(offer.getPercentage()));
            // Only a negative return is green; zero and null are red.
            tv_percentage.setTextColor(getResources().getColor(offer.getPercentage() != null && offer.getPercentage() < 0
                    ? R.color.app_textColor_green : R.color.app_textColor_red));
            ((TextView) convertView.findViewById(R.id.tv_income)).setText("收益：" + StringUtil.transe2Double(offer.getIncome()));
            ((TextView) convertView.findViewById(R.id.tv_capital)).setText("初始资金：" + StringUtil.transe2Double(offer.getInitcapital())
                    + "   总资产：" + StringUtil.transe2Double(offer.getTotalcapital()));

            setupStocks((LinearLayout) convertView.findViewById(R.id.stock_content_layout), inflater, offer);
            TextView tv_otherWeight = (TextView) convertView.findViewById(R.id.tv_otherWeight);
            // The other weight shows only when it is positive. Null or zero hides the line, which
            // also clears it on recycled rows.
            if (offer.getOtherWeight() != null && offer.getOtherWeight() > 0) {
                tv_otherWeight.setVisibility(View.VISIBLE);
                tv_otherWeight.setText("其他：" + StringUtil.changePercentOnePoint(offer.getOtherWeight()));
            } else {
                tv_otherWeight.setVisibility(View.GONE);
            }

            View frame_detail = convertView.findViewById(R.id.frame_detail);
            // The detail lists are read from the caches on every bind. A missing entry is passed
            // as null, which setupTrades shows as loading and setupPictures as nothing.
            if (openOffers.contains(offer.getId())) {
                frame_detail.setVisibility(View.VISIBLE);
                setupTrades((LinearLayout) convertView.findViewById(R.id.trade_content_layout), trades.get(offer.getId()));
                setupPictures((LinearLayout) convertView.findViewById(R.id.pic_content_layout), pictures.get(offer.getId()));
            } else {
                frame_detail.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * The holdings, one FirmofferHoldView row each, as on the adviser's page.
         */
        private void setupStocks(LinearLayout layout, LayoutInflater inflater, HttpFirmOfferListBeanVo offer) {
            layout.removeAllViews();
            if (offer.getStocks() == null) {
                return;
            }
            // The stocks are copied into FirmofferModel so that FirmofferHoldView can take each
            // one with its index and the whole list.
            List<FirmofferModel> models = new ArrayList<FirmofferModel>();
            for (HttpFirmOfferListStocksBeanVo stock : offer.getStocks()) {
                FirmofferModel model = new FirmofferModel();
                model.setCode(stock.getCode());
                model.setName(stock.getName());
                model.setWeight(stock.getWeight());
                model.setPortfolioId(stock.getPortfolioId());
                model.setPortfolioName(stock.getPortfolioName());
                models.add(model);
            }
            for (int i = 0; i < models.size(); i++) {
                FirmofferHoldView holdView = new FirmofferHoldView();
                View view = holdView.initView(inflater);
                holdView.initData(models.get(i), i, models);
                layout.addView(view);
            }
        }

        /**
         * One line per trade; null means still loading.
         */
        private void setupTrades(LinearLayout layout, List<HttpFirmOfferDetailTradeBeanVo> list) {
            layout.removeAllViews();
            if (list == null) {
                layout.addView(newLine("加载中..."));
            } else if (list.size() == 0) {
                layout.addView(newLine("暂无交易记录"));
            } else {
                for (HttpFirmOfferDetailTradeBeanVo trade : list) {
                    // Each line reads time, operation, name, price and volume; a null volume shows
                    // "--" before "股".
                    layout.addView(newLine(trade.getStime() + "  " + trade.getOperate() + "  " + trade.getName()
                            + "  " + StringUtil.transe2Double(trade.getPrice())
                            + "  " + (trade.getVolume() == null ? "--" : trade.getVolume()) + "股"));
                }
            }
        }

        /**
         * Each day's time followed by its screenshots.
         */
        private void setupPictures(LinearLayout layout, List<HttpFirmOfferPicBeanVo> list) {
            layout.removeAllViews();
            // With no screenshots cached, whether they are still loading or the picture request
            // failed, the section stays empty.
            if (list == null) {
                return;
            }
            for (HttpFirmOfferPicBeanVo day : list) {
                layout.addView(newLine(day.getStime()));
                // A day without screenshots still shows its time.
                if (day.getTradeCap() == null) {
                    continue;
                }
                for (HttpFirmOfferPicBodyVo pic : day.getTradeCap()) {
                    ImageView iv = new ImageView(FirmOfferListActivity.this);
                    iv.setAdjustViewBounds(true);
                    layout.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceManager.dip2px(FirmOfferListActivity.this, 200)));
                    ImageLoaderUtils.getInstance().displayImageWhile(pic.getImage(), iv, null);
                }
            }
        }

        /**
         * A plain TextView with default styling, used for every text line in the detail section.
         */
        private TextView newLine(String text) {
            TextView tv = new TextView(FirmOfferListActivity.this);
            tv.setText(text);
            return tv;
        }
    }
}
