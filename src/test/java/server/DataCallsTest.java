/*
 * Each test starts a StubServer, sends GET queries to it through TestServer.json and walks the
 * nested JSON reply down to the values it checks. The helpers rows and cell dig out the ranking
 * tables and a row's column text. The expected numbers come from the server's seeded results,
 * traced beside each check. One test also reads HTML pages from the same server with
 * DataPages.page.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltevio.wp.fragment.DataPages;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;

/** The rules the data tab's server work keeps: rankings from finished matches sorted by the asked field, search and hot words, details by id. */
public class DataCallsTest {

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
     * Returns the whole reply, so a test can check its code as well as its data.
     */
    private JsonObject get(String query) throws Exception {
        return TestServer.json(server, query);
    }

    private JsonArray rows(String query) throws Exception {
        // Throws a NullPointerException if the reply has no data or table object, as on an error
        // code, so use it only on calls that succeed.
        return get(query).getAsJsonObject("data").getAsJsonObject("table").getAsJsonArray("data");
    }

    private String cell(JsonArray rows, int row, int column) {
        // Each row's data is an array of columns, and each column is an array whose first element
        // is the text, so cell(rows, 1, 0) is the second row's first column.
        return rows.get(row).getAsJsonObject().getAsJsonArray("data").get(column).getAsJsonArray().get(0).getAsString();
    }

    @Test
    public void rankingsCountFinishedMatchesAndSortByTheAskedField() throws Exception {
        // 红队 won 2:0 and lost 1:2, 蓝队 the other way: games won 3 of 5 against 2 of 5
        JsonArray teams = rows("c=App_Stats&m=statsEnter&egid=11&type=team&tableid=");
        // The first row's list starts with team 301, the side that won more games.
        assertEquals(301, teams.get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("oid").getAsInt());
        // The default table's first column is the games-won percent: 3 of 5 is 60 and 2 of 5 is
        // 40.
        assertEquals("60", cell(teams, 0, 0));
        assertEquals("40", cell(teams, 1, 0));
        // Alpha's kills per match (8, 5) lead Bravo's (3, 7)
        JsonArray kills = rows("c=App_Stats&m=statsEnter&egid=11&type=player&tableid=player_kills");
        // Alpha averages (8 + 5) / 2 = 6.5 against Bravo's (3 + 7) / 2 = 5, so sorting by
        // player_kills puts Alpha first.
        assertEquals("6.5", cell(kills, 0, 0));
        assertEquals("80", cell(rows("c=App_Stats&m=statsEnter&egid=11&type=hero&tableid=hero_winrate"), 0, 0));
        assertEquals(0, rows("c=App_Stats&m=statsEnter&egid=61&type=team").size());
        assertEquals(9, get("c=App_Stats&m=statsEnter&egid=99&type=team").get("code").getAsInt());
        // a group's player choices are the positions of its game's players
        JsonArray kpl = get("c=App_Stats&m=eventGroupDetail&egid=61").getAsJsonObject("data").getAsJsonArray("configList")
                .get(1).getAsJsonObject().getAsJsonObject("options").getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonObject("options").getAsJsonArray("list");
        // The field_v values start with an empty one ahead of the two positions.
        assertEquals("[\"\",\"射手\",\"法师\"]", values(kpl).toString());
    }

    /**
     * Gathers each choice's field_v in order, so the whole list compares as one JSON string.
     */
    private static JsonArray values(JsonArray choices) {
        JsonArray v = new JsonArray();
        choices.forEach(c -> v.add(c.getAsJsonObject().get("field_v")));
        return v;
    }

    @Test
    public void heroStatisticsAndPubgPointsComeFromTheStoredResults() throws Exception {
        // 阿狸 won both games Alpha (中单) played it in, and 2 of 3 that Bravo (打野) did
        JsonObject base = get("c=App_Stats&m=statsEnter").getAsJsonObject("data").getAsJsonObject("base");
        JsonObject first = base.getAsJsonArray("statsList").get(0).getAsJsonObject();
        // Alpha's 中单 win percent is 2 of 2 = 100.0.
        assertEquals("阿狸 中单 100.0 50.0", first.get("heroname").getAsString() + " " + first.get("meta").getAsString() + " "
                + first.get("winPercent").getAsString() + " " + first.get("playPercent").getAsString());
        // maxList is keyed by position; 打野's best win percent is 2 of 3, kept as 66.7 and compared
        // with no tolerance.
        assertEquals(66.7, base.getAsJsonObject("maxList").getAsJsonObject("打野").getAsJsonArray("winPercent").get(0).getAsDouble(), 0);
        // a game's placing points and kills add up over the games played so far
        String ranking = "act/20180508/team_ranking.html?nameNumber=1&scheduleid=";
        // By schedule 7007 the summed points and kills list 红队 first, with 15 points and 9 kills,
        // and 蓝队 next with 14.
        assertTrue(page(ranking + "7007").contains("<li>红队 15 分 击杀 9</li><li>蓝队 14 分"));
        assertTrue(page(ranking + "7001").contains("暂无积分"));
    }

    private String page(String path) throws Exception {
        // Puts the page path in place of api.php? in the base URL, so the page comes from the same
        // server.
        return DataPages.page(server.baseUrl().replace("api.php?", path));
    }

    @Test
    public void searchMatchesNamesAndCountsTheWordsAsHot() throws Exception {
        String k = URLEncoder.encode("蓝", "UTF-8");
        // One search for 蓝 matches a single name, and the same call counts the word for the hot
        // list.
        JsonArray found = get("c=App_Common&m=recordSmartSearch&k=" + k).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, found.size());
        assertEquals(2, found.get(0).getAsJsonObject().get("idtype").getAsInt());
        get("c=App_Common&m=recordSmartSearch&k=" + k);
        get("c=App_Common&m=recordSmartSearch&k=" + k);
        get("c=App_Common&m=recordSmartSearch&k=" + k);
        // After four searches, 蓝 heads the hot list.
        JsonArray hot = get("c=App_Common&m=hotSearch").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("蓝", hot.get(0).getAsJsonObject().get("idname").getAsString());
        assertEquals(0, get("c=App_Common&m=smartSearch&type=1&k=Alpha").getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(2, get("c=App_Common&m=smartSearch&gm=kog&k=a").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void detailsAreReadById() throws Exception {
        assertEquals("Alpha", get("c=App_Player&m=detail&playerid=501").getAsJsonObject("data").get("name").getAsString());
        assertEquals(1, get("c=App_Team&m=detail&teamid=301").getAsJsonObject("data").get("regionRank").getAsInt());
        // Unlike player 501 and team 301, hero 1 answers code 1.
        assertEquals(1, get("c=App_Hero&m=detail&heroid=1").get("code").getAsInt());
        // a milestone's progress is its player's total over the finished matches
        JsonObject first = get("c=App_Milestone&m=list&gm=lol").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // now comes as the string 13, the progress of the first lol milestone.
        assertEquals("13", first.get("now").getAsString());
    }
}
