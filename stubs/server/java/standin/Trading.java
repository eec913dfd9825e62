/*
 * Part of the backend stand-in (see StandInServer): the broker trading desk.
 */
package standin;

import java.util.Map;

final class Trading {

    private Trading() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
