/*
 * Part of the backend stand-in (see StandInServer): messages to the user, prizes, system messages, message settings.
 */
package standin;

import java.util.Map;

final class Messages {

    private Messages() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
