/*
 * Covers schedule paging by time over chosen events, match support votes, gifts paid with coins,
 * diamonds or bag items, room chat logs and event favourites, on a StubServer started for each
 * test. Several tests read the stored users through server.find afterwards to see what a call
 * changed; user 1001 starts with 100 coins.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;

/** The rules the matches tab's server work keeps: schedule paging, one vote each, what gifts cost, what a room keeps. */
public class MatchesCallsTest {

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
     * Adds the token after each uid, so uid=1001 becomes uid=1001&token=tk1001; a query with no
     * uid goes out unchanged.
     */
    private JsonObject get(String query) throws Exception {
        // the seeded users' tokens are "tk" + uid
        return TestServer.json(server, query.replaceAll("uid=(\\d+)", "uid=$1&token=tk$1"));
    }

    /**
     * User 1001 gives the gift to team 301 in schedule 7001 with givetype 1; moneyFree=0 only
     * asks, and 1 pays.
     */
    private int status(String gift, int moneyFree) throws Exception {
        return get("c=App_Member&m=moneyUse&uid=1001&givetype=1&giveid=301&scheduleid=7001&goodid=" + gift + "&moneyFree=" + moneyFree)
                .getAsJsonObject("data").get("status").getAsInt();
    }

    @Test
    public void scheduleKeepsToTheChosenEventsAndPagesByTime() throws Exception {
        // The trailing comma in eids=902, still picks event 902 alone, and tflag=0 asks for the
        // first page.
        JsonObject kpl = get("c=App_Event&m=schdListThrough&uid=1001&tflag=0&eids=902,").getAsJsonObject("data");
        assertEquals(2, kpl.getAsJsonArray("schdList").size());
        assertEquals(902, kpl.getAsJsonArray("schdList").get(0).getAsJsonObject().get("eid").getAsInt());
        // tflag=1 pages forward from start: one match is left after it, and rightOver says that
        // nothing follows.
        JsonObject later = get("c=App_Event&m=schdListThrough&uid=1001&tflag=1&eids=901,&start=1719835200").getAsJsonObject("data");
        assertEquals(1, later.getAsJsonArray("schdList").size());
        assertTrue(later.get("rightOver").getAsBoolean());
        // tflag=-1 pages back from the same start with 7004 first, and leftOver marks that the
        // earliest end is reached.
        JsonObject earlier = get("c=App_Event&m=schdListThrough&uid=1001&tflag=-1&eids=901,&start=1719835200").getAsJsonObject("data");
        assertEquals(7004, earlier.getAsJsonArray("schdList").get(0).getAsJsonObject().get("scheduleid").getAsInt());
        assertTrue(earlier.get("leftOver").getAsBoolean());
    }

    @Test
    public void aUserSupportsOneTeamOnceAndThePercentagesFollow() throws Exception {
        get("c=App_Event&m=support&uid=1002&schdid=7004&teamid=302");
        JsonObject vote = get("c=App_Event&m=support&uid=1001&schdid=7004&teamid=301");
        // 1002 backs 302 and 1001 backs 301, so each team has 1 of 2 votes, shown as 50.
        assertEquals("50", vote.getAsJsonObject("data").get("uponepercent").getAsString());
        assertEquals(301, vote.getAsJsonObject("data").get("supportteamid").getAsInt());
        // 1001's second vote in the match is refused with code 1, even though it names the other
        // team.
        assertEquals(1, get("c=App_Event&m=support&uid=1001&schdid=7004&teamid=302").get("code").getAsInt());
    }

    @Test
    public void teamGiftsAskFirstThenSpendCoinsOrOfferDiamonds() throws Exception {
        // Status 1 only asks, so the 100 coins are untouched.
        assertEquals(1, status("g1", 0));
        assertEquals(100, server.find("users", "uid", "1001").get("coin").getAsInt());
        assertEquals(0, status("g1", 1));
        // Paying for g1 took 10 coins, from 100 to 90.
        assertEquals(90, server.find("users", "uid", "1001").get("coin").getAsInt());
        // With coins, g2 gives status 3; once diamondUse has bought it with diamonds, the same
        // call succeeds.
        assertEquals(3, status("g2", 1));
        assertEquals(0, get("c=App_Member&m=diamondUse&uid=1001&goodid=g2&diamondFree=1").getAsJsonObject("data").get("status").getAsInt());
        assertEquals(0, status("g2", 1));
        assertEquals(90, server.find("users", "uid", "1001").get("coin").getAsInt());
        // Coins stay at 90 because g2 was paid in diamonds, and 2 diamonds are left.
        assertEquals(2, server.find("users", "uid", "1001").get("diamond").getAsInt());
        assertEquals(310, get("c=App_Event&m=giftTotal&uid=1001&scheduleid=7001").getAsJsonObject("data").get("money").getAsInt());
    }

    @Test
    public void aRoomKeepsWhatWasSaidButNotWhatWasRefused() throws Exception {
        // A URL-encoded QC:TextMsg with message_id 9; the second report swaps the encoded :9 for
        // :10 to send id 10.
        String msg = URLEncoder.encode("{\"msg_type\":\"QC:TextMsg\",\"timestamp\":1,\"msg_data\":{\"content\":\"hi\",\"put_left\":0,\"message_id\":9}}", "UTF-8");
        get("c=App_IM&m=reportLog&uid=1001&itemid=7001&content=" + msg);
        get("c=App_IM&m=reportLog&uid=1001&itemid=7001&isViolations=true&content=" + msg.replace("%3A9", "%3A10"));
        JsonObject first = get("c=App_IM&m=listLog&itemid=7001&flag=0").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("hi", first.getAsJsonObject("msg_data").get("content").getAsString());
        // The stored entry gains the nick 测试玩家, which was not in the report.
        assertEquals("测试玩家", first.getAsJsonObject("msg_data").get("nick").getAsString());
        // Four entries are listed, and none of them is the report marked isViolations.
        assertEquals(4, get("c=App_IM&m=listLog&itemid=7001&flag=0").getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(1, get("c=App_IM&m=wangyiCheckText&uid=1001&itemid=7001&content=" + URLEncoder.encode("开外挂", "UTF-8")).get("code").getAsInt());
    }

    @Test
    public void anEventKnowsWhoKeptItAsAFavourite() throws Exception {
        get("c=App_Common&m=favorite&uid=1001&type=4&itemid=901");
        assertTrue(get("c=App_Event&m=eventDetail&uid=1001&eid=901").getAsJsonObject("data").get("isfav").getAsBoolean());
        // Favourites are kept per user, so 1002 does not see 1001's.
        assertFalse(get("c=App_Event&m=eventDetail&uid=1002&eid=901").getAsJsonObject("data").get("isfav").getAsBoolean());
        assertEquals(1, get("c=App_Event&m=eventDetail&uid=1001&eid=999").get("code").getAsInt());
    }

    @Test
    public void aBagGiftUsesOneFromTheBagUntilNoneIsLeft() throws Exception {
        String give = "c=App_Member&m=moneyUse&uid=1001&givetype=2&giveid=301&scheduleid=7001&goodid=b1";
        for (int expected : new int[] {0, 0, 4}) {
            // 1001's bag holds two b1, so two gifts succeed with status 0 and the third answers 4.
            assertEquals(expected, get(give).getAsJsonObject("data").get("status").getAsInt());
        }
        assertEquals(0, get("c=App_Event&m=getGift&uid=1001&type=2").getAsJsonObject("data").getAsJsonArray("giftlist").get(0).getAsJsonObject().get("num").getAsInt());
        // The bag count is now 0, and no coins were spent.
        assertEquals(100, server.find("users", "uid", "1001").get("coin").getAsInt());
    }
}
