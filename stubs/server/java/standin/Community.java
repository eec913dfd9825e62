/*
 * Part of the backend stand-in (see StandInServer): the community: posts, replies, likes, favourites, reports, live sessions, prize activities.
 */
package standin;

import java.util.Map;

final class Community {

    private Community() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
    }
}
