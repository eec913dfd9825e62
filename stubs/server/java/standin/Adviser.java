/*
 * Part of the backend stand-in (see StandInServer): an adviser's portfolio adjustments and articles.
 */
package standin;

import java.util.Map;

final class Adviser {

    private Adviser() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
