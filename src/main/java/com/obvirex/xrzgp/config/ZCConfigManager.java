/*
 * Wraps one private SharedPreferences file, named by a string resource, with typed getters whose
 * defaults are null, 0 or false unless a default is passed, and setters that all commit
 * synchronously. It also keeps some records as single delimited strings: lists joined with
 * "_split_", an optional record made of "&adds=", "&dels=", "&sAdds=" and "&sDels=" entries, and
 * comma-separated read-message ids that are trimmed from the front. Subclasses reach the same
 * preferences through the protected sp field.
 */
package com.obvirex.xrzgp.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrazo.storm.BaseApplication;
import com.obvirex.xrzgp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZCConfigManager {
	/**
	 * 开户状态
	 */
	public static final String KEY_TRADING_OPENACCOUNT = "key_trading_openAccount";
	protected SharedPreferences sp;

	/**
	 * A null context falls back to BaseApplication.instance, so the manager can be built where no
	 * Context is at hand; both paths open the same file name.
	 */
	public ZCConfigManager(Context context) {
		if (context == null) {
			sp = BaseApplication.instance.getSharedPreferences(
					BaseApplication.instance
							.getString(R.string.publicname_shareperefence),
					Context.MODE_PRIVATE);
		} else {
			sp = context.getSharedPreferences(
					context.getString(R.string.publicname_shareperefence),
					Context.MODE_PRIVATE);
		}
	}

	public String getStringValue(String key) {
		return sp.getString(key, null);
	}

	public void setStringValue(String key, String value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Joins the items with SPLIT, so [a, b] is stored as "a_split_b"; an empty list is stored as
	 * an empty string.
	 */
	public void setStringArrayValue(String key, List<String> value) {
		SharedPreferences.Editor edit = sp.edit();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.size(); i++) {
			String str = value.get(i);
			if (i == 0) {
				buf.append(str);
			} else {
				buf.append(SPLIT + str);
			}
		}

		edit.putString(key, buf.toString());
		edit.commit();
	}

	/**
	 * Splits on SPLIT into a set, so duplicates collapse and order is lost; a missing or empty
	 * value yields a set holding one empty string.
	 */
	public Set<String> getStringValues(String key) {
		String allStrs = sp.getString(key, "");
		String[] buf = allStrs.split(SPLIT);
		Set<String> set = new HashSet<String>();
		for (String str : buf) {
			set.add(str);
		}
		return set;
	}

	public long getLongValue(String key) {
		return sp.getLong(key, 0L);
	}

	public void setLongValue(String key, long value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public int getIntValue(String key) {
		return sp.getInt(key, 0);
	}

	public void setIntValue(String key, int value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}

	public boolean getBooleanValue(String key, boolean value) {
		return sp.getBoolean(key, value);
	}

	private static final String SPLIT = "_split_";

	/**
	 * Appends to the shared record rather than replacing it, so adding 5 and then removing 7 gives
	 * "&adds=5&dels=7"; setStockRecord writes to the same key with the names sAdds and sDels.
	 */
	public void setOptionalRecord(Integer cid, boolean isAdd) {
		SharedPreferences.Editor edit = sp.edit();
		String saveContent = getOptionalRecord()
				+ "&"
				+ (isAdd ? "adds" : "dels")
				+ "=" + cid;
		edit.putString(ConfigManager.KEY_CONFIG_OPTIONALRECORD, saveContent);
		edit.commit();
	}

	public void setStockRecord(String cid, boolean isAdd) {
		SharedPreferences.Editor edit = sp.edit();
		String saveContent = getOptionalRecord()
				+ "&"
				+ (isAdd ? "sAdds" : "sDels")
				+ "=" + cid;
		edit.putString(ConfigManager.KEY_CONFIG_OPTIONALRECORD, saveContent);
		edit.commit();
	}

	/**
	 * Keeps a comma-separated id list under the given key. Once the list is longer than 210
	 * characters, everything up to and including the first comma at or after index 40 is dropped
	 * before appending, so the oldest ids go first. If no comma is found there, indexOf returns -1
	 * and the whole list is kept.
	 */
	public void setReadedMessage(String key, String id) {
		String defultContent = sp.getString(key, "");
		SharedPreferences.Editor edit = sp.edit();
		if (defultContent.length() > 210) {
			int index = defultContent.indexOf(',', 40);
			defultContent = defultContent.substring(index + 1);
		}
		String saveContent = defultContent + id + ",";
		edit.putString(key, saveContent);
		edit.commit();
	}

	public boolean getIsReadedMessage(String key, String id) {
		String defultContent = sp.getString(key, "");
		// Matches whole entries only, so id "2" does not match a stored "12,".
		return (("," + defultContent).indexOf("," + id + ",") >= 0);
	}

	public void clearOptionalRecord() {
		SharedPreferences.Editor edit = sp.edit();
		// Storing null makes getOptionalRecord read the record back as an empty string.
		edit.putString(ConfigManager.KEY_CONFIG_OPTIONALRECORD, null);
		edit.commit();
	}

	public String getOptionalRecord() {
		String result = sp.getString(ConfigManager.KEY_CONFIG_OPTIONALRECORD,
				null);
		if (result == null) {
			result = "";
		}
		return result;
	}
}
