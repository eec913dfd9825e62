/*
 * Part of the backend stand-in (see StandInServer): an adviser's portfolio adjustments and articles.
 *
 * Adjustments work on the portfolios' part (portfolios.list: each portfolio's stocks, adjustments
 * and messages, which its detail and adjustment history show); quotes come from the my-list part's
 * stocks (myList.stocks), or the portfolio's own figures for a stock not quoted there.
 * Articles are the news part's records (news.articles: an adviser's are in the 达人专栏 column, each
 * with the fnuserId of its writer), so what an adviser publishes, pins or deletes shows on the
 * investor's page, in info/his/infos.json and in the news, and opens in the article screen.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Adviser {

    private Adviser() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("portfolio/adjust/stock/list.json", Adviser::adjustList);
        routes.put("stock/flush.json", Adviser::flush);
        routes.put("portfolio/adjust/stock/save.json", Adviser::save);
        routes.put("portfolio/adjust/stock/undeploy.json", Adviser::undeploy);
        routes.put("info/add.json", Adviser::addArticle);
        routes.put("info/delete.json", Adviser::deleteArticle);
        routes.put("info/infoup.json", Adviser::pinArticle);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        return (List<Map<String, Object>>) list;
    }

    private static double dbl(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The calling user's portfolio with the id sent (and not ended), or null. */
    private static Map<String, Object> ownPortfolio(StandInServer.Request request) {
        for (Map<String, Object> p : maps(StandInServer.<Map<String, Object>>part("portfolios").get("list"))) {
            if (String.valueOf(p.get("id")).equals(request.param("portfolioId"))
                    && ((Number) p.get("ownerId")).intValue() == userId(request)
                    && ((Number) p.get("status")).intValue() != 9) {
                return p;
            }
        }
        return null;
    }

    /** A stock as AdjustStockBeanResponse reads it: the holding's figures with today's quote. */
    private static Map<String, Object> bean(Map<String, Object> held, String code) {
        Map<String, Object> quote = MyList.stock(code);
        Map<String, Object> from = quote != null ? quote : held;
        double price = dbl(from.get("price"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", code);
        bean.put("name", from.get("name"));
        bean.put("weight", held == null ? 0 : dbl(held.get("weight")));
        bean.put("startPrice", held == null ? price : dbl(held.get("startPrice")));
        bean.put("targetPrice", held == null ? 0 : dbl(held.get("targetPrice")));
        bean.put("stopPrice", held == null ? 0 : dbl(held.get("stopPrice")));
        bean.put("price", price);
        bean.put("todayPercent", dbl(from.get("todayPercent")));
        bean.put("priceDiff", dbl(from.get("priceDiff")));
        bean.put("topPrice", quote != null ? dbl(quote.get("topPrice")) : Math.round(price * 110) / 100.0);
        bean.put("lowPrice", quote != null ? dbl(quote.get("lowPrice")) : Math.round(price * 90) / 100.0);
        // bought today (4) is the holding's own; a quote's status tells a limit (2 down, 3 up)
        int status = held != null && today().equals(held.get("boughtOn")) ? 4
                : quote != null ? ((Number) quote.get("status")).intValue() : 0;
        bean.put("status", status);
        bean.put("buyMinPrice", held == null ? 0 : dbl(held.get("buyMinPrice")));
        bean.put("buyMaxPrice", held == null ? 0 : dbl(held.get("buyMaxPrice")));
        bean.put("stockReason", held == null ? "" : held.get("stockReason"));
        return bean;
    }

    /** portfolio/adjust/stock/list.json: the portfolio's holdings to adjust, and its cash. */
    static Object adjustList(StandInServer.Request request) {
        Map<String, Object> p = ownPortfolio(request);
        if (p == null) {
            return Answers.fail(1, "只有组合创建者才能调仓");
        }
        List<Object> stocks = new ArrayList<>();
        double cash = 1;
        for (Map<String, Object> held : maps(p.get("stocks"))) {
            if (dbl(held.get("weight")) > 0) {
                stocks.add(bean(held, (String) held.get("code")));
                cash -= dbl(held.get("weight"));
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("time", p.get("updateTime"));
        answer.put("cash", Math.max(0, Math.round(cash * 10000) / 10000.0));
        answer.put("stockAdjust", stocks);
        return answer;
    }

    /** stock/flush.json: today's quotes of the codes sent ("A,B,C"), in the order sent. */
    static Object flush(StandInServer.Request request) {
        List<Object> stocks = new ArrayList<>();
        String codes = request.param("stockCodes");
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            Map<String, Object> quote = MyList.stock(code.trim());
            Map<String, Object> bean = bean(null, code.trim());
            bean.put("status", quote == null ? 0 : quote.get("status"));
            stocks.add(bean);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("stocks", stocks);
        return answer;
    }

    private static Object checkReason(StandInServer.Request request) {
        String description = request.param("description") == null ? "" : request.param("description");
        if (description.length() < 15) {
            return Answers.fail(1, "调仓理由不能小于15个字");
        }
        if (description.length() > 500) {
            return Answers.fail(1, "调仓理由不能多于500个字");
        }
        return null;
    }

    /** Records one change of a holding in the portfolio's adjustment history. */
    private static void record(Map<String, Object> p, Map<String, Object> held, String operate, double price,
            double weight, String time) {
        Map<String, Object> adjustment = new LinkedHashMap<>();
        adjustment.put("stime", time);
        adjustment.put("code", held.get("code"));
        adjustment.put("name", held.get("name"));
        adjustment.put("operate", operate);
        adjustment.put("price", price);
        adjustment.put("weight", weight);
        maps(p.get("adjustments")).add(adjustment);
    }

    /** The reason as the portfolio's newest message, and the update time. */
    private static void note(Map<String, Object> p, String title, String description, String time) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", System.currentTimeMillis());
        message.put("time", time.substring(5));
        message.put("content", title + "：" + description);
        maps(p.get("messages")).add(0, message);
        p.put("updateTime", time);
    }

    /**
     * portfolio/adjust/stock/save.json: the new weights, target and stop prices, buy ranges
     * and reasons of the stocks sent (weights a JSON array); a stock sent at weight 0, or not sent,
     * is sold. Each change goes into the adjustment history, the reason into the messages.
     */
    static synchronized Object save(StandInServer.Request request) {
        Map<String, Object> p = ownPortfolio(request);
        if (p == null) {
            return Answers.fail(1, "只有组合创建者才能调仓");
        }
        Object bad = checkReason(request);
        if (bad != null) {
            return bad;
        }
        List<JSONObject> sent = JSON.parseArray(request.param("weights"), JSONObject.class);
        double total = 0;
        for (JSONObject bean : sent) {
            total += bean.getDoubleValue("weight");
        }
        if (sent.size() > 8 || total > 1.0001) {
            return Answers.fail(1, "组合股票不能超过8只，仓位之和不能超过100%");
        }
        String time = now();
        List<Map<String, Object>> stocks = maps(p.get("stocks"));
        List<Map<String, Object>> kept = new ArrayList<>();
        for (JSONObject bean : sent) {
            double weight = bean.getDoubleValue("weight");
            Map<String, Object> held = null;
            for (Map<String, Object> s : stocks) {
                if (s.get("code").equals(bean.getString("code"))) {
                    held = s;
                }
            }
            if (weight <= 0) {
                continue;
            }
            double price = bean.getDoubleValue("price");
            double before = held == null ? 0 : dbl(held.get("weight"));
            if (held == null) {
                held = new LinkedHashMap<>();
                held.put("code", bean.getString("code"));
                held.put("name", bean.getString("name"));
                held.put("startPrice", price);
                held.put("salePrice", 0);
                held.put("close", false);
                held.put("suspend", false);
                held.put("msg", null);
            }
            String operate = before == 0 ? "买入" : weight > before ? "增持" : weight < before ? "减持" : null;
            held.put("operate", operate != null ? operate : held.get("operate"));
            if (before == 0) {
                held.put("status", 1);
                held.put("boughtOn", today());
            }
            held.put("weight", weight);
            held.put("price", price);
            held.put("finalPrice", price);
            held.put("todayPercent", bean.getDoubleValue("todayPercent"));
            held.put("priceDiff", bean.getDoubleValue("priceDiff"));
            held.put("targetPrice", bean.getDoubleValue("targetPrice"));
            held.put("stopPrice", bean.getDoubleValue("stopPrice"));
            held.put("buyMinPrice", bean.getDoubleValue("buyMinPrice"));
            held.put("buyMaxPrice", bean.getDoubleValue("buyMaxPrice"));
            held.put("stockReason", bean.getString("stockReason"));
            if (operate != null) {
                record(p, held, operate, price, weight, time);
            }
            kept.add(held);
        }
        for (Map<String, Object> held : stocks) {
            if (!kept.contains(held) && dbl(held.get("weight")) > 0) {
                record(p, held, "卖出", dbl(held.get("price")), 0, time);
            }
        }
        stocks.clear();
        stocks.addAll(kept);
        note(p, "组合调仓", request.param("description"), time);
        return Answers.ok();
    }

    /** portfolio/adjust/stock/undeploy.json: sells every holding (clears the portfolio), with the reason. */
    static synchronized Object undeploy(StandInServer.Request request) {
        Map<String, Object> p = ownPortfolio(request);
        if (p == null) {
            return Answers.fail(1, "只有组合创建者才能调仓");
        }
        Object bad = checkReason(request);
        if (bad != null) {
            return bad;
        }
        String time = now();
        List<Map<String, Object>> stocks = maps(p.get("stocks"));
        for (Map<String, Object> held : stocks) {
            Map<String, Object> quote = MyList.stock((String) held.get("code"));
            if (quote != null && ((Number) quote.get("status")).intValue() > 1
                    || today().equals(held.get("boughtOn"))) {
                return Answers.fail(1, held.get("name") + "今天不能卖出");
            }
        }
        for (Map<String, Object> held : stocks) {
            record(p, held, "卖出", dbl(held.get("price")), 0, time);
        }
        stocks.clear();
        note(p, "组合清仓", request.param("description"), time);
        return Answers.ok();
    }

    private static List<Map<String, Object>> articles() {
        return News.articles();
    }

    private static int userId(StandInServer.Request request) {
        try {
            return Integer.parseInt(String.valueOf(request.param("userId")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The calling user's article with the id sent, or null. */
    private static Map<String, Object> ownArticle(StandInServer.Request request) {
        for (Map<String, Object> article : articles()) {
            if (String.valueOf(article.get("id")).equals(request.param("id"))
                    && String.valueOf(userId(request)).equals(String.valueOf(article.get("fnuserId")))) {
                return article;
            }
        }
        return null;
    }

    /**
     * info/add.json (multipart): a new article of the calling adviser, with its title, its
     * content (text with image marks) and the images sent as userfile; it is listed first by date.
     */
    static synchronized Object addArticle(StandInServer.Request request) {
        String title = request.param("title") == null ? "" : request.param("title").trim();
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (title.length() < 3 || title.length() > 30) {
            return Answers.fail(1, "文章标题在3-30字之内");
        }
        if (content.isEmpty()) {
            return Answers.fail(1, "正文内容不能为空");
        }
        int max = 0;
        for (Map<String, Object> article : articles()) {
            max = Math.max(max, Integer.parseInt(String.valueOf(article.get("id"))));
        }
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("id", max + 1);
        article.put("column", "drzl");
        article.put("fnuserId", userId(request));
        article.put("title", title);
        String text = content.replaceAll("\\s+", " ");
        article.put("seg", text.length() > 60 ? text.substring(0, 60) : text);
        article.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        article.put("isTop", 0);
        article.put("content", content);
        article.put("url", "http://ocs.example/app/html/info/" + (max + 1) + ".html");
        article.put("images", request.files.size());
        articles().add(article);
        return Answers.ok();
    }

    /** info/delete.json: removes the calling adviser's article. */
    static synchronized Object deleteArticle(StandInServer.Request request) {
        Map<String, Object> article = ownArticle(request);
        if (article == null) {
            return Answers.fail(1, "文章不存在");
        }
        for (Iterator<Map<String, Object>> it = articles().iterator(); it.hasNext();) {
            if (it.next() == article) {
                it.remove();
            }
        }
        return Answers.ok();
    }

    /** info/infoup.json: pins (isTop=true) or unpins the calling adviser's article; one pinned at a time. */
    static synchronized Object pinArticle(StandInServer.Request request) {
        Map<String, Object> article = ownArticle(request);
        if (article == null) {
            return Answers.fail(1, "文章不存在");
        }
        boolean top = "1".equals(request.param("isTop")) || "true".equals(request.param("isTop"));
        if (top) {
            for (Map<String, Object> other : articles()) {
                if (article.get("fnuserId").equals(other.get("fnuserId"))) {
                    other.put("isTop", 0);
                }
            }
        }
        article.put("isTop", top ? 1 : 0);
        return Answers.ok();
    }
}
