/*
 * Exercises the StubServer's community calls: publishing, the entrance test, groups, blocks,
 * reports, appeals, tags and the follow feed. Most checks read the post ids that come back in list
 * responses. ids turns a list into space-separated aid values, so contains("8101 ") matches that
 * id alone and startsWith checks which post comes first. publish posts fixed content to group 702
 * with tag 601 as whichever user the suffix names. Each test gets a fresh server.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;

/** The rules the community tab's server work keeps: posts reach the feed and their group, the entrance test, groups, blocks and reports. */
public class CommunityCallsTest {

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
     * Each id is followed by a space and the list order is kept, so an empty list gives "" and a
     * one-post list gives "8101 ".
     */
    private String ids(String query) throws Exception {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : TestServer.json(server, query).getAsJsonObject("data").getAsJsonArray("list")) {
            b.append(e.getAsJsonObject().get("aid").getAsInt()).append(' ');
        }
        return b.toString();
    }

    private JsonObject publish(String user) throws Exception {
        // The content is URL-encoded as UTF-8 because it is not ASCII. An empty user suffix sends
        // the call with no uid or token.
        return TestServer.json(server, "c=App_Club&m=publish&content=" + URLEncoder.encode("新帖", "UTF-8") + "&id=702&tagstr=601&" + user);
    }

    @Test
    public void aPublishedPostReachesTheFeedAndItsGroup() throws Exception {
        // 1001 may publish at once. The new post shows in the find feed, first in group 702, and
        // in tag 601.
        int aid = publish("uid=1001&token=tk1001").getAsJsonObject("data").get("aid").getAsInt();
        assertTrue(ids("c=App_Club&m=clubIndex&type=find").contains(aid + " "));
        assertTrue(ids("c=App_Club&m=artList&groupid=702").startsWith(aid + " "));
        assertTrue(ids("c=App_Tag&m=tagInfo&tagId=601").contains(aid + " "));
        // Without a user the publish is refused with 401.
        assertEquals(401, publish("").get("code").getAsInt());
    }

    @Test
    public void theEntranceTestIsScoredAgainstTheStoredAnswersAndGatesPublishing() throws Exception {
        String u = "uid=1002&token=tk1002";
        // 1002 is refused with 403 until it passes the entrance test.
        assertEquals(403, publish(u).get("code").getAsInt());
        // Answers 0,1,0 score none and leave the gate shut. Answers 1,0,1 score all three against
        // a pass mark of 2, after which 1002 holds 500 coins and may publish.
        JsonObject failed = TestServer.json(server, "c=App_Club&m=test&answer=0,1,0&" + u).getAsJsonObject("data");
        assertEquals(0, failed.get("correctnum").getAsInt());
        assertEquals(403, publish(u).get("code").getAsInt());
        JsonObject passed = TestServer.json(server, "c=App_Club&m=test&answer=1,0,1&" + u).getAsJsonObject("data");
        assertEquals(3, passed.get("correctnum").getAsInt());
        assertEquals(2, passed.get("standard").getAsInt());
        assertEquals(500, server.find("users", "uid", "1002").get("coin").getAsInt());
        assertEquals(0, publish(u).get("code").getAsInt());
    }

    @Test
    public void joiningAGroupAddsTheMemberLeavingRemovesItAndATeamGroupOpensAtItsThreshold() throws Exception {
        String u = "&uid=1001&token=tk1001";
        // 1001 starts outside group 701, and joining brings the group to 3 members, listing 1001's
        // nickname. optype=5 takes 1001 out again, and a join with no user gets 401.
        assertFalse(TestServer.json(server, "c=App_Club&m=groupDetail&groupid=701" + u).getAsJsonObject("data").get("isjoined").getAsBoolean());
        assertEquals(3, TestServer.json(server, "c=App_Club&m=joinGroup&groupid=701" + u).getAsJsonObject("data").get("members").getAsInt());
        assertTrue(TestServer.json(server, "c=App_Club&m=members&groupid=701").toString().contains("测试玩家"));
        assertTrue(TestServer.json(server, "c=App_Club&m=groupDetail&groupid=701" + u).getAsJsonObject("data").get("isjoined").getAsBoolean());
        TestServer.json(server, "c=App_Club&m=joinGroup&optype=5&groupid=701" + u);
        assertFalse(TestServer.json(server, "c=App_Club&m=members&groupid=701").toString().contains("测试玩家"));
        assertEquals(401, TestServer.json(server, "c=App_Club&m=joinGroup&groupid=701").get("code").getAsInt());
        // Team group 703 opens when the third of users 1001 to 1003 joins. Only that join reports
        // lasttouch true and isstart 1.
        for (int uid = 1001; uid <= 1003; uid++) {
            JsonObject team = TestServer.json(server, "c=App_Club&m=joinGroup&groupid=703&uid=" + uid + "&token=tk" + uid).getAsJsonObject("data");
            assertEquals(uid == 1003, team.get("lasttouch").getAsBoolean());
            assertEquals(uid == 1003 ? 1 : 0, team.get("isstart").getAsInt());
        }
    }

    @Test
    public void blockedUsersPostsAreLeftOutUntilUnblockedAndOnlySignedInReportsAndFilledAppealsAreStored() throws Exception {
        String u = "&uid=1001&token=tk1001";
        // Signed out, post 8102 is in the find feed, but signed in as 1001 it is left out until
        // 1001 cancels its block of 1003. Post 8101 drops out once 1001 blocks 1002.
        assertTrue(ids("c=App_Club&m=clubIndex&type=find").contains("8102 "));
        assertFalse(ids("c=App_Club&m=clubIndex&type=find" + u).contains("8102 "));
        assertTrue(ids("c=App_Club&m=clubIndex&type=find" + u).contains("8101 "));
        TestServer.json(server, "c=App_Block&m=block&bid=1002" + u);
        assertFalse(ids("c=App_Club&m=clubIndex&type=find" + u).contains("8101 "));
        TestServer.json(server, "c=App_Block&m=cancel&bid=1003" + u);
        assertTrue(ids("c=App_Club&m=clubIndex&type=find" + u).contains("8102 "));
        // A signed-in report is stored with its rpId, and an unsigned one gets 401. An appeal
        // whose content is a single space gets 400, and one without a user gets 401, so no appeal
        // is stored.
        assertEquals("举报成功，我们会尽快处理", TestServer.json(server, "c=App_Common&m=report&rpType=2&rpId=8101&tag=x" + u).get("msg").getAsString());
        assertEquals("8101", server.data.getAsJsonArray("reports").get(0).getAsJsonObject().get("rpId").getAsString());
        assertEquals(401, TestServer.json(server, "c=App_Common&m=report&rpType=2&rpId=8101").get("code").getAsInt());
        assertEquals(400, TestServer.json(server, "c=App_Appeal&m=submitAppeal&id=8101&content=%20" + u).get("code").getAsInt());
        assertEquals(401, TestServer.json(server, "c=App_Appeal&m=submitAppeal&id=8101&content=x").get("code").getAsInt());
        assertEquals(0, server.data.getAsJsonArray("appeals").size());
    }

    @Test
    public void aTagPageListsOnlyItsOwnPostsAnUnknownKeyFindsNoneAndFollowingToggles() throws Exception {
        // Tag 611 lists only post 8101 and tag 602 lists none.
        assertEquals("8101 ", ids("c=App_Tag&m=tagInfo&tagId=611"));
        assertEquals("", ids("c=App_Tag&m=tagInfo&tagId=602"));
        // An unknown search key returns no posts with isCreate true, and an empty smartSearch key
        // returns an empty array.
        JsonObject none = TestServer.json(server, "c=App_Tag&m=search&type=1&key=xyz").getAsJsonObject("data");
        assertEquals(0, none.getAsJsonArray("list").size());
        assertTrue(none.get("isCreate").getAsBoolean());
        assertEquals("[]", TestServer.json(server, "c=App_Tag&m=smartSearch&key=").get("data").toString());
        // Creating or following a tag without a user gets 401.
        assertEquals(401, TestServer.json(server, "c=App_Tag&m=createTag&title=x").get("code").getAsInt());
        assertEquals(401, TestServer.json(server, "c=App_Follow&m=userFollowTag&tagId=602").get("code").getAsInt());
        // Following adds 1001 to tag 602's followers, and do=cancel removes it again.
        TestServer.json(server, "c=App_Follow&m=userFollowTag&tagId=602&uid=1001&token=tk1001");
        assertEquals("[1001]", server.find("tags", "id", "602").getAsJsonArray("followers").toString());
        TestServer.json(server, "c=App_Follow&m=userFollowTag&tagId=602&do=cancel&uid=1001&token=tk1001");
        assertEquals("[]", server.find("tags", "id", "602").getAsJsonArray("followers").toString());
        // Creating a tag with this title is refused with 400 even when signed in.
        assertEquals(400, TestServer.json(server, "c=App_Tag&m=createTag&title=" + URLEncoder.encode("英雄联盟", "UTF-8") + "&uid=1001&token=tk1001").get("code").getAsInt());
    }

    @Test
    public void theFollowFeedHoldsOnlyFollowedAuthorsTagsAndGroupsAndNothingSignedOut() throws Exception {
        // 1001's follow feed holds 8101 and 8105 but not 8102 or 8103, and signed out it is empty.
        String feed = ids("c=App_Club&m=clubIndex&type=follow&uid=1001&token=tk1001");
        assertTrue(feed.contains("8101 ") && feed.contains("8105 "));
        assertFalse(feed.contains("8103 ") || feed.contains("8102 "));
        assertEquals("", ids("c=App_Club&m=clubIndex&type=follow"));
        String u = "&uid=1001&token=tk1001";
        // A comment on 8101 moves it to the front when ordered by timeline, while ordering by
        // created keeps 8105 first.
        TestServer.json(server, "c=App_Comment&m=publish&type=8&id=8101&content=x" + u);
        assertTrue(ids("c=App_Club&m=clubIndex&type=follow&order=timeline" + u).startsWith("8101 "));
        assertTrue(ids("c=App_Club&m=clubIndex&type=follow&order=created" + u).startsWith("8105 "));
    }
}
