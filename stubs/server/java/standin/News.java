/*
 * Part of the backend stand-in (see StandInServer): news columns, articles, likes.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The seed's news section: "articles" (every article, one record each: each in one column: all = 直播,
 * cjdp = 财经点评, drzl = 达人专栏 (an investor's, with its fnuserId), gdjx = 观点精选; some tagged
 * with the ids of the portfolios they concern), "likes" (article id -> the users who liked it) and
 * "recs" (the recommendations of rec/all.json). 自选资讯 reads the portfolios each user follows in
 * the my-list section.
 */
final class News {

    /** The lists page by 15: the app takes a shorter page as the last one. */
    static final int PAGE = 15;

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private News() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("info/all.json", request -> list(request, column("all"), true));
        routes.put("info/personal.json", News::personal);
        routes.put("info/cjdp.json", request -> byDate(request, column("cjdp")));
        routes.put("info/drzl.json", request -> list(request, column("drzl"), false));
        routes.put("info/gdjx.json", request -> byDate(request, column("gdjx")));
        routes.put("info/column.json", News::article);
        routes.put("info/praise.json", News::praise);
        routes.put("info/praised.json", News::praised);
        routes.put("rec/all.json", News::recs);
        // The badges (system/message.json) may also carry the optional list's updates: those come from the endpoint
        // registered before this one, if any; the news tab's timestamp is added here.
        StandInServer.Endpoint badges = routes.get("system/message.json");
        routes.put("system/message.json", request -> badges(request, badges));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> articles() {
        return (List<Map<String, Object>>) StandInServer.<Map<String, Object>>part("news").get("articles");
    }

    /** One column's articles, newest first. */
    static List<Map<String, Object>> column(String column) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles()) {
            if (column.equals(article.get("column"))) {
                found.add(article);
            }
        }
        found.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
        return found;
    }

    static Map<String, Object> find(String id) {
        for (Map<String, Object> article : articles()) {
            if (String.valueOf(article.get("id")).equals(id)) {
                return article;
            }
        }
        return null;
    }

    /**
     * info/all.json and info/drzl.json: a page of a column, after the row endId when the
     * app sends one, else page pageNum.
     */
    static Object list(StandInServer.Request request, List<Map<String, Object>> column, boolean byEndId) {
        String endId = byEndId ? request.param("endId") : null;
        List<Map<String, Object>> page;
        if (endId != null && !endId.isEmpty()) {
            page = after(column, endId);
        } else {
            int pageNum = request.param("pageNum") == null ? 1 : Integer.parseInt(request.param("pageNum"));
            page = column.subList(Math.min(column.size(), (pageNum - 1) * PAGE), column.size());
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Map<String, Object> article : page.subList(0, Math.min(PAGE, page.size()))) {
            infos.add(row(article));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("infos", infos);
        return dated(request, answer, column, page == column || page.size() == column.size());
    }

    /** The rows after the one with the given id (all of them when it is not in the list). */
    static List<Map<String, Object>> after(List<Map<String, Object>> column, String endId) {
        for (int i = 0; i < column.size(); i++) {
            if (String.valueOf(column.get(i).get("id")).equals(endId)) {
                return column.subList(i + 1, column.size());
            }
        }
        return column;
    }

    /**
     * info/personal.json: the articles tagged with a portfolio the user follows, paged like
     * the live list.
     */
    @SuppressWarnings("unchecked")
    static Object personal(StandInServer.Request request) {
        List<String> mine = new ArrayList<>();
        for (Object id : MyList.values(MyList.follows(request), "portfolios")) {
            mine.add(String.valueOf(id));
        }
        List<Map<String, Object>> tagged = new ArrayList<>();
        for (Map<String, Object> article : column("all")) {
            List<Object> portfolios = (List<Object>) article.get("portfolios");
            if (portfolios == null) {
                continue;
            }
            for (Object portfolio : portfolios) {
                if (mine.contains(String.valueOf(portfolio))) {
                    tagged.add(article);
                    break;
                }
            }
        }
        return list(request, tagged, true);
    }

    /**
     * info/cjdp.json and info/gdjx.json: the next 15 articles, after endId (or from the day
     * date, yyyyMMdd), grouped by day. Their time is yyyyMMddHHmmss, of which the app sends the day
     * back as date.
     */
    static Object byDate(StandInServer.Request request, List<Map<String, Object>> column) {
        String endId = request.param("endId");
        String date = request.param("date");
        List<Map<String, Object>> rest = column;
        if (endId != null && !endId.isEmpty() && !"null".equals(endId)) {
            rest = after(column, endId);
        } else if (date != null && !date.isEmpty()) {
            rest = new ArrayList<>();
            for (Map<String, Object> article : column) {
                if (compact((String) article.get("time")).substring(0, 8).compareTo(date) <= 0) {
                    rest.add(article);
                }
            }
        }
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> article : rest.subList(0, Math.min(PAGE, rest.size()))) {
            String time = (String) article.get("time");
            String day = time.substring(0, 10);
            Map<String, Object> group = groups.get(day);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("date", day);
                group.put("infos", new ArrayList<Map<String, Object>>());
                groups.put(day, group);
            }
            Map<String, Object> row = row(article);
            row.put("time", compact(time));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> infos = (List<Map<String, Object>>) group.get("infos");
            infos.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("data", new ArrayList<>(groups.values()));
        return dated(request, answer, column, rest.size() == column.size());
    }

    /**
     * A list row: the article less its text, with the time shown on the row (stime), its writer's
     * name, picture and type, and the portfolios it is tagged with as they are now.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> row(Map<String, Object> article) {
        Map<String, Object> row = new LinkedHashMap<>(article);
        row.remove("content");
        row.remove("column");
        row.put("stime", ((String) article.get("time")).substring(5, 16));
        if (article.get("fnuserId") != null) {
            Map<String, Object> writer = writer(article);
            row.put("fnuserId", String.valueOf(article.get("fnuserId")));
            row.put("fnuserName", writer == null ? null : writer.get("name"));
            row.put("fnuserImage", writer == null ? null : writer.get("image"));
            row.put("fnuserType", writer == null ? null : writer.get("type"));
        }
        if (article.get("portfolios") != null) {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Object id : (List<Object>) article.get("portfolios")) {
                Map<String, Object> portfolio = Portfolios.portfolio(String.valueOf(id));
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", String.valueOf(id));
                tag.put("name", portfolio.get("name"));
                tag.put("status", portfolio.get("status"));
                tags.add(tag);
            }
            row.put("portfolios", tags);
        }
        return row;
    }

    /** The investor who wrote an article, or null (a news article has no fnuserId). */
    static Map<String, Object> writer(Map<String, Object> article) {
        Object id = article.get("fnuserId");
        return id == null ? null : Investors.investor(Integer.parseInt(String.valueOf(id)));
    }

    /** "yyyy-MM-dd HH:mm:ss" as yyyyMMddHHmmss. */
    static String compact(String time) {
        return time.replaceAll("[^0-9]", "");
    }

    /**
     * A first page carries Last-Modified (its column's newest time); when the app sends that back
     * as If-Modified-Since, the answer is 304 with no body.
     */
    static Object dated(StandInServer.Request request, Map<String, Object> answer, List<Map<String, Object>> column,
                        boolean firstPage) {
        String newest = column.isEmpty() ? null : (String) column.get(0).get("time");
        answer.put("systime", format(new Date(), TIME));
        answer.put("newestTime", newest);
        if (!firstPage || newest == null) {
            return answer;
        }
        String lastModified = httpDate(newest);
        if (lastModified.equals(header(request, "If-Modified-Since"))) {
            return new StandInServer.Reply(304, null).header("Last-Modified", lastModified);
        }
        return new StandInServer.Reply(200, answer).header("Last-Modified", lastModified);
    }

    static String header(StandInServer.Request request, String name) {
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    /** info/column.json: one article with its text. */
    static Object article(StandInServer.Request request) {
        Map<String, Object> article = find(request.param("id"));
        if (article == null) {
            return Answers.fail(404, "资讯不存在");
        }
        Map<String, Object> answer = Answers.ok();
        for (String field : new String[]{"id", "title", "time", "seg", "url", "content"}) {
            answer.put(field, article.get(field));
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    static List<Object> likes(String id) {
        Map<String, Object> likes = (Map<String, Object>) StandInServer.<Map<String, Object>>part("news").get("likes");
        List<Object> users = (List<Object>) likes.get(id);
        if (users == null) {
            users = new ArrayList<>();
            likes.put(id, users);
        }
        return users;
    }

    /** info/praise.json: the user likes the article, once. */
    static Object praise(StandInServer.Request request) {
        String id = request.param("id");
        String userId = request.param("userId");
        if (find(id) == null) {
            return Answers.fail(404, "资讯不存在");
        }
        List<Object> users = likes(id);
        if (userId == null || users.contains(userId)) {
            return Answers.fail(1, "您已经赞过了");
        }
        users.add(userId);
        return Answers.ok();
    }

    /** info/praised.json: the article's like count, and whether this user liked it (1/0). */
    static Object praised(StandInServer.Request request) {
        String id = request.param("id");
        if (find(id) == null) {
            return Answers.fail(404, "资讯不存在");
        }
        List<Object> users = likes(id);
        Map<String, Object> answer = Answers.ok();
        answer.put("praise", users.size());
        answer.put("praised", users.contains(request.param("userId")) ? 1 : 0);
        return answer;
    }

    /** rec/all.json: the recommendations, with the server time to send back. */
    static Object recs(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.put("time", format(new Date(), TIME));
        answer.put("recs", StandInServer.<Map<String, Object>>part("news").get("recs"));
        return answer;
    }

    /**
     * system/message.json: the badges. timestamp is the newest article's time: the news tab
     * shows its dot when it changes.
     */
    @SuppressWarnings("unchecked")
    static Object badges(StandInServer.Request request, StandInServer.Endpoint before) {
        Object answer = before == null ? null : before.answer(request);
        Map<String, Object> body;
        if (answer instanceof StandInServer.Reply) {
            body = (Map<String, Object>) ((StandInServer.Reply) answer).body;
        } else if (answer instanceof Map) {
            body = (Map<String, Object>) answer;
        } else {
            body = Answers.ok();
            body.put("portfolios", new ArrayList<>());
            body.put("personalDotFlag", false);
            answer = body;
        }
        String newest = null;
        for (Map<String, Object> article : articles()) {
            String time = (String) article.get("time");
            if (newest == null || time.compareTo(newest) > 0) {
                newest = time;
            }
        }
        if (body != null) {
            body.put("timestamp", newest);
        }
        return answer;
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A seed time (China time) as an HTTP date. */
    static String httpDate(String time) {
        try {
            SimpleDateFormat seed = new SimpleDateFormat(TIME, Locale.CHINA);
            seed.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            return http.format(seed.parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
