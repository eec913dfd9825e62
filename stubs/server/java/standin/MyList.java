/*
 * Part of the backend stand-in (see StandInServer): my list (the followed portfolios and stocks), stocks and search.
 * The portfolios, investors and articles it lists and searches are the portfolio, investor and news
 * areas' records.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyList {

    /** Rows of one page of a stock's news, announcements or reports. */
    private static final int NEWS_PAGE = 10;

    private MyList() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("portfolio/personal.json", MyList::personal);
        routes.put("system/message.json", MyList::updates);
        routes.put("system/message/count.json", MyList::messageCount);
        routes.put("system/message/list.json", MyList::messageList);
        routes.put("portfolio/searchAll.json", MyList::searchAll);
        routes.put("portfolio/adjust/stock/search.json", MyList::adjustStockSearch);
        routes.put("stock/search.json", MyList::stockSearch);
        routes.put("portfolio/search/suggest.json", MyList::suggest);
        routes.put("portfolio/search.json", MyList::portfolioSearch);
        routes.put("stock/finance.json", MyList::finance);
        routes.put("stock/news.json", r -> stockNews(r, "news"));
        routes.put("stock/announce.json", r -> stockNews(r, "announce"));
        routes.put("stock/report.json", r -> stockNews(r, "report"));
        routes.put("stock/info/detail.json", MyList::newsDetail);
        routes.put("stock/follow/encourage.json", MyList::encourage);
    }

    // ---- state -------------------------------------------------------------------------------

    private static Map<String, Object> section() {
        return StandInServer.part("myList");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) section().get(name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> parent, String name) {
        Object value = parent.get(name);
        if (value == null) {
            value = new LinkedHashMap<String, Object>();
            parent.put(name, value);
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    static List<Object> values(Map<String, Object> parent, String name) {
        Object value = parent.get(name);
        if (value == null) {
            value = new ArrayList<Object>();
            parent.put(name, value);
        }
        return (List<Object>) value;
    }

    /** The portfolios (ids) and stocks (codes) a user follows, newest first. */
    static Map<String, Object> follows(StandInServer.Request request) {
        return map(map(section(), "follows"), String.valueOf(request.param("userId")));
    }

    /** The market quote of a stock, or null. */
    static Map<String, Object> stock(String code) {
        for (Map<String, Object> stock : list("stocks")) {
            if (stock.get("code").equals(code)) {
                return stock;
            }
        }
        return null;
    }

    private static Map<String, Object> portfolio(int id) {
        return Portfolios.portfolio(String.valueOf(id));
    }

    private static Integer toInt(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean matches(String text, String q) {
        return text != null && text.toLowerCase().contains(q.toLowerCase());
    }

    private static boolean stockMatches(Map<String, Object> stock, String q) {
        return matches((String) stock.get("name"), q) || matches((String) stock.get("code"), q);
    }

    private static String query(StandInServer.Request request) {
        String q = request.param("q");
        return q == null ? "" : q.trim();
    }

    // ---- my list -----------------------------------------------------------------------------

    /** A stock row as StocksModel reads it. */
    private static Map<String, Object> stockRow(Map<String, Object> stock) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"code", "name", "price", "todayPercent", "priceDiff", "lowPrice", "topPrice",
                "status", "updateTime", "suspend"}) {
            row.put(key, stock.get(key));
        }
        row.put("dotFlag", false);
        return row;
    }

    /**
     * portfolio/personal.json: applies the adds and deletes the app kept since its last sync
     * (adds/dels portfolio ids, sAdds/sDels stock codes), then answers the user's followed
     * portfolios and stocks, the board indexes and the unread message count.
     */
    static Object personal(StandInServer.Request request) {
        Map<String, Object> follows = follows(request);
        List<Object> portfolios = values(follows, "portfolios");
        List<Object> stocks = values(follows, "stocks");
        // The pending changes apply in the order the app made them (a name may repeat).
        for (String[] pair : request.pairs) {
            if ("adds".equals(pair[0])) {
                Integer add = toInt(pair[1]);
                if (add != null && portfolio(add) != null && !portfolios.contains(add)) {
                    portfolios.add(0, add);
                }
            } else if ("dels".equals(pair[0])) {
                Integer del = toInt(pair[1]);
                if (del != null) {
                    portfolios.remove(del);
                }
            } else if ("sAdds".equals(pair[0])) {
                if (stock(pair[1]) != null && !stocks.contains(pair[1])) {
                    stocks.add(0, pair[1]);
                }
            } else if ("sDels".equals(pair[0])) {
                stocks.remove(pair[1]);
            }
        }

        List<Map<String, Object>> portfolioRows = new ArrayList<>();
        for (Object id : portfolios) {
            Map<String, Object> portfolio = portfolio(((Number) id).intValue());
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "status", "name", "todayPercent", "percentage", "updateTime"}) {
                row.put(key, portfolio.get(key));
            }
            row.put("motifName", Portfolios.motifName(portfolio));
            row.put("dotFlag", false);
            portfolioRows.add(row);
        }
        List<Map<String, Object>> stockRows = new ArrayList<>();
        for (Object code : stocks) {
            stockRows.add(stockRow(stock((String) code)));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("portfolios", portfolioRows);
        answer.put("stocks", stockRows);
        answer.put("indexes", list("indexes"));
        answer.put("messageCount", counts(request).get("messageCount"));
        answer.put("status", 0);
        answer.put("systime", now());
        return answer;
    }

    /**
     * system/message.json: the update times of the followed portfolios, the time of the latest
     * news, and whether the user has unread portfolio messages.
     */
    static Object updates(StandInServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object id : values(follows(request), "portfolios")) {
            Map<String, Object> portfolio = portfolio(((Number) id).intValue());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", portfolio.get("id"));
            row.put("updateTime", portfolio.get("updateTime"));
            rows.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("portfolios", rows);
        answer.put("timestamp", section().get("newsTimestamp"));
        answer.put("personalDotFlag", unreadPortfolioMessages(request).size() > 0);
        return answer;
    }

    // ---- messages ----------------------------------------------------------------------------

    /** The messages of the portfolios the user follows, newest first. */
    private static List<Map<String, Object>> portfolioMessages(StandInServer.Request request) {
        List<Object> followed = values(follows(request), "portfolios");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> message : list("portfolioMessages")) {
            if (followed.contains(((Number) message.get("portfolioId")).intValue())) {
                result.add(message);
            }
        }
        result.sort((a, b) -> ((String) b.get("stime")).compareTo((String) a.get("stime")));
        return result;
    }

    private static List<Map<String, Object>> unreadPortfolioMessages(StandInServer.Request request) {
        List<Object> read = values(map(section(), "readMessages"), String.valueOf(request.param("userId")));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> message : portfolioMessages(request)) {
            if (!read.contains(((Number) message.get("id")).intValue())) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * The unread messages of each kind: the followed portfolios' messages, the system messages,
     * the followed investors' feed, the replies to the user and the activity notices, as the user
     * has read them.
     */
    private static Map<String, Object> counts(StandInServer.Request request) {
        String userId = String.valueOf(request.param("userId"));
        long portfolio = unreadPortfolioMessages(request).size();
        long system = Messages.unreadSystem(userId);
        long fnuser = Investors.unreadFeed(userId);
        long activity = Messages.unread("activities", userId);
        long reply = Messages.unread("replies", userId);
        Map<String, Object> answer = Answers.ok();
        answer.put("portfolioMsgCount", portfolio);
        answer.put("systemMsgCount", system);
        answer.put("fnuserMsgCount", fnuser);
        answer.put("activityMsgCount", activity);
        answer.put("myReplyMsgCount", reply);
        answer.put("messageCount", portfolio + system + fnuser + activity + reply);
        return answer;
    }

    /** system/message/count.json: the user's unread messages of each kind and in all. */
    static Object messageCount(StandInServer.Request request) {
        return counts(request);
    }

    /**
     * system/message/list.json: the messages of the followed portfolios, newest first, one page
     * (pageNum from 1, limit rows), grouped by day.
     */
    static Object messageList(StandInServer.Request request) {
        Integer pageNum = toInt(request.param("pageNum"));
        Integer limit = toInt(request.param("limit"));
        int page = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = limit == null || limit < 1 ? 25 : limit;
        List<Map<String, Object>> messages = portfolioMessages(request);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (int i = (page - 1) * size; i < Math.min(messages.size(), page * size); i++) {
            Map<String, Object> message = messages.get(i);
            String date = ((String) message.get("stime")).substring(0, 10);
            if (group == null || !date.equals(group.get("date"))) {
                group = new LinkedHashMap<>();
                group.put("date", date);
                group.put("messages", new ArrayList<Map<String, Object>>());
                groups.add(group);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "title", "desc", "stime", "type"}) {
                row.put(key, message.get(key));
            }
            values(group, "messages").add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("data", groups);
        return answer;
    }

    // ---- search ------------------------------------------------------------------------------

    /** One group of a searchAll answer: how many matched, and the first limit of them. */
    private static Map<String, Object> group(List<Map<String, Object>> matched, int limit) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("total", matched.size());
        group.put("data", new ArrayList<>(matched.subList(0, Math.min(limit, matched.size()))));
        return group;
    }

    private static List<Map<String, Object>> matchingStocks(String q) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> stock : list("stocks")) {
            if (!q.isEmpty() && stockMatches(stock, q)) {
                result.add(stockRow(stock));
            }
        }
        return result;
    }

    /**
     * portfolio/searchAll.json: portfolios, stocks, advisers and articles matching q (by
     * name, code or title); type keeps one group; each group gives its total and its first limit
     * rows (3 when no limit is sent, as many as the mixed page shows).
     */
    static Object searchAll(StandInServer.Request request) {
        String q = query(request);
        String type = request.param("type");
        Integer limit = toInt(request.param("limit"));
        int size = limit == null || limit < 1 ? 3 : limit;
        String userId = String.valueOf(request.param("userId"));
        Map<String, Object> results = new LinkedHashMap<>();
        if (type == null || type.equals("portfolio")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> portfolio : Portfolios.portfolios()) {
                if (!q.isEmpty() && matches((String) portfolio.get("name"), q)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", portfolio.get("id"));
                    row.put("name", portfolio.get("name"));
                    row.put("status", portfolio.get("status"));
                    rows.add(row);
                }
            }
            results.put("portfolios", group(rows, size));
        }
        if (type == null || type.equals("stock")) {
            results.put("stocks", group(matchingStocks(q), size));
        }
        if (type == null || type.equals("fnuser")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> fnuser : Investors.all()) {
                if (!q.isEmpty() && matches((String) fnuser.get("name"), q)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", fnuser.get("id"));
                    row.put("name", fnuser.get("name"));
                    row.put("fans", Investors.isFollowing(userId, ((Number) fnuser.get("id")).intValue()));
                    rows.add(row);
                }
            }
            results.put("users", group(rows, size));
        }
        if (type == null || type.equals("article")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> article : News.articles()) {
                Map<String, Object> writer = News.writer(article);
                String userName = writer == null ? null : (String) writer.get("name");
                if (!q.isEmpty() && (matches((String) article.get("title"), q) || matches(userName, q))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(article.get("id")));
                    row.put("uuid", "a-" + article.get("id"));
                    row.put("title", article.get("title"));
                    row.put("userName", userName);
                    row.put("pubTime", article.get("time"));
                    rows.add(row);
                }
            }
            results.put("articles", group(rows, size));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("results", results);
        return answer;
    }

    /** portfolio/adjust/stock/search.json: the stocks matching q, for an adviser adjusting a portfolio. */
    static Object adjustStockSearch(StandInServer.Request request) {
        Integer limit = toInt(request.param("limit"));
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("stocks", group(matchingStocks(query(request)), limit == null || limit < 1 ? 25 : limit));
        Map<String, Object> answer = Answers.ok();
        answer.put("results", results);
        return answer;
    }

    /** stock/search.json: the stocks whose name or code holds q. */
    static Object stockSearch(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.put("result", matchingStocks(query(request)));
        return answer;
    }

    /**
     * portfolio/search/suggest.json: words to complete q: portfolio names (type 0, with the
     * portfolio to open) and stock names (type 1).
     */
    static Object suggest(StandInServer.Request request) {
        String q = query(request);
        List<Map<String, Object>> words = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> portfolio : Portfolios.portfolios()) {
                if (matches((String) portfolio.get("name"), q)) {
                    Map<String, Object> extra = new LinkedHashMap<>();
                    extra.put("portfolioId", portfolio.get("id"));
                    extra.put("portfolioName", portfolio.get("name"));
                    Map<String, Object> word = new LinkedHashMap<>();
                    word.put("type", 0);
                    word.put("desc", portfolio.get("name"));
                    word.put("extra", extra);
                    words.add(word);
                }
            }
            for (Map<String, Object> stock : list("stocks")) {
                if (stockMatches(stock, q)) {
                    Map<String, Object> word = new LinkedHashMap<>();
                    word.put("type", 1);
                    word.put("desc", stock.get("name"));
                    words.add(word);
                }
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("words", words);
        return answer;
    }

    /**
     * portfolio/search.json: portfolios whose name holds q, or that hold a stock matching q
     * (then adjust names that stock, soldOut when the portfolio sold it).
     */
    @SuppressWarnings("unchecked")
    static Object portfolioSearch(StandInServer.Request request) {
        String q = query(request);
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> portfolio : q.isEmpty() ? new ArrayList<Map<String, Object>>() : Portfolios.portfolios()) {
            Map<String, Object> adjust = null;
            for (Map<String, Object> holding : (List<Map<String, Object>>) portfolio.get("stocks")) {
                Map<String, Object> stock = stock((String) holding.get("code"));
                if (adjust == null && stock != null && stockMatches(stock, q)) {
                    adjust = new LinkedHashMap<>();
                    adjust.put("name", stock.get("name"));
                    adjust.put("soldOut", "卖出".equals(holding.get("operate")));
                }
            }
            if (adjust != null || matches((String) portfolio.get("name"), q)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", portfolio.get("id"));
                row.put("name", portfolio.get("name"));
                row.put("status", portfolio.get("status"));
                row.put("adjust", adjust);
                results.add(row);
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("results", results);
        return answer;
    }

    // ---- stocks ------------------------------------------------------------------------------

    /**
     * stock/finance.json: a stock's figures, the running portfolios that hold it, and with
     * portfolioId the target price history of the stock in that portfolio.
     */
    @SuppressWarnings("unchecked")
    static Object finance(StandInServer.Request request) {
        Map<String, Object> stock = stock(request.param("code"));
        if (stock == null) {
            return Answers.fail(100001, "没有这只股票");
        }
        Map<String, Object> answer = Answers.ok();
        for (String key : new String[]{"name", "price", "priceDiff", "todayPercent", "openPrice", "closePrice",
                "topPrice", "lowPrice", "volume", "amount", "suspend"}) {
            answer.put(key, stock.get(key));
        }
        answer.put("time", now());
        Integer portfolioId = toInt(request.param("portfolioId"));
        List<Map<String, Object>> holders = new ArrayList<>();
        for (Map<String, Object> portfolio : Portfolios.portfolios()) {
            for (Map<String, Object> holding : (List<Map<String, Object>>) portfolio.get("stocks")) {
                if (!holding.get("code").equals(stock.get("code"))) {
                    continue;
                }
                if (((Number) portfolio.get("status")).intValue() != 9) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", portfolio.get("name"));
                    for (String key : new String[]{"operate", "operateTime", "salePrice", "targetPrice"}) {
                        row.put(key, holding.get(key));
                    }
                    holders.add(row);
                }
                if (portfolioId != null && portfolioId == ((Number) portfolio.get("id")).intValue()) {
                    List<Map<String, Object>> targets = (List<Map<String, Object>>) holding.getOrDefault("targets", new ArrayList<>());
                    Map<String, Object> adjust = new LinkedHashMap<>();
                    adjust.put("latestTargetOperate", targets.isEmpty() ? null : targets.get(0).get("operate"));
                    adjust.put("data", targets);
                    answer.put("adjust", adjust);
                }
            }
        }
        answer.put("portfolios", holders);
        return answer;
    }

    /** A stock's items of one type (news, announce, report). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> newsOf(Object ofStock, String type) {
        Object rows = ofStock == null || type == null ? null : ((Map<String, Object>) ofStock).get(type);
        return rows == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) rows;
    }

    /** stock/news.json, announce.json, report.json: one page (pageNum from 1) of a stock's items, newest first. */
    static Object stockNews(StandInServer.Request request, String type) {
        List<Map<String, Object>> items = newsOf(map(section(), "stockNews").get(request.param("code")), type);
        Integer pageNum = toInt(request.param("pageNum"));
        int page = pageNum == null || pageNum < 1 ? 1 : pageNum;
        List<Map<String, Object>> results = new ArrayList<>();
        for (int i = (page - 1) * NEWS_PAGE; i < Math.min(items.size(), page * NEWS_PAGE); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", items.get(i).get("id"));
            row.put("title", items.get(i).get("title"));
            row.put("time", items.get(i).get("time"));
            results.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("results", results);
        return answer;
    }

    /** stock/info/detail.json: one news item, announcement or report (type) by id. */
    static Object newsDetail(StandInServer.Request request) {
        Integer id = toInt(request.param("id"));
        String type = request.param("type");
        for (Object ofStock : map(section(), "stockNews").values()) {
            for (Map<String, Object> item : newsOf(ofStock, type)) {
                if (id != null && id == ((Number) item.get("id")).intValue()) {
                    Map<String, Object> answer = Answers.ok();
                    answer.put("title", item.get("title"));
                    answer.put("time", item.get("time"));
                    answer.put("content", item.get("content"));
                    return answer;
                }
            }
        }
        return Answers.fail(100001, "内容不存在");
    }

    /** stock/follow/encourage.json: one more user asks for stock following; answers how many have. */
    static Object encourage(StandInServer.Request request) {
        int count = ((Number) section().get("encourageCount")).intValue() + 1;
        section().put("encourageCount", count);
        Map<String, Object> answer = Answers.ok();
        answer.put("count", count);
        return answer;
    }
}
