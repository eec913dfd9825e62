/*
 * Part of the backend stand-in (see StandInServer): users and devices.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

final class Account {

    private Account() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("user/login/fastLogin.json", Account::fastLogin);
    }

    /**
     * #1 user/login/fastLogin.json: the anonymous user of a device. A device it has not seen gets a
     * new userId, a known one keeps its own.
     */
    static Object fastLogin(StandInServer.Request request) {
        Map<String, Object> devices = StandInServer.part("devices");
        String clientId = request.param("clientId");
        String userId = clientId == null ? null : (String) devices.get(clientId);
        if (userId == null) {
            userId = newUser();
            if (clientId != null) {
                devices.put(clientId, userId);
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("userId", userId);
        return answer;
    }

    static String newUser() {
        Map<String, Object> state = StandInServer.state();
        int next = ((Number) state.get("nextUserId")).intValue();
        state.put("nextUserId", next + 1);
        String userId = String.valueOf(next);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", userId);
        StandInServer.<Map<String, Object>>part("users").put(userId, user);
        return userId;
    }
}
