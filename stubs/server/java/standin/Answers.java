/*
 * Part of the backend stand-in (see StandInServer): the answer envelopes the app parses.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

final class Answers {

    private Answers() {
    }

    /** Success: code 0. */
    static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "");
        return answer;
    }

    /** A refusal the app shows: a non-zero code and its message. */
    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}
