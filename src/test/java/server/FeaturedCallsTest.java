/*
 * Each test starts a StubServer, sends queries through TestServer.json and checks the reply and,
 * in one case, the stored data. Seeded users log in by passing uid with the token tk plus that
 * uid; like and comment calls without them answer code 401.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.net.URLEncoder;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the featured calls keep: pages per game (no community posts), one like per user, login required. */
public class FeaturedCallsTest {

    /**
     * A new one is started before each test and stopped after it.
     */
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
    public void feedIsPagedAndFilteredByGame() throws Exception {
        // gm=lol keeps only articles of gametype 2.
        JsonObject lol = call("c=App_Club&m=indexThrough&gm=lol&page=1&perpage=20").getAsJsonObject("data");
        assertEquals(2, lol.getAsJsonArray("list").size());
        lol.getAsJsonArray("list").forEach(a -> assertEquals(2, a.getAsJsonObject().get("gametype").getAsInt()));
        JsonObject first = call("c=App_Club&m=indexThrough&gm=&page=1&perpage=3").getAsJsonObject("data");
        JsonObject second = call("c=App_Club&m=indexThrough&gm=&page=2&perpage=3").getAsJsonObject("data");
        // With gm empty and three per page, page 1 is not the end and page 2 holds the one article
        // left, so the feed has four.
        assertEquals(false, first.get("isEnd").getAsBoolean());
        assertEquals(1, second.getAsJsonArray("list").size());
        assertEquals(0, call("c=App_Club&m=indexThrough&gm=csgo").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void likesCountOncePerUser() throws Exception {
        String like = "c=App_Comment&action=support&type=9&id=8001&isup=1&uid=";
        // The second identical like from 1001 leaves supportnum at 13, and 1003's first like
        // raises it to 14.
        assertEquals(13, call(like + "1001&token=tk1001").getAsJsonObject("data").get("supportnum").getAsInt());
        assertEquals(13, call(like + "1001&token=tk1001").getAsJsonObject("data").get("supportnum").getAsInt());
        assertEquals(14, call(like + "1003&token=tk1003").getAsJsonObject("data").get("supportnum").getAsInt());
        // isup=0 takes 1003's like back, from 14 to 13.
        assertEquals(13, call("c=App_Comment&action=support&type=9&id=8001&isup=0&uid=1003&token=tk1003")
                .getAsJsonObject("data").get("supportnum").getAsInt());
        // a like the data already holds (8101's, by 1003) is undone too
        assertEquals(1, call("c=App_Comment&action=support&type=9&id=8101&isup=0&uid=1003&token=tk1003")
                .getAsJsonObject("data").get("supportnum").getAsInt());
    }

    @Test
    public void commentsAndLikesNeedALogin() throws Exception {
        assertEquals(401, call("c=App_Comment&action=publish&type=8&id=8001&content=hi").get("code").getAsInt());
        assertEquals(401, call("c=App_Comment&action=support&type=9&id=8001").get("code").getAsInt());
        // Neither refused call stored anything, so the seeded comment is still the only one.
        assertEquals(1, server.data.getAsJsonArray("comments").size());
    }

    @Test
    public void searchGroupsMatchesAndTellsWhenNoneMatch() throws Exception {
        // type=0 searches both kinds and splits the results into newsList and videoList; 集锦
        // matches only video 8003.
        JsonObject all = call("c=App_Tag&m=search&key=" + URLEncoder.encode("集锦", "UTF-8") + "&type=0&page=1").getAsJsonObject("data");
        assertTrue(all.get("issetData").getAsBoolean());
        assertEquals(0, all.getAsJsonObject("newsList").getAsJsonArray("list").size());
        assertEquals(8003, all.getAsJsonObject("videoList").getAsJsonArray("list").get(0).getAsJsonObject().get("aid").getAsInt());
        // type=1 answers a single list, here with one match for 赛事.
        assertEquals(1, call("c=App_Tag&m=search&key=" + URLEncoder.encode("赛事", "UTF-8") + "&type=1&page=1").getAsJsonObject("data").getAsJsonArray("list").size());
        // A word with no match sets issetData to false.
        assertEquals(false, call("c=App_Tag&m=search&key=" + URLEncoder.encode("无此词", "UTF-8") + "&type=0").getAsJsonObject("data").get("issetData").getAsBoolean());
    }

    @Test
    public void aCommentNeedsContentAndListsFirst() throws Exception {
        String publish = "c=App_Comment&action=publish&type=8&id=8001&uid=1001&token=tk1001&content=";
        // %20 decodes to a space, so the blank content is refused with code 2.
        assertEquals(2, call(publish + "%20").get("code").getAsInt());
        call(publish + "good");
        JsonObject list = call("c=App_Comment&action=list&type=8&id=8001").getAsJsonObject("data");
        // The list holds the seeded comment and the new one, which comes first.
        assertEquals(2, list.getAsJsonArray("list").size());
        assertEquals("good", list.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }
}
