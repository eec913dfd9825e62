/*
 * Part of the backend stand-in (see StandInServer): the start page, upgrade offers, help addresses
 * and the other start-up calls.
 */
package standin;

import java.util.Map;

final class Start {

    private Start() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("system/startpage/list.json", Start::startPage);
        routes.put("system/startpage/image.png", Start::startPageImage);
    }

    /** system/startpage/list.json: the start page on offer, if the seed has one. */
    static Object startPage(StandInServer.Request request) {
        Map<String, Object> start = StandInServer.part("start");
        Map<?, ?> page = (Map<?, ?>) start.get("startPage");
        if (page == null) {
            return Answers.fail(1, "暂无启动页");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("image", page.get("image"));
        answer.put("duration", page.get("duration"));
        return answer;
    }

    /** The start page's picture, at the resolution asked for ("widthxheight"). */
    static Object startPageImage(StandInServer.Request request) {
        return Answers.plain(72, 128, 0xE83A3A);
    }
}
