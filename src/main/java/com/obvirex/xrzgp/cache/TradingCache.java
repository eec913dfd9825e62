package com.obvirex.xrzgp.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The broker trading session, kept in its own preferences file.
 */
public class TradingCache {

    private static final String PREFS_NAME = "trading_cache";

    private static TradingCache instance = new TradingCache();

    private SharedPreferences sp;

    public static TradingCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
