/*
 * Part of the backend stand-in (see StandInServer): my list (the followed portfolios and stocks), stocks and search.
 */
package standin;

import java.util.Map;

final class MyList {

    private MyList() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
