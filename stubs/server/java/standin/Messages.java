/*
 * Part of the backend stand-in (see StandInServer): messages to the user, prizes, system messages, message settings.
 *
 * Its seed section "messages" holds: replies, mentions and activities (lists of messages, each with the
 * toUserId it is for and a read flag; a message is read once a list page has carried it), prizes (the claims,
 * keyed "uuid/userId"), system (the broadcast messages, newest first, each with its date), systemRead (userId ->
 * the ids of the system messages a list page has carried to that user), setItems (the groups of push switches) and settings (userId -> switch id -> on; 0 is the master switch, a missing one is on).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {

    /** Messages a page of system messages holds; the app takes a shorter page for the last. */
    private static final int SYSTEM_PAGE = 25;

    private static final String[] COMMUNITY_FIELDS = {"postUuid", "commentUuid", "title", "content", "replyContent",
            "stime", "userName", "userImage", "fnUserId", "isFnUser", "pageType"};

    private Messages() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("system/bbsmsg/count.json", Messages::count);
        routes.put("system/myreplymsg/list.json", r -> list(r, "replies", "myreplys"));
        routes.put("system/waymsg/list.json", r -> list(r, "mentions", "waymsgs"));
        routes.put("system/activitymsg/list.json", Messages::activities);
        routes.put("system/prize.json", Messages::prize);
        routes.put("system/pushmsg/list.json", Messages::systemMessages);
        routes.put("system/setmsg/list.json", Messages::settings);
        routes.put("system/setmsg/save.json", Messages::saveSetting);
    }

    private static Map<String, Object> part() {
        return StandInServer.part("messages");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(String kind) {
        return (List<Map<String, Object>>) part().get(kind);
    }

    /**
     * The messages of one kind for a user, newest first. Replies also take, first, those the community part
     * keeps under community."replies" (maps with toUserId and the reply fields, appended as they come), when
     * it keeps any.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> mine(String kind, String userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        if ("replies".equals(kind)) {
            Map<String, Object> community = StandInServer.part("community");
            Object stored = community == null ? null : community.get("replies");
            if (stored instanceof List) {
                List<Object> replies = (List<Object>) stored;
                for (int i = replies.size() - 1; i >= 0; i--) {
                    Object o = replies.get(i);
                    if (o instanceof Map && userId != null && userId.equals(String.valueOf(((Map<?, ?>) o).get("toUserId")))) {
                        mine.add((Map<String, Object>) o);
                    }
                }
            }
        }
        for (Map<String, Object> message : messages(kind)) {
            if (userId != null && userId.equals(message.get("toUserId"))) {
                mine.add(message);
            }
        }
        return mine;
    }

    static long unread(String kind, String userId) {
        long n = 0;
        for (Map<String, Object> message : mine(kind, userId)) {
            if (!Boolean.TRUE.equals(message.get("read"))) {
                n++;
            }
        }
        return n;
    }

    /** The ids of the system messages a user has been sent a page of; made empty on first use. */
    @SuppressWarnings("unchecked")
    private static List<Object> systemRead(String userId) {
        Map<String, Object> read = (Map<String, Object>) part().computeIfAbsent("systemRead", k -> new LinkedHashMap<String, Object>());
        return (List<Object>) read.computeIfAbsent(String.valueOf(userId), k -> new ArrayList<Object>());
    }

    /** How many system messages the user has not been sent yet. */
    static long unreadSystem(String userId) {
        long n = 0;
        for (Map<String, Object> message : messages("system")) {
            if (!systemRead(userId).contains(message.get("id"))) {
                n++;
            }
        }
        return n;
    }

    /** system/bbsmsg/count.json: the user's unread replies, @-mentions and activity notices. */
    static Object count(StandInServer.Request request) {
        String userId = request.param("userId");
        long replies = unread("replies", userId);
        long mentions = unread("mentions", userId);
        long activities = unread("activities", userId);
        Map<String, Object> answer = Answers.ok();
        answer.put("myReplyMsgCount", replies);
        answer.put("waymsgCount", mentions);
        answer.put("activityMsgCount", activities);
        answer.put("messageCount", replies + mentions + activities);
        return answer;
    }

    /** The page (from 1) of the list that pageNum and limit name. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, StandInServer.Request request, int limit) {
        int pageNum = Math.max(1, number(request.param("pageNum"), 1));
        int from = Math.min(all.size(), (pageNum - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    /** A page of the user's messages of one kind; the messages on it become read. */
    private static List<Map<String, Object>> read(String kind, StandInServer.Request request) {
        List<Map<String, Object>> page = page(mine(kind, request.param("userId")), request, number(request.param("limit"), 15));
        for (Map<String, Object> message : page) {
            message.put("read", true);
        }
        return page;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** system/myreplymsg/list.json and system/waymsg/list.json: a page of replies to me or @-mentions. */
    static Object list(StandInServer.Request request, String kind, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> message : read(kind, request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : COMMUNITY_FIELDS) {
                if (message.containsKey(field)) {
                    row.put(field, message.get(field));
                }
            }
            rows.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put(key, rows);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> prizes() {
        return (Map<String, Object>) part().get("prizes");
    }

    /** system/activitymsg/list.json: a page of the user's activity notices; prize tells a claimed one. */
    static Object activities(StandInServer.Request request) {
        String userId = request.param("userId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> message : read("activities", request)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("postUuid", message.get("postUuid"));
            row.put("content", message.get("content"));
            row.put("prompt", message.get("prompt"));
            row.put("stime", message.get("stime"));
            row.put("prize", prizes().containsKey(message.get("postUuid") + "/" + userId));
            rows.add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("activityMsg", rows);
        return answer;
    }

    /** system/prize.json: the winner's name, phone and address for a prize notice, taken once. */
    static Object prize(StandInServer.Request request) {
        String userId = request.param("userId");
        String uuid = request.param("uuid");
        boolean won = false;
        for (Map<String, Object> message : mine("activities", userId)) {
            won |= message.get("postUuid").equals(uuid);
        }
        if (!won) {
            return Answers.fail(300001, "没有找到中奖信息");
        }
        if (prizes().containsKey(uuid + "/" + userId)) {
            return Answers.fail(300002, "领奖信息已提交！");
        }
        Map<String, Object> claim = new LinkedHashMap<>();
        claim.put("fullName", request.param("fullName"));
        claim.put("phone", request.param("phone"));
        claim.put("address", request.param("address"));
        prizes().put(uuid + "/" + userId, claim);
        return Answers.ok();
    }

    /** system/pushmsg/list.json: a page of the system messages, grouped by their date; they become read. */
    @SuppressWarnings("unchecked")
    static Object systemMessages(StandInServer.Request request) {
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        List<Object> read = systemRead(request.param("userId"));
        for (Map<String, Object> message : page(messages("system"), request, SYSTEM_PAGE)) {
            if (!read.contains(message.get("id"))) {
                read.add(message.get("id"));
            }
            if (group == null || !group.get("date").equals(message.get("date"))) {
                group = new LinkedHashMap<>();
                group.put("date", message.get("date"));
                group.put("dateSystemMsg", new ArrayList<Object>());
                groups.add(group);
            }
            Map<String, Object> row = new LinkedHashMap<>(message);
            row.remove("date");
            ((List<Object>) group.get("dateSystemMsg")).add(row);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("systemMsg", groups);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settingsOf(String userId) {
        Map<String, Object> all = (Map<String, Object>) part().get("settings");
        return (Map<String, Object>) all.computeIfAbsent(String.valueOf(userId), k -> new LinkedHashMap<String, Object>());
    }

    private static boolean isOn(Map<String, Object> settings, Object id) {
        return !Boolean.FALSE.equals(settings.get(String.valueOf(id)));
    }

    /** system/setmsg/list.json: the user's master push switch and each group of switches. */
    @SuppressWarnings("unchecked")
    static Object settings(StandInServer.Request request) {
        Map<String, Object> settings = settingsOf(request.param("userId"));
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> items : (List<Map<String, Object>>) part().get("setItems")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) items.get("list")) {
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.put("isCheck", isOn(settings, item.get("id")));
                list.add(row);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("list", list);
            groups.add(group);
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("isCheck", isOn(settings, 0));
        answer.put("msgSetList", groups);
        return answer;
    }

    /** system/setmsg/save.json: turns one switch (0: the master switch) on or off for the user. */
    @SuppressWarnings("unchecked")
    static Object saveSetting(StandInServer.Request request) {
        String id = request.param("setmsgId");
        boolean known = "0".equals(id);
        for (Map<String, Object> items : (List<Map<String, Object>>) part().get("setItems")) {
            for (Map<String, Object> item : (List<Map<String, Object>>) items.get("list")) {
                known |= String.valueOf(item.get("id")).equals(id);
            }
        }
        if (!known) {
            return Answers.fail(300003, "没有该消息设置");
        }
        settingsOf(request.param("userId")).put(id, Boolean.parseBoolean(request.param("isCheck")));
        return Answers.ok();
    }
}
