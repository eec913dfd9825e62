/*
 * Extends the base preferences wrapper with the app's key names and a few small stored lists:
 * per-class HTTP cache entries, a time-limited list of alerted combination ids, a three-slot
 * search history and a stock search history. Each list is kept either as one delimited string or
 * as a few fixed keys in the shared preferences opened by the base constructor. Every write here
 * is committed synchronously before the method returns. hasAlert is the only reader that also
 * clears data: once its stored timestamp is older than the interval it resets the alert list, so
 * ids saved by setAlertCombination last only until then.
 */
package com.obvirex.xrzgp.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Built per use with a Context; a null Context falls back to the application instance in the base
 * constructor.
 */
public class ConfigManager extends ZCConfigManager {
    public static final String KEY_HTTP_CACHECONTENT = "cache_content_";

    /**
     * A static field, so the value is shared process-wide and is not kept in the preferences file.
     */
    public static String JpushRegisterId;
    /**
     * 开户session信息
     */
    public static final String KEY_TRADING_SESSION = "key_trading_session";
    /**
     * 交易通登录提示
     */
    public static final String KEY_TRADING_LOGON_NOTICE = "key_trading_login_notice";

    /**
     * Stores under className + "_url", so each class name owns one URL entry next to the
     * "_content" entry written by setHttpCacheContent; e.g. "NewsList" uses the keys NewsList_url
     * and NewsList_content.
     */
    public void setHttpCacheUrl(String className, String url) {
        setStringValue(className + "_url", url);
    }

    /**
     * Returns null when nothing was stored for this class name, because the base getter defaults
     * to null.
     */
    public String getHttpCacheUrl(String className) {
        return getStringValue(className + "_url");
    }

    public void setHttpCacheContent(String className, String content) {
        setStringValue(className + "_content", content);
    }

    public String getHttpCacheContent(String className) {
        return getStringValue(className + "_content");
    }

    public ConfigManager(Context context) {
        super(context);
    }

    public static final String KEY_CONFIG_USERID = "userid";
    public static final String KEY_CONFIG_OPITONAL_LASTUPDATETIME = "optional_lastUpdatetime";
    public static final String KEY_CONFIG_ADVERT_LASTUPDATETIME = "advert_lastUpdatetime";
    public static final String KEY_CONFIG_ADVERT_CLOSEID = "advert_closeid";
    public static final String KEY_CONFIG_ALLINFO_MODFILEED = "allinfo_modified-since";
    public static final String KEY_CONFIG_OPTIONALINFO_MODFILEED = "optionalinfo_modified-since";
    public static final String KEY_CONFIG_VIEWPOINT_MODFILEED = "viewpoint_modified-since";
    public static final String KEY_CONFIG_COMBINATION_MODFILEED = "combination_modified-since";
    public static final String KEY_CONFIG_COMMENT_MODFILEED = "comment_modified-since";
    public static final String KEY_CONFIG_UPDATEURL = "state_update_url";
    public static final String KEY_CONFIG_COMBMESSAGE_MODFILEED = "combmessage_modified-since";// 组合消息
    public static final String KEY_CONFIG_FAXIAN_INFOTIME = "infonewst_time";
    public static final String KEY_CONFIG_FAXIAN_INFOTIME_HASPOINT = "info_hasPoint";
    public static final String KEY_CONFIG_FNUSER_NFO_MODFILEED = "fnuser_info_modified-since";
    /**
     * Timestamp, in milliseconds, of the last alert-list reset; only hasAlert reads and writes it.
     */
    private static final String KEY_CONFIG_ALERTTIME = "alertTime";
    public static final String KEY_CONFIG_INFO_TXTSIZE_ISBIG = "info_txtSize_isBig";
    public static final String KEY_STATE_UPDATEDESC = "state_update";
    public static final String KEY_EDIT_POSTCARD_TITLE = "find_postcard_title";
    public static final String KEY_EDIT_POSTCARD_CONTENT = "find_postcard_content";
    public static final String KEY_EDIT_ARTICLE_TITLE = "article_title";
    public static final String KEY_EDIT_ARTICLE_CONTENT = "article_content";

    public static final String KEY_MINE_FNUSER_NUMBER = "key_mine_fnuser_number";
    /**
     * 启动广告
     */
    public static final String KEY_APP_START_PAGER = "key_app_start_pager";
    public static final String KEY_CONFIG_ALERT = "combinationAlert";
    public static final String KEY_GUIDE_NEWS = "guide_news";
    public static final String KEY_GUIDE_STOCK = "guide_stock";
    public static final String KEY_GUIDE_PRODUCT = "guide_product";
    public static final String KEY_GUIDE_OPTIONAL = "guide_optional";
    public static final String KEY_GUIDE_COMBINTION = "guide_combintion";
    /**
     * msg_count_my_replay(我的回复/@/通知)
     */
    public static final String KEY_CONFIG_MSG_COUNT_MY_REPLAY = "msg_count_my_replay";
    /**
     * msg_count_system（系统广播）
     */
    public static final String KEY_CONFIG_MSG_COUNT_SYSTEM = "msg_count_system";
    /**
     * msg_count_activity（最新活动）
     */
    public static final String KEY_CONFIG_MSG_COUNT_ACTIVITY = "msg_count_activity";
    /**
     * msg_count_dymic
     */
    public static final String KEY_CONFIG_MSG_COUNT_DYMIC = "msg_count_dymic";
    /**
     * msg_count_comb
     */
    public static final String KEY_CONFIG_MSG_COUNT_COMB = "msg_count_comb";
    /**
     * 已阅读系统消息
     */
    public static final String KEY_READED_SYSTEM_MESSAGE = "readed_systmessage";
    /**
     * 已阅读组合消息
     */
    public static final String KEY_READED_COMBMESSGAGE = "readed_combmessage";
    /**
     * Holds the whole stock search history as one '&'-joined string in the format built by
     * saveStocksSearchHistory.
     */
    private static final String KEY_STOCKS_SEACHER_HISTORY = "key_stocks_seacher_history";
    /**
     * 是否第一次登录成功后发消息到我的
     */
    public static final String KEY_CONFIG_LOGIN_SENDS_MESSAGE = "login_login_sends_messae";

    public static final String KEY_CONFIG_GUIDE_CLICK_NOTICE = "config_guide_click_notice";
    public static final String KEY_CONFIG_GUIDE_CLICK_NOTICE_MESSAGE_MENU = "config_guide_click_notice_message_menu";
    public static final String KEY_CONFIG_GUIDE_CLICK_NOTICE_STOCK = "config_guide_click_notice_stock";
    public static final String KEY_CONFIG_GUIDE_CLICK_NOTICE_TAB_FIND = "config_guide_click_notice_tab_find";

    /**
     * b版调整
     */
    public static final String KEY_CONFIG_BCLIENT_ADJUST = "config_b_client_adjust_";
    public static final String KEY_CONFIG_OPTIONALRECORD = "optionalRecord";
    /**
     * 从新从网络下载所有图片
     */
    public static final String IMAGECACHE_UPDATEIMAGES = "imagecache_updateimages_v_1_9_1";
    public static final String IMAGECACHE_LASTIMAGENAME = "imagecache_last_image_name";

    /**
     * 是否第一次登录后需要跳转至极光推送开关
     */
    public static final String KEY_JPUSH_REMIND_ON_OFF = "key_jpush_remind_on_off";

    public static final String KEY_CONFIG_NEW_CLICK_JPUSH = "config_new_click_jpush";

    /**
     * Appends cid followed by a comma to the stored list, so after ids 3 and 12 the value is
     * "3,12,"; a repeated id is appended again rather than skipped.
     */
    public void setAlertCombination(Integer cid) {
        SharedPreferences.Editor edit = sp.edit();
        String saveContent = getAlertCombination() + cid + ",";

        edit.putString(KEY_CONFIG_ALERT, saveContent);
        edit.commit();
        LogUtil.d("debug", "saveContent = " + saveContent);
    }

    /**
     * Writes an empty string rather than removing the key; hasAlert also calls this when the
     * interval has passed.
     */
    public void clearAlertCombination() {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_CONFIG_ALERT, "");
        edit.commit();
    }

    /**
     * Maps a missing value to an empty string so callers can concatenate and search without null
     * checks.
     */
    private String getAlertCombination() {
        String result = sp.getString(KEY_CONFIG_ALERT, null);
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Answers whether cid was alerted within the current interval. A zero stored time (nothing
     * saved yet) only starts the interval. Otherwise a gap of more than 1,440,000 ms (24 minutes)
     * clears the list and restarts the interval before the lookup, and the lookup then returns
     * false for every id.
     */
    public boolean hasAlert(int cid) {
        long lastTime = getLongValue(KEY_CONFIG_ALERTTIME);
        // 超过间隔时间后清空提醒记录
        if (lastTime == 0) {
            setLongValue(KEY_CONFIG_ALERTTIME, System.currentTimeMillis());
        } else {
            // Math.abs makes a stored time that lies ahead of the current clock count as expired
            // too.
            if (Math.abs(lastTime - System.currentTimeMillis()) > 1440000L) {
                clearAlertCombination();
                setLongValue(KEY_CONFIG_ALERTTIME, System.currentTimeMillis());
            }
        }
        LogUtil.d("debug", "alert = " + getAlertCombination());
        // The match is on the substring ",cid," against the list with a leading comma added, so
        // only whole ids match: with the list "12,", asking for 2 does not match.
        return ("," + getAlertCombination()).indexOf("," + cid + ",") >= 0;
    }

    /**
     * Base key for the three search-history slots, SearchHistory_0 (newest) to SearchHistory_2
     * (oldest).
     */
    private static final String KEY_SEACHERHISTORY = "SearchHistory";

    /**
     * Puts history into slot 0 and shifts slot 0 to 1 and slot 1 to 2, dropping the old slot 2;
     * e.g. [a, b, c] plus d becomes [d, a, b]. A term equal to one of the non-empty slots is
     * ignored, so repeating a term leaves the order unchanged.
     */
    public void setSearchHistory(String history) {
        boolean isSame = getSearhHistory().contains(history);

        if (!isSame) {
            SharedPreferences.Editor edit = sp.edit();
            String oneHistory = sp.getString(KEY_SEACHERHISTORY + "_0", null);
            String twoHistory = sp.getString(KEY_SEACHERHISTORY + "_1", null);

            edit.putString(KEY_SEACHERHISTORY + "_2", twoHistory);
            edit.putString(KEY_SEACHERHISTORY + "_1", oneHistory);
            edit.putString(KEY_SEACHERHISTORY + "_0", history);
            edit.commit();
        }
    }

    /**
     * Reads slots 0 to 2 in order, newest first, and skips null or empty slots, so the list holds
     * zero to three entries.
     */
    public List<String> getSearhHistory() {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            String temp = sp.getString(KEY_SEACHERHISTORY + "_" + i, null);
            if (temp != null && temp.length() > 0) {
                LogUtil.d("debug", "history string = " + temp);
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * 保持股票搜索记录
     */
    public void saveStocksSearchHistory(List<StocksModel> seacherStocks, StocksModel currentStocks) {
        // Builds "&code_name" entries with the current stock first, then reads up to seven
        // positions of seacherStocks. The counter i also advances for null or skipped models, so
        // the cap applies to list positions read, giving at most eight entries. A model is skipped
        // when its code already occurs anywhere in the buffer. Nothing is written when
        // currentStocks is null.
        StringBuffer sb = new StringBuffer();

        if (currentStocks != null) {
            sb.append("&" + currentStocks.getCode() + "_" + currentStocks.getName());

            if (seacherStocks != null && seacherStocks.size() > 0) {
                int i = 1;
                for (StocksModel model : seacherStocks) {
                    // 最多保留8个股票
                    if (i < 8) {
                        if (model != null) {
                            if (sb.indexOf(model.getCode()) == -1) {
                                sb.append("&" + model.getCode() + "_" + model.getName());
                            }
                        }
                    } else {
                        break;
                    }
                    i++;
                }
            } else {
                sb.append("");
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(KEY_STOCKS_SEACHER_HISTORY, sb.toString());
            edit.commit();
        }
    }

    /**
     * 读取股票搜索记录
     */
    public List<StocksModel> readStocksSearchHistory() {
        List<StocksModel> seacherStocks = new ArrayList<StocksModel>();
        String sb = getStringValue(KEY_STOCKS_SEACHER_HISTORY);

        // A null or empty stored value returns an empty list.
        if (!StringUtil.isNullOrEmpty(sb)) {
            // Splitting "&c1_n1&c2_n2" on '&' gives a leading empty piece. That piece has fewer
            // than two '_' parts and is dropped, like any other malformed piece. Only the first
            // two parts of each piece are used, so a name containing '_' is cut at it.
            String[] stocks = sb.split("&");
            for (String stocksStr : stocks) {
                String[] stocksDetail = stocksStr.split("_");
                if (stocksDetail != null && stocksDetail.length >= 2) {
                    StocksModel model = new StocksModel();
                    model.setCode(stocksDetail[0]);
                    model.setName(stocksDetail[1]);
                    seacherStocks.add(model);
                }
            }
        }
        return seacherStocks;
    }
}
