/*
 * Holds shared constants: one int and many string keys that code elsewhere uses to store and look
 * up values by name. Lookups match on the string value, not on the constant's name, so changing a
 * value breaks any data written under the old one. Giving two constants the same value would make
 * them read and overwrite each other's data.
 */
package com.obvirex.xrzgp.utils;

/**
*常量类;
*/
public class ConstansParam {
	/**
	 * The only int among these constants. What 30 means is decided by the code that reads it.
	 */
	public static final int APP_VERCODE_BIAO_QIAN = 30; 
	public static final String KEY_FROM_TRADING_RELOGIN = "key_from_trading_reLogin";
	public static final String KEY_TYPE = "key_type";
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_NEWS_TITLE = "key_news_title";

	// 开始检索数据
	public static final String KEY_DATESTART = "key_dateStart";
	// 结束检索的数据
	public static final String KEY_DATEEND = "key_dateEnd";
	// 检索数据的关键字
	public static final String KEY_DATECONTENT = "key_dateContent";

	public static final String KEY_POSITION = "key_position";
	/**
	 * This is a value stored under some key, not a key itself, so readers compare against it
	 * rather than look it up.
	 */
	public static final String YES = "yes";
	public static final String KEY_IS_SEARCH = "key_is_from_search";
	public static final String KEY_LIST = "key_list";

	public static final String KEY_PATH = "key_path";

//更新app推送

	public static final String KEY_UPDATA_APP_UMENG_JS = "key_updata_app_umeng_js";
//json原文
	public static final String KEY_STRING = "key_string";

	/**
	 * The three path keys are separate, so an image path and a video path can travel together
	 * without overwriting each other.
	 */
	public static final String KEY_FREQUENCY_PATH = "key_frequency_path";
	public static final String KEY_IMAGE_PATH = "key_image_path";//图片的路径
	public static final String KEY_VIDEO_PATH = "key_video_path";//视频路径
	/**股票ID 或 交易 - 选中的股票*/
	public static final String KEY_STOCK_ID = "key_stock_id";
	public static final String KEY_ID = "key_id";
	
	public static final String KEY_FROM = "key_from";
	public static final String KEY_MODEL = "key_model";//判断搜索股票，模拟和调仓等界面
	/**股票model*/
	public static final String KEY_STOCK_MODEL = "key_stock_model";
	/**股票Type*/
	public static final String KEY_STOCK_TYPE = "key_stock_type";
	/**搜索界面标题*/
	public static final String KEY_APP_TITLE = "key_app_title";
	/**搜索的类型*/
	public static final String KEY_SEARCH_TYPE = "key_search_type";
	/**搜索编辑框文字*/
	public static final String KEY_SEARCH_EDIT_HINT_TEXT = "key_edit_hint_text";
	/**
	 * These values drop the key_ prefix, and some names differ from their values, for example
	 * KEY_SEARCH_EDIT_HINT_TEXT holds key_edit_hint_text. When tracing where a key is used, search
	 * by its string value.
	 */
	public static final String GOBAL_IS_PUSH_MODE = "is_push_mode";//是否是推送进入的
	public static final String COMB_START_POS = "comb_start_pos";//组合起始位置
	public static final String B_CLINET_COMB_ID = "b_client_comb_id";//组合id
	public static final String B_CLINET_COMB_TYPE = "b_client_comb_type";//组合订起单类型
	public static final String B_CLINET_STOCK = "b_client_stock";//股票
	public static final String KEY_SHOW_HOME = "key_show_home";//是否从三个tab下拉跳转
	public static final String KEY_SHOW_CIRCLE = "key_show_circle";//是否从三个tab下拉跳转到圈子
	
	public static final String COMB_PORTFOLIOID = "comb_portfolioId";
	/**组合参考仓位*/
	public static final String COMB_TOTAL_PECENT = "comb_total_percent";
	/**组合观点详情数据*/
	public static final String COMB_VIEW_POINT_BEAN = "comb_view_point_bean";
	
	/**我的圈子界面 编辑圈子需要传递的参数 圈子创建人的Uuid*/
	public static final String KEY_FIND_MY_COMMUNITY_UUID = "myCommunityUuid";
	
	/**我的资料里面需要设置的用户名*/
	public static final String KEY_FNUSER_NAME = "key_fnuser_name";
	/**我的资料里面需要设置的用户头像地址*/
	public static final String KEY_FNUSER_HEAD_IMG = "key_fnuser_head_img";
	
	/**我的资料里面需要设置的用户id*/
	public static final String KEY_FNUSER_ID = "key_fnuser_id";
	public static final String KEY_SEARCH_ADJUST_STOCK = "key_search_adjust_stock";
	
}
