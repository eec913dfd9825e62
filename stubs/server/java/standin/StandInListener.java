/*
 * Part of the backend stand-in (see StandInServer): starts it before the first test, so that it
 * answers the calls the Application makes as Robolectric creates it.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandInListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        // RunListener's own testRunStarted does nothing; this override starts the server.
        StandInServer.start();
    }
}
