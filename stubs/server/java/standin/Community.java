/*
 * Part of the backend stand-in (see StandInServer): the community: posts, replies, likes, favourites, reports, live sessions, prize activities.
 *
 * State (section "community"): posts (newest first), comments (oldest first, each with its replys),
 * drlls (live sessions), activitys, praised (userId -> liked uuids), collections (userId -> post
 * uuids, newest first), reports, applies, uploads (picture name -> bytes), and replies: one notice
 * per reply to a user's post or comment, appended as they come, {toUserId (the user replied to),
 * fromUserId, postUuid, commentUuid, title, content, replyContent, stime, userName, userImage,
 * fnUserId, isFnUser, pageType, read}, which the messages part lists and counts.
 *
 * Pictures follow the app's naming (StringUtil): a list shows "<name>_thumb.png", the full size is
 * "<name>.png", a live session's audio cover "<name>_home.png". Post text keeps a picture as
 * "!&<name>.png&!" and links as <a type="n" id="..">name</a>.
 */
package standin;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Community {

    /** Where the community's pictures are served: route "bbs/images/<name>". */
    static final String IMAGES = "http://media.example/bbs/images/";
    private static final Pattern PICTURE = Pattern.compile("!&(.*?)&!");
    private static Map<String, StandInServer.Endpoint> routes;

    private Community() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        Community.routes = routes;
        routes.put("bbs/homepage.json", Community::homepage);
        routes.put("bbs/newpost/list.json", Community::newPosts);
        routes.put("bbs/hotpost/list.json", Community::hotPosts);
        routes.put("bbs/post/detail.json", Community::postDetail);
        routes.put("bbs/drll/detail.json", Community::drllDetail);
        routes.put("bbs/activity/detail.json", Community::activityDetail);
        routes.put("bbs/comment/list.json", Community::comments);
        routes.put("bbs/comment/publish.json", Community::publishComment);
        routes.put("bbs/reply/publish.json", Community::publishReply);
        routes.put("bbs/post/publish.json", Community::publishPost);
        routes.put("bbs/post/praise.json", Community::praise);
        routes.put("bbs/comment/praise.json", Community::praise);
        routes.put("bbs/collection.json", Community::collection);
        routes.put("bbs/report.json", Community::report);
        routes.put("bbs/mypost/list.json", Community::myList);
        routes.put("bbs/drll/list.json", Community::drlls);
        routes.put("bbs/drll/apply.json", Community::apply);
        routes.put("bbs/activity/list.json", Community::activitys);
        for (String kind : new String[]{"posts", "drlls", "activitys"}) {
            for (Map<String, Object> item : list(kind)) {
                for (String name : pictures(item)) {
                    servePicture(name);
                }
            }
        }
    }

    // ---- lists

    /** bbs/homepage.json: the community home: two live sessions, three activities and the first page of hot posts. */
    static Object homepage(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        List<Object> drlls = new ArrayList<>();
        for (Map<String, Object> drll : page(list("drlls"), 0, 2)) {
            drlls.add(drllRow(drll));
        }
        List<Object> activitys = new ArrayList<>();
        for (Map<String, Object> activity : page(list("activitys"), 0, 3)) {
            activitys.add(activityRow(activity));
        }
        answer.put("drlls", drlls);
        answer.put("activitys", activitys);
        answer.put("posts", postRows(page(hot(), 0, intParam(request, "limit", 25)), request.param("userId")));
        return answer;
    }

    /** bbs/newpost/list.json: new posts, newest first, the page after lastUuid. */
    static Object newPosts(StandInServer.Request request) {
        List<Map<String, Object>> live = livePosts();
        Map<String, Object> answer = Answers.ok();
        answer.put("posts", postRows(page(live, after(live, request.param("lastUuid")),
                intParam(request, "limit", 25)), request.param("userId")));
        return answer;
    }

    /** bbs/hotpost/list.json: hot posts: pinned first, then by likes and replies; pageNum from 1. */
    static Object hotPosts(StandInServer.Request request) {
        int limit = intParam(request, "limit", 25);
        Map<String, Object> answer = Answers.ok();
        answer.put("posts", postRows(page(hot(), (intParam(request, "pageNum", 1) - 1) * limit, limit),
                request.param("userId")));
        return answer;
    }

    /** bbs/drll/list.json: live sessions, the page after lastUuid. */
    static Object drlls(StandInServer.Request request) {
        List<Map<String, Object>> all = list("drlls");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> drll : page(all, after(all, request.param("lastUuid")), intParam(request, "limit", 15))) {
            rows.add(drllRow(drll));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("drlls", rows);
        return answer;
    }

    /** bbs/activity/list.json: prize activities, the page after lastUuid. */
    static Object activitys(StandInServer.Request request) {
        List<Map<String, Object>> all = list("activitys");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> activity : page(all, after(all, request.param("lastUuid")), intParam(request, "limit", 15))) {
            rows.add(activityRow(activity));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("activitys", rows);
        return answer;
    }

    /** bbs/mypost/list.json: what this user did: type post (own posts), collection (favourites) or reply (commented on). */
    static Object myList(StandInServer.Request request) {
        String userId = request.param("userId");
        String type = request.param("type");
        List<Map<String, Object>> targets = new ArrayList<>();
        if ("post".equals(type)) {
            for (Map<String, Object> post : livePosts()) {
                if (userId != null && userId.equals(post.get("userId"))) {
                    targets.add(post);
                }
            }
        } else if ("collection".equals(type)) {
            for (Object uuid : userList("collections", userId)) {
                Map<String, Object> post = find(list("posts"), (String) uuid);
                if (post != null && status(post) != 0) {
                    targets.add(post);
                }
            }
        } else if ("reply".equals(type)) {
            List<Map<String, Object>> comments = list("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                Map<String, Object> comment = comments.get(i);
                Map<String, Object> target = target((String) comment.get("postUuid"));
                if (target != null && !targets.contains(target) && (userId.equals(comment.get("userId"))
                        || repliedBy(comment, userId))) {
                    targets.add(target);
                }
            }
        } else {
            return Answers.fail(1, "type参数错误");
        }
        int limit = intParam(request, "limit", 15);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> target : page(targets, (intParam(request, "pageNum", 1) - 1) * limit, limit)) {
            Map<String, Object> row = copy(target, "uuid", "title", "stime", "userName", "userImage", "isFnUser", "browseCount");
            row.put("fnUserId", String.valueOf(target.get("fnUserId")));
            row.put("replyCount", replyCount((String) target.get("uuid")));
            row.put("pageType", pageType(target));
            rows.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("posts", rows);
        return answer;
    }

    // ---- details

    /** bbs/post/detail.json: one post; a deleted one answers status 0. Each reading adds one to its browse count. */
    static Object postDetail(StandInServer.Request request) {
        Map<String, Object> post = find(list("posts"), request.param("uuid"));
        if (post == null) {
            return Answers.fail(1, "帖子不存在");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("status", status(post));
        if (status(post) == 0) {
            return answer;
        }
        answer.putAll(detail(post));
        String userId = request.param("userId");
        answer.putAll(copy(post, "userName", "userImage", "fnUserId", "isFnUser", "stime", "praiseCount"));
        answer.put("praised", userList("praised", userId).contains(post.get("uuid")));
        answer.put("collected", userList("collections", userId).contains(post.get("uuid")));
        return answer;
    }

    /** bbs/drll/detail.json: one live session with its media and whether it takes sign-ups. */
    static Object drllDetail(StandInServer.Request request) {
        Map<String, Object> drll = find(list("drlls"), request.param("uuid"));
        if (drll == null) {
            return Answers.fail(1, "该活动不存在");
        }
        Map<String, Object> answer = Answers.ok();
        answer.putAll(detail(drll));
        answer.putAll(copy(drll, "frequency", "video", "startTime", "endTime", "isApply", "fnUserList"));
        return answer;
    }

    /** bbs/activity/detail.json: one prize activity. */
    static Object activityDetail(StandInServer.Request request) {
        Map<String, Object> activity = find(list("activitys"), request.param("uuid"));
        if (activity == null) {
            return Answers.fail(1, "该活动不存在");
        }
        Map<String, Object> answer = Answers.ok();
        answer.putAll(detail(activity));
        answer.putAll(copy(activity, "startTime", "endTime"));
        return answer;
    }

    /**
     * bbs/comment/list.json: the comments of a post, session or activity, earliest or newest first,
     * 25 a page after lastUuid; commentUuid starts the first page at that comment.
     */
    static Object comments(StandInServer.Request request) {
        String uuid = request.param("uuid");
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> comment : list("comments")) {
            if (uuid != null && uuid.equals(comment.get("postUuid"))) {
                if ("newest".equals(request.param("sort"))) {
                    of.add(0, comment);
                } else {
                    of.add(comment);
                }
            }
        }
        String lastUuid = request.param("lastUuid");
        int from = after(of, lastUuid);
        if ((lastUuid == null || lastUuid.isEmpty()) && request.param("commentUuid") != null) {
            from = Math.max(0, after(of, request.param("commentUuid")) - 1);
        }
        String userId = request.param("userId");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> comment : page(of, from, intParam(request, "limit", 25))) {
            Map<String, Object> row = copy(comment, "uuid", "content", "image", "floor", "status", "stime", "userName",
                    "userImage", "fnUserId", "isFnUser", "praiseCount", "replys");
            row.put("praised", userList("praised", userId).contains(comment.get("uuid")));
            rows.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("comments", rows);
        return answer;
    }

    // ---- what a user sends

    /** bbs/post/publish.json: a new post: a title of 1-30 characters, text and/or a picture; it heads the new posts. */
    static Object publishPost(StandInServer.Request request) {
        String title = request.param("title") == null ? "" : request.param("title").trim();
        String content = request.param("content") == null ? "" : request.param("content");
        if (title.isEmpty()) {
            return Answers.fail(1, "请输入帖子标题");
        }
        if (title.length() > 30) {
            return Answers.fail(1, "帖子标题最多30个字");
        }
        String uuid = "p" + nextId();
        byte[] file = request.files.get("userfile");
        Matcher matcher = PICTURE.matcher(content);
        StringBuffer text = new StringBuffer();
        int n = 0;
        while (matcher.find()) {
            String name = uuid + "_" + (++n) + ".png";
            matcher.appendReplacement(text, file != null && n == 1 ? Matcher.quoteReplacement("!&" + name + "&!") : "");
            if (file != null && n == 1) {
                upload(name, file);
            }
        }
        matcher.appendTail(text);
        if (text.toString().trim().isEmpty() && !text.toString().contains("!&")) {
            return Answers.fail(1, "正文内容不能为空");
        }
        Map<String, Object> post = author(request.param("userId"));
        post.put("uuid", uuid);
        post.put("title", title);
        post.put("content", text.toString());
        post.put("stime", now());
        post.put("browseCount", 0);
        post.put("praiseCount", 0);
        post.put("top", false);
        post.put("status", 1);
        post.put("shareUrl", "http://media.example/bbs/share/" + uuid + ".html");
        list("posts").add(0, post);
        return Answers.ok();
    }

    /** bbs/comment/publish.json: a comment on a post, session or activity (text up to 140 characters and/or a picture). */
    static Object publishComment(StandInServer.Request request) {
        Map<String, Object> target = target(request.param("uuid"));
        if (target == null || status(target) == 0) {
            return Answers.fail(1, "该帖已删除");
        }
        String content = request.param("content") == null ? "" : request.param("content");
        byte[] file = request.files.get("userfile");
        Object refused = checkReply(content, file);
        if (refused != null) {
            return refused;
        }
        String uuid = "c" + nextId();
        int floor = 1;
        for (Map<String, Object> comment : list("comments")) {
            if (target.get("uuid").equals(comment.get("postUuid"))) {
                floor++;
            }
        }
        Map<String, Object> comment = author(request.param("userId"));
        comment.put("uuid", uuid);
        comment.put("postUuid", target.get("uuid"));
        comment.put("content", content);
        comment.put("image", "");
        if (file != null) {
            upload(uuid + ".png", file);
            comment.put("image", IMAGES + uuid + ".png");
        }
        comment.put("floor", floor);
        comment.put("status", 1);
        comment.put("stime", now());
        comment.put("praiseCount", 0);
        comment.put("replys", new ArrayList<>());
        list("comments").add(comment);
        notice((String) target.get("userId"), comment, target, (String) comment.get("uuid"), content, title(target));
        return Answers.ok();
    }

    /** bbs/reply/publish.json: a reply under a comment, to the comment's author or to replyToUserId. */
    static Object publishReply(StandInServer.Request request) {
        Map<String, Object> comment = find(list("comments"), request.param("commentUuid"));
        if (comment == null || status(comment) == 0) {
            return Answers.fail(1, "该评论已删除");
        }
        String content = request.param("content") == null ? "" : request.param("content");
        Object refused = checkReply(content, null);
        if (refused != null) {
            return refused;
        }
        String toUserId = request.param("replyToUserId");
        Map<String, Object> reply = author(request.param("userId"));
        reply.put("uuid", "r" + nextId());
        reply.put("content", content);
        reply.put("replyUserName", "");
        if (toUserId != null && !toUserId.isEmpty()) {
            reply.put("replyToUserId", toUserId);
            reply.put("replyUserName", author(toUserId).get("userName"));
        } else {
            toUserId = (String) comment.get("userId");
        }
        reply.put("status", 1);
        reply.put("stime", now());
        @SuppressWarnings("unchecked")
        List<Object> replys = (List<Object>) comment.get("replys");
        replys.add(reply);
        notice(toUserId, reply, target((String) comment.get("postUuid")), (String) comment.get("uuid"), content,
                (String) comment.get("content"));
        return Answers.ok();
    }

    /** bbs/post/praise.json, bbs/comment/praise.json: a like of a post or a comment, once per user. */
    static Object praise(StandInServer.Request request) {
        String uuid = request.param("uuid");
        Map<String, Object> liked = find(list("posts"), uuid);
        if (liked == null) {
            liked = find(list("comments"), uuid);
        }
        if (liked == null) {
            return Answers.fail(1, "内容不存在");
        }
        List<Object> mine = userList("praised", request.param("userId"));
        if (mine.contains(uuid)) {
            return Answers.fail(1, "您已经赞过了");
        }
        mine.add(uuid);
        liked.put("praiseCount", ((Number) liked.get("praiseCount")).intValue() + 1);
        return Answers.ok();
    }

    /** bbs/collection.json: favourite (status true) or unfavourite a post. */
    static Object collection(StandInServer.Request request) {
        String uuid = request.param("uuid");
        if (find(list("posts"), uuid) == null) {
            return Answers.fail(1, "帖子不存在");
        }
        List<Object> mine = userList("collections", request.param("userId"));
        mine.remove(uuid);
        if (Boolean.parseBoolean(request.param("status"))) {
            mine.add(0, uuid);
        }
        return Answers.ok();
    }

    /** bbs/report.json: a report of a post or comment with its reason (up to 500 characters of text). */
    static Object report(StandInServer.Request request) {
        String reason = request.param("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Answers.fail(1, "请输入举报信息");
        }
        String text = reason.contains(":") ? reason.substring(reason.indexOf(':') + 1) : reason;
        if (text.length() > 500) {
            return Answers.fail(1, "举报信息请限制在500字内");
        }
        String uuid = request.param("uuid");
        if (find(list("posts"), uuid) == null && find(list("comments"), uuid) == null && findReply(uuid) == null) {
            return Answers.fail(1, "内容不存在");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("userId", request.param("userId"));
        report.put("uuid", uuid);
        report.put("type", request.param("type"));
        report.put("reason", reason);
        report.put("stime", now());
        list("reports").add(report);
        return Answers.ok();
    }

    /** bbs/drll/apply.json: sign-up for a live session that takes them: a name, an 11-digit phone number, a question. */
    static Object apply(StandInServer.Request request) {
        Map<String, Object> drll = find(list("drlls"), request.param("uuid"));
        if (drll == null || !Boolean.TRUE.equals(drll.get("isApply"))) {
            return Answers.fail(1, "该活动不接受报名");
        }
        String fullName = request.param("fullName");
        String phone = request.param("phone");
        if (fullName == null || fullName.trim().isEmpty()) {
            return Answers.fail(1, "姓名不能为空");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Answers.fail(1, "请输入正确的手机号码");
        }
        String content = request.param("content") == null ? "" : request.param("content");
        if (content.length() > 500) {
            return Answers.fail(1, "咨询内容不能超过500");
        }
        String userId = request.param("userId");
        for (Map<String, Object> apply : list("applies")) {
            if (drll.get("uuid").equals(apply.get("uuid")) && userId != null && userId.equals(apply.get("userId"))) {
                return Answers.fail(1, "您已经报过名了");
            }
        }
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("uuid", drll.get("uuid"));
        apply.put("userId", userId);
        apply.put("fullName", fullName);
        apply.put("phone", phone);
        apply.put("content", content);
        apply.put("stime", now());
        list("applies").add(apply);
        return Answers.ok();
    }

    // ---- rows

    private static List<Object> postRows(List<Map<String, Object>> posts, String userId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            Map<String, Object> row = copy(post, "uuid", "title", "userName", "userImage", "fnUserId", "isFnUser", "stime",
                    "browseCount", "praiseCount", "top");
            row.put("desc", desc((String) post.get("content")));
            List<String> pictures = pictures(post);
            row.put("image", pictures.isEmpty() ? "" : IMAGES + thumb(pictures.get(0)));
            row.put("replyCount", replyCount((String) post.get("uuid")));
            row.put("praised", userList("praised", userId).contains(post.get("uuid")));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> drllRow(Map<String, Object> drll) {
        Map<String, Object> row = copy(drll, "uuid", "title", "activityStatus", "browseCount", "isApply", "stime",
                "frequency", "video", "fnUserList");
        row.put("image", IMAGES + thumb((String) drll.get("image")));
        row.put("replyCount", replyCount((String) drll.get("uuid")));
        return row;
    }

    private static Map<String, Object> activityRow(Map<String, Object> activity) {
        Map<String, Object> row = copy(activity, "uuid", "title", "activityStatus", "browseCount", "startTime", "endTime");
        row.put("image", IMAGES + thumb((String) activity.get("image")));
        row.put("replyCount", replyCount((String) activity.get("uuid")));
        return row;
    }

    /** The fields every detail shares; reading it adds one to the browse count. */
    private static Map<String, Object> detail(Map<String, Object> item) {
        item.put("browseCount", ((Number) item.get("browseCount")).intValue() + 1);
        Map<String, Object> answer = copy(item, "uuid", "title", "shareUrl", "browseCount");
        answer.put("status", item.containsKey("status") ? status(item) : 1);
        answer.put("activityStatus", item.containsKey("activityStatus") ? item.get("activityStatus") : 0);
        answer.put("replyCount", replyCount((String) item.get("uuid")));
        String content = (String) item.get("content");
        answer.put("desc", desc(content));
        List<String> pictures = pictures(item);
        List<String> imgList = new ArrayList<>();
        for (String name : pictures) {
            imgList.add(IMAGES + name);
        }
        answer.put("image", imgList.isEmpty() ? "" : imgList.get(0));
        answer.put("imgList", imgList);
        String html = content == null ? "" : content.replace("\n", "<br/>");
        answer.put("content", "<html><body>" + PICTURE.matcher(html).replaceAll("<img src=\"" + IMAGES + "$1\"/>")
                + "</body></html>");
        return answer;
    }

    // ---- helpers

    /** One part of the community section (a list). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String name) {
        Map<String, Object> community = StandInServer.part("community");
        Object list = community.get(name);
        if (list == null) {
            list = new ArrayList<>();
            community.put(name, list);
        }
        return (List<Map<String, Object>>) list;
    }

    /** The list kept per user under a map of the section (praised, collections). */
    @SuppressWarnings("unchecked")
    private static List<Object> userList(String name, String userId) {
        Map<String, Object> community = StandInServer.part("community");
        Map<String, Object> byUser = (Map<String, Object>) community.get(name);
        if (byUser == null) {
            byUser = new LinkedHashMap<>();
            community.put(name, byUser);
        }
        if (userId == null) {
            return new ArrayList<>();
        }
        return (List<Object>) byUser.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static int nextId() {
        Map<String, Object> community = StandInServer.part("community");
        int next = ((Number) community.get("nextId")).intValue();
        community.put("nextId", next + 1);
        return next;
    }

    private static List<Map<String, Object>> livePosts() {
        List<Map<String, Object>> live = new ArrayList<>();
        for (Map<String, Object> post : list("posts")) {
            if (status(post) != 0) {
                live.add(post);
            }
        }
        return live;
    }

    private static List<Map<String, Object>> hot() {
        List<Map<String, Object>> hot = livePosts();
        hot.sort((a, b) -> Boolean.TRUE.equals(a.get("top")) != Boolean.TRUE.equals(b.get("top"))
                ? (Boolean.TRUE.equals(a.get("top")) ? -1 : 1)
                : Integer.compare(heat(b), heat(a)));
        return hot;
    }

    private static int heat(Map<String, Object> post) {
        return ((Number) post.get("praiseCount")).intValue() + replyCount((String) post.get("uuid"));
    }

    /** Comments and their replies on a post, session or activity. */
    private static int replyCount(String uuid) {
        int count = 0;
        for (Map<String, Object> comment : list("comments")) {
            if (uuid != null && uuid.equals(comment.get("postUuid"))) {
                count += 1 + ((List<?>) comment.get("replys")).size();
            }
        }
        return count;
    }

    private static <T> List<T> page(List<T> all, int from, int limit) {
        if (from >= all.size() || limit <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(Math.max(0, from), Math.min(all.size(), from + limit)));
    }

    /** The index just after the item with this uuid; 0 when none is given. */
    private static int after(List<Map<String, Object>> items, String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (uuid.equals(items.get(i).get("uuid"))) {
                return i + 1;
            }
        }
        return items.size();
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String uuid) {
        for (Map<String, Object> item : items) {
            if (uuid != null && uuid.equals(item.get("uuid"))) {
                return item;
            }
        }
        return null;
    }

    private static Object findReply(String uuid) {
        for (Map<String, Object> comment : list("comments")) {
            for (Object reply : (List<?>) comment.get("replys")) {
                if (uuid != null && uuid.equals(((Map<?, ?>) reply).get("uuid"))) {
                    return reply;
                }
            }
        }
        return null;
    }

    /** A post, live session or activity: what comments hang on. */
    private static Map<String, Object> target(String uuid) {
        Map<String, Object> target = find(list("posts"), uuid);
        if (target == null) {
            target = find(list("drlls"), uuid);
        }
        return target != null ? target : find(list("activitys"), uuid);
    }

    /** The detail screen type of a target: 2 post, 0 live session, 1 activity. */
    private static int pageType(Map<String, Object> target) {
        return list("drlls").contains(target) ? 0 : list("activitys").contains(target) ? 1 : 2;
    }

    private static boolean repliedBy(Map<String, Object> comment, String userId) {
        for (Object reply : (List<?>) comment.get("replys")) {
            if (userId != null && userId.equals(((Map<?, ?>) reply).get("userId"))) {
                return true;
            }
        }
        return false;
    }

    private static String title(Map<String, Object> target) {
        return (String) target.get("title");
    }

    /** Refuses empty text without a picture and text over 140 characters. */
    private static Object checkReply(String content, byte[] file) {
        if (content.trim().isEmpty() && file == null) {
            return Answers.fail(1, "回复内容不能为空");
        }
        if (content.length() > 140) {
            return Answers.fail(1, "回复内容不能多于140个字");
        }
        return null;
    }

    /**
     * Stores a notice of a reply for the user replied to, unless they replied to themselves: content
     * is the reply, replyContent what it answers.
     */
    private static void notice(String toUserId, Map<String, Object> from, Map<String, Object> target, String commentUuid,
                               String content, String replyContent) {
        if (toUserId == null || toUserId.equals(from.get("userId"))) {
            return;
        }
        Map<String, Object> notice = copy(from, "userName", "userImage", "isFnUser", "stime");
        notice.put("toUserId", toUserId);
        notice.put("fromUserId", from.get("userId"));
        notice.put("fnUserId", String.valueOf(from.get("fnUserId")));
        notice.put("postUuid", target.get("uuid"));
        notice.put("commentUuid", commentUuid);
        notice.put("title", title(target));
        notice.put("content", content);
        notice.put("replyContent", replyContent);
        notice.put("pageType", pageType(target));
        notice.put("read", false);
        list("replies").add(notice);
    }

    /** Who wrote something: the user's name, and their adviser id when they are one (userType 3). */
    private static Map<String, Object> author(String userId) {
        Map<?, ?> user = (Map<?, ?>) StandInServer.<Map<String, Object>>part("users").get(userId);
        Object nickname = user == null ? null : user.get("nickname");
        boolean adviser = user != null && user.get("userType") != null && ((Number) user.get("userType")).intValue() == 3;
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("userId", userId);
        author.put("userName", nickname != null ? nickname : "股友" + userId);
        author.put("userImage", "");
        author.put("fnUserId", adviser ? Integer.parseInt(userId) : 0);
        author.put("isFnUser", adviser);
        return author;
    }

    private static Map<String, Object> copy(Map<String, Object> from, String... keys) {
        Map<String, Object> to = new LinkedHashMap<>();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static int status(Map<String, Object> item) {
        return ((Number) item.get("status")).intValue();
    }

    private static int intParam(StandInServer.Request request, String name, int otherwise) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The text of a post for lists: its pictures left out, links kept. */
    private static String desc(String content) {
        String text = content == null ? "" : PICTURE.matcher(content).replaceAll("").trim();
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    /** The full-size picture names of an item: those in its text, or its own image. */
    private static List<String> pictures(Map<String, Object> item) {
        List<String> names = new ArrayList<>();
        if (item.get("content") instanceof String) {
            Matcher matcher = PICTURE.matcher((String) item.get("content"));
            while (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        if (item.get("image") instanceof String && !((String) item.get("image")).isEmpty()) {
            names.add((String) item.get("image"));
        }
        return names;
    }

    private static String thumb(String name) {
        int dot = name.lastIndexOf('.');
        return name.substring(0, dot) + "_thumb" + name.substring(dot);
    }

    /** Keeps a sent picture and serves it. */
    private static void upload(String name, byte[] bytes) {
        StandInServer.<Map<String, Object>>part("community").computeIfAbsent("uploads", k -> new LinkedHashMap<>());
        @SuppressWarnings("unchecked")
        Map<String, Object> uploads = (Map<String, Object>) StandInServer.<Map<String, Object>>part("community").get("uploads");
        uploads.put(name, bytes);
        servePicture(name);
    }

    /** Serves a picture under its three names (full, _thumb, _home): what was sent, else a plain one. */
    private static void servePicture(String name) {
        int dot = name.lastIndexOf('.');
        for (String suffix : new String[]{"", "_thumb", "_home"}) {
            routes.put("bbs/images/" + name.substring(0, dot) + suffix + name.substring(dot), request -> {
                Object uploads = StandInServer.<Map<String, Object>>part("community").get("uploads");
                Object sent = uploads == null ? null : ((Map<?, ?>) uploads).get(name);
                return sent instanceof byte[] ? sent : plainPicture(name);
            });
        }
    }

    private static byte[] plainPicture(String name) {
        return Answers.plain(160, 120, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
    }
}
