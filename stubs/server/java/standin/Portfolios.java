/*
 * Part of the backend stand-in (see StandInServer): portfolios: the portfolio home, categories, themes, topics, detail, votes, alerts, comments.
 *
 * Its state is part("portfolios"): "list" (every portfolio, one record each, which my list, the
 * investors' pages and the adviser's screens also read: a map under the app's own field names: id,
 * name, status (9 ended), motifId (or motifName), ownerId (the investor, whose name and type it
 * shows), percentage, todayPercent, personalNum, createTime, updateTime, stocks, adjustments,
 * income, and the votes, alerts and comments users sent), "motifs", "topics", "banners",
 * "featured" (the home list's ids), "opinionKinds", "alertKinds" and "firmOffers". Percentages
 * are fractions (0.05 is 5%).
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Portfolios {

    /** A comment's list entry shows this many characters; a longer one is marked isMore. */
    private static final int SEG_LENGTH = 60;

    private Portfolios() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("portfolio/adv/list.json", Portfolios::banners);
        routes.put("portfolio/list.json", Portfolios::list);
        routes.put("portfolio/motif.json", Portfolios::motif);
        routes.put("fnuser/my/portfolio/list.json", Portfolios::mine);
        routes.put("fnuser/portfolio/list.json", Portfolios::ofInvestor);
        routes.put("portfolio/topic.json", Portfolios::topic);
        routes.put("motif/hot/list.json", Portfolios::hotMotifs);
        routes.put("portfolio/detail.json", Portfolios::detail);
        routes.put("portfolio/income.json", Portfolios::income);
        routes.put("portfolio/opinion/list.json", Portfolios::opinions);
        routes.put("portfolio/opinion.json", Portfolios::vote);
        routes.put("portfolio/alert/list.json", Portfolios::alerts);
        routes.put("portfolio/alert.json", Portfolios::alert);
        routes.put("portfolio/adjustments.json", Portfolios::adjustments);
        routes.put("portfolio/comment/list.json", Portfolios::comments);
        routes.put("portfolio/comment/detail.json", Portfolios::comment);
        routes.put("portfolio/comment/save.json", Portfolios::saveComment);
        routes.put("portfolio/comment/praise.json", Portfolios::praise);
        routes.put("firmoffer/fnuser/list.json", Portfolios::firmOffers);
        routes.put("firmoffer/trade/list.json", Portfolios::firmOfferTrades);
        routes.put("firmoffer/trade/piclist.json", Portfolios::firmOfferPictures);
        routes.put("portfolio/pic.png", Portfolios::picture);
    }

    // ---- state ----

    private static Map<String, Object> section() {
        return StandInServer.part("portfolios");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        return (List<Map<String, Object>>) list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object map) {
        return (Map<String, Object>) map;
    }

    /** Every portfolio: the one record of each, which every area reads and changes. */
    static List<Map<String, Object>> portfolios() {
        return maps(section().get("list"));
    }

    /** A portfolio by id, or null. */
    static Map<String, Object> portfolio(String id) {
        for (Map<String, Object> p : portfolios()) {
            if (String.valueOf(p.get("id")).equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The investor who created a portfolio (its name and type are that investor's), or null. */
    private static Map<String, Object> owner(Map<String, Object> p) {
        return Investors.investor((int) num(p.get("ownerId")));
    }

    private static Object ownerField(Map<String, Object> p, String field) {
        Map<String, Object> owner = owner(p);
        return owner == null ? null : owner.get(field);
    }

    /** Its theme's name, or the name of a theme that is not in the list. */
    static Object motifName(Map<String, Object> p) {
        Map<String, Object> motif = motifOf(p.get("motifId"));
        return motif == null ? p.getOrDefault("motifName", "") : motif.get("name");
    }

    private static Map<String, Object> motifOf(Object motifId) {
        for (Map<String, Object> m : maps(section().get("motifs"))) {
            if (String.valueOf(m.get("id")).equals(String.valueOf(motifId))) {
                return m;
            }
        }
        return null;
    }

    private static double num(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    private static int intParam(StandInServer.Request request, String name, int def) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean ended(Map<String, Object> p) {
        return num(p.get("status")) == 9;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Entries of a list under key in p, made on first use. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> entries(Map<String, Object> p, String key) {
        Object list = p.get(key);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            p.put(key, list);
        }
        return (List<Map<String, Object>>) list;
    }

    /** What this user sent today under key (a vote, an alert), or null. */
    private static Map<String, Object> sentToday(Map<String, Object> p, String key, String userId) {
        for (Map<String, Object> e : entries(p, key)) {
            if (String.valueOf(e.get("userId")).equals(userId) && today().equals(e.get("day"))) {
                return e;
            }
        }
        return null;
    }

    // ---- lists ----

    /** One list row: the fields of HttpCombinationBeanVo, and those of PortfoliosItem. */
    private static Map<String, Object> row(Map<String, Object> p, String stime) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.get("id"));
        row.put("name", p.get("name"));
        row.put("status", p.get("status"));
        row.put("isTimely", p.get("isTimely"));
        row.put("fnuserName", ownerField(p, "name"));
        row.put("motifId", p.get("motifId"));
        row.put("motifName", motifName(p));
        row.put("forcastPercent", p.get("forcastPercent"));
        row.put("personalNum", p.get("personalNum"));
        row.put("todayPercent", ended(p) ? 0 : p.get("todayPercent"));
        row.put("totalPercent", p.get("percentage"));
        row.put("percentage", p.get("percentage"));
        row.put("holdDayMin", p.get("holdDayMin"));
        row.put("holdDayMax", p.get("holdDayMax"));
        row.put("holdDay", p.get("holdDay"));
        row.put("isAdd", false);
        row.put("stime", stime == null ? p.get("updateTime") : stime);
        return row;
    }

    private static Map<String, Object> rows(List<Map<String, Object>> list, int limit, String stimeField) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : list) {
            if (rows.size() >= limit) {
                break;
            }
            rows.add(row(p, stimeField == null ? null : (String) p.get(stimeField)));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("portfolios", rows);
        answer.put("systime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return answer;
    }

    private static List<Map<String, Object>> running() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : portfolios()) {
            if (!ended(p)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * portfolio/list.json?type=&limit=: the running portfolios of a category: 0 rising fastest
     * today, 2 adjusted last, 3 created last, 4 most followed, 5 best return, 6 the home's picks
     * (pubDotFlag when one was created today).
     */
    static Object list(StandInServer.Request request) {
        int type = intParam(request, "type", 6);
        int limit = intParam(request, "limit", 100);
        List<Map<String, Object>> list = running();
        String stime = null;
        Comparator<Map<String, Object>> order = null;
        switch (type) {
            case 0:
                order = Comparator.comparingDouble(p -> -num(p.get("todayPercent")));
                break;
            case 2:
                order = Comparator.comparing(p -> (String) p.get("updateTime"), Comparator.reverseOrder());
                stime = "updateTime";
                break;
            case 3:
                order = Comparator.comparing(p -> (String) p.get("createTime"), Comparator.reverseOrder());
                stime = "createTime";
                break;
            case 4:
                order = Comparator.comparingDouble(p -> -num(p.get("personalNum")));
                break;
            case 5:
                order = Comparator.comparingDouble(p -> -num(p.get("percentage")));
                break;
            case 6:
                List<Map<String, Object>> picks = new ArrayList<>();
                for (Object id : (List<?>) section().get("featured")) {
                    Map<String, Object> p = portfolio(String.valueOf(id));
                    if (p != null && !ended(p)) {
                        picks.add(p);
                    }
                }
                list = picks;
                break;
            default:
                return Answers.fail(1, "没有这个分类");
        }
        if (order != null) {
            list.sort(order);
        }
        Map<String, Object> answer = rows(list, limit, stime);
        if (type == 6) {
            boolean newToday = false;
            for (Map<String, Object> p : running()) {
                newToday |= String.valueOf(p.get("createTime")).startsWith(today());
            }
            answer.put("pubDotFlag", newToday);
        }
        return answer;
    }

    /** portfolio/motif.json?motifId=&limit=: a theme's portfolios with its description, return and rank. */
    static Object motif(StandInServer.Request request) {
        Map<String, Object> motif = motifOf(request.param("motifId"));
        if (motif == null) {
            return Answers.fail(1, "主题不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : portfolios()) {
            if (String.valueOf(p.get("motifId")).equals(String.valueOf(motif.get("id")))) {
                list.add(p);
            }
        }
        Map<String, Object> answer = rows(list, intParam(request, "limit", 50), null);
        answer.put("desc", motif.get("desc"));
        answer.put("percentage", motif.get("percentage"));
        answer.put("rank", hotMotifList().indexOf(motif) + 1);
        return answer;
    }

    /**
     * The portfolios an adviser created, one page: pageNum (from 1) and limit when given, else the
     * first limit.
     */
    private static Object ownedBy(String ownerId, StandInServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : portfolios()) {
            if (String.valueOf(p.get("ownerId")).equals(ownerId)) {
                list.add(p);
            }
        }
        int total = list.size();
        int limit = intParam(request, "limit", 100);
        int from = (intParam(request, "pageNum", 1) - 1) * limit;
        list = from >= total ? new ArrayList<>() : list.subList(Math.max(from, 0), total);
        Map<String, Object> answer = rows(list, limit, null);
        answer.put("total", total);
        return answer;
    }

    /** fnuser/my/portfolio/list.json: the signed-in adviser's own portfolios. */
    static Object mine(StandInServer.Request request) {
        return ownedBy(request.param("userId"), request);
    }

    /** fnuser/portfolio/list.json?fnuserId=: an adviser's portfolios. */
    static Object ofInvestor(StandInServer.Request request) {
        return ownedBy(request.param("fnuserId"), request);
    }

    /** portfolio/topic.json?topicId=: the portfolios of a banner topic. */
    static Object topic(StandInServer.Request request) {
        for (Map<String, Object> topic : maps(section().get("topics"))) {
            if (String.valueOf(topic.get("id")).equals(request.param("topicId"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object id : (List<?>) topic.get("portfolios")) {
                    Map<String, Object> p = portfolio(String.valueOf(id));
                    if (p != null) {
                        list.add(p);
                    }
                }
                return rows(list, 100, null);
            }
        }
        return Answers.fail(1, "专题不存在");
    }

    private static List<Map<String, Object>> hotMotifList() {
        List<Map<String, Object>> motifs = new ArrayList<>(maps(section().get("motifs")));
        motifs.sort(Comparator.comparingDouble(m -> -num(m.get("percentage"))));
        return motifs;
    }

    /** motif/hot/list.json: the themes by heat, each with its best portfolio. */
    static Object hotMotifs(StandInServer.Request request) {
        List<Map<String, Object>> motifs = new ArrayList<>();
        for (Map<String, Object> m : hotMotifList()) {
            Map<String, Object> best = null;
            for (Map<String, Object> p : running()) {
                if (String.valueOf(p.get("motifId")).equals(String.valueOf(m.get("id")))
                        && (best == null || num(p.get("percentage")) > num(best.get("percentage")))) {
                    best = p;
                }
            }
            Map<String, Object> hot = new LinkedHashMap<>();
            hot.put("id", m.get("id"));
            hot.put("name", m.get("name"));
            hot.put("percentage", m.get("percentage"));
            if (best != null) {
                hot.put("pId", best.get("id"));
                hot.put("pName", best.get("name"));
                hot.put("pPercentage", best.get("percentage"));
            }
            motifs.add(hot);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("motifs", motifs);
        return answer;
    }

    /** portfolio/adv/list.json: the banners of the portfolio tab. */
    static Object banners(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.put("results", section().get("banners"));
        return answer;
    }

    // ---- one portfolio ----

    /** portfolio/detail.json?id=: the portfolio; its creator may edit and adjust it. */
    static Object detail(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        boolean owner = String.valueOf(p.get("ownerId")).equals(request.param("userId"));
        Map<String, Object> answer = Answers.ok();
        for (String field : new String[]{"id", "name", "status", "motifId", "ownerId",
                "picUrl", "desc", "forcastPercent", "percentage", "todayPercent", "weekPercentage",
                "monthPercentage", "holdDayMin", "createTime", "updateTime", "stocks", "messages"}) {
            answer.put(field, p.get(field));
        }
        answer.put("ownerName", ownerField(p, "name"));
        answer.put("ownerType", ownerField(p, "type"));
        answer.put("motifName", motifName(p));
        answer.put("portfolioFans", p.get("personalNum"));
        int alertNum = 0;
        for (Map<String, Object> a : alertCounts(p)) {
            alertNum += ((Number) a.get("alertNum")).intValue();
        }
        answer.put("alertNum", alertNum);
        answer.put("isEdit", owner ? 1 : 0);
        answer.put("adjustAble", owner && !ended(p) ? 1 : 0);
        answer.put("adjustAbleMsg", owner ? "组合已结束" : "只有组合创建者才能调仓");
        return answer;
    }

    /** portfolio/income.json?id=: the portfolio's return against the CSI 300, day by day. */
    static Object income(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        Map<String, Object> income = map(p.get("income"));
        List<Map<String, Object>> compares = new ArrayList<>();
        double max = 0;
        double min = 0;
        for (String[] line : new String[][]{{(String) p.get("name"), "portfolio"}, {"沪深300", "index"}}) {
            List<?> data = (List<?>) income.get(line[1]);
            for (Object d : data) {
                max = Math.max(max, num(d));
                min = Math.min(min, num(d));
            }
            Map<String, Object> compare = new LinkedHashMap<>();
            compare.put("name", line[0]);
            compare.put("data", data);
            compares.add(compare);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("date", income.get("date"));
        data.put("compares", compares);
        data.put("max", max);
        data.put("min", min);
        Map<String, Object> answer = Answers.ok();
        answer.put("data", data);
        return answer;
    }

    private static Object opinionAnswer(Map<String, Object> p, String userId) {
        List<Map<String, Object>> opinions = new ArrayList<>();
        Map<String, Object> base = map(p.get("opinionBase"));
        for (Map<String, Object> kind : maps(section().get("opinionKinds"))) {
            int n = base == null || base.get(kind.get("key")) == null ? 0 : ((Number) base.get(kind.get("key"))).intValue();
            for (Map<String, Object> v : entries(p, "votes")) {
                if (kind.get("key").equals(v.get("key"))) {
                    n++;
                }
            }
            Map<String, Object> o = new LinkedHashMap<>(kind);
            o.put("num", n);
            opinions.add(o);
        }
        Map<String, Object> mine = sentToday(p, "votes", userId);
        Map<String, Object> answer = Answers.ok();
        answer.put("opinions", opinions);
        answer.put("myOpinion", mine == null ? null : mine.get("key"));
        return answer;
    }

    /** portfolio/opinion/list.json?id=: the votes of each attitude, and the user's vote today. */
    static Object opinions(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        return p == null ? Answers.fail(500000, "组合不存在") : opinionAnswer(p, request.param("userId"));
    }

    /** portfolio/opinion.json?id=&key=: a vote, one a day per user. */
    static Object vote(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        String userId = request.param("userId");
        boolean known = false;
        for (Map<String, Object> kind : maps(section().get("opinionKinds"))) {
            known |= kind.get("key").equals(request.param("key"));
        }
        if (!known) {
            return Answers.fail(1, "没有这种态度");
        }
        if (sentToday(p, "votes", userId) != null) {
            return Answers.fail(1, "今天您已经表达过态度了");
        }
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("userId", userId);
        vote.put("key", request.param("key"));
        vote.put("day", today());
        entries(p, "votes").add(vote);
        return opinionAnswer(p, userId);
    }

    private static List<Map<String, Object>> alertCounts(Map<String, Object> p) {
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> base = map(p.get("alertBase"));
        for (Map<String, Object> kind : maps(section().get("alertKinds"))) {
            int n = base == null || base.get(kind.get("alertKey")) == null ? 0 : ((Number) base.get(kind.get("alertKey"))).intValue();
            for (Map<String, Object> a : entries(p, "alerts")) {
                if (kind.get("alertKey").equals(a.get("alertKey"))) {
                    n++;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>(kind);
            d.put("alertNum", n);
            data.add(d);
        }
        return data;
    }

    /** portfolio/alert/list.json?id=: the reminders sent to the creator, and the user's today. */
    static Object alerts(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        Map<String, Object> mine = sentToday(p, "alerts", request.param("userId"));
        Map<String, Object> answer = Answers.ok();
        answer.put("data", alertCounts(p));
        answer.put("myAlertKey", mine == null ? null : mine.get("alertKey"));
        return answer;
    }

    /** portfolio/alert.json?id=&alertKey=: a reminder to the creator, one a day per user. */
    static Object alert(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        String userId = request.param("userId");
        if (sentToday(p, "alerts", userId) != null) {
            return Answers.fail(1, "今天已经提醒过该投资达人啦~~");
        }
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("userId", userId);
        alert.put("alertKey", request.param("alertKey"));
        alert.put("day", today());
        entries(p, "alerts").add(alert);
        return Answers.ok();
    }

    /** portfolio/adjustments.json?id=: the portfolio's adjustments, newest first. */
    static Object adjustments(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("id"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>(entries(p, "adjustments"));
        list.sort(Comparator.comparing(a -> (String) a.get("stime"), Comparator.reverseOrder()));
        Map<String, Object> answer = Answers.ok();
        answer.put("adjustments", list);
        return answer;
    }

    // ---- comments ----

    private static Map<String, Object> findComment(String uuid) {
        for (Map<String, Object> p : portfolios()) {
            for (Map<String, Object> c : entries(p, "comments")) {
                if (c.get("uuid").equals(uuid)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The list entry of a comment as this user sees it (praised 1, trodden 2). */
    private static Map<String, Object> commentRow(Map<String, Object> c, String userId) {
        String content = (String) c.get("content");
        Map<String, Object> votes = map(c.get("praises"));
        int praises = ((Number) c.get("praiseCount")).intValue();
        int treads = ((Number) c.get("treadCount")).intValue();
        for (Object v : votes.values()) {
            if (num(v) == 1) {
                praises++;
            } else {
                treads++;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uuid", c.get("uuid"));
        row.put("type", c.get("type"));
        row.put("stime", c.get("stime"));
        row.put("seg", content.length() > SEG_LENGTH ? content.substring(0, SEG_LENGTH) : content);
        row.put("isMore", content.length() > SEG_LENGTH ? 1 : 0);
        row.put("isNew", String.valueOf(c.get("stime")).startsWith(today()) ? 1 : 0);
        row.put("praised", votes.get(userId) == null ? 0 : votes.get(userId));
        row.put("praiseCount", praises);
        row.put("treadCount", treads);
        return row;
    }

    /** portfolio/comment/list.json?portfolioId=&limit=: the latest comments. */
    static Object comments(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("portfolioId"));
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        int limit = intParam(request, "limit", 4);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : entries(p, "comments")) {
            if (rows.size() < limit) {
                rows.add(commentRow(c, request.param("userId")));
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("comments", rows);
        return answer;
    }

    /** portfolio/comment/detail.json?uuid=: a comment's whole text. */
    static Object comment(StandInServer.Request request) {
        Map<String, Object> c = findComment(request.param("uuid"));
        if (c == null) {
            return Answers.fail(1, "观点不存在");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("content", c.get("content"));
        return answer;
    }

    /** portfolio/comment/save.json (portfolioId, content): a new comment, listed first. */
    static Object saveComment(StandInServer.Request request) {
        Map<String, Object> p = portfolio(request.param("portfolioId"));
        String content = request.param("content");
        if (p == null) {
            return Answers.fail(500000, "组合不存在");
        }
        if (ended(p)) {
            return Answers.fail(1, "组合已结束");
        }
        if (content == null || content.length() < 15 || content.length() > 10000) {
            return Answers.fail(1, "点评内容字数应在15到10000字之间");
        }
        Map<String, Object> section = section();
        int next = ((Number) section.get("nextCommentId")).intValue();
        section.put("nextCommentId", next + 1);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("uuid", "c" + next);
        c.put("userId", request.param("userId"));
        c.put("type", "发表观点");
        c.put("content", content);
        c.put("stime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        c.put("praiseCount", 0);
        c.put("treadCount", 0);
        c.put("praises", new LinkedHashMap<String, Object>());
        entries(p, "comments").add(0, c);
        return Answers.ok();
    }

    /** portfolio/comment/praise.json?uuid=&type=: the user praises (1) or treads on (2) a comment. */
    static Object praise(StandInServer.Request request) {
        Map<String, Object> c = findComment(request.param("uuid"));
        String type = request.param("type");
        if (c == null) {
            return Answers.fail(1, "观点不存在");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return Answers.fail(1, "参数错误");
        }
        map(c.get("praises")).put(request.param("userId"), Integer.valueOf(type));
        return Answers.ok();
    }

    // ---- firm offers ----

    private static Map<String, Object> firmOffer(String id) {
        for (Map<String, Object> o : maps(section().get("firmOffers"))) {
            if (String.valueOf(o.get("id")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** firmoffer/fnuser/list.json?month=yyyyMM: the advisers' real accounts of a month, the latest when empty. */
    static Object firmOffers(StandInServer.Request request) {
        String month = request.param("month");
        List<Map<String, Object>> offers = maps(section().get("firmOffers"));
        if (month == null || month.isEmpty()) {
            month = "";
            for (Map<String, Object> o : offers) {
                if (((String) o.get("month")).compareTo(month) > 0) {
                    month = (String) o.get("month");
                }
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : offers) {
            if (month.equals(o.get("month"))) {
                Map<String, Object> row = new LinkedHashMap<>(o);
                Map<String, Object> investor = Investors.investor((int) num(o.get("fnuserId")));
                row.put("fnuserName", investor == null ? null : investor.get("name"));
                row.put("fnuserType", investor == null ? null : investor.get("type"));
                row.put("fnuserImage", investor == null ? null : investor.get("image"));
                row.remove("tradelist");
                row.remove("screenCap");
                data.add(row);
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("data", data);
        return answer;
    }

    /** firmoffer/trade/list.json?id=&limit=: an account's trades. */
    static Object firmOfferTrades(StandInServer.Request request) {
        Map<String, Object> o = firmOffer(request.param("id"));
        if (o == null) {
            return Answers.fail(1, "实盘不存在");
        }
        List<Map<String, Object>> trades = maps(o.get("tradelist"));
        int limit = intParam(request, "limit", 200);
        Map<String, Object> answer = Answers.ok();
        answer.put("tradelist", trades.subList(0, Math.min(limit, trades.size())));
        return answer;
    }

    /** firmoffer/trade/piclist.json?id=: an account's trade screenshots, by day. */
    static Object firmOfferPictures(StandInServer.Request request) {
        Map<String, Object> o = firmOffer(request.param("id"));
        if (o == null) {
            return Answers.fail(1, "实盘不存在");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("screenCap", o.get("screenCap"));
        return answer;
    }

    /** portfolio/pic.png?color=RRGGBB: the banners' and screenshots' pictures, one solid colour. */
    static Object picture(StandInServer.Request request) {
        int rgb;
        try {
            rgb = Integer.parseInt(request.param("color"), 16);
        } catch (RuntimeException e) {
            return Answers.fail(1, "参数错误");
        }
        return Answers.plain(64, 31, rgb);
    }
}
