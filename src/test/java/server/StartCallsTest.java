/*
 * Checks two start calls on a StubServer started for each test: update, whose game list is shaped
 * by choiceGameDo, and the daily sign-in's coin reward.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The start calls' rules: the config lists a user's games followed first, the choice needs a login, one sign-in a day. */
public class StartCallsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String query) throws Exception {
        return TestServer.json(server, query);
    }

    @Test
    public void configListsTheUsersGamesFollowedFirst() throws Exception {
        // Without a uid the config leaves out gameList.
        assertFalse(call("c=App_Common&m=update").getAsJsonObject("data").has("gameList"));
        call("c=App_Common&m=choiceGameDo&uid=1003&token=tk1003&gametypes=4,99,2,");
        JsonArray games = call("c=App_Common&m=update&uid=1003&token=tk1003").getAsJsonObject("data").getAsJsonArray("gameList");
        // Every stored game is listed, whether followed or not.
        assertEquals(server.data.getAsJsonArray("games").size(), games.size());
        // Followed games come first in the order chosen, 4 then 2, each with isfollow 1, and then
        // 1 with isfollow 0.
        assertEquals("4 1,2 1,1 0", games.get(0).getAsJsonObject().get("id") + " " + games.get(0).getAsJsonObject().get("isfollow")
                + "," + games.get(1).getAsJsonObject().get("id") + " " + games.get(1).getAsJsonObject().get("isfollow")
                + "," + games.get(2).getAsJsonObject().get("id") + " " + games.get(2).getAsJsonObject().get("isfollow"));
        // Without uid and token the choice answers 401.
        assertEquals(401, call("c=App_Common&m=choiceGameDo&gametypes=1").get("code").getAsInt());
    }

    @Test
    public void signInCountsOnceADayAndDoublesForVip() throws Exception {
        assertEquals(10, call("c=App_Currency&m=sign&optype=sign&uid=1001&token=tk1001").getAsJsonObject("data").get("coin").getAsInt());
        // A second sign-in on the same day answers ret -1.
        assertEquals(-1, call("c=App_Currency&m=sign&optype=sign&uid=1001&token=tk1001").get("ret").getAsInt());
        // Only the first sign-in added coins: 100 plus 10 is 110.
        assertEquals(110, server.find("users", "uid", "1001").get("coin").getAsInt());
        // User 1002 gets 20, twice the 10 that 1001 got.
        assertEquals(20, call("c=App_Currency&m=sign&optype=sign&uid=1002&token=tk1002").getAsJsonObject("data").get("coin").getAsInt());
    }
}
