/*
 * Part of the backend stand-in (see StandInServer): news columns, articles, likes.
 */
package standin;

import java.util.Map;

final class News {

    private News() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
