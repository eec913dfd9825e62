/*
 * Extends ZCConfigManager with app-specific preference keys and helpers that store structured data
 * as strings in its SharedPreferences sp. It keeps cached HTTP URLs and bodies per class name, and
 * a comma-terminated list of alerted combination ids that resets after 24 minutes. It also keeps
 * three fixed slots of search history and a stock search history packed into one "&code_name"
 * string. Each helper is the only reader and writer of its format, so a format change must be made
 * in the setter and the reader together.
 */
package com.ralrazo.storm.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ZCConfigManager;
import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager extends ZCConfigManager {

	public static final String IMAGECACHE_LASTIMAGENAME = "imagecache_last_image_name";
	public static final String IMAGECACHE_UPDATEIMAGES = "imagecache_updateimages";
	public static final String KEY_GUIDE_STOCK = "guide_stock";
	public static final String KEY_GUIDE_PRODUCT = "guide_product";
	public static final String KEY_GUIDE_COMBINTION = "guide_combintion";
	public static final String KEY_GUIDE_OPTIONAL = "guide_optional";
	public static final String KEY_GUIDE_NEWS = "guide_news";
	public static final String KEY_STATE_UPDATEDESC = "state_update";
	public static final String KEY_CONFIG_USERID = "userid";
	public static final String KEY_CONFIG_ADVERT_LASTUPDATETIME = "advert_lastUpdatetime";
	public static final String KEY_CONFIG_OPITONAL_LASTUPDATETIME = "optional_lastUpdatetime";
	public static final String KEY_CONFIG_ADVERT_CLOSEID = "advert_closeid";
	public static final String KEY_CONFIG_UPDATEURL = "state_update_url";
	public static final String KEY_CONFIG_COMBMESSAGE_MODFILEED = "combmessage_modified-since";
	public static final String KEY_CONFIG_COMBINATION_MODFILEED = "combination_modified-since";
	public static final String KEY_CONFIG_OPTIONALINFO_MODFILEED = "optionalinfo_modified-since";
	public static final String KEY_CONFIG_ALLINFO_MODFILEED = "allinfo_modified-since";
	public static final String KEY_CONFIG_COMMENT_MODFILEED = "comment_modified-since";
	public static final String KEY_CONFIG_VIEWPOINT_MODFILEED = "viewpoint_modified-since";
	public static final String KEY_CONFIG_OPTIONALRECORD = "optionalRecord";
	public static final String KEY_CONFIG_ALERT = "combinationAlert";
	private static final String KEY_CONFIG_ALERTTIME = "alertTime";
	public static final String KEY_CONFIG_FAXIAN_INFOTIME = "infonewst_time";
	public static final String KEY_CONFIG_FAXIAN_INFOTIME_HASPOINT = "info_hasPoint";
	public static final String KEY_CONFIG_GUIDE_CLICK_NOTICE= "config_guide_click_notice";
	public static final String KEY_CONFIG_INFO_TXTSIZE_ISBIG= "info_txtSize_isBig";
	public static final String KEY_JPUSH_REMIND_ON_OFF="key_jpush_remind_on_off";
	public static final String KEY_READED_COMBMESSGAGE = "readed_combmessage";
	public static String JpushRegisterId;
	public ConfigManager(Context context) {
		super(context);
	}

	public static final String KEY_HTTP_CACHECONTENT = "cache_content_";

	/**
	 * Keys are className + "_url" and className + "_content", so one class name holds one URL and
	 * one body.
	 */
	public void setHttpCacheUrl(String className, String url) {
		setStringValue(className + "_url", url);
	}

	public String getHttpCacheUrl(String className) {
		return getStringValue(className + "_url");
	}

	public void setHttpCacheContent(String className, String content) {
		setStringValue(className + "_content", content);
	}

	public String getHttpCacheContent(String className) {
		return getStringValue(className + "_content");
	}

	public void setAlertCombination(Integer cid) {
		SharedPreferences.Editor edit = sp.edit();
		// Appends with no duplicate check: an empty list plus 12 and then 345 stores "12,345,",
		// and adding 12 again gives "12,345,12,".
		String saveContent = getAlertCombination() + cid + ",";
		edit.putString(KEY_CONFIG_ALERT, saveContent);
		edit.commit();
		LogUtil.d("debug", "saveContent = " + saveContent);
	}
	public void clearAlertCombination() {
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(KEY_CONFIG_ALERT, "");
		edit.commit();
	}
	private String getAlertCombination() {
		String alert = sp.getString(KEY_CONFIG_ALERT, null);
		return (alert == null ? "" :alert) ;	
	} 
	public boolean hasAlert(int cid) {
		long time = getLongValue(KEY_CONFIG_ALERTTIME);
		// A zero time is treated as unset: it is stamped with now and the list is kept.
		if (time == 0l) setLongValue(KEY_CONFIG_ALERTTIME, System.currentTimeMillis());
		else {
			// 24 * 60 * 1000 ms is 1,440,000 ms, i.e. 24 minutes. abs() also resets when the
			// stored time is in the future, and after a reset the list is empty, so the check
			// returns false.
			long space = time - System.currentTimeMillis();
			//24分钟
			if (Math.abs(space) > 24 * 60 * 1000) {
				clearAlertCombination();
				setLongValue(KEY_CONFIG_ALERTTIME, System.currentTimeMillis());
			}
		}
		LogUtil.d("debug", "alert = " + getAlertCombination());
		// Matches on ",cid," against the list with a leading comma, so only whole ids match; see the format example at
		// line 627.
		return (("," + getAlertCombination()).indexOf("," + cid + ",") >= 0);	
	} 
	/**
	 * 记录搜索记录
	 * @param key
	 */
	public void setSearchHistory(String key) {
		// Exact match against the non-empty slots, so repeating a search leaves the order
		// unchanged.
		boolean isHas= getSearhHistory().contains(key);
		if(!isHas){
			SharedPreferences.Editor edit = sp.edit();
			// Shifts the slots down before writing the new key at 0: a, b, c plus d becomes d, a,
			// b, and the old slot 2 is dropped.
			String current = sp.getString("SearchHistory_0", null);
			String next = sp.getString("SearchHistory_1", null);
			edit.putString("SearchHistory_2", next);
			edit.putString("SearchHistory_1", current);
			edit.putString("SearchHistory_0", key);
			edit.commit();
		}
	}

	public List<String> getSearhHistory() {
		List<String> outList = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			String content = sp.getString("SearchHistory_"+i, null);
			// Null or empty slots are skipped, so fewer than three entries come back until three
			// searches are stored.
			if (content != null && content.length()>0) {
				LogUtil.d("debug", "history string = " + content);
				outList.add(content);
			}	
		}
		return outList;
	}
	/**
	 * 搜索记录保存的Key
	 */
	private static final String KEY_STOCKS_SEACHER_HISTORY="key_stocks_seacher_history";
	/**
	 * 保存指定股票
	 * @param list
	 */
	public void saveStocksSearchHistory(List<StocksModel> list,StocksModel saveModel) {
		// saveModel goes first; with a null saveModel nothing is written and the old history
		// stays.
		StringBuffer buf =new StringBuffer();
		if(saveModel!=null){
			buf.append("&"+saveModel.getCode()+"_"+saveModel.getName());
			if(list!=null&&list.size()>0){
				int index=1;
				for (StocksModel model : list) {
					if(model!=null){
						// A substring search over the whole string built so far, names included,
						// rather than a match on whole codes.
						int isHasCode= buf.indexOf(model.getCode()); //判断是否存在此code数据
						if(isHasCode==-1){
							buf.append("&"+model.getCode()+"_"+model.getName());
						}
					}
					// index counts every list element, including nulls and skipped duplicates, and
					// stops after seven, so at most eight entries are kept.
					index+=1;
					if(index>7){
						break;
					}
				}
			}else{
				buf.append("");
			}
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(KEY_STOCKS_SEACHER_HISTORY, buf.toString());
			edit.commit();
		}
	}
	/**
	 * 获取保存的搜索的股票历史,最大存储8条
	 * @return
	 */
	public List<StocksModel> readStocksSearchHistory() {
		List<StocksModel> outList = new ArrayList<StocksModel>();
		String content = getStringValue(KEY_STOCKS_SEACHER_HISTORY);
		if(!StringUtil.isNullOrEmpty(content)){
			// The leading "&" yields an empty first piece, which has fewer than two parts and is
			// skipped; e.g. "&A1_Foo&B2_Bar" gives A1/Foo and then B2/Bar.
			String[] strList = content.split("&");
			for (String str : strList) {
				// Only the first two parts are used, so a name containing "_" is cut at that
				// point.
				String[] modelList = str.split("_");
				if(modelList!=null&&modelList.length>=2){
					StocksModel model=new StocksModel();
					model.setCode(modelList[0]);
					model.setName(modelList[1]);
					outList.add(model);
				}
			}
		}
		return outList;
	}

}
