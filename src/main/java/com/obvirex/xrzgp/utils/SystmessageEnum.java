/*
 * Maps message type strings to constants, each of which holds its string. equals finds a constant
 * by exact, case-sensitive match and falls back to UNKNOWN.
 */
package com.obvirex.xrzgp.utils;

public enum SystmessageEnum {
    INFO("info"),                    //	个股资讯
    PORTFOLIO("portfolio"),          //	组合资讯
    TOPTIC("topic"),                 //	热点题材
    MOTIFHOT("motifHot"),            //	题材热点
    LINK("link"),                    //	连接
    SYSTEM("system"),                //	系统
    POST("post"),                    //  帖子
    DRLL("drll"),                    //  达人来了
    ACTIVITY("activity"),            //  活动
    /**
     * Because its name is empty, equals("") returns UNKNOWN through the loop rather than through
     * the fallback.
     */
    UNKNOWN("");

    private String name;

    private SystmessageEnum(String name_) {
        name = name_;
    }

    public String getName() {
        return name;
    }

    /**
     * Static with a String parameter, so it does not override Object.equals. Null, or a string
     * that is not listed such as "Info", returns UNKNOWN.
     */
    public static SystmessageEnum equals(String mesaageType) {
        if (mesaageType != null) {
            for (SystmessageEnum type : SystmessageEnum.values()) {
                if (type.getName().equals(mesaageType)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

}
