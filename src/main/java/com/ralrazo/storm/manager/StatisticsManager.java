/*
 * Holds string keys for user-action events, grouped by screen: watchlist, portfolio list,
 * discover, research, search, stock detail, portfolio detail, personal center and watchlist
 * column. It has no state and no methods; callers use the constants only by name, and the string
 * values are what they actually pass on.
 */
package com.ralrazo.storm.manager;

/**
 * Every value here is distinct. Field names and values don't always match:
 * UM_ZIXUAN_INDEX_SHEHZHENG holds zixuan_index_shenzheng, UM_COMBINATION_RISE holds
 * combination_click_type_rsie, UM_MINE_LOGOUT holds mine_logut, and UM_MINE_DYNAMIC holds
 * mine_login_dynamic. UM_ZIXUAN_PULL_REFRESH and UM_OPTIONAL_PULL_REFRESH share a description but
 * have different values. Only UM_APP_REGISTER carries the um_ prefix in its value. Any edit to a
 * value changes the key received by every caller that uses that constant.
 */
public class StatisticsManager {
	/** app注册 */
	public static final String UM_APP_REGISTER = "um_app_register";

	// 自选----start
	/** 自选栏目个股 */
	public static final String UM_ZIXUAN_LIST = "zixuan_list";
	/** 离线下的自选个股个数 */
	public static final String UM_ZIXUAN_LIST_OFFLINE = "zixuan_list_offline";
	
	/** 自选栏目下拉刷新 */
	public static final String UM_ZIXUAN_PULL_REFRESH = "zixuan_pull_refresh";
	/** 自选栏目排序(当前) */
	public static final String UM_ZIXUAN_SORT_CURRENT = "zixuan_sort_current";
	/** 自选栏目排序(总涨幅) */
	public static final String UM_ZIXUAN_SORT_TOTAL = "zixuan_sort_total";
	/** 自选栏目(添加) */
	public static final String UM_CLICK_ADD = "zixuan_click_add";
	/** 自选栏目(删除) */
	public static final String UM_SWIPE_DELETE = "zixuan_swipe_delete";
	/** 自选栏目(上证指数) */
	public static final String UM_ZIXUAN_INDEX_SHANGZHENG = "zixuan_index_shangzheng";
	/** 自选栏目(深证指数) */
	public static final String UM_ZIXUAN_INDEX_SHEHZHENG = "zixuan_index_shenzheng";
	/** 自选栏目(创业指数) */
	public static final String UM_ZIXUAN_INDEX_CHUANGYE = "zixuan_index_chuangye";
	// 自选----end

	// 组合----start
	/** 组合搜索 */
	public static final String UM_COMBINATION_SEARCH = "combination_search";
	/** 组合广告 */
	public static final String UM_COMBINATION_ADVERT = "combination_advert";
	/** 组合幅度 */
	public static final String UM_COMBINATION_RANGE = "combination_click_type_range";
	/** 组合调仓 */
	public static final String UM_COMBINATION_ADJUST = "combination_click_type_adjust";
	/** 组合盈利 */
	public static final String UM_COMBINATION_PROFIT = "combination_click_type_profit";
	/** 组合热门 */
	public static final String UM_COMBINATION_HOT = "combination_click_type_hot";
	/** 组合上升 */
	public static final String UM_COMBINATION_RISE = "combination_click_type_rsie";
	/** 组合最新 */
	public static final String UM_COMBINATION_NEW = "combination_click_type_new";
	/** 组合首页列表下拉刷新 */
	public static final String UM_COMBINATION_PULL_REFRESH = "combination_pull_refresh";
	/** 首页刷新按钮 */
	public static final String UM_COMBINATION_CLICK_REFRESH = "combination_click_refresh";
	/** 精选组合列表 */
	public static final String UM_COMBINATION_MOTIF_COMBLIST = "combination_motif_comblist";
	/** 组合详情 */
	public static final String UM_COMBINATION_DETAIL = "combination_detail";
	// 组合----end

	// 发现----start
	/** 观点(上拉加载更多) */
	public static final String UM_VIEWPOINT_LOAD_MORE = "viewpoint_load_more";
	/** 直播(上拉加载更多) */
	public static final String UM_LIVE_LOADMORE = "live_loadmore";
	/** 直播(下拉刷新) */
	public static final String UM_LIVE_PULL_REFRESH = "live_pull_refresh";
	// 发现----end

	// 研报----start
	/** 直播详情(头部跳转) */
	public static final String UM_LIVE_INFO = "live_info";
	/** 观点详情(头部跳转) */
	public static final String UM_VIEWPOINT_INFO = "viewpoint_info";
	/** 资讯详情(点赞) */
	public static final String UM_INFO_DETAIL_LIKE = "info_detail_like";
	/** 观点(下拉刷新) */
	public static final String UM_VIEWPOINT_PULL_REFRESH = "viewpoint_pull_refresh";
	/** 评论详情 */
	public static final String UM_COMMENT_INFO = "comment_info";
	/** 评论(上拉加载) */
	public static final String UM_COMMENT_LOAD_MORE = "comment_load_more";
	/** 评论(下拉刷新) */
	public static final String UM_COMMENT_PULL_REFRESH = "comment_pull_refresh";
	// 研报----end

	// 查询----start
	/** 搜索范围(输入) */
	public static final String UM_SEARCH_KEY = "search_key";
	/** 搜索范围(搜索历史) */
	public static final String UM_SEARCH_HISTORY = "search_history";
	/** 搜索结果 */
	public static final String UM_SEARCH_RESLUT = "search_result";
	/** 搜索(个股) */
	public static final String UM_SEACHER_ALL_STOCK = "seacher_all_stock";
	/** 搜索(组合) */
	public static final String UM_SEACHER_ALL_COMB = "seacher_all_comb";
	/** 搜索(高手) */
	public static final String UM_SEACHER_ALL_FNUSER = "seacher_all_fnuser";
	/** 搜索查看更多 */
	public static final String UM_SEACHER_ALL_LOOK_MORE = "seacher_all_look_more";
	/** 搜索个股(查看更多) */
	public static final String UM_SEACHER_LOOK_MORE_STOCK = "seacher_look_more_stock";
	/** 搜索组合(查看更多) */
	public static final String UM_SEACHER_LOOK_MORE_COMB = "seacher_look_more_comb";
	/** 高手(查看更多) */
	public static final String UM_SEACHER_LOOK_MORE_FNUSER = "seacher_look_more_fnuser";
	/** 搜索(点击取消) */
	public static final String UM_SEARCH_CANCEL = "search_cancel";
	/** 搜索(点击X清除文本) */
	public static final String UM_SEARCH_CLEAR_TEXT = "search_clear_text";
	// 查询----end

	// 个股详情----start
	/** 增加自选 */
	public static final String UM_STOCK_DETAIL_ADD = "stock_detail_add";
	/** 分时(每天) */
	public static final String UM_STOCK_MARKET_DAY = "stock_detail_market_day";
	/** 分时(每小时) */
	public static final String UM_STOCK_MARKET_HOUR = "stock_detail_market_hour";
	/** 分时(每周) */
	public static final String UM_STOCK_MARKET_WEEK = "stock_detail_market_week";
	/** 分时(每月) */
	public static final String UM_STOCK_MARKET_MONTH = "stock_detail_market_month";
	/** 点赞 */
	public static final String UM_STOCK_DETAIL_ENCOURAGE = "stock_detail_encourage";
	/** 刷新 */
	public static final String UM_STOCK_DETAIL_REFRESH = "stock_detail_refresh";
	/** 首页 */
	public static final String UM_STOCK_DETAIL_HOME = "stock_detail_home";
	/** 返回 */
	public static final String UM_STOCK_DETAIL_BACK = "stock_detail_back";
	// 个股详情----end

	// 投资组合详情----start
	/** 投资详情(添加自选) */
	public static final String UM_COMB_DETAIL_ADD = "comb_detail_add";
	/** 组合详情添加(未登录) */
	public static final String UM_COMB_DETAIL_ADD_NOLOGIN = "comb_detail_add_nologin";
	/** 组合详情(取消添加自选) */
	public static final String UM_COMB_DETAIL_CANCEL_ADD = "comb_detail_cancel_add";
	/** 投资详情(调仓记录) */
	public static final String UM_COMB_DETAIL_ADJUSTRECORD = "comb_detail_adjust_record";
	/** 投资详情(组合评论) */
	public static final String UM_COMB_DETAIL_NOTICE = "comb_detail_notice";
	/** 组合详情(精选) */
	public static final String UM_COMB_DETAIL_MOTIF = "comb_detail_motif";
	/** 组合详情(股票) */
	public static final String UM_COMB_DETAIL_STOCK = "comb_detail_stock";
	/** 新消息刷新 */
	public static final String UM_COMB_MESSAGE_REFRESH = "comb_message_refresh";
	/** 新消息点击 */
	public static final String UM_COMB_MESSAGE_CLICK = "comb_message_click";
	/** 组合评论(刷新) */
	public static final String UM_COMB_DETAIL_PULL_REFRESH = "comb_detail_pull_refresh";

	/** 删除组合评论(长按) */
	public static final String UM_COMB_DETAIL_DELETE_MESSAGE = "comb_detail_delete_message";

	// 投资组合详情----end

	// 个人中心----start
	/** 评分 */
	public static final String UM_MINE_SCORE = "mine_score";
	/** 分享 */
	public static final String UM_MINE_SHARE = "mine_share";
	/** 我的收藏 */
	public static final String UM_MINE_FAVOUR = "mine_favour";
	/** 我的收藏(删除) */
	public static final String UM_MINE_FAVOUR_DELETE = "mine_favour_delete";
	/** 我的关注 */
	public static final String UM_MINE_ATTENTION = "mine_ATTENTION";
	/** 我的动态 */
	public static final String UM_MINE_DYNAMIC = "mine_login_dynamic";
	/** 设置 */
	public static final String UM_MINE_SETTING = "mine_setting";
	/** 登录(腾讯微信) */
	public static final String UM_MINE_LOGIN_WX = "mine_login_wx";
	/** 退出 */
	public static final String UM_MINE_LOGOUT = "mine_logut";
	/** 登录 */
	public static final String UM_MINE_LOGIN = "mine_login";
	/** 检测版本 */
	public static final String UM_MINE_CHECK_VERSION = "mine_check_version";
	/** 反馈意见 */
	public static final String UM_MINE_FEEDBACK = "mine_feedback";
	/** 关于 */
	public static final String UM_MINE_ABOUT = "mine_about";
	/** 资讯详情 收藏 */
	public static final String UM_INFO_DETAIL_FAVOUR = "info_detail_favour";
	/** 资讯详情 取消收藏 */
	public static final String UM_INFO_DETAIL_CANCEL_FAVOUR = "info_detail_cancel_favour";
	/** 资讯详情 修改字体 */
	public static final String UM_INFO_DETAIL_FONT = "info_detail_font";
	/** 个人中心 组合详情 */
	public static final String UM_FNUSER_DETAIL_COMB = "mine_fnuser_detail_comb";
	/** 个人中心 精选组合详情 */
	public static final String UM_FNUSER_DETAIL_MOTIFS = "mine_fnuser_detail_motifs";

	// 个人中心----end

	// 自选栏目----start
	/** 自选栏目(个股标题) */
	public static final String UM_OPTIONAL_STOCK_TITLE = "optional_stock_title";
	/** 自选栏目(组合标题) */
	public static final String UM_OPTIONAL_ZUHE_TITLE = "optional_zuhe_title";
	/** 自选栏目搜索 */
	public static final String UM_OPTIONAL_SEACHER = "optional_seacher";

	/** 自选栏目下拉刷新 */
	public static final String UM_OPTIONAL_PULL_REFRESH = "optional_pull_refresh";
	/** 自选栏目上拉加载 */
	public static final String UM_OPTIONAL_LOAD_MORE = "optional_load_more";
	/** 自选栏目组合 */
	public static final String UM_OPTIONAL_COMB = "optional_comb";
	/** 自选栏目资讯 */
	public static final String UM_OPTIONAL_INFO = "optional_info";
	// 自选栏目----end
}
