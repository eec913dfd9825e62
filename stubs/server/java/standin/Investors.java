/*
 * Part of the backend stand-in (see StandInServer): famous investors: rankings, pages, follows, feed.
 */
package standin;

import java.util.Map;

final class Investors {

    private Investors() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
