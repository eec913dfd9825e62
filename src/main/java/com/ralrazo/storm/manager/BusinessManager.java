/*
 * Keeps the local watchlist of portfolios and individual stocks in step with per-item records in
 * ConfigManager and with the server. Each add or delete writes the database through DbManager
 * first, then marks the item's cid or code as true or false in the config. The AndSync variants
 * then call sendOptionalSyncRequest, which sends a request only when the optional record is
 * non-empty. The static helpers use none of the instance fields: they check login state, pull the
 * server watchlist into the database, sync channels and send a like.
 */
package com.ralrazo.storm.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.interfaces.HttpChannelInterface;
import com.ralrazo.storm.manager.http.interfaces.HttpOptionalInterface;
import com.ralrazo.storm.manager.http.interfaces.find.HttpFindDoLikeInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.obvirex.xrzgp.OnSuccessFailureCallBack;
import com.obvirex.xrzgp.R;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.List;

/**
 * 业务功能管理器<br>
 * 本管理器用于操作自选和投资组合等功能
 */
public class BusinessManager
{

	private Context context;
	private DbManager.OptionalManager optionalManager;
	private DbManager.StocksManager stockManager;
	private ConfigManager configManager;
	private String pageName = "";

	/**
	 * pageName is used only when httpOptionalInterface builds its HttpOptionalInterface.
	 */
	public BusinessManager(Context context, String pageName)
	{
		this.context = context;
		optionalManager = DbManager.OptionalManager.getInstance(context);
		stockManager = DbManager.StocksManager.getInstance(context);
		configManager = new ConfigManager(context);
		this.pageName = pageName;
	}

	/**
	 * 添加自选组合Bean
	 * @param optional       自选名称
	 * @param cid			自选编码
	 * @param day            自选状态
	 * @param currentPercent 当前涨跌幅
	 * @param totalPercent   总涨跌幅
	 */
	public void addOptionalBean(String optional, Integer cid,
	                        Integer day, Double currentPercent, Double totalPercent)
	{
		// Wraps the values in a new OptionalBean whose last argument is null, then goes through
		// the bean overload so the config record is updated the same way.
		addOptionalBean(new OptionalBean(optional, cid,
				day, currentPercent, totalPercent, null));

	}

	/**
	 * 添加自选组合并向服务器发起自选同步请求
	 * @param bean 自选组合Bean
	 */
	public void addOptionalBeanAndSync(OptionalBean bean)
	{
		// The local add comes first, so sendOptionalSyncRequest reads the config record after this
		// bean's entry has been set.
		addOptionalBean(bean);
		sendOptionalSyncRequest();
	}


	/**
	 * 添加自选个股并向服务器发起自选同步请求
	 * @param bean 个股Bean
	 */
	public void addStockAndSync(StocksModel bean)
	{
		addStock(bean);
		sendOptionalSyncRequest();
	}

	/**
	 * 添加自选组合
	 * @param bean 自选组合Bean
	 */
	public void addOptionalBean(OptionalBean bean)
	{
		// Inserts into the local table, then marks the cid as added; delOptionalBean reverses both
		// steps with delete and false.
		optionalManager.insert(bean);
		configManager.setOptionalRecord(bean.getCid(), true);
	}

	/**
	 * 添加自选个股
	 * @param bean 个股Bean
	 */
	public void addStock(StocksModel bean)
	{
		// Follows the same pattern as addOptionalBean, but is keyed by the stock code and stored
		// through setStockRecord.
		stockManager.insert(bean);
		configManager.setStockRecord(bean.getCode(), true);
	}

	/**
	 * 删除自选组合并向服务器发起自选同步请求
	 * @param bean 自选组合Bean
	 */
	public void delOptionalBeanAndSync(OptionalBean bean)
	{
		delOptionalBean(bean);
		sendOptionalSyncRequest();
	}

	/**
	 * 删除自选个股并向服务器发起自选同步请求
	 * @param bean 个股Bean
	 */
	public void delStockAndSync(StocksModel bean)
	{
		delStock(bean);
		sendOptionalSyncRequest();
	}

	/**
	 * 删除自选组合
	 * @param bean 自选组合Bean
	 */
	public void delOptionalBean(OptionalBean bean)
	{
		optionalManager.delete(bean);
		configManager.setOptionalRecord(bean.getCid(), false);
	}

	/**
	 * 删除自选个股
	 * @param bean 个股Bean
	 */
	public void delStock(StocksModel bean)
	{
		stockManager.delete(bean);
		configManager.setStockRecord(bean.getCode(), false);
	}

	/**
	 * 发起自选同步请求
	 */
	public void sendOptionalSyncRequest()
	{
		// Only the optional record is checked, even after a stock add or delete; an empty string
		// means nothing is sent.
		String operationRecord = configManager.getOptionalRecord();

		if(operationRecord.length() != 0)
		{
			httpOptionalInterface(context);
		}
	}

	/**
	 * 获取用户信息是否登陆
	 */
	public static boolean getUserIsLogin(Context context)
	{
		// Re-reads the local properties on every call before checking loginFlag; only the exact,
		// case-sensitive value yes returns true.
		AppXrzUser mxrzUser = AppXrzUser.getInstance(context);
		mxrzUser.readLocalProperties(context);
		return mxrzUser.loginFlag.equals("yes");
	}

	public static void syncOptionalForDb(final Context context, String pageName, final OnSuccessFailureCallBack callBack)
	{
		final HttpOptionalInterface httpRequest = new HttpOptionalInterface(context, pageName);
		httpRequest.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis())
		{
			@Override
			public void onFinish()
			{
				super.onFinish();

				// Success needs a parse code of 0 and a non-empty list. An empty list from the
				// server is reported as failure and leaves the database untouched.
				if(httpRequest != null && httpRequest.paraserCode == 0 && 
						httpRequest.getOptionalBeanListData() != null && httpRequest.getOptionalBeanListData().size() > 0)
				{
					List<OptionalBean> list = httpRequest.getOptionalBeanListData();
					DbManager.OptionalManager.getInstance(context).insert(list);
					if (callBack != null) 
						callBack.onSuccess();
				}
				else
				{
					if (callBack != null) 
						callBack.onFailure();
				}
			}
		});
	}


	/**
	 * 同步控制栏目
	 */
	public static void syncChannel(final Activity context)
	{
		HttpChannelInterface httpRequest = new HttpChannelInterface(context);
		// No handler is passed, so nothing here reports the result to the caller.
		httpRequest.oneKeyRequestNew(null);

	}

	/**
	 * 发起自选同步请求
	 */
	public void httpOptionalInterface(final Context context)
	{
		HttpOptionalInterface http = new HttpOptionalInterface(context, pageName);
		// Each call builds a fresh request with no handler, so nothing here observes the response.
		http.oneKeyRequestNew(null);
	}


	/**
	 * 点赞
	 *
	 * @return 网络不可用时返回-1，否则返回0
	 */
	public static int findDoLike(Context context, View iv_like, int type,
	                             String uuid, boolean isAnimation)
	{
		// The offline check runs before any view change, so when -1 is returned the icon is left
		// as it was.
		if (!DeviceManager.IS_ONLINE)
		{
			ToastUtil.showShortMsg("当前网络不可用");
			return -1;
		}

		iv_like.setBackgroundResource(R.drawable.good_sel);

		if (isAnimation)
		{
			AnimationManager.likeAnimation(context, iv_like, null);
		}

		HttpFindDoLikeInterface http = new HttpFindDoLikeInterface(context, type, uuid);
		// The handler's result is never inspected, so 0 is returned once the request is issued,
		// whatever the server answers.
		http.oneKeyRequestNew(new BaseHttpResponseHandler(-1L));
		return 0;
	}
}
