/*
 * Part of the backend stand-in (see StandInServer): portfolios: the portfolio home, categories, themes, topics, detail, votes, alerts, comments.
 */
package standin;

import java.util.Map;

final class Portfolios {

    private Portfolios() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
