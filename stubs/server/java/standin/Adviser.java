/*
 * Part of the backend stand-in (see StandInServer): an adviser's portfolio adjustments and articles.
 *
 * Articles are kept in the investors' part (investors.articles, each with the fnuserId of its
 * writer), so what an adviser publishes, pins or deletes shows on the investor's page and in #48.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Adviser {

    private Adviser() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("info/add.json", Adviser::addArticle);
        routes.put("info/delete.json", Adviser::deleteArticle);
        routes.put("info/infoup.json", Adviser::pinArticle);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> articles() {
        return (List<Map<String, Object>>) StandInServer.<Map<String, Object>>part("investors").get("articles");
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
                    && ((Number) article.get("fnuserId")).intValue() == userId(request)) {
                return article;
            }
        }
        return null;
    }

    /**
     * #74 info/add.json (multipart): a new article of the calling adviser, with its title, its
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
        article.put("id", String.valueOf(max + 1));
        article.put("fnuserId", userId(request));
        article.put("title", title);
        String text = content.replaceAll("\\s+", " ");
        article.put("seq", text.length() > 60 ? text.substring(0, 60) : text);
        article.put("stime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        article.put("isTop", 0);
        article.put("content", content);
        article.put("images", request.files.size());
        articles().add(article);
        return Answers.ok();
    }

    /** #75 info/delete.json: removes the calling adviser's article. */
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

    /** #76 info/infoup.json: pins (isTop=true) or unpins the calling adviser's article; one pinned at a time. */
    static synchronized Object pinArticle(StandInServer.Request request) {
        Map<String, Object> article = ownArticle(request);
        if (article == null) {
            return Answers.fail(1, "文章不存在");
        }
        boolean top = "1".equals(request.param("isTop")) || "true".equals(request.param("isTop"));
        if (top) {
            for (Map<String, Object> other : articles()) {
                if (other.get("fnuserId").equals(article.get("fnuserId"))) {
                    other.put("isTop", 0);
                }
            }
        }
        article.put("isTop", top ? 1 : 0);
        return Answers.ok();
    }
}
