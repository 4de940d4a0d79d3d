/*
 * Polls the StubServer's notification list as the core service does and checks what user 1001 gets
 * back. A poll returns only notifications newer than noId, of the kinds whose dig and reply flags
 * are set, and nothing when the token is wrong.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/** The notification polling of the core service: only the user's own, newer, wanted notifications; none without a login. */
public class BackgroundCallsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every poll goes to c=notification&a=list, and the caller adds the user, token, last seen id
     * and kind flags.
     */
    private JsonObject poll(String query) throws Exception {
        return TestServer.json(server, "c=notification&a=list&" + query);
    }

    @Test
    public void aPollGetsTheUsersNewerNotificationsOfTheWantedKinds() throws Exception {
        JsonObject all = poll("uid=1001&token=tk1001&noId=0&dig=1&reply=1").getAsJsonObject("data");
        assertEquals(2, all.getAsJsonArray("data").size());
        // The reply's noId is the newest id returned, so sending 2 back gets an empty list.
        assertEquals("2", all.get("noId").getAsString());
        assertEquals(0, poll("uid=1001&token=tk1001&noId=2&dig=1&reply=1").getAsJsonObject("data").getAsJsonArray("data").size());
        // With dig off, only the reply notification, id 1, is left.
        JsonObject replies = poll("uid=1001&token=tk1001&noId=0&dig=0&reply=1").getAsJsonObject("data");
        assertEquals(1, replies.getAsJsonArray("data").get(0).getAsJsonObject().get("noid").getAsInt());
    }

    @Test
    public void aPollWithoutALoginGetsNothingAndTheUsualSpacing() throws Exception {
        JsonObject none = poll("uid=1001&token=wrong&noId=0&dig=1&reply=1").getAsJsonObject("data");
        assertEquals(0, none.getAsJsonArray("data").size());
        // The refused poll still carries spaced equal to BackgroundCalls.POLL_SPACED.
        assertEquals(BackgroundCalls.POLL_SPACED, none.get("spaced").getAsInt());
    }
}
