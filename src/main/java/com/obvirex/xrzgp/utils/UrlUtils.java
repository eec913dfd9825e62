/*
 * Holds the request paths that the network code uses, as public static final String constants with
 * no methods or state. Apart from OTHER_URL_AGREEMENT, which is a full http address, no value
 * carries a scheme or host. Every value ends in "?", so any text appended to it becomes the query
 * string. All but two end in .json?: TRADING_LOGIN_VERIFYCODE ends in .jpg? and the agreement page
 * in .html?. Path prefixes group the endpoints into system, user, fnuser, portfolio, stock, info,
 * article, bbs and trade. The bbs/drll paths use the same "drll" token as the DRLL message type in
 * SystmessageEnum.
 */
package com.obvirex.xrzgp.utils;

/**
 * Every field is a compile-time constant String, so javac copies its value into each class that
 * reads it. A changed value therefore takes effect there only after those classes are recompiled.
 * Related paths differ only in their last segment. SETTING_MESSAGE reads through setmsg/list, and
 * UPDATE_SETTING_MESSAGE writes through setmsg/save. TRADING_ENTRUST_CANCLE, TRADING_ENTRUST_TODAY
 * and TRADING_ENTRUST_HISTORY extend the trade/entrust prefix of TRADING_ENTRUST.
 */
public class UrlUtils {

    /**
     * 启动页列表
     */
    public static final String APP_START_PAGER_ACTIVITY = "system/startpage/list.json?";
    /**
     * 首页我的组合列表
     * */
    public static final String FNUSER_MY_PORTFOLIO_LIST = "fnuser/my/portfolio/list.json?";
    /**
     * Lies under portfolio/ with a personal segment. With SEACHER_ALL and SEACHER_STOCK it opens
     * the portfolio/ group, which COMMENT_PRAISE, COMMENT_SAVE and the B_CLIENT_ADJUST_STOCK paths
     * also use.
     */
    public static final String OPTIONAL_LIST = "portfolio/personal.json?";
    /**
     * Searches portfolio/ as a whole, while SEACHER_STOCK narrows to portfolio/adjust/stock. The
     * general stock search is STOCK_SEACHER, outside the portfolio/ group.
     */
    public static final String SEACHER_ALL = "portfolio/searchAll.json?";
    /**
     * Shares the portfolio/adjust/stock/ prefix with B_CLIENT_ADJUST_STOCK_SAVE,
     * B_CLIENT_ADJUST_STOCK_CLEAR and B_CLIENT_ADJUST_STOCK_LIST, whose last segments are save,
     * undeploy and list. This one ends in search.
     */
    public static final String SEACHER_STOCK = "portfolio/adjust/stock/search.json?";

    /**
     * 发贴
     * */
    public static final String ARTICLE_UPLOAD_POSTCARD = "bbs/post/publish.json?";
    /**
     * 发贴二级评论
     * */
    public static final String FIND_REPLY_POSTCARD = "bbs/comment/publish.json?";
    /**
     * 帖子详情
     * */
    public static final String FIND_POSTCARD_DETAIL = "bbs/post/detail.json?";
    /**
     * 新帖列表
     * */
    public static final String FIND_POSTCARD_LIST = "bbs/post/newest/list.json?";
    /**
     * 达人来了申请
     * */
    public static final String FIND_FNUSER_COMING_APPLY = "bbs/drll/apply.json?";
    /**
     * 达人来了详情
     * */
    public static final String FIND_FNUSER_COMING_DETAIL = "bbs/drll/detail.json?";
    /**
     * 达人来了列表
     * */
    public static final String FIND_FNUSER_COMING_LIST = "bbs/drll/list.json?";
    /**
     * 我的回复消息
     * */
    public static final String MESSAGE_MY_REPLAY_LIST = "system/myreplymsg/list.json?";
    /**
     * 活动消息
     * */
    public static final String MESSAGE_PRIZE_ACTIVE_MSG_LIST = "system/activitymsg/list.json?";
    /**
     * 消息列表
     * */
    public static final String MESSAGE_WAY_MSG_LIST = "system/waymsg/list.json?";

    /**
     * 我发布的帖子
     */
    public static final String ARTICLE_MY_LIST = "article/mylist.json?";
    /**
     * Paired with ARTICLE_MY_LIST: both sit under article/, and this one drops the my part of
     * mylist. FNUSER_MY_INFOS_LIST and FNUSER_INFOS_LIST split the same way under info/, between
     * my/ and his/.
     */
    public static final String ARTICLE_TA_LIST = "article/list.json?";

    /**
     * 冠军信息
     */
    public static final String ARTICLE_UPLOAD_BCLIENT = "info/add.json?";
    /**
     * 其他协议
     */
    public static final String OTHER_URL_AGREEMENT = "http://ocs.example/app/html/agreements.html?";
    /**
     * 银行转账
     */
    public static final String TRADING_BANK_TRANSFORM = "trade/bank/transform.json?";
    /**
     * 查询银行账号余额
     */
    public static final String TRADING_BANK_BALANCE = "trade/bank/balance.json?";
    /**
     *  获取第三方交易的验证码
     */
    public static final String TRADING_LOGIN_PLATFORM_VERFICODE = "trade/login/getSMSVerifycode.json?";
    /**
     *  验证 第三方验证码
     */
    public static final String TRADING_LOGIN_PLATFORM_CHECK_VERFICODE = "trade/login/checkSMSVerifycode.json?";
    /**
     * 交易会话续期
     */
    public static final String TRADING_RELOGIN = "trade/session/renew.json?";
    /**
     *  获取图片验证码
     */
    public static final String TRADING_LOGIN_VERIFYCODE = "trade/login/getImgVerifyCode.jpg?";

    /**
     * 可卖出最大数量
     */
    public static final String TRADING_ENTRUST_ENABLE_SOLD_AMOUNT = "trade/entrust/enableSoldAmount.json?";
    /**
     * 可买入最大数量
     */
    public static final String TRADING_ENTRUST_ENABLE_BUY_AMOUNT  = "trade/entrust/enableBuyAmount.json?";

    /**
     *  开通交易账号
     */
    public static final String TRADING_OPEN_ACCOUNT = "trade/openAccount.json?";
    /**
     *  券商列表
     */
    public static final String TRADING_BROKER_LIST = "trade/broker/list.json?";
    /**
     * 绑定银行账号
     */
    public static final String TRADING_BANK_ACCOUNT = "trade/bank/account.json?";

    /**
     * Sits under trade/stock/ next to TRADING_EQUITY_STOCK_LIST, differing only in its last
     * segment, query instead of list. It is separate from STOCK_QUERY, whose path is stock/flush
     * outside the trade/ group.
     */
    public static final String TRADING_STOCK_QUERY = "trade/stock/query.json?";
    /**
     * 股票列表
     *
     */
    public static final String TRADING_EQUITY_STOCK_LIST = "trade/stock/list.json?";
    /**
     * 历史委托
     */
    public static final String TRADING_ENTRUST_HISTORY = "trade/entrust/history.json?";
    /**
     * 今日委托
     */
    public static final String TRADING_ENTRUST_TODAY = "trade/entrust/today.json?";
    /**
     * 历史成交
     */
    public static final String TRADING_DEAL_HISTORY = "trade/deal/history.json?";

    /**
     * 交易退出登陆
     */
    public static final String TRADING_LOGIN_OUT = "trade/login/out.json?";
    /**
     *  交易登陆
     */
    public static final String TRADING_LOGIN = "trade/login.json?";

    /**
     * 盘口数据
     */
    public static final String TRADING_PRICE_SNAPSHOT = "trade/price/snapshot.json?";

    /**
     * 撤单
     */
    public static final String TRADING_ENTRUST_CANCLE = "trade/entrust/cancle.json?";
    /**
     * 委托
     */
    public static final String TRADING_ENTRUST = "trade/entrust.json?";
    /**
     * 账户余额
     */
    public static final String TRADING_ACCOUNT_BALANCE = "trade/account/balance.json?";

    /**
     * 用户角色
     */
    public static final String LOGIN_ROLO = "user/role.json?";
    /**
     * 推送绑定
     */
    public static final String LOGIN_PUSH_BIND = "user/push/bind.json?";
    /**
     * 奖品
     */
    public static final String MESSAGE_PRIZE = "system/prize.json?";
    /**
     * 帮助地址
     */
    public static final String HELP_ADDRESS = "system/help/address.json?";
    /**
     * 系统推送消息
     */
    public static final String SYSTEM_PUSHMSG_LIST = "system/pushmsg/list.json?";
    /**
     * 设置信息（读取）
     */
    public static final String SETTING_MESSAGE = "system/setmsg/list.json?";
    /**
     * 设置信息（写入）
     */
    public static final String UPDATE_SETTING_MESSAGE = "system/setmsg/save.json?";
    /**
     * 评论点赞
     */
    public static final String COMMENT_PRAISE = "portfolio/comment/praise.json?";
    /**
     * 提交组合调仓
     */
    public static final String B_CLIENT_ADJUST_STOCK_SAVE = "portfolio/adjust/stock/save.json?";

    /**
     * 清空组合调仓
     */
    public static final String B_CLIENT_ADJUST_STOCK_CLEAR = "portfolio/adjust/stock/undeploy.json?";
    /**
     * 查询组合调仓
     */
    public static final String B_CLIENT_ADJUST_STOCK_LIST = "portfolio/adjust/stock/list.json?";
    /**
     * 组合列表
     */
    public static final String FNUSER_PORTFOLIO_LIST = "fnuser/portfolio/list.json?";

    /**
     * 组合评论
     */
    public static final String COMMENT_SAVE = "portfolio/comment/save.json?";
    /**
     * 绑定手机登陆
     */
    public static final String LOGIN_PHONE = "user/login/phone.json?";
    /**
     * 手机绑定检测
     */
    public static final String LOGIN_PHONE_CHECK = "user/login/phone/check.json?";
    /**
     * 发送短信验证码
     */
    public static final String LOGIN_PHONE_SENDSMSCODE = "user/login/phone/sendSmsCode.json?";
    /**
     * 请求验证码
     */
    public static final String LOGIN_VERFICODE = "user/login/getVerficode.json?";
    /**
     * 第三方登录
     */
    public static final String LOGIN_PLATFORM = "/user/login/platform.json?";

    /**
     * 股票搜索
     */
    public static final String STOCK_SEACHER = "stock/search.json?";

    /**
     * 达人动态
     */
    public static final String FNUSER_DYNAMIC = "fnuser/recent.json?";

    /**
     * 修改昵称
     */
    public static final String MODIFY_NICKNAME = "user/nickname/update.json?";

    /**
     * 我的达人详情
     */
    public static final String FNUSER_MY_DETAIL = "fnuser/my/detail.json?";

    /**
     * 我的资讯
     */
    public static final String FNUSER_MY_INFOS_LIST = "info/my/infos.json?";

    /**
     * 他人资讯列表
     */
    public static final String FNUSER_INFOS_LIST = "info/his/infos.json?";

    /**
     * 他人详情
     */
    public static final String FNUSER_DETAIL = "fnuser/detail.json?";

    /**
     * 关注列表
     */
    public static final String FNUSER_ATTENTION_LIST = "user/fnusers.json?";

    /**
     *  查询个股评语
     */
    public static final String STOCK_FOLLOW_ENCOURAGE = "stock/follow/encourage.json?";

    /**
     *  刷新股票行情
     */
    public static final String STOCK_QUERY = "stock/flush.json?";

    /**
     *  资讯栏目
     */
    public static final String INFO_DETAIL = "info/column.json?";

    /**
     * 资讯删除
     * */
    public static final String ARTICLE_DELETE = "info/delete.json?";
    /**
     * 资讯修改
     * */
    public static final String ARTICLE_INFOUP = "info/infoup.json?";

    /**
     * 举报
     * */
    public static final String FIND_JUBAO = "bbs/report.json?";
    /**
     * 图片上传接口
     * */
    public static final String IAMGE_UPLOAD = "user/image/upload.json?";
    /**
     * 点赞\收藏接口
     * */
    public static final String FIND_COLLECTION = "bbs/collection.json?";
    /**
     * 活动列表
     * */
    public static final String FIND_PRIZE_ACTIVE_LIST = "bbs/activity/list.json?";
    /**
     * 活动详情
     * */
    public static final String FIND_PRIZE_ACTIVE_DETAIL = "bbs/activity/detail.json?";
    /**
     * 我的帖子列表
     * */
    public static final String FIND_MY_COMMUNITY_LIST = "bbs/mypost/list.json?";
    /**
     * 社区消息数
     * */
    public static final String FIND_COMMUNITY_MESSAGE = "system/bbsmsg/count.json?";
    /**
     * 评论列表
     * */
    public static final String FIND_COMMUNITY_LIST = "bbs/comment/list.json?";
    /**
     * 回复贴子
     * */
    public static final String FIND_REPLY_COMMUNITY = "bbs/reply/publish.json?";
    /**
     * 粉丝
     * */
    public static final String FNUSER_FANS = "fnuser/fans.json?";
    /**
     * Adds a count segment to the fnuser/fans base of FNUSER_FANS, in the same way that
     * FIND_COMMUNITY_MESSAGE ends in bbsmsg/count under system/.
     */
    public static final String FNUSER_FANS_COUNT = "fnuser/fans/count.json?";
}
