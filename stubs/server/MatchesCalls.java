/*
 * The stand-in server's calls of the matches tab: the schedule by date and events with its
 * calendar, picking events, reminders, match detail and its support votes, post-match data, the
 * match chat room (messages kept per room, gifts spending coins or diamonds) and event detail.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class MatchesCalls {

    static final int PAGE = 10;
    private static final Gson GSON = new Gson();
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(StubServer s) {
        s.on("App_Event", "schdListThrough", call -> schedule(s, call));
        s.on("App_Event", "calendar", call -> {
            String month = call.param("month");
            Set<Integer> days = new java.util.TreeSet<>();
            for (JsonObject m : matches(s, call.param("eids"))) {
                if (fmt("yyyyMM", m).equals(month)) {
                    days.add(Integer.parseInt(fmt("d", m)));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("month", month);
            d.add("date", GSON.toJsonTree(days));
            d.add("eids", GSON.toJsonTree(call.param("eids").split(",")));
            return d;
        });
        s.on("App_Event", "eventPick", call -> eventPick(s, s.user(call)));
        s.on("App_Event", "subscribe", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonArray subs = s.data.getAsJsonArray("subscriptions");
            JsonObject sub = mine(subs, u, "scheduleid", call.param("schdid"));
            if (sub != null) {
                subs.remove(sub);
                return sub;
            }
            sub = new JsonObject();
            sub.add("uid", u.get("uid"));
            sub.addProperty("scheduleid", call.param("schdid"));
            sub.addProperty("platform", "android");
            subs.add(sub);
            return sub;
        });
        s.on("App_Event", "schd", call -> {
            JsonObject m = s.find("matches", "scheduleid", call.param("scheduleid"));
            return m == null ? StubServer.Reply.fail(404, "比赛不存在") : detail(s, m, s.user(call));
        });
        s.on("App_Event", "support", call -> {
            JsonObject u = s.user(call);
            JsonObject m = s.find("matches", "scheduleid", call.param("schdid"));
            if (u == null || m == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonArray votes = s.data.getAsJsonArray("supports");
            if (mine(votes, u, "scheduleid", call.param("schdid")) != null) {
                return StubServer.Reply.fail(1, "已经支持过了");
            }
            JsonObject v = new JsonObject();
            v.add("uid", u.get("uid"));
            v.addProperty("scheduleid", call.param("schdid"));
            v.addProperty("teamid", call.param("teamid"));
            votes.add(v);
            return support(s, m, u);
        });
        s.on("App_Event", "stats", call -> {
            JsonObject st = s.find("matchStats", "matchid", call.param("matchid"));
            if (st == null) {
                return StubServer.Reply.fail(404, "暂无数据");
            }
            if (call.param("schdid").isEmpty()) {
                return st;
            }
            JsonObject one = st.getAsJsonObject("data").getAsJsonObject("oneteam");
            JsonObject two = st.getAsJsonObject("data").getAsJsonObject("twoteam");
            StringBuilder rows = new StringBuilder();
            for (String k : new String[] {"kills", "golds", "towerkills", "assists"}) {
                rows.append("<tr><td>").append(one.get(k)).append("</td><th>").append(k).append("</th><td>").append(two.get(k)).append("</td></tr>");
            }
            return page("第" + st.get("matchorder") + "局 " + st.get("gametime").getAsString(), "<table>" + rows + "</table>");
        });
        s.on("App_Event", "runeMastery", call -> {
            JsonObject st = s.find("matchStats", "matchid", call.param("matchid"));
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : st == null ? new JsonArray() : st.getAsJsonObject("data").getAsJsonArray("masteries")) {
                JsonObject t = e.getAsJsonObject();
                if (call.param("pdid").isEmpty() || t.get("pdid").getAsString().equals(call.param("pdid"))) {
                    rows.append("<li>").append(t.get("playername").getAsString()).append(" · ").append(t.get("heroname").getAsString()).append("</li>");
                }
            }
            return page("天赋", "<ul>" + rows + "</ul>");
        });
        s.on("App_Event", "cpmatchDetail", call -> {
            JsonObject st = s.find("matchStats", "matchid", call.param("cpmatchid"));
            return st == null ? page("赛后数据", "暂无数据") : page("赛后数据", "比分 " + st.get("onescore") + " : " + st.get("twoscore") + "，用时 " + st.get("gametime").getAsString());
        });
        s.on("App_Event", "statsCompare", call -> page("数据对比", record(s, call.param("oneteamid"), call.param("twoteamid"), false)));
        s.on("App_Event", "vsRecordsDetail", call -> page("交手记录", record(s, call.param("oneteamid"), call.param("twoteamid"), true)));
        s.on("App_Event", "schdPreviewWeb", call -> {
            JsonObject m = s.find("matches", "scheduleid", call.param("scheduleid"));
            if (m == null) {
                return page("综述", "比赛不存在");
            }
            JsonObject r = row(s, m);
            JsonObject sup = support(s, m, s.user(call));
            return page(r.get("ename").getAsString(), r.get("oneseedname").getAsString() + " vs " + r.get("twoseedname").getAsString()
                    + "<p>" + r.get("date").getAsString() + " " + r.get("starttime").getAsString() + " BO" + m.get("bonum") + "</p>"
                    + "<p id=\"sup\">支持率 " + sup.get("uponepercent").getAsString() + "% : " + sup.get("uptwopercent").getAsString() + "%</p>"
                    + vote(m, "oneseedid", r.get("oneseedname")) + vote(m, "twoseedid", r.get("twoseedname"))
                    + "<script>function afterForecastAction(r){if(r.code==0)document.getElementById('sup').innerHTML="
                    + "'支持率 '+r.data.uponepercent+'% : '+r.data.uptwopercent+'%';}</script>");
        });
        s.on("App_Event", "mvpSupport", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonArray votes = s.data.getAsJsonArray("mvpVotes");
            if (mine(votes, u, "scheduleid", call.param("scheduleid")) != null) {
                return StubServer.Reply.fail(1, "已经投过票了");
            }
            JsonObject v = new JsonObject();
            v.add("uid", u.get("uid"));
            v.addProperty("scheduleid", call.param("scheduleid"));
            v.addProperty("playerid", call.param("playerid"));
            votes.add(v);
            return v;
        });
        s.on("App_Event", "eventDetail", call -> {
            JsonObject ev = s.find("events", "eid", call.param("eid"));
            if (ev == null) {
                return StubServer.Reply.fail(1, "赛事不存在");
            }
            JsonObject u = s.user(call);
            JsonObject d = new JsonObject();
            d.add("name", ev.get("name"));
            d.addProperty("gametype", ev.get("gametype").getAsString());
            d.add("poster", ev.get("banner"));
            d.addProperty("isguess", 0);
            boolean fav = false;
            for (JsonElement e : u == null ? new JsonArray() : s.data.getAsJsonArray("favourites")) {
                JsonObject f = e.getAsJsonObject();
                fav |= f.get("uid").equals(u.get("uid")) && f.get("type").getAsInt() == 4 && f.get("itemid").getAsString().equals(call.param("eid"));
            }
            d.addProperty("isfav", fav);
            return d;
        });
        s.on("App_Event", "score", call -> {
            java.util.Map<String, int[]> wins = new java.util.LinkedHashMap<>();
            for (JsonObject m : matches(s, call.param("eid"))) {
                if (m.get("status").getAsInt() == 3) {
                    boolean oneWon = m.get("oneScore").getAsInt() > m.get("twoScore").getAsInt();
                    wins.computeIfAbsent(team(s, m, "oneseedid").get("teamname").getAsString(), k -> new int[2])[oneWon ? 0 : 1]++;
                    wins.computeIfAbsent(team(s, m, "twoseedid").get("teamname").getAsString(), k -> new int[2])[oneWon ? 1 : 0]++;
                }
            }
            StringBuilder rows = new StringBuilder();
            wins.forEach((t, w) -> rows.append("<tr><td>").append(t).append("</td><td>").append(w[0]).append(" - ").append(w[1]).append("</td></tr>"));
            return page("积分", "<table>" + rows + "</table>");
        });
        s.on("App_Event", "fixture", call -> {
            StringBuilder rows = new StringBuilder();
            for (JsonObject m : matches(s, call.param("eid"))) {
                JsonObject r = row(s, m);
                rows.append("<li>").append(r.get("date").getAsString()).append(" ").append(r.get("oneseedname").getAsString())
                        .append(" ").append(m.get("oneScore")).append(" : ").append(m.get("twoScore")).append(" ").append(r.get("twoseedname").getAsString()).append("</li>");
            }
            return page("赛程", "<ul>" + rows + "</ul>");
        });
        s.on("App_Event", "getGift", call -> gifts(s, call));
        s.on("App_Event", "getSendGiftNum", call -> new JsonObject());
        s.on("App_Event", "giftTotal", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonArray rank = giftRank(s, call.param("scheduleid"), null);
            JsonObject d = new JsonObject();
            d.add("avatar", u.get("avatar"));
            d.addProperty("rank", 0);
            d.addProperty("money", 0);
            for (JsonElement e : rank) {
                if (e.getAsJsonObject().get("uid").equals(u.get("uid"))) {
                    d.add("rank", e.getAsJsonObject().get("rank"));
                    d.add("money", e.getAsJsonObject().get("money"));
                }
            }
            return d;
        });
        s.on("App_Event", "teamGiftRank", call -> {
            JsonObject m = s.find("matches", "scheduleid", call.param("scheduleid"));
            JsonObject d = new JsonObject();
            d.addProperty("interval", 0);
            JsonObject one = new JsonObject();
            one.add("icon", team(s, m, "oneseedid").get("teamicon"));
            one.addProperty("sum", sum(giftRank(s, call.param("scheduleid"), m.get("oneseedid").getAsString())));
            JsonObject two = new JsonObject();
            two.add("icon", team(s, m, "twoseedid").get("teamicon"));
            two.addProperty("sum", sum(giftRank(s, call.param("scheduleid"), m.get("twoseedid").getAsString())));
            d.add("one", one);
            d.add("two", two);
            d.addProperty("sum", one.get("sum").getAsInt() + two.get("sum").getAsInt());
            d.add("rank_list", giftRank(s, call.param("scheduleid"), null));
            return d;
        });
        s.on("App_Member", "moneyUse", call -> moneyUse(s, call));
        s.on("App_Member", "diamondUse", call -> {
            JsonObject u = s.user(call);
            JsonObject gift = s.find("gifts", "goodsid", call.param("goodid"));
            if (u == null || gift == null) {
                return consume(4, "礼物不存在", u);
            }
            int cost = (Integer.parseInt(gift.get("price").getAsString()) + COIN_PER_DIAMOND - 1) / COIN_PER_DIAMOND;
            if (u.get("diamond").getAsInt() < cost) {
                return consume(2, "钻石不足，请先充值", u);
            }
            u.addProperty("diamond", u.get("diamond").getAsInt() - cost);
            u.addProperty("coin", u.get("coin").getAsInt() + cost * COIN_PER_DIAMOND);
            return consume(0, "已用" + cost + "钻石兑换" + cost * COIN_PER_DIAMOND + "玩币", u);
        });
        s.on("App_IM", "createAVChatroom", call -> new JsonObject());
        s.on("App_IM", "listLog", call -> {
            List<JsonObject> room = room(s, call.param("itemid"), call.intParam("type", 0) == 1, call.intParam("exceptSysMsg", 0) == 1);
            long flag = Long.parseLong(call.param("flag").isEmpty() ? "0" : call.param("flag"));
            int from = 0;
            while (flag != 0 && from < room.size() && id(room.get(from)) != flag) {
                from++;
            }
            from = flag == 0 ? 0 : from + 1;
            JsonArray list = new JsonArray();
            for (JsonObject m : room.subList(Math.min(from, room.size()), Math.min(room.size(), from + PAGE * 2))) {
                list.add(m.getAsJsonObject("message"));
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            d.addProperty("isEnd", from + PAGE * 2 >= room.size() ? 1 : 0);
            return d;
        });
        s.on("App_IM", "reportLog", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonObject msg = com.google.gson.JsonParser.parseString(call.param("content")).getAsJsonObject();
            JsonObject data = msg.getAsJsonObject("msg_data");
            data.add("uid", u.get("uid"));
            data.add("nick", u.get("nickname"));
            data.add("avatar", u.get("avatar"));
            JsonObject kept = new JsonObject();
            kept.addProperty("itemid", call.param("itemid"));
            kept.addProperty("violation", call.param("isViolations").equals("true"));
            kept.add("message", msg);
            s.data.getAsJsonArray("chatMessages").add(kept);
            return new JsonObject();
        });
        s.on("App_IM", "deleteLog", call -> {
            JsonObject u = s.user(call);
            for (JsonObject m : room(s, call.param("itemid"), false, false)) {
                if (id(m) == Long.parseLong(call.param("message_id"))) {
                    if (u == null || !m.getAsJsonObject("message").getAsJsonObject("msg_data").get("uid").equals(u.get("uid")) && u.get("isadmin").getAsInt() == 0) {
                        return StubServer.Reply.fail(403, "没有权限");
                    }
                    s.data.getAsJsonArray("chatMessages").remove(m);
                }
            }
            return new JsonObject();
        });
        s.on("App_IM", "banUser", call -> {
            JsonObject u = s.user(call);
            if (u == null || u.get("isadmin").getAsInt() == 0) {
                return StubServer.Reply.fail(403, "没有权限");
            }
            JsonObject ban = new JsonObject();
            ban.addProperty("itemid", call.param("itemid"));
            ban.addProperty("uid", call.param("banuid"));
            s.data.getAsJsonArray("chatBans").add(ban);
            return ban;
        });
        s.on("App_IM", "wangyiCheckText", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            for (JsonElement e : s.data.getAsJsonArray("chatBans")) {
                if (e.getAsJsonObject().get("itemid").getAsString().equals(call.param("itemid"))
                        && e.getAsJsonObject().get("uid").getAsString().equals(u.get("uid").getAsString())) {
                    return StubServer.Reply.fail(403, "已被禁言");
                }
            }
            for (JsonElement w : s.data.getAsJsonArray("bannedWords")) {
                if (call.param("content").contains(w.getAsString())) {
                    return StubServer.Reply.fail(1, "内容包含敏感词");
                }
            }
            return new JsonObject();
        });
        s.on("App_IM", "replayIndex", call -> {
            JsonObject m = s.find("matches", "scheduleid", call.param("itemid"));
            JsonArray list = new JsonArray();
            // a replay holds the hosts' messages (put_left 1), the only kind it lays out, of one game (the first when none is asked)
            String game = call.param("matchorder").isEmpty() ? "1" : call.param("matchorder");
            for (JsonObject kept : room(s, call.param("itemid"), true, false)) {
                JsonObject data = kept.getAsJsonObject("message").getAsJsonObject("msg_data");
                if (data.has("matchorder") && data.get("matchorder").getAsString().equals(game)) {
                    list.add(kept.getAsJsonObject("message"));
                }
            }
            JsonObject msglist = new JsonObject();
            msglist.add("list", list);
            JsonObject d = new JsonObject();
            d.add("matches", m == null ? new JsonArray() : games(m));
            d.add("msglist", msglist);
            return d;
        });
    }

    /** The schedule rows of the chosen events: a page around a day (tflag 0), before (-1) or after (1) a row's time. */
    private static JsonObject schedule(StubServer s, StubServer.Call call) {
        List<JsonObject> all = matches(s, call.param("eids"));
        int tflag = call.intParam("tflag", 0);
        long start = call.param("start").isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(call.param("start"));
        int from;
        int to;
        if (tflag == 0) {
            long dayStart = start - Math.floorMod(start + java.util.TimeZone.getDefault().getOffset(start * 1000) / 1000, 86400);
            int i = 0;
            while (i < all.size() && time(all.get(i)) < dayStart) {
                i++;
            }
            from = Math.max(0, i - PAGE / 2);
            to = Math.min(all.size(), i + PAGE);
        } else if (tflag < 0) {
            to = 0;
            while (to < all.size() && time(all.get(to)) < start) {
                to++;
            }
            from = Math.max(0, to - PAGE);
        } else {
            from = 0;
            while (from < all.size() && time(all.get(from)) <= start) {
                from++;
            }
            to = Math.min(all.size(), from + PAGE);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject m : all.subList(from, to)) {
            rows.add(row(s, m));
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("events")) {
            JsonObject ev = new JsonObject();
            ev.add("eid", e.getAsJsonObject().get("eid"));
            ev.add("name", e.getAsJsonObject().get("name"));
            events.add(ev);
        }
        JsonObject d = new JsonObject();
        d.add("schdList", rows);
        d.add("eventList", events);
        d.addProperty("leftOver", from == 0);
        d.addProperty("rightOver", to == all.size());
        d.addProperty("calendarStart", all.isEmpty() ? "" : fmt("yyyyMM", all.get(0)));
        d.addProperty("calendarEnd", all.isEmpty() ? "" : fmt("yyyyMM", all.get(all.size() - 1)));
        return d;
    }

    /** The matches of the given events ("" for all), by start time. */
    static List<JsonObject> matches(StubServer s, String eids) {
        Set<String> wanted = new HashSet<>();
        for (String e : eids.split(",")) {
            if (!e.isEmpty()) {
                wanted.add(e);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("matches")) {
            if (wanted.isEmpty() || wanted.contains(e.getAsJsonObject().get("eid").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(time(a), time(b)));
        return list;
    }

    static JsonObject row(StubServer s, JsonObject m) {
        JsonObject ev = s.find("events", "eid", m.get("eid").getAsString());
        JsonObject one = team(s, m, "oneseedid");
        JsonObject two = team(s, m, "twoseedid");
        JsonObject r = new JsonObject();
        r.add("scheduleid", m.get("scheduleid"));
        r.add("eid", m.get("eid"));
        r.add("gametype", m.get("gametype"));
        r.add("status", m.get("status"));
        r.add("bonum", m.get("bonum"));
        r.add("hasvideo", m.get("hasvideo"));
        r.add("oneseedid", m.get("oneseedid"));
        r.add("twoseedid", m.get("twoseedid"));
        r.addProperty("timestamp", time(m));
        r.addProperty("date", fmt("MM月dd日", m) + " " + WEEK[Integer.parseInt(fmt("u", m)) % 7]);
        r.addProperty("startdate", fmt("yyyyMMdd", m));
        r.addProperty("starttime", fmt("HH:mm", m));
        r.addProperty("ename", ev == null ? "" : ev.get("name").getAsString());
        r.addProperty("groupname", m.has("groupname") ? m.get("groupname").getAsString() : "");
        r.addProperty("oneseedname", one.get("teamname").getAsString());
        r.addProperty("twoseedname", two.get("teamname").getAsString());
        r.addProperty("oneicon", one.get("teamicon").getAsString());
        r.addProperty("twoicon", two.get("teamicon").getAsString());
        r.add("onewin", m.get("oneScore"));
        r.add("twowin", m.get("twoScore"));
        r.add("oneScore", games(m, "oneScore", "twoScore"));
        r.add("twoScore", games(m, "twoScore", "oneScore"));
        r.addProperty("jumpto", "schedule");
        return r;
    }

    /** One dot per game of the series: 1 won, 0 lost, -1 not played yet. */
    private static JsonArray games(JsonObject m, String won, String lost) {
        JsonArray a = new JsonArray();
        int w = m.get(won).getAsInt();
        int l = m.get(lost).getAsInt();
        for (int i = 0; i < m.get("bonum").getAsInt(); i++) {
            a.add(i < w ? 1 : i < w + l ? 0 : -1);
        }
        return a;
    }

    static JsonObject team(StubServer s, JsonObject m, String key) {
        JsonObject t = s.find("teams", "teamid", m.get(key).getAsString());
        if (t == null) {
            t = new JsonObject();
            t.addProperty("teamname", "待定");
            t.addProperty("teamicon", "");
        }
        return t;
    }

    /** The games with their recent events; "followed" marks the user's own games. */
    private static JsonArray eventPick(StubServer s, JsonObject u) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : s.data.getAsJsonArray("games")) {
            JsonObject game = g.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("events")) {
                if (e.getAsJsonObject().get("gametype").getAsString().equals(game.get("id").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("eid", e.getAsJsonObject().get("eid"));
                    item.add("name", e.getAsJsonObject().get("name"));
                    list.add(item);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("game_type", game.get("id").getAsString());
            group.add("game_name", game.get("name"));
            group.add("icon", game.get("icon"));
            group.addProperty("followed", u != null && u.getAsJsonArray("games").contains(game.get("id")) ? 1 : 0);
            group.add("list", list);
            groups.add(group);
        }
        return groups;
    }

    /** The match detail the detail screen reads: header, series games, support, the user's icons. */
    static JsonObject detail(StubServer s, JsonObject m, JsonObject u) {
        JsonObject r = row(s, m);
        JsonObject d = new JsonObject();
        for (String k : new String[] {"scheduleid", "eid", "bonum", "status", "oneicon", "twoicon", "onewin", "twowin"}) {
            d.add(k, r.get(k));
        }
        d.add("oneteamid", m.get("oneseedid"));
        d.add("twoteamid", m.get("twoseedid"));
        d.add("oneteam", r.get("oneseedname"));
        d.add("twoteam", r.get("twoseedname"));
        d.add("ename", r.get("ename"));
        d.addProperty("gametype", m.get("gametype").getAsString());
        d.addProperty("stagename", r.get("groupname").getAsString());
        d.addProperty("date", fmt("MM-dd", m));
        d.addProperty("time", fmt("HH:mm", m));
        d.addProperty("chatroomid", "schd" + m.get("scheduleid").getAsString());
        d.addProperty("chatroomclose", 0);
        d.addProperty("team_gift_rank_url", s.baseUrl() + "c=App_Event&m=teamGiftRank&scheduleid=" + m.get("scheduleid").getAsString());
        // the first game's stats come with the detail; the other games' through the stats call
        JsonObject first = s.find("matchStats", "matchid", m.get("scheduleid").getAsInt() * 10 + 1 + "");
        // the real-time data tab: a match under way or over whose games have stats
        d.addProperty("realTimeIsShow", m.get("status").getAsInt() >= 2 && first != null ? 1 : 0);
        if (m.has("playernum")) {
            d.add("playernum", m.get("playernum"));
            JsonArray teams = new JsonArray();
            for (JsonElement t : m.getAsJsonArray("teamids")) {
                JsonObject team = s.find("teams", "teamid", t.getAsString());
                JsonObject row = new JsonObject();
                row.add("teamid", t);
                row.add("teamname", team.get("teamname"));
                row.add("teamicon", team.get("teamicon"));
                teams.add(row);
            }
            d.add("teamlist", teams);
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_avatar", u == null ? "" : u.get("avatar").getAsString());
        user.addProperty("vipid", u == null ? 0 : u.get("vipid").getAsInt());
        user.addProperty("vipicon", "");
        user.addProperty("badgeicon", "");
        JsonObject out = new JsonObject();
        out.add("detail", d);
        out.add("matches", games(m));
        if (first != null) {
            out.add("stats", first);
        }
        out.add("support", support(s, m, u));
        out.addProperty("hasGuess", s.find("guesses", "scheduleid", m.get("scheduleid").getAsString()) == null ? 0 : 1);
        out.add("user", user);
        out.add("matchVideo", matchVideos(s, m));
        // the streams only while the match is live
        out.add("liveVideo", m.get("status").getAsInt() == 2 ? streams(s, m) : new JsonArray());
        return out;
    }

    /** The match's recorded videos (ids of the data's videos), as the detail lists them. */
    private static JsonArray matchVideos(StubServer s, JsonObject m) {
        JsonArray list = new JsonArray();
        for (JsonElement id : m.has("videos") ? m.getAsJsonArray("videos") : new JsonArray()) {
            JsonObject v = s.find("videos", "vid", id.getAsString());
            JsonObject row = new JsonObject();
            row.add("vid", v.get("vid"));
            row.add("title", v.get("title"));
            row.add("pic", v.get("preview"));
            row.add("duration", v.get("duration"));
            row.add("url", v.get("source_url"));
            list.add(row);
        }
        return list;
    }

    /** The match's live streams: each link carries the id of the video it plays, which the detail plays in place. */
    private static JsonArray streams(StubServer s, JsonObject m) {
        JsonArray list = new JsonArray();
        for (JsonElement e : m.has("streams") ? m.getAsJsonArray("streams") : new JsonArray()) {
            JsonObject v = s.find("videos", "vid", e.getAsJsonObject().get("vid").getAsString());
            JsonObject row = new JsonObject();
            row.add("name", e.getAsJsonObject().get("name"));
            row.addProperty("src", v.get("src").getAsString() + "?vid=" + v.get("vid").getAsString());
            row.addProperty("url", "");
            row.addProperty("ptLogo", "");
            list.add(row);
        }
        return list;
    }

    /** The support votes of a match: counts and percentages per team, and the user's own vote. */
    static JsonObject support(StubServer s, JsonObject m, JsonObject u) {
        int one = 0;
        int two = 0;
        JsonObject own = null;
        for (JsonElement e : s.data.getAsJsonArray("supports")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("scheduleid").getAsString().equals(m.get("scheduleid").getAsString())) {
                if (v.get("teamid").getAsString().equals(m.get("oneseedid").getAsString())) {
                    one++;
                } else {
                    two++;
                }
                if (u != null && v.get("uid").equals(u.get("uid"))) {
                    own = v;
                }
            }
        }
        int total = one + two;
        JsonObject d = new JsonObject();
        d.addProperty("oneteam", one);
        d.addProperty("twoteam", two);
        d.addProperty("total", total);
        d.addProperty("uponepercent", String.valueOf(total == 0 ? 50 : Math.round(one * 100f / total)));
        d.addProperty("uptwopercent", String.valueOf(total == 0 ? 50 : 100 - Math.round(one * 100f / total)));
        d.addProperty("supported", own == null ? 0 : 1);
        d.addProperty("supportteamid", own == null ? 0 : own.get("teamid").getAsInt());
        d.addProperty("lang", "");
        return d;
    }

    static final int COIN_PER_DIAMOND = 100;

    /** The played games of a series: id (schedule id and game number) and name. */
    private static JsonArray games(JsonObject m) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= m.get("oneScore").getAsInt() + m.get("twoScore").getAsInt(); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("matchid", m.get("scheduleid").getAsInt() * 10 + i);
            g.addProperty("matchorder", i);
            g.addProperty("name", "GAME " + i);
            a.add(g);
        }
        return a;
    }

    /** A room's kept messages, newest first; "host" keeps the live king's (put_left 1), "noGifts" drops gifts. */
    private static List<JsonObject> room(StubServer s, String itemid, boolean host, boolean noGifts) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("chatMessages")) {
            JsonObject kept = e.getAsJsonObject();
            JsonObject msg = kept.getAsJsonObject("message");
            if (kept.get("itemid").getAsString().equals(itemid) && !kept.get("violation").getAsBoolean()
                    && (!host || msg.getAsJsonObject("msg_data").get("put_left").getAsInt() == 1)
                    && (!noGifts || !msg.get("msg_type").getAsString().equals("QC:GiftMsg"))) {
                list.add(0, kept);
            }
        }
        return list;
    }

    private static long id(JsonObject kept) {
        return kept.getAsJsonObject("message").getAsJsonObject("msg_data").get("message_id").getAsLong();
    }

    /** Team gifts (type 4, for "teamid") or the user's bag (type 2, with how many of each are left), and the coin balance. */
    private static Object gifts(StubServer s, StubServer.Call call) {
        JsonObject u = s.user(call);
        if (u == null) {
            return StubServer.Reply.fail(401, "请先登录");
        }
        int type = call.intParam("type", 4);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (g.get("type").getAsInt() == type) {
                JsonObject bag = u.has("bag") ? u.getAsJsonObject("bag") : new JsonObject();
                g.addProperty("num", bag.has(g.get("goodsid").getAsString()) ? bag.get(g.get("goodsid").getAsString()).getAsInt() : 0);
                list.add(g);
            }
        }
        JsonObject t = s.find("teams", "teamid", call.param("teamid"));
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("teamid", call.intParam("teamid", 0));
        d.addProperty("teamname", t == null ? "" : t.get("teamname").getAsString());
        d.addProperty("money", u.get("coin").getAsString());
        d.add("giftlist", list);
        return d;
    }

    /** Gives a gift: team gifts (givetype 1) cost coins after the user confirms, bag gifts (2) use one from the bag. */
    private static JsonObject moneyUse(StubServer s, StubServer.Call call) {
        JsonObject u = s.user(call);
        JsonObject gift = s.find("gifts", "goodsid", call.param("goodid"));
        if (u == null || gift == null) {
            return consume(4, "礼物不存在", u);
        }
        int price = Integer.parseInt(gift.get("price").getAsString());
        if (call.intParam("givetype", 0) == 2) {
            JsonObject bag = u.has("bag") ? u.getAsJsonObject("bag") : new JsonObject();
            String id = call.param("goodid");
            if (!bag.has(id) || bag.get(id).getAsInt() < 1) {
                return consume(4, "背包里没有这个礼物了", u);
            }
            bag.addProperty(id, bag.get(id).getAsInt() - 1);
        } else if (call.intParam("moneyFree", 0) != 1) {
            return consume(1, "赠送" + gift.get("title").getAsString() + "将花费" + price + "玩币", u);
        } else if (u.get("coin").getAsInt() < price) {
            return u.get("diamond").getAsInt() * COIN_PER_DIAMOND >= price - u.get("coin").getAsInt()
                    ? consume(3, "玩币不足，是否用钻石兑换？", u) : consume(2, "玩币不足，请先充值", u);
        } else {
            u.addProperty("coin", u.get("coin").getAsInt() - price);
        }
        JsonObject sent = new JsonObject();
        sent.add("uid", u.get("uid"));
        sent.addProperty("scheduleid", call.param("scheduleid"));
        sent.addProperty("teamid", call.param("giveid"));
        sent.addProperty("goodsid", call.param("goodid"));
        sent.addProperty("price", price);
        s.data.getAsJsonArray("giftsSent").add(sent);
        return consume(0, "赠送成功", u);
    }

    private static JsonObject consume(int status, String msg, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        d.addProperty("msg", msg);
        d.addProperty("money", u == null ? "0" : u.get("coin").getAsString());
        d.addProperty("diamond", u == null ? "0" : u.get("diamond").getAsString());
        return d;
    }

    /** The givers of a match (of one team, or of both for null), by coins spent. */
    private static JsonArray giftRank(StubServer s, String scheduleid, String teamid) {
        java.util.Map<String, Integer> money = new java.util.HashMap<>();
        for (JsonElement e : s.data.getAsJsonArray("giftsSent")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("scheduleid").getAsString().equals(scheduleid) && (teamid == null || g.get("teamid").getAsString().equals(teamid))) {
                money.merge(g.get("uid").getAsString(), g.get("price").getAsInt(), Integer::sum);
            }
        }
        List<String> uids = new ArrayList<>(money.keySet());
        uids.sort((a, b) -> money.get(b) - money.get(a));
        JsonArray rank = new JsonArray();
        for (String uid : uids) {
            JsonObject giver = s.find("users", "uid", uid);
            JsonObject r = new JsonObject();
            r.addProperty("rank", rank.size() + 1);
            r.addProperty("uid", Integer.parseInt(uid));
            r.addProperty("money", money.get(uid));
            r.add("nickname", giver.get("nickname"));
            r.add("avatar", giver.get("avatar"));
            rank.add(r);
        }
        return rank;
    }

    private static int sum(JsonArray rank) {
        int total = 0;
        for (JsonElement e : rank) {
            total += e.getAsJsonObject().get("money").getAsInt();
        }
        return total;
    }

    /** Two teams' finished meetings (with the list) or their win counts. */
    private static String record(StubServer s, String one, String two, boolean list) {
        int oneWins = 0;
        int twoWins = 0;
        StringBuilder rows = new StringBuilder();
        for (JsonObject m : matches(s, "")) {
            String a = m.get("oneseedid").getAsString();
            String b = m.get("twoseedid").getAsString();
            if (m.get("status").getAsInt() == 3 && (a.equals(one) && b.equals(two) || a.equals(two) && b.equals(one))) {
                boolean aWon = m.get("oneScore").getAsInt() > m.get("twoScore").getAsInt();
                if (aWon == a.equals(one)) {
                    oneWins++;
                } else {
                    twoWins++;
                }
                rows.append("<li>").append(fmt("yyyy-MM-dd", m)).append(" ").append(m.get("oneScore")).append(" : ").append(m.get("twoScore")).append("</li>");
            }
        }
        JsonObject t1 = s.find("teams", "teamid", one);
        JsonObject t2 = s.find("teams", "teamid", two);
        return (t1 == null ? "" : t1.get("teamname").getAsString()) + " " + oneWins + " : " + twoWins + " "
                + (t2 == null ? "" : t2.get("teamname").getAsString()) + (list ? "<ul>" + rows + "</ul>" : "");
    }

    /** A button of the preview page that supports one team through the app's JsUtils bridge. */
    private static String vote(JsonObject m, String team, JsonElement name) {
        return "<button onclick=\"JsUtils.forecastWinnerById(" + m.get("scheduleid") + "," + m.get(team) + ")\">支持"
                + name.getAsString() + "</button>";
    }

    static StubServer.Reply page(String title, String body) {
        return StubServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    /** The user's record of a kind whose field equals the value, or null. */
    static JsonObject mine(JsonArray kind, JsonObject u, String field, String value) {
        for (JsonElement e : kind) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").equals(u.get("uid")) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static long time(JsonObject m) {
        return m.get("starttime").getAsLong();
    }

    static String fmt(String pattern, JsonObject m) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time(m) * 1000));
    }
}
