/*
 * The stand-in server's calls of the data tab: rankings of teams, players and heroes per event,
 * computed from the finished matches and each player's record in them (matchPlayers) and sorted by
 * the asked field; the team, player and hero details and their pages; the data search with its hot
 * words; milestones, the event library and the PUBG pages.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers on the StubServer for the data-tab calls. The handlers for tagDetail and
 * schdPreviewWeb first fetch the handler already registered under that name and then delegate to
 * it or wrap its reply, so they depend on being registered after it. Most rankings come from the
 * same chain: totals joins each matchPlayers record to its match, keeps only matches with status
 * 3, and sums six counts per id, counting a match's games once per id. value turns those counts
 * into rates rounded to one decimal, and ranked sorts ids by a value, highest first.
 * recordSmartSearch adds to the shared dataSearches counts in s.data, which hotSearch reads back.
 */
final class DataCalls {

    /** The ranking columns of each dimension: field, title. */
    private static final String[][] TEAM = {{"winrate", "胜率"}, {"kills", "场均击杀"}, {"matches", "比赛场次"}};
    private static final String[][] PLAYER = {{"kda", "KDA"}, {"kills", "场均击杀"}, {"assists", "场均助攻"}};
    private static final String[][] HERO = {{"matches", "出场次数"}, {"winrate", "胜率"}, {"kda", "KDA"}};
    /** Index of each total: matches, games, games won, kills, deaths, assists. */
    private static final int MATCHES = 0, GAMES = 1, WON = 2, KILLS = 3, DEATHS = 4, ASSISTS = 5;

    static void register(StubServer s) {
        s.on("App_Stats", "eventGroupDetail", call -> eventGroupDetail(s, call.param("egid")));
        s.on("App_Stats", "statsEnter", call -> statsEnter(s, call));
        s.on("App_Stats", "teamStats", call -> stats(s, call, "teamid"));
        s.on("App_Stats", "playerStats", call -> stats(s, call, "playerid"));
        s.on("App_Stats", "heroStats", call -> stats(s, call, "heroid"));
        s.on("App_Stats", "eventList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : events(s, call.param("gm"))) {
                JsonObject row = pick(e, "eid", "name");
                row.addProperty("eventtype", 1);
                list.add(row);
            }
            return list;
        });
        s.on("App_Stats", "rankIndex", call -> rankPage(s, call.param("gm"), call.param("eid")));
        s.on("App_Stat", "dataListPage", call -> rankPage(s, call.param("gametype"), ""));
        s.on("App_Event", "eventList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : events(s, call.param("gm"))) {
                JsonObject row = pick(e, "eid", "banner");
                row.add("title", e.get("name"));
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            d.addProperty("isEnd", true);
            return d;
        });
        StubServer.Handler tagPage = s.handler("App_Tag", "tagDetail");
        s.on("App_Tag", "tagDetail", call -> {
            call.params.putIfAbsent("tagId", call.param(""));
            return call.param("type").matches("[235]") ? detailTag(s, call) : tagPage.handle(call);
        });
        s.on("App_Team", "detail", call -> team(s, call.param("teamid")));
        s.on("App_Player", "detail", call -> player(s, call.param("playerid")));
        s.on("App_Hero", "detail", call -> hero(s, call.param("heroid")));
        for (String c : new String[] {"App_Team", "App_Player", "App_Hero"}) {
            s.on(c, "eventStats", call -> statsPage(s, call));
            s.on(c, "record", call -> statsPage(s, call));
            s.on(c, "combat", call -> historyPage(s, call));
            s.on(c, "achievement", call -> honors(s, call));
        }
        s.on("App_Hero", "introduce", call -> {
            JsonObject h = s.find("heroes", "heroid", call.param("heroid"));
            return h == null ? MatchesCalls.page("英雄介绍", "暂无介绍") : MatchesCalls.page(str(h, "name") + " " + str(h, "title"), str(h, "introduce"));
        });
        s.on("App_Common", "team", call -> statsPage(s, call));
        s.on("App_Common", "player", call -> statsPage(s, call));
        s.on("App_Common", "hero", call -> statsPage(s, call));
        s.on("App_Team", "banpick", call -> call.param("type").equals("ban") ? bans(s, call) : uses(s, call, "teamid", "heroid"));
        s.on("App_Player", "playerHero", call -> uses(s, call, "playerid", "heroid"));
        s.on("App_Hero", "useStats", call -> uses(s, call, "heroid", "playerid"));
        s.on("App_Team", "playerStats", call -> stats(s, call, "playerid"));
        s.on("App_Team", "schdHistory", call -> history(s, call, "teamid"));
        s.on("App_Player", "matchHistory", call -> history(s, call, "playerid"));
        s.on("App_Hero", "matchHistory", call -> history(s, call, "heroid"));
        s.on("App_Team", "getGiftRank", call -> MatchesCalls.page("贡献榜", "暂无贡献"));
        s.on("App_Common", "hotSearch", call -> hotSearch(s));
        s.on("App_Common", "recordSmartSearch", call -> {
            String k = call.param("k").trim();
            if (!k.isEmpty()) {
                JsonObject rec = s.find("dataSearches", "word", k);
                if (rec == null) {
                    rec = new JsonObject();
                    rec.addProperty("word", k);
                    rec.addProperty("count", 0);
                    s.data.getAsJsonArray("dataSearches").add(rec);
                }
                rec.addProperty("count", rec.get("count").getAsInt() + 1);
            }
            return withList(search(s, k, "", ""));
        });
        s.on("App_Common", "smartSearch", call -> withList(search(s, call.param("k").trim(), call.param("type"), call.param("gm"))));
        s.on("App_Milestone", "list", call -> {
            JsonObject d = withList(milestones(s, call.param("gm")));
            d.addProperty("isEnd", 1);
            return d;
        });
        s.on("App_Milestone", "index", call -> {
            JsonObject d = new JsonObject();
            d.add("milestone", milestones(s, call.param("gm")));
            return d;
        });
        s.on("App_Milestone", "detail", call -> {
            JsonObject m = s.find("milestones", "milestoneid", call.param("milestoneid"));
            if (m == null) {
                return StubServer.Reply.fail(1, "里程碑不存在");
            }
            JsonObject d = new JsonObject();
            d.add("title", m.get("title"));
            d.addProperty("introduce", str(m, "displaytypename") + " " + now(s, m) + "/" + str(m, "goal"));
            d.add("avatar", m.get("icon"));
            d.add("background", m.get("icon"));
            return d;
        });
        s.on("App_Pubg", "dataIndex", call -> withList(s.data.getAsJsonArray("pubgMaps")));
        s.on("App_Pubg", "mapList", call -> withList(s.data.getAsJsonArray("pubgMaps")));
        s.on("App_Pubg", "weaponIndex", call -> MatchesCalls.page("武器", "暂无武器数据"));
        s.on("App_Pubg", "itemIndex", call -> MatchesCalls.page("物资", "暂无物资数据"));
        s.on("App_Pubg", "rank", call -> MatchesCalls.page("排行", "暂无排行数据"));
        StubServer.Handler preview = s.handler("App_Event", "schdPreviewWeb");
        s.on("App_Event", "schdPreviewWeb", call -> {
            StubServer.Reply page = (StubServer.Reply) preview.handle(call);
            String sid = call.param("scheduleid");
            StringBuilder links = new StringBuilder();
            for (int n = 1; !pubgResults(s, sid, n, n).isEmpty(); n++) {
                links.append(link("alink://linkIntegral?scheduleid=" + sid + "&nameNumber=" + n + "&name=" + n, "第" + n + "场后积分"));
            }
            return page.html == null ? page : StubServer.Reply.html(page.html.replace("</body>", links + "</body>"));
        });
        s.onPath("/act/20180508/team_ranking.html", call -> pubgRank(s, call.param("scheduleid"), call.param("nameNumber")));
    }

    /** A PUBG match's team points after its first games: placing points plus kills, most first. */
    private static Object pubgRank(StubServer s, String sid, String number) {
        int[] placing = {10, 6, 5, 4, 3, 2, 1, 1};
        Map<String, int[]> points = new LinkedHashMap<>();
        for (JsonObject r : pubgResults(s, sid, 1, number.matches("\\d+") ? Integer.parseInt(number) : 0)) {
            int place = r.get("place").getAsInt();
            int[] p = points.computeIfAbsent(str(r, "teamid"), k -> new int[2]);
            p[0] += (place <= placing.length ? placing[place - 1] : 0) + r.get("kills").getAsInt();
            p[1] += r.get("kills").getAsInt();
        }
        List<String> teams = new ArrayList<>(points.keySet());
        teams.sort((a, b) -> points.get(b)[0] - points.get(a)[0]);
        StringBuilder rows = new StringBuilder();
        for (String t : teams) {
            rows.append("<li>").append(entity(s, "teamid", t).get("name").getAsString()).append(" ").append(points.get(t)[0])
                    .append(" 分 击杀 ").append(points.get(t)[1]).append("</li>");
        }
        return MatchesCalls.page("积分榜", rows.length() == 0 ? "暂无积分" : "<ol>" + rows + "</ol>");
    }

    private static List<JsonObject> pubgResults(StubServer s, String sid, int from, int to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("pubgResults")) {
            int n = e.getAsJsonObject().get("nameNumber").getAsInt();
            if (str(e.getAsJsonObject(), "scheduleid").equals(sid) && n >= from && n <= to) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- rankings ----

    /** The three dimensions of a ranking, each with its columns as options of one kind. */
    /** The group's team, player and hero choices; players are picked by position among its game's. */
    private static JsonObject eventGroupDetail(StubServer s, String egid) {
        JsonObject group = s.find("eventGroups", "egid", egid);
        JsonArray configs = new JsonArray();
        String[][] dims = {{"team", "战队"}, {"player", "选手"}, {"hero", "英雄"}};
        for (String[] dim : dims) {
            JsonArray metas = new JsonArray();
            if (dim[0].equals("player")) {
                metas.add(choice("meta", "", "全部位置"));
                Set<String> seen = new HashSet<>();
                for (JsonElement e : s.data.getAsJsonArray("players")) {
                    JsonObject p = e.getAsJsonObject();
                    if ((group == null || str(p, "gametype").equals(str(group, "gametype"))) && seen.add(str(p, "meta"))) {
                        metas.add(choice("meta", str(p, "meta"), str(p, "meta")));
                    }
                }
            }
            JsonObject option = choice("mode", "single", "单项数据");
            option.add("options", metas.size() > 0 ? choices(1, metas) : new JsonObject());
            JsonArray list = new JsonArray();
            list.add(option);
            JsonObject config = choice("type", dim[0], dim[1]);
            config.add("options", choices(metas.size() > 0 ? 2 : 1, list));
            configs.add(config);
        }
        JsonObject d = new JsonObject();
        d.add("configList", configs);
        return d;
    }

    private static JsonObject choice(String field, String value, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("field", field);
        o.addProperty("field_v", value);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject choices(int type, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("list", list);
        return o;
    }

    /** One dimension's ranking for an event of the group, its columns led by the asked one. */
    private static Object statsEnter(StubServer s, StubServer.Call call) {
        if (call.param("egid").isEmpty() && call.param("eid").isEmpty()) {
            return heroStats(s);
        }
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (call.param("egid").isEmpty() ? str(ev, "eid").equals(call.param("eid")) : str(ev, "egid").equals(call.param("egid"))) {
                events.add(ev);
            }
        }
        if (events.isEmpty()) {
            return StubServer.Reply.fail(9, "该赛事暂无数据");
        }
        JsonObject event = events.get(0);
        for (JsonObject ev : events) {
            if (str(ev, "eid").equals(call.param("eid"))) {
                event = ev;
            }
        }
        String type = call.param("type");
        String by = type.equals("player") ? "playerid" : type.equals("hero") ? "heroid" : "teamid";
        String[][] columns = columns(by);
        String tableid = call.param("tableid");
        List<String[]> order = new ArrayList<>();
        for (String[] c : columns) {
            if ((type + "_" + c[0]).equals(tableid)) {
                order.add(0, c);
            } else {
                order.add(c);
            }
        }
        Map<String, double[]> totals = totals(s, str(event, "eid"), by);
        String meta = call.param("meta");
        totals.keySet().removeIf(id -> !meta.isEmpty() && !str(entity(s, by, id), "meta").equals(meta));
        JsonArray rows = new JsonArray();
        for (String id : ranked(totals, order.get(0)[0])) {
            JsonObject row = new JsonObject();
            row.addProperty("type", 1);
            row.addProperty("otype", by.equals("teamid") ? 2 : by.equals("playerid") ? 1 : 3);
            JsonArray who = new JsonArray();
            who.add(entity(s, by, id));
            row.add("list", who);
            JsonArray cells = new JsonArray();
            for (String[] c : order) {
                double v = value(totals.get(id), c[0]);
                JsonArray cell = new JsonArray();
                cell.add(num(v));
                cell.add(c[0].equals("winrate") ? num(v) + "%" : num(v));
                cells.add(cell);
            }
            row.add("data", cells);
            rows.add(row);
        }
        JsonArray title = new JsonArray();
        title.add(by.equals("teamid") ? "战队" : by.equals("playerid") ? "选手" : "英雄");
        JsonArray options = new JsonArray();
        for (String[] c : order) {
            title.add(c[1]);
        }
        for (String[] c : columns) {
            JsonObject o = new JsonObject();
            o.addProperty("name", c[1]);
            o.addProperty("tableid", type + "_" + c[0]);
            options.add(o);
        }
        JsonArray eventList = new JsonArray();
        for (JsonObject ev : events) {
            eventList.add(pick(ev, "eid", "name", "gametype"));
        }
        JsonObject table = new JsonObject();
        table.add("title", title);
        table.add("data", rows);
        JsonObject d = new JsonObject();
        d.add("table", table);
        d.addProperty("istimetype", false);
        d.add("eventList", eventList);
        d.add("option", options);
        return d;
    }

    /** The lol hero statistics page: each hero's record per position over the finished matches, with each position's best values. */
    private static JsonObject heroStats(StubServer s) {
        String[] positions = {"全部位置", "上单", "打野", "中单", "ADC", "辅助"};
        String[] fields = {"winPercent", "playPercent", "kills", "deaths", "assists"};
        double played = 0;
        for (JsonElement e : s.data.getAsJsonArray("matches")) {
            played += str(e.getAsJsonObject(), "gametype").equals("2") && e.getAsJsonObject().get("status").getAsInt() == 3 ? 1 : 0;
        }
        Map<String, double[]> totals = new LinkedHashMap<>();
        for (JsonElement e : s.data.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "gametype").equals("2")) {
                totals(s, "", "heroid", "playerid", str(p, "playerid")).forEach((hero, t) -> {
                    double[] sum = totals.computeIfAbsent(hero + "/" + str(p, "meta"), k -> new double[6]);
                    for (int i = 0; i < t.length; i++) {
                        sum[i] += t[i];
                    }
                });
            }
        }
        JsonObject max = new JsonObject();
        for (String pos : positions) {
            max.add(pos, new JsonObject());
        }
        JsonArray list = new JsonArray();
        JsonArray times = new JsonArray();
        for (String key : ranked(totals, "winrate")) {
            double[] t = totals.get(key);
            String[] hero = key.split("/");
            JsonObject row = new JsonObject();
            row.addProperty("heroid", Integer.parseInt(hero[0]));
            row.add("heroname", entity(s, "heroid", hero[0]).get("name"));
            row.addProperty("meta", hero[1]);
            row.addProperty("role", hero[1]);
            times.add(row.deepCopy());
            double[] v = {value(t, "winrate"), Math.round(t[MATCHES] * 1000 / played) / 10.0, value(t, "kills"), value(t, "deaths"), value(t, "assists")};
            for (int i = 0; i < fields.length; i++) {
                row.addProperty(fields[i], v[i]);
                for (String pos : new String[] {positions[0], hero[1]}) {
                    JsonObject best = max.getAsJsonObject(pos);
                    if (best != null && (!best.has(fields[i]) || best.getAsJsonArray(fields[i]).get(0).getAsDouble() < v[i])) {
                        JsonArray m = new JsonArray();
                        m.add(v[i]);
                        best.add(fields[i], m);
                    }
                }
            }
            list.add(row);
        }
        JsonObject d = new JsonObject();
        for (String part : new String[] {"base", "time"}) {
            JsonObject stats = new JsonObject();
            stats.add("statsList", part.equals("base") ? list : times);
            stats.add("maxList", max);
            d.add(part, stats);
        }
        return d;
    }

    /** The per-event statistics list of the older data pages, with each column's maximum. */
    private static JsonObject stats(StubServer s, StubServer.Call call, String by) {
        List<JsonObject> events = events(s, call.param("gm"));
        JsonObject event = s.find("events", "eid", call.param("eid"));
        if (event == null) {
            event = events.isEmpty() ? new JsonObject() : events.get(0);
        }
        Map<String, double[]> totals = totals(s, str(event, "eid"), by, call.param("teamid").isEmpty() ? "" : "teamid", call.param("teamid"));
        String[] fields = {"kda", "killspermatch", "deathspermatch", "assistspermatch", "matchnum", "appearedtimes", "winrate"};
        String[] from = {"kda", "kills", "deaths", "assists", "matches", "matches", "winrate"};
        JsonArray list = new JsonArray();
        JsonObject max = new JsonObject();
        for (String id : ranked(totals, by.equals("teamid") ? "winrate" : by.equals("playerid") ? "kda" : "matches")) {
            JsonObject row = entity(s, by, id);
            JsonObject e = entityRecord(s, by, id);
            row.add(by, e.get(by));
            row.add(by.equals("heroid") ? "heroname" : by.equals("playerid") ? "playername" : "teamalias", row.get("name"));
            if (!by.equals("teamid")) {
                JsonObject t = s.find("teams", "teamid", str(e, "teamid"));
                row.add("teamalias", t == null ? null : t.get("teamalias"));
            }
            for (int i = 0; i < fields.length; i++) {
                double v = value(totals.get(id), from[i]);
                Number n = v == Math.rint(v) ? (Number) (long) v : v;
                row.addProperty(fields[i], n);
                if (!max.has(fields[i]) || max.getAsJsonArray(fields[i]).get(0).getAsDouble() < v) {
                    JsonArray m = new JsonArray();
                    m.add(n);
                    max.add(fields[i], m);
                }
            }
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("statsList", list);
        d.add("maxList", max);
        d.add("event", pick(event, "eid", "name"));
        return d;
    }

    /** The heroes a team or player used, or the players of a hero, in an event (all for 0), with each column's maximum. */
    private static JsonObject uses(StubServer s, StubServer.Call call, String of, String by) {
        JsonObject event = s.find("events", "eid", call.param("eid"));
        Map<String, double[]> totals = totals(s, event == null ? "" : str(event, "eid"), by, of, call.param(of));
        JsonArray list = new JsonArray();
        double[] max = new double[3];
        for (String id : ranked(totals, "matches")) {
            JsonObject e = entity(s, by, id);
            double[] v = {value(totals.get(id), "matches"), value(totals.get(id), "kda"), value(totals.get(id), "winrate") / 100};
            JsonObject row = new JsonObject();
            if (by.equals("heroid")) {
                row.addProperty("heroid", Integer.parseInt(id));
                row.add("heroname", e.get("name"));
                row.add("heroName", e.get("name"));
                row.add("img", e.get("avatar"));
                row.add("heroicon", e.get("avatar"));
            } else {
                row.addProperty("ownerid", Integer.parseInt(id));
                row.add("playername", e.get("name"));
                row.add("avatar", e.get("avatar"));
            }
            row.addProperty("totalnum", (int) v[0]);
            row.addProperty("kda", num(v[1]));
            row.addProperty("winrate", num(v[2]));
            list.add(row);
            for (int i = 0; i < 3; i++) {
                max[i] = Math.max(max[i], v[i]);
            }
        }
        JsonObject maxList = new JsonObject();
        String[] keys = {"totalnum", "kda", "winrate"};
        for (int i = 0; i < 3; i++) {
            JsonArray m = new JsonArray();
            m.add(i == 0 ? (Number) (int) max[i] : max[i]);
            maxList.add(keys[i], m);
        }
        JsonObject d = withList(list);
        d.add("maxList", maxList);
        d.add("event", event == null ? eventAll() : pick(event, "eid", "name"));
        d.addProperty("gametype", str(entityRecord(s, of, call.param(of)), "gametype"));
        return d;
    }

    private static JsonObject eventAll() {
        JsonObject all = new JsonObject();
        all.addProperty("eid", 0);
        all.addProperty("name", "全部赛事");
        return all;
    }

    /** The finished matches of a team, or a player's or hero's games in them, newest first. */
    private static JsonObject history(StubServer s, StubServer.Call call, String by) {
        String id = call.param(by);
        String eid = call.param("eid").matches("0?") ? "" : call.param("eid");
        JsonArray list = new JsonArray();
        for (JsonObject m : finished(s, by, id)) {
            if (!eid.isEmpty() && !str(m, "eid").equals(eid)) {
                continue;
            }
            JsonObject row = pick(m, "scheduleid", "eid", "starttime");
            row.addProperty("ename", str(s.find("events", "eid", str(m, "eid")), "name"));
            row.addProperty("oneseedname", str(s.find("teams", "teamid", str(m, "oneseedid")), "teamname"));
            row.addProperty("twoseedname", str(s.find("teams", "teamid", str(m, "twoseedid")), "teamname"));
            row.add("onewin", m.get("oneScore"));
            row.add("twowin", m.get("twoScore"));
            row.addProperty("date", MatchesCalls.fmt("yyyy-MM-dd", m));
            row.addProperty("time", MatchesCalls.fmt("HH:mm", m));
            for (JsonElement e : by.equals("teamid") ? new JsonArray() : s.data.getAsJsonArray("matchPlayers")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "scheduleid").equals(str(m, "scheduleid")) && str(p, by).equals(id)) {
                    JsonObject hero = entity(s, "heroid", str(p, "heroid"));
                    row.add("heroid", p.get("heroid"));
                    row.add("heroname", hero.get("name"));
                    row.add("avatar", hero.get("avatar"));
                    row.add("playername", entity(s, "playerid", str(p, "playerid")).get("name"));
                    row.addProperty("kda", p.get("kills") + "/" + p.get("deaths") + "/" + p.get("assists"));
                    boolean one = str(m, "oneseedid").equals(str(p, "teamid"));
                    row.addProperty("iswinner", m.get(one ? "oneScore" : "twoScore").getAsInt() > m.get(one ? "twoScore" : "oneScore").getAsInt());
                }
            }
            list.add(row);
        }
        JsonObject d = withList(list);
        d.addProperty("isEnd", true);
        return d;
    }

    /** Totals per team, player or hero over the finished matches of an event (all events for ""). */
    static Map<String, double[]> totals(StubServer s, String eid, String by) {
        return totals(s, eid, by, "", "");
    }

    /** The same, over the records whose field (none for "") holds the value. */
    static Map<String, double[]> totals(StubServer s, String eid, String by, String field, String value) {
        Map<String, double[]> totals = new LinkedHashMap<>();
        Set<String> counted = new HashSet<>();
        for (JsonElement e : s.data.getAsJsonArray("matchPlayers")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject m = s.find("matches", "scheduleid", str(p, "scheduleid"));
            if (m == null || m.get("status").getAsInt() != 3 || !eid.isEmpty() && !str(m, "eid").equals(eid) || !field.isEmpty() && !str(p, field).equals(value)) {
                continue;
            }
            boolean one = str(m, "oneseedid").equals(str(p, "teamid"));
            int won = m.get(one ? "oneScore" : "twoScore").getAsInt();
            int lost = m.get(one ? "twoScore" : "oneScore").getAsInt();
            double[] t = totals.computeIfAbsent(str(p, by), k -> new double[6]);
            if (counted.add(str(p, by) + "/" + str(m, "scheduleid"))) {
                t[MATCHES]++;
                t[GAMES] += won + lost;
                t[WON] += won;
            }
            t[KILLS] += p.get("kills").getAsInt();
            t[DEATHS] += p.get("deaths").getAsInt();
            t[ASSISTS] += p.get("assists").getAsInt();
        }
        return totals;
    }

    static double value(double[] t, String field) {
        double v;
        switch (field) {
            case "winrate":
                v = t[GAMES] == 0 ? 0 : t[WON] * 100 / t[GAMES];
                break;
            case "kda":
                v = (t[KILLS] + t[ASSISTS]) / Math.max(t[DEATHS], 1);
                break;
            case "matches":
                return t[MATCHES];
            default:
                v = t[field.equals("kills") ? KILLS : field.equals("deaths") ? DEATHS : ASSISTS] / Math.max(t[MATCHES], 1);
        }
        return Math.round(v * 10) / 10.0;
    }

    private static List<String> ranked(Map<String, double[]> totals, String field) {
        List<String> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> Double.compare(value(totals.get(b), field), value(totals.get(a), field)));
        return ids;
    }

    private static String[][] columns(String by) {
        return by.equals("teamid") ? TEAM : by.equals("playerid") ? PLAYER : HERO;
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---- teams, players, heroes ----

    private static JsonObject entityRecord(StubServer s, String by, String id) {
        JsonObject e = s.find(by.equals("teamid") ? "teams" : by.equals("playerid") ? "players" : "heroes", by, id);
        return e == null ? new JsonObject() : e;
    }

    /** A team, player or hero as a ranking row shows it: avatar, name, meta, oid. */
    private static JsonObject entity(StubServer s, String by, String id) {
        JsonObject e = entityRecord(s, by, id);
        JsonObject row = new JsonObject();
        row.addProperty("oid", Integer.parseInt(id));
        row.addProperty("avatar", str(e, by.equals("teamid") ? "teamicon" : "avatar"));
        row.addProperty("name", str(e, by.equals("teamid") ? "teamname" : by.equals("playerid") ? "playername" : "name"));
        row.addProperty("meta", str(e, by.equals("teamid") ? "teamalias" : by.equals("playerid") ? "meta" : "title"));
        row.addProperty("extra", "");
        return row;
    }

    /** The page head of a team (type 2), player (3) or hero (5) with its feed and data tabs. */
    private static Object detailTag(StubServer s, StubServer.Call call) {
        String type = call.param("type");
        String by = type.equals("2") ? "teamid" : type.equals("3") ? "playerid" : "heroid";
        String id = call.param("");
        JsonObject e = entityRecord(s, by, id);
        if (e.size() == 0) {
            return StubServer.Reply.fail(1, "没有找到");
        }
        JsonObject row = entity(s, by, id);
        JsonObject tag = null;
        for (JsonElement t : s.data.getAsJsonArray("tags")) {
            if (str(t.getAsJsonObject(), "relateType").equals(type) && str(t.getAsJsonObject(), "relateId").equals(id)) {
                tag = t.getAsJsonObject();
            }
        }
        JsonObject u = s.user(call);
        JsonObject d = new JsonObject();
        d.addProperty("id", tag == null ? Integer.parseInt(id) : tag.get("id").getAsInt());
        d.add("title", row.get("name"));
        d.add("tagImg", row.get("avatar"));
        d.addProperty("relateType", Integer.parseInt(type));
        d.addProperty("relateId", id);
        d.add("gameType", e.get("gametype"));
        d.addProperty("parentTitle", str(s.find("games", "id", str(e, "gametype")), "name"));
        d.addProperty("followNum", tag == null ? 0 : tag.getAsJsonArray("followers").size());
        d.addProperty("isFollow", tag != null && u != null && tag.getAsJsonArray("followers").contains(u.get("uid")) ? 1 : 0);
        JsonObject other = new JsonObject();
        other.addProperty("teamalias", str(e, "teamalias"));
        other.addProperty("regionrank", by.equals("teamid") ? regionRank(s, e).indexOf(id) + 1 : 0);
        other.add("giftrank", new JsonArray());
        d.add("otherData", other);
        JsonObject defaultTag = new JsonObject();
        defaultTag.add("id", d.get("id"));
        defaultTag.add("title", d.get("title"));
        defaultTag.addProperty("parentId", tag == null ? 0 : tag.get("parentId").getAsInt());
        d.add("defaultTag", defaultTag);
        JsonArray tabs = new JsonArray();
        String[][] names = {{"动态", "1", "feed"}, {"数据", "5", "data"}};
        for (String[] n : names) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", n[0]);
            tab.addProperty("type", Integer.parseInt(n[1]));
            tab.addProperty("slotName", n[2]);
            tabs.add(tab);
        }
        JsonObject wrap = new JsonObject();
        wrap.add("data", d);
        wrap.add("tab", tabs);
        return wrap;
    }

    private static Object team(StubServer s, String teamid) {
        JsonObject t = s.find("teams", "teamid", teamid);
        if (t == null) {
            return StubServer.Reply.fail(1, "战队不存在");
        }
        JsonObject d = new JsonObject();
        d.add("icon", t.get("teamicon"));
        d.add("name", t.get("teamname"));
        d.add("gametype", t.get("gametype"));
        d.addProperty("countryicon", "");
        List<String> rank = regionRank(s, t);
        d.addProperty("regionRank", rank.indexOf(teamid) + 1);
        d.addProperty("worldRank", 0);
        d.addProperty("rank", rank.indexOf(teamid) + 1);
        d.addProperty("eid", 0);
        d.add("giftrank", new JsonArray());
        return d;
    }

    /** The teams of a team's game, by win rate over all their finished matches. */
    private static List<String> regionRank(StubServer s, JsonObject team) {
        List<String> rank = ranked(totals(s, "", "teamid"), "winrate");
        rank.removeIf(id -> !str(s.find("teams", "teamid", id), "gametype").equals(str(team, "gametype")));
        return rank;
    }

    private static Object player(StubServer s, String playerid) {
        JsonObject p = s.find("players", "playerid", playerid);
        if (p == null) {
            return StubServer.Reply.fail(1, "选手不存在");
        }
        JsonObject t = s.find("teams", "teamid", str(p, "teamid"));
        JsonObject d = pick(p, "avatar", "gametype", "meta");
        d.add("name", p.get("playername"));
        d.addProperty("team", t == null ? "" : str(t, "teamname"));
        d.addProperty("countryicon", "");
        return d;
    }

    private static Object hero(StubServer s, String heroid) {
        JsonObject h = s.find("heroes", "heroid", heroid);
        return h == null ? StubServer.Reply.fail(1, "英雄不存在") : pick(h, "avatar", "title", "name", "tag");
    }

    /** The event (or all-time) record of a team, player or hero as a page. */
    private static Object statsPage(StubServer s, StubServer.Call call) {
        String by = !call.param("teamid").isEmpty() ? "teamid" : !call.param("playerid").isEmpty() ? "playerid" : "heroid";
        String id = call.param(by);
        String eid = call.param("m").equals("eventStats") && !call.param("eid").matches("0?") ? call.param("eid") : "";
        double[] t = totals(s, eid, by).get(id);
        String name = entity(s, by, id).get("name").getAsString();
        // the event page leads with its event choice, the all-time page with the honours
        String chooser = call.param("m").equals("eventStats") ? eventChooser(s, entityRecord(s, by, id))
                : call.param("m").equals("record") ? honourList(s, call, by, id) : "";
        if (t == null) {
            return MatchesCalls.page(name, chooser + "暂无数据");
        }
        StringBuilder rows = new StringBuilder();
        for (String[] c : columns(by)) {
            rows.append("<tr><th>").append(c[1]).append("</th><td>").append(num(value(t, c[0]))).append("</td></tr>");
        }
        String q = "?" + by + "=" + id + "&eid=" + call.param("eid");
        String links = by.equals("teamid") ? link("alink://playerStats" + q, "队员数据") + link("alink://banpickStats" + q, "BP 数据") + link("alink://team/schdList" + q, "比赛记录")
                : by.equals("playerid") ? link("alink://player/herostats" + q, "英雄使用") + link("alink://player/matchHistory" + q, "比赛记录")
                : link("alink://hero/usestats" + q, "选手使用") + link("alink://hero/matchHistory" + q, "比赛记录");
        return MatchesCalls.page(name, chooser + "<table>" + rows + "</table>" + links);
    }

    /** The heroes a team banned in the event's finished games (a matchStats record per game), with the share of those games it won. */
    private static JsonObject bans(StubServer s, StubServer.Call call) {
        JsonObject event = s.find("events", "eid", call.param("eid"));
        Map<String, double[]> count = new LinkedHashMap<>();
        for (JsonElement e : s.data.getAsJsonArray("matchStats")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject m = s.find("matches", "scheduleid", st.get("matchid").getAsInt() / 10 + "");
            boolean one = m != null && str(m, "oneseedid").equals(call.param("teamid"));
            if (m == null || m.get("status").getAsInt() != 3 || event != null && !str(m, "eid").equals(str(event, "eid"))
                    || !one && !str(m, "twoseedid").equals(call.param("teamid"))) {
                continue;
            }
            for (JsonElement b : st.getAsJsonObject("data").getAsJsonObject(one ? "oneteam" : "twoteam").getAsJsonArray("bans")) {
                double[] c = count.computeIfAbsent(str(b.getAsJsonObject(), "heroid"), k -> new double[2]);
                c[0]++;
                c[1] += st.get("winner").getAsInt() == (one ? 1 : 2) ? 1 : 0;
            }
        }
        JsonArray list = new JsonArray();
        int most = 0;
        for (Map.Entry<String, double[]> c : count.entrySet()) {
            JsonObject h = entity(s, "heroid", c.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("heroid", Integer.parseInt(c.getKey()));
            row.add("heroname", h.get("name"));
            row.add("img", h.get("avatar"));
            row.addProperty("totalnum", (int) c.getValue()[0]);
            row.addProperty("winrate", num(c.getValue()[1] / c.getValue()[0]));
            list.add(row);
            most = Math.max(most, (int) c.getValue()[0]);
        }
        JsonObject maxList = new JsonObject();
        JsonArray m = new JsonArray();
        m.add(most);
        maxList.add("totalnum", m);
        JsonObject d = withList(list);
        d.add("maxList", maxList);
        d.add("event", event == null ? eventAll() : pick(event, "eid", "name"));
        return d;
    }

    /** The event choice of a data page: the events of its game, handed to the app's event dialog through the page bridge. */
    private static String eventChooser(StubServer s, JsonObject of) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("events")) {
            if (str(e.getAsJsonObject(), "gametype").equals(str(of, "gametype"))) {
                JsonObject o = new JsonObject();
                o.add("name", e.getAsJsonObject().get("name"));
                o.add("id", e.getAsJsonObject().get("eid"));
                list.add(o);
            }
        }
        return "<script>var events='" + list + "';</script><button onclick=\"JsUtils.onTeamDetailWebViewSelectorClicked(events)\">选择赛事</button>";
    }

    /** The honours of a team (or of a player's team) on its page, with the link to all of them; "" for none. */
    private static String honourList(StubServer s, StubServer.Call call, String by, String id) {
        StringBuilder rows = new StringBuilder();
        for (JsonElement h : honors(s, call).getAsJsonArray("list")) {
            rows.append("<li>").append(str(h.getAsJsonObject(), "ename")).append(" ").append(str(h.getAsJsonObject(), "level")).append("</li>");
        }
        return rows.length() == 0 ? "" : "<ul>" + rows + "</ul>" + link("alink://achievement?" + by + "=" + id, "全部荣誉");
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + href + "\">" + text + "</a></p>";
    }

    /** The finished matches of a team, player or hero, newest first, as a page. */
    private static Object historyPage(StubServer s, StubServer.Call call) {
        String by = !call.param("teamid").isEmpty() ? "teamid" : !call.param("playerid").isEmpty() ? "playerid" : "heroid";
        StringBuilder rows = new StringBuilder();
        for (JsonObject m : finished(s, by, call.param(by))) {
            rows.append("<li>").append(MatchesCalls.fmt("yyyy-MM-dd", m)).append(" ")
                    .append(str(s.find("teams", "teamid", str(m, "oneseedid")), "teamname")).append(" ")
                    .append(m.get("oneScore")).append(" : ").append(m.get("twoScore")).append(" ")
                    .append(str(s.find("teams", "teamid", str(m, "twoseedid")), "teamname")).append("</li>");
        }
        return MatchesCalls.page(entity(s, by, call.param(by)).get("name").getAsString(), rows.length() == 0 ? "暂无比赛" : "<ul>" + rows + "</ul>");
    }

    private static List<JsonObject> finished(StubServer s, String by, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("matchPlayers")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject m = s.find("matches", "scheduleid", str(p, "scheduleid"));
            if (str(p, by).equals(id) && m != null && m.get("status").getAsInt() == 3 && !list.contains(m)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(MatchesCalls.time(b), MatchesCalls.time(a)));
        return list;
    }

    /** The honours of a team, or of a player's team. */
    private static JsonObject honors(StubServer s, StubServer.Call call) {
        String teamid = call.param("teamid");
        if (teamid.isEmpty()) {
            teamid = str(entityRecord(s, "playerid", call.param("playerid")), "teamid");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("honors")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject m = s.find("matches", "scheduleid", str(h, "scheduleid"));
            if (str(h, "teamid").equals(teamid) && m != null) {
                JsonObject row = pick(h, "scheduleid", "eid", "level");
                row.addProperty("ename", str(s.find("events", "eid", str(h, "eid")), "name"));
                row.addProperty("oneseedname", str(s.find("teams", "teamid", str(m, "oneseedid")), "teamname"));
                row.addProperty("twoseedname", str(s.find("teams", "teamid", str(m, "twoseedid")), "teamname"));
                row.addProperty("result", m.get("oneScore") + ":" + m.get("twoScore"));
                list.add(row);
            }
        }
        return withList(list);
    }

    // ---- search, milestones, pages ----

    /** Events, teams, players and heroes of a game (any for "") whose name holds the words (events only for type 1). */
    private static JsonArray search(StubServer s, String k, String type, String gm) {
        String game = gm.isEmpty() ? "" : str(s.find("games", "key", gm), "id");
        JsonArray list = new JsonArray();
        if (k.isEmpty()) {
            return list;
        }
        String[][] kinds = {{"events", "eid", "name", "1", "banner"}, {"teams", "teamid", "teamname", "2", "teamicon"},
                {"players", "playerid", "playername", "3", "avatar"}, {"heroes", "heroid", "name", "4", "avatar"}};
        for (String[] kind : kinds) {
            if (type.equals("1") && !kind[3].equals("1")) {
                continue;
            }
            for (JsonElement e : s.data.getAsJsonArray(kind[0])) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, kind[2]).toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT)) && (game.isEmpty() || str(o, "gametype").equals(game))) {
                    JsonObject row = new JsonObject();
                    row.add("id", o.get(kind[1]));
                    row.addProperty("idtype", Integer.parseInt(kind[3]));
                    row.add("idname", o.get(kind[2]));
                    row.add("gametype", o.get("gametype"));
                    row.add("icon", o.get(kind[4]));
                    row.addProperty("isrelation", kind[3].equals("1") ? 0 : 1);
                    list.add(row);
                }
            }
        }
        return list;
    }

    /** The most searched words, most first. */
    private static JsonObject hotSearch(StubServer s) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("dataSearches")) {
            words.add(e.getAsJsonObject());
        }
        words.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject w : words) {
            JsonObject row = new JsonObject();
            row.add("idname", w.get("word"));
            row.addProperty("idtype", 0);
            list.add(row);
        }
        return withList(list);
    }

    private static JsonArray milestones(StubServer s, String gm) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("milestones")) {
            JsonObject m = e.getAsJsonObject();
            if (gm.isEmpty() || str(m, "gm").equals(gm)) {
                JsonObject row = pick(m, "milestoneid", "type", "title", "icon", "goal", "displaytypename");
                row.addProperty("now", now(s, m));
                list.add(row);
            }
        }
        return list;
    }

    /** How far a milestone's player has come: the total of its field over all finished matches. */
    private static String now(StubServer s, JsonObject m) {
        double[] t = totals(s, "", "playerid").get(str(m, "playerid"));
        return t == null ? "0" : num(t[str(m, "field").equals("kills") ? KILLS : ASSISTS]);
    }

    /** The team ranking of a game's first event with data, as a page. */
    private static Object rankPage(StubServer s, String gm, String eid) {
        List<JsonObject> events = events(s, gm);
        JsonObject event = eid.isEmpty() ? events.isEmpty() ? null : events.get(0) : s.find("events", "eid", eid);
        if (event == null) {
            return MatchesCalls.page("排行榜", "暂无数据");
        }
        Map<String, double[]> totals = totals(s, str(event, "eid"), "teamid");
        StringBuilder rows = new StringBuilder();
        for (String id : ranked(totals, "winrate")) {
            rows.append("<li>").append(entity(s, "teamid", id).get("name").getAsString()).append(" ")
                    .append(num(value(totals.get(id), "winrate"))).append("%</li>");
        }
        return MatchesCalls.page(str(event, "name"), "<ol>" + rows + "</ol>");
    }

    /** The events of a game, given by key ("lol") or id ("2"); all events for "". */
    private static List<JsonObject> events(StubServer s, String gm) {
        JsonObject game = s.find("games", "key", gm);
        String type = game == null ? gm : str(game, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("events")) {
            if (type.isEmpty() || str(e.getAsJsonObject(), "gametype").equals(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- json ----

    private static JsonObject withList(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject row = new JsonObject();
        for (String k : keys) {
            row.add(k, o.get(k));
        }
        return row;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
