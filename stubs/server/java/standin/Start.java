/*
 * Part of the backend stand-in (see StandInServer): the start page, upgrade offers, help addresses and the other start-up calls.
 */
package standin;

import java.util.Map;

final class Start {

    private Start() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
