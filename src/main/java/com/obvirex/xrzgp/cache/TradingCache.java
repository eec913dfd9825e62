package com.obvirex.xrzgp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.obvirex.xrzgp.model.trading.AccountModel;
import com.obvirex.xrzgp.model.trading.BrokerModel;

import java.util.List;

/**
 * The broker trading session, kept in its own preferences file: the broker (brokerId, compId,
 * inputContent), the fund account's login name, the trade session and the stock accounts of each
 * exchange.
 */
public class TradingCache {

    private static final String PREFS_NAME = "trading_cache";
    private static final String KEY_BROKER_ID = "brokerId";
    private static final String KEY_COMP_ID = "compId";
    private static final String KEY_INPUT_CONTENT = "inputContent";
    private static final String KEY_ACCOUNT_CONTENT = "accountContent";
    private static final String KEY_TRADE_SESSION = "tradeSession";
    private static final String KEY_ACCOUNTS = "accounts";

    /**
     * Created eagerly and holds no state. Every call reads the preferences file anew.
     */
    private static TradingCache instance = new TradingCache();

    public static TradingCache getInstance() {
        return instance;
    }

    /**
     * Only opens the preferences file; nothing is stored or read.
     */
    public void init(Context context) {
        prefs(context);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(Context context, String key) {
        // "" stands for unset, so the getters never return null.
        return prefs(context).getString(key, "");
    }

    private void put(Context context, String key, String value) {
        // null is stored as "", matching the default in get. commit writes synchronously before
        // returning.
        prefs(context).edit().putString(key, value == null ? "" : value).commit();
    }

    /** The broker the user trades with. */
    public void setModel(Context context, BrokerModel model) {
        put(context, KEY_BROKER_ID, model.getBrokerId());
        put(context, KEY_COMP_ID, model.getCompId());
        put(context, KEY_INPUT_CONTENT, model.getInputContent());
    }

    public String getBrokerId(Context context) {
        return get(context, KEY_BROKER_ID);
    }

    public String getCompId(Context context) {
        return get(context, KEY_COMP_ID);
    }

    public String getInputContent(Context context) {
        return get(context, KEY_INPUT_CONTENT);
    }

    /** A broker is known, so a login can be sent. */
    public boolean isValidTradingCache(Context context) {
        // inputContent is not required here.
        return getBrokerId(context).length() > 0 && getCompId(context).length() > 0;
    }

    public String getAccountContent(Context context) {
        return get(context, KEY_ACCOUNT_CONTENT);
    }

    public void setAccountContent(Context context, String accountContent) {
        put(context, KEY_ACCOUNT_CONTENT, accountContent);
    }

    public String getTradeSession(Context context) {
        return get(context, KEY_TRADE_SESSION);
    }

    public void setTradeSession(Context context, String tradeSession) {
        put(context, KEY_TRADE_SESSION, tradeSession);
    }

    public void setAccounts(Context context, List<AccountModel> accounts) {
        put(context, KEY_ACCOUNTS, accounts == null ? "" : JSON.toJSONString(accounts));
    }

    /** The stock account of the exchange; "" when there is none. */
    public String getStockAccount(Context context, String exchangeType) {
        String json = get(context, KEY_ACCOUNTS);
        if (json.length() > 0) {
            // The whole list is parsed on each call, and the first account of the exchange wins.
            for (AccountModel account : JSON.parseArray(json, AccountModel.class)) {
                // A null exchangeType matches nothing and gives "".
                if (exchangeType != null && exchangeType.equals(account.getExchangeType())) {
                    return account.getAccount();
                }
            }
        }
        return "";
    }

    /** Logged in to the broker: a trade session is held. */
    public boolean isTradingLogin(Context context) {
        return getTradeSession(context).length() > 0;
    }

    /** Leaves the broker: the session and the accounts are dropped; the broker stays. */
    public void tradingLoginOut(Context context) {
        // accountContent stays as well.
        setTradeSession(context, "");
        setAccounts(context, null);
    }
}
