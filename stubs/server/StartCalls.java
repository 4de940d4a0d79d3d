/*
 * The stand-in server's calls of the app's start and of MainActivity itself: the start-up config,
 * the followed games and event groups, the blacklist, the WebView cookie, the daily sign-in and the
 * IM signature.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class StartCalls {

    static final int SIGN_COIN = 10;

    static void register(StubServer s) {
        s.on("App_Common", "update", call -> update(s, s.user(call)));
        s.on("App_Event", "eventGroup", call -> eventGroup(s, s.user(call)));
        s.on("App_Common", "choiceGameDo", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonArray games = new JsonArray();
            for (String id : call.param("gametypes").split(",")) {
                if (!id.isEmpty() && s.find("games", "id", id) != null) {
                    games.add(Integer.parseInt(id));
                }
            }
            u.add("games", games);
            return new JsonObject();
        });
        s.on("App_Block", "getBlacklist", call -> {
            JsonArray list = new JsonArray();
            JsonObject u = s.user(call);
            for (JsonElement id : u == null ? new JsonArray() : u.getAsJsonArray("blocked")) {
                JsonObject b = s.find("users", "uid", id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("uid", id.getAsString());
                row.addProperty("nickname", b == null ? "" : b.get("nickname").getAsString());
                row.addProperty("avatar", b == null ? "" : b.get("avatar").getAsString());
                list.add(row);
            }
            return list;
        });
        s.on("App_Member", "getCookie", call -> {
            JsonArray cookies = new JsonArray();
            JsonObject u = s.user(call);
            if (u != null) {
                cookies.add("uid=" + u.get("uid").getAsString() + "; path=/");
                cookies.add("token=" + u.get("token").getAsString() + "; path=/");
            }
            return cookies;
        });
        s.on("App_Currency", "sign", call -> {
            if ("share".equals(call.param("optype"))) {
                return AccountCalls.shareReward(s, call);
            }
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            String today = LocalDate.now().toString();
            JsonArray days = u.getAsJsonArray("signDays");
            for (JsonElement d : days) {
                if (d.getAsString().equals(today)) {
                    return StubServer.Reply.fail(403, -1, "今天已经签到过了");
                }
            }
            int multiple = u.get("vipid").getAsInt() > 0 ? 2 : 1;
            days.add(today);
            u.addProperty("coin", u.get("coin").getAsInt() + SIGN_COIN * multiple);
            JsonObject d = new JsonObject();
            d.addProperty("coin", SIGN_COIN * multiple);
            d.addProperty("originalCoin", SIGN_COIN);
            d.addProperty("total", u.get("coin").getAsInt());
            d.addProperty("rank", String.valueOf(days.size()));
            d.addProperty("isVip", multiple - 1);
            d.addProperty("vipMultiple", multiple);
            d.addProperty("vipTitle", multiple > 1 ? "VIP" : "");
            d.addProperty("isSign", 1);
            return d;
        });
        s.on("App_IM", "getSig", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonObject d = new JsonObject();
            d.addProperty("sig", Integer.toHexString((u.get("token").getAsString() + System.nanoTime()).hashCode()));
            return d;
        });
    }

    /** The start-up config, and for a signed-in user the games with "isfollow" in the user's order. */
    private static JsonObject update(StubServer s, JsonObject u) {
        JsonObject d = s.data.getAsJsonObject("config").deepCopy();
        if (u == null) {
            return d;
        }
        JsonArray followed = u.getAsJsonArray("games");
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement id : followed) {
            games.add(s.find("games", "id", id.getAsString()));
        }
        for (JsonElement e : s.data.getAsJsonArray("games")) {
            if (!followed.contains(e.getAsJsonObject().get("id"))) {
                games.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : games) {
            JsonObject game = g.deepCopy();
            game.addProperty("isfollow", followed.contains(g.get("id")) ? 1 : 0);
            list.add(game);
        }
        d.add("gameList", list);
        for (String key : new String[] {"vipid", "mobile", "isadmin", "isPassTest"}) {
            d.add(key, u.get(key));
        }
        return d;
    }

    /** The event groups of each game ("group_list") and those the user follows ("user_list"). */
    private static JsonObject eventGroup(StubServer s, JsonObject u) {
        JsonArray groups = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonElement g : s.data.getAsJsonArray("games")) {
            String type = g.getAsJsonObject().get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("eventGroups")) {
                if (e.getAsJsonObject().get("gametype").getAsString().equals(type)) {
                    list.add(e);
                    if (u != null && u.getAsJsonArray("egids").contains(e.getAsJsonObject().get("egid"))) {
                        mine.add(e);
                    }
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("gametype", type);
            group.add("name", g.getAsJsonObject().get("name"));
            group.add("list", list);
            groups.add(group);
        }
        JsonObject d = new JsonObject();
        d.add("group_list", groups);
        d.add("user_list", mine);
        return d;
    }
}
