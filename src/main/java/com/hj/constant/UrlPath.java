/*
 * Holds server endpoint strings as interface constants, which Java makes public, static and final.
 * Most are paths relative to the base host and end with "?" so query parameters can be appended;
 * URL_HELP, URL_FEEDBACK and OTHER_URL_AGREEMENT are full addresses. As compile-time constants
 * they are copied into the classes that use them, so a change takes effect only after those
 * classes are rebuilt. Several names share the same path, so changing one constant does not change
 * its twin.
 */
package com.hj.constant;

public interface UrlPath {

    // 服务器地址
    String BASE_REQUEST_HOST_PHP_IMG_REALSE =
            "https://api.sample.example/api/";

    /**
     * Full address, opened in the web view by ARouterUtil.startHelp rather than joined to the base
     * host.
     */
    String URL_HELP = "http://q.url.cn/SHORT_LINK_ID?_type=wpa&qidian=true";
    /**
     * Full address with no trailing "?", unlike the relative paths.
     */
    String URL_FEEDBACK = "https://support.qq.com/product/PRODUCT_ID";

    // 其他地址
    String OTHER_URL_AGREEMENT = "http://ocs.sample.example/app/html/agreements.html?";
    /**
     * Relative path, unlike the full agreement address above it, so it needs a host prefix before
     * use.
     */
    String OTHER_URL_EVALUATE_QUESTION = "evaluation/question.html?";

    // 优惠券
    String CIRCLE_COUPON_RECEIVE = "coupon/v1/receiveCoupon?";
    /**
     * Coupon collection exists under two prefixes: CIRCLE_COUPON_RECEIVE uses "coupon/v1" while
     * this group uses "marketing/v1".
     */
    String COUPONS_CHOOSE = "marketing/v1/coupon/user/resource/lists?";
    String COUPONS_MINE_LIST = "marketing/v1/user/coupon/lists?";
    String COUPONS_OPERATE_RECEIVED = "marketing/v1/user/coupon/receive?";
    String COUPONS_RECEIVED = "marketing/v1/coupon/resource/lists?";

    // 个股首页
    String STOCK_DETAIL = "stock/v3/real?";
    /**
     * Stock detail endpoints mix API versions: the quote, order book, chart and finance calls use
     * v3, while fund flow here and the announcement, event and news lists below use v5.
     */
    String STOCK_DETAIL_FNINFO = "stock/v3/search/opinion?";
    String STOCK_DETAIL_CAP = "stock/v3/pankou?";
    String STOCK_DETAIL_CHART_TIME = "stock/v3/trend?";
    String STOCK_DETAIL_CHART_FIVEDAY = "stock/v3/trendfiveday?";
    String STOCK_DETAIL_FINANCE = "stock/v3/finance?";
    String STOCK_DETAIL_INTRODUCTION = "stock/v3/intro?";
    String STOCK_DETAIL_FUND = "stock/v5/fund/detail?";
    String STOCK_DETAIL_CHART_KLINE = "stock/v3/kline?";
    String STOCK_DETAIL_ZEN_QUERY = "weistock/v1/product/newDetail?";
    String STOCK_DETAIL_ZEN_BUY = "order/v2/productFree?";

    String STOCK_DETAIL_ANNOUNCE = "stock/v5/announcement/list?";
    String STOCK_DETAIL_EVENT = "stock/v5/event/list?";
    String STOCK_DETAIL_F10_LIST = "stock/v5/news/list?";

    // 登录
    String LOGIN_CODE = "user/v1/user/doLoginMobile?";
    /**
     * Sends the SMS code that LOGIN_CODE then checks to log the user in.
     */
    String LOGIN_GET_CODE = "sms/v1/send?";

    // 首页 观点
    String VIEWPOINT_FNINFO_DETAIL = "resource/v1/info/detail?";

    /**
     * Same path as COMMENT_LIST in the course group.
     */
    String VIEWPOINT_FNINFO_HOT_COMMENT = "resource/v1/comment/lists?";

    String VIEWPOINT_FNINFO_SHARE = "v2/opinion/share?";

    // 首页 消息
    String MESSAGE_COUNT = "notices/v1/unReadCount?";
    /**
     * Pairs with MESSAGE_COUNT: one reads the unread count and this one resets it.
     */
    String MESSAGE_CLEAR = "notices/v1/clearCount?";
    String MESSAGE_NOTICE = "notices/v1/messages?";

    //个人信息
    String MINE_INFO = "user/v1/userInfo?";
    String MINE_INFO_SUBMIT = "user/v1/user/updateDetail?";
    String MINE_FAVOUR = "v1/opinion/collectOpitionList?";

    // 跟随某人
    String FNUSER_FOLLOW = "v5/star?";
    // 评论点赞
    String COMMENT_PRAISE = "v2/opinion/comment/praise/create?";

    /**
     * COMMENT_CREATE and COMMENT_REPLY_CREATE are the same path, so new comments and replies go to
     * one endpoint.
     */
    String COMMENT_CREATE = "resource/v1/comment/create?";

    String COMMENT_REPLY_CREATE = "resource/v1/comment/create?";

    String COMMENT_CREATE_MESSAGE_SYSTEM = "msg/v2/sysMsgComment?";//新增评论系统消息


    // 行情
    String MARKET_INDEX_DETAIL_DATA = "stock/v3/marketPrices?";
    String MARKET_OPITION = "stock/v3/marketOpinion?";

    // 话题
    String VIEWPOINT_CATEGROY = "resource/v1/subType/lists?";
    String VIEWPOINT_FNINFO_HOME = "viewpoint/v1/index?";
    /**
     * Same path as VIEWPOINT_FNINFO_HOME, so the topic home and topic list call one endpoint.
     */
    String VIEWPOINT_FNINFO_LIST = "viewpoint/v1/index?";
    String FNINFO_PRAISE = "resource/v1/prise?";

    // 大盘
    String MARKET_HS = "stock/v3/ShSzExchange?";
    String MARKET_BK = "stock/v3/block/index?";
    String MARKET_BK_LIST = "stock/v3/block/sort?";
    String MARKET_CX_HOME = "v5/treasure/main?";
    String MARKET_CX_LIST = "v5/treasure/more?";
    String MARKET_CX_MEDIA = "v5/treasure/opinion?";
    String MARKET_STOCK_RANK = "stock/v3/ranking/list?";
    /**
     * Same path as MARKET_STOCK_RANK.
     */
    String MARKET_STOCK_RANKING_LIST = "stock/v3/ranking/list?";

    // 收藏观点
    String INFO_FAVOUR_COLLECT = "v1/opinion/collectCreate?";
    /**
     * Cancelling a favourite goes through the update endpoint, not a separate delete path.
     */
    String INFO_FAVOUR_COLLECT_CANCEL = "v1/opinion/collectUpdate?";

    // 专栏
    String SPECIAL_LIST = "column/v1/index?";
    /**
     * Same path as SPECIAL_LIST.
     */
    String MAIN_HOME_SPECIAL = "column/v1/index?";
    String MAIN_HOME_RECENTLY = "resource/v1/user/buy/newLists?";

    // 课程
    String COURSE_INTRODUCE_LISTS = "resource/v1/special/info/lists?";
    String COURSE_INTRODUCE = "resource/v1/special/detail?";
    String COURSE_SUBSCRIBE = "resource/v1/special/subscribe?";
    String COURSE_UN_SUBSCRIBE = "resource/v1/special/unSubscribe?";
    String COURSE_PUSH_STATUS = "resource/v1/special/setRemind?";
    /**
     * Course detail is under "course/info", while introduce, subscribe and reminder calls are
     * under "special".
     */
    String COURSE_DETAIL = "resource/v1/course/info/detail?";
    String COMMENT_LIST = "resource/v1/comment/lists?";
    // 圈子首页
    String MAIN_HOME_RECOMMEND = "recommend/v1/index?";

    // 股票首页
    String PERSONAL_STOCK_DATA = "stock/v3/userStock/list?";
    /**
     * List, add, delete and sort for the user's own stocks share the "stock/v3/userStock" prefix.
     */
    String PERSONAL_STOCK_ADD = "stock/v3/userStock/create?";
    String PERSONAL_STOCK_DEL = "stock/v3/userStock/del?";
    String PERSONAL_STOCK_UPDATE = "stock/v3/userStock/sort?";


    // 上传头像
    String USER_UPDATE_IMG = "user/v1/uploadAvatar?";
    String USER_VISITOR = "user/v1/visitor/detail?";

    // 支付
    String PAY_INFO = "order/v1/payInfo?";
    /**
     * Order creation goes through the create path even though the constant is named for charging.
     */
    String PAY_CHARGE = "order/v1/create?";
    String PAY_ORDER_LIST = "order/v1/lists?";
    String PAY_ORDER_DETAIL = "order/v1/detail?";
    String PAY_ORDER_REFUND = "order/v1/refund/lists?";
    String PAY_ORDER_DETAIL_REFUND = "order/v1/refund/detail?";
    // 免费券支付
    String PAY_COUPON_FREE = "order/v1/CouponFreePayment";
    /**
     * Free payment paths sit next to the coupon-based free payment above.
     */
    String PAY_FREE_PAYMENT = "order/v1/freePayment?";
    //支付选择

    String PAY_PRICE_TYPE = "order/v1/payPriceType?";

    // 搜索
    String SEARCH_ALL = "public/v5/search?";

    // 投顾
    String ADVISER_FNUSER_RECOMMAND = "adviser/v1/index?";
    /**
     * Broadcast lists use their own prefix, while the other adviser calls share "adviser/v1".
     */
    String ADVISER_BROADCAST_LIST = "broadcast/v1/index?";
    String ADVISER_STAR_CREATE = "adviser/v1/star/create?";
    String ADVISER_DETAIL = "adviser/v1/detail?";

}
