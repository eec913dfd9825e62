/*
 * Part of the backend stand-in (see StandInServer): famous investors: rankings, pages, follows, feed.
 *
 * Its state, under "investors": fnusers (the investors, one record each, by id, with their styles,
 * success rates and motifs), events (what investors did besides publishing: adjustments, reviews,
 * posts), follows (userId -> the ids of the investors that user follows, newest first), feedRead
 * (userId -> the time of the newest feed message a page has carried to that user). An investor's
 * portfolios are the portfolio area's records with that ownerId, and its articles the news area's
 * with that fnuserId. The feed is made from an investor's portfolios, articles and events, so what
 * is added to those lists shows up in it.
 */
package standin;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Investors {

    private Investors() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("fnuser/portfolio/list.json", request -> portfolios(request, false));
        // The app's own portfolio list (a different request on the same path) sends no pageNum:
        // that one stays with the endpoint registered before this one.
        StandInServer.Endpoint mine = routes.get("fnuser/my/portfolio/list.json");
        routes.put("fnuser/my/portfolio/list.json", request -> mine != null && request.param("pageNum") == null
                ? mine.answer(request) : portfolios(request, true));
        routes.put("fnuser/rank.json", Investors::rank);
        routes.put("fnuser/detail.json", request -> detail(request, false));
        routes.put("fnuser/my/detail.json", request -> detail(request, true));
        routes.put("fnuser/fans.json", Investors::fans);
        routes.put("fnuser/fans/count.json", Investors::followCount);
        routes.put("user/fnusers.json", Investors::followed);
        routes.put("fnuser/recent.json", Investors::recent);
        routes.put("info/his/infos.json", request -> articles(request, false));
        routes.put("info/my/infos.json", request -> articles(request, true));
        // system/help/address.json belongs to the account part; where that part answers it, its answer stays.
        routes.putIfAbsent("system/help/address.json", Investors::recruitAddress);
    }

    /** The investors' part of the state. */
    private static Map<String, Object> part() {
        return StandInServer.part("investors");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) part().get(name);
    }

    /** Every investor. */
    static List<Map<String, Object>> all() {
        return list("fnusers");
    }

    private static int num(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    private static double dbl(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /** The investor a call is about: fnuserId, or on the "my" paths the calling user itself. */
    private static int fnuserIdOf(StandInServer.Request request, boolean mine) {
        String id = request.param(mine ? "userId" : "fnuserId");
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> investor(int id) {
        for (Map<String, Object> fnuser : list("fnusers")) {
            if (num(fnuser.get("id")) == id) {
                return fnuser;
            }
        }
        return null;
    }

    /** The ids of the investors a user follows, newest first; made empty on first use. */
    @SuppressWarnings("unchecked")
    private static List<Object> follows(String userId) {
        Map<String, Object> follows = (Map<String, Object>) part().get("follows");
        List<Object> ids = (List<Object>) follows.get(userId);
        if (ids == null) {
            ids = new ArrayList<>();
            follows.put(userId, ids);
        }
        return ids;
    }

    static boolean isFollowing(String userId, int fnuserId) {
        for (Object id : follows(userId)) {
            if (num(id) == fnuserId) {
                return true;
            }
        }
        return false;
    }

    /** An investor's portfolios (by their ownerId), articles or events (by their fnuserId). */
    private static List<Map<String, Object>> ofInvestor(String name, int fnuserId) {
        boolean portfolios = name.equals("portfolios");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : portfolios ? Portfolios.portfolios() : name.equals("articles") ? News.articles() : list(name)) {
            if (String.valueOf(fnuserId).equals(String.valueOf(item.get(portfolios ? "ownerId" : "fnuserId")))) {
                found.add(item);
            }
        }
        return found;
    }

    /** When an article was published, as the investor pages show it (to the minute). */
    private static String published(Map<String, Object> article) {
        return String.valueOf(article.get("time")).substring(0, 16);
    }

    /** One page of a list, pageNum counted from 1. */
    private static <T> List<T> page(List<T> all, StandInServer.Request request, int defaultLimit) {
        int pageNum = Math.max(1, intParam(request, "pageNum", 1));
        int limit = Math.max(1, intParam(request, "limit", defaultLimit));
        int from = Math.min(all.size(), (pageNum - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static int intParam(StandInServer.Request request, String name, int otherwise) {
        try {
            return Integer.parseInt(request.param(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> portfolioItem(Map<String, Object> portfolio) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "bg_color", "status", "todayPercent", "percentage", "forcastPercent"}) {
            item.put(key, portfolio.get(key));
        }
        item.put("isAdd", false);
        return item;
    }

    /** fnuser/portfolio/list.json, fnuser/my/portfolio/list.json: an investor's portfolios, paged. */
    static Object portfolios(StandInServer.Request request, boolean mine) {
        int fnuserId = fnuserIdOf(request, mine);
        if (investor(fnuserId) == null) {
            return Answers.fail(500000, "该达人不存在");
        }
        List<Map<String, Object>> all = ofInvestor("portfolios", fnuserId);
        all.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("createTime"))).reversed());
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> portfolio : page(all, request, 25)) {
            items.add(portfolioItem(portfolio));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("total", all.size());
        answer.put("portfolios", items);
        return answer;
    }

    /** The figure a ranking sorts on: 0 the week's return, 1 the month's, 2 the fans. */
    private static double rankValue(Map<String, Object> fnuser, int type) {
        return type == 0 ? dbl(fnuser.get("weekPercentage"))
                : type == 1 ? dbl(fnuser.get("monthPercentage")) : dbl(fnuser.get("fansCount"));
    }

    private static List<Map<String, Object>> ranked(int type) {
        List<Map<String, Object>> all = new ArrayList<>(list("fnusers"));
        all.sort(Comparator.comparingDouble((Map<String, Object> f) -> rankValue(f, type)).reversed());
        return all;
    }

    /** fnuser/rank.json?type=: the investors ranked by the week's return, the month's, or fans. */
    static Object rank(StandInServer.Request request) {
        int type = intParam(request, "type", 0);
        if (type < 0 || type > 2) {
            return Answers.fail(1, "榜单类型错误");
        }
        List<Object> fnusers = new ArrayList<>();
        for (Map<String, Object> fnuser : ranked(type)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", fnuser.get("id"));
            row.put("name", fnuser.get("name"));
            row.put("image", fnuser.get("image"));
            row.put("type", fnuser.get("type"));
            row.put("fansCount", fnuser.get("fansCount"));
            row.put("percentage", fnuser.get(type == 0 ? "weekPercentage" : "monthPercentage"));
            row.put("successRate", fnuser.get("successRate"));
            fnusers.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("fnusers", fnusers);
        return answer;
    }

    /** 1-based place of an investor in a ranking. */
    private static int placeIn(int type, Object id) {
        List<Map<String, Object>> all = ranked(type);
        for (int i = 0; i < all.size(); i++) {
            if (num(all.get(i).get("id")) == num(id)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * fnuser/detail.json, fnuser/my/detail.json: an investor's page; 500000 for an id that is no
     * investor (the app then shows its "无效达人" page).
     */
    static Object detail(StandInServer.Request request, boolean mine) {
        Map<String, Object> fnuser = investor(fnuserIdOf(request, mine));
        if (fnuser == null) {
            return Answers.fail(500000, "该达人不存在");
        }
        Map<String, Object> answer = Answers.ok();
        for (String key : new String[]{"id", "name", "image", "type", "fansCount", "introduction", "stockAge",
                "updateFeqShow", "weekPercentage", "monthPercentage", "percentage", "successRates", "styles", "motifs"}) {
            answer.put(key, fnuser.get(key));
        }
        answer.put("fans", isFollowing(request.param("userId"), num(fnuser.get("id"))));
        answer.put("weekRank", placeIn(0, fnuser.get("id")));
        answer.put("monthRank", placeIn(1, fnuser.get("id")));
        // The overall place ranks the total return.
        List<Map<String, Object>> all = new ArrayList<>(list("fnusers"));
        all.sort(Comparator.comparingDouble((Map<String, Object> f) -> dbl(f.get("percentage"))).reversed());
        answer.put("rank", all.indexOf(fnuser) + 1);
        answer.put("total", ofInvestor("portfolios", num(fnuser.get("id"))).size());
        return answer;
    }

    /**
     * fnuser/fans.json: follows (or with cancle=true unfollows) an investor for the calling
     * user; the investor's fan count changes with it and is answered.
     */
    static Object fans(StandInServer.Request request) {
        String userId = request.param("userId");
        int fnuserId = fnuserIdOf(request, false);
        Map<String, Object> fnuser = investor(fnuserId);
        if (userId == null || userId.isEmpty()) {
            return Answers.fail(1, "请先登录");
        }
        if (fnuser == null) {
            return Answers.fail(500000, "该达人不存在");
        }
        boolean following = isFollowing(userId, fnuserId);
        List<Object> ids = follows(userId);
        if ("true".equals(request.param("cancle"))) {
            if (following) {
                ids.removeIf(id -> num(id) == fnuserId);
                fnuser.put("fansCount", num(fnuser.get("fansCount")) - 1);
            }
        } else if (!following) {
            ids.add(0, fnuserId);
            fnuser.put("fansCount", num(fnuser.get("fansCount")) + 1);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("count", fnuser.get("fansCount"));
        return answer;
    }

    /** fnuser/fans/count.json: how many investors the calling user follows. */
    static Object followCount(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.put("count", follows(String.valueOf(request.param("userId"))).size());
        return answer;
    }

    /** user/fnusers.json: the investors the calling user follows, the latest followed first. */
    static Object followed(StandInServer.Request request) {
        List<Object> fnusers = new ArrayList<>();
        for (Object id : follows(String.valueOf(request.param("userId")))) {
            Map<String, Object> fnuser = investor(num(id));
            if (fnuser != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(fnuser.get("id")));
                row.put("name", fnuser.get("name"));
                row.put("image", fnuser.get("image"));
                row.put("type", String.valueOf(fnuser.get("type")));
                row.put("fansCount", fnuser.get("fansCount"));
                row.put("introduction", fnuser.get("introduction"));
                fnusers.add(row);
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("fnusers", fnusers);
        return answer;
    }

    private static Map<String, Object> message(Map<String, Object> fnuser, int type, String title, String content,
                                               Object time, Map<String, Object> data) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("fnuserId", String.valueOf(fnuser.get("id")));
        message.put("fnuserName", fnuser.get("name"));
        message.put("fnuserImage", fnuser.get("image"));
        message.put("fnuserType", fnuser.get("type"));
        message.put("title", title);
        message.put("content", content);
        message.put("time", time);
        message.put("type", type);
        message.put("data", JSON.toJSONString(data));
        return message;
    }

    /** What one investor did: new portfolios (type 5), articles (type 7) and the other events. */
    private static List<Map<String, Object>> doneBy(Map<String, Object> fnuser) {
        int id = num(fnuser.get("id"));
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> p : ofInvestor("portfolios", id)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("portfolioId", p.get("id"));
            data.put("portfolioName", p.get("name"));
            messages.add(message(fnuser, 5, "创建了组合:" + p.get("name"), "", p.get("createTime"), data));
        }
        for (Map<String, Object> a : ofInvestor("articles", id)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("infoId", String.valueOf(a.get("id")));
            data.put("infoTitle", a.get("title"));
            messages.add(message(fnuser, 7, "发布了文章", (String) a.get("seg"), published(a), data));
        }
        for (Map<String, Object> e : ofInvestor("events", id)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) e.get("data");
            messages.add(message(fnuser, num(e.get("type")), (String) e.get("title"), (String) e.get("content"),
                    e.get("time"), data));
        }
        return messages;
    }

    /**
     * fnuser/recent.json: the feed, newest first, paged: of one investor (fnuserId), or of every
     * investor the calling user follows.
     */
    static Object recent(StandInServer.Request request) {
        List<Object> ids = new ArrayList<>();
        String fnuserId = request.param("fnuserId");
        if (fnuserId != null && !fnuserId.isEmpty()) {
            ids.add(fnuserIdOf(request, false));
        } else {
            ids.addAll(follows(String.valueOf(request.param("userId"))));
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> fnuser = investor(num(id));
            if (fnuser != null) {
                all.addAll(doneBy(fnuser));
            }
        }
        all.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("time"))).reversed());
        List<Map<String, Object>> page = page(all, request, 25);
        if (fnuserId == null || fnuserId.isEmpty()) {
            // the followed investors' feed: what this page carried is read
            String userId = String.valueOf(request.param("userId"));
            for (Map<String, Object> message : page) {
                if (String.valueOf(message.get("time")).compareTo(feedRead(userId)) > 0) {
                    feedRead().put(userId, String.valueOf(message.get("time")));
                }
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("messages", page);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> feedRead() {
        return (Map<String, Object>) part().computeIfAbsent("feedRead", k -> new LinkedHashMap<String, Object>());
    }

    /** The time of the newest feed message the user has been sent, "" if none. */
    private static String feedRead(String userId) {
        return String.valueOf(feedRead().getOrDefault(userId, ""));
    }

    /** How many messages of the followed investors' feed are newer than what the user has been sent. */
    static long unreadFeed(String userId) {
        long n = 0;
        for (Object id : follows(userId)) {
            Map<String, Object> fnuser = investor(num(id));
            for (Map<String, Object> message : fnuser == null ? new ArrayList<Map<String, Object>>() : doneBy(fnuser)) {
                if (String.valueOf(message.get("time")).compareTo(feedRead(userId)) > 0) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * info/his/infos.json, info/my/infos.json: an investor's articles (the calling user's own on
     * the "my" path), pinned first, then newest first, paged; count is the total.
     */
    static Object articles(StandInServer.Request request, boolean mine) {
        int fnuserId = fnuserIdOf(request, mine);
        List<Map<String, Object>> all = ofInvestor("articles", fnuserId);
        all.sort(Comparator.comparing((Map<String, Object> a) -> num(a.get("isTop")))
                .thenComparing(a -> String.valueOf(a.get("time"))).reversed());
        List<Object> infos = new ArrayList<>();
        for (Map<String, Object> article : page(all, request, 25)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(article.get("id")));
            row.put("title", article.get("title"));
            row.put("stime", published(article));
            row.put("seq", article.get("seg"));
            row.put("isTop", num(article.get("isTop")));
            infos.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("count", all.size());
        answer.put("infos", infos);
        return answer;
    }

    /** system/help/address.json, as far as this part knows it: the recruitment page's address. */
    static Object recruitAddress(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.put("drzmAddress", part().get("recruitAddress"));
        return answer;
    }
}
