/*
 * The stand-in server's calls of the background parts: the analytics reports (page views and
 * hot-tag clicks, recorded in "pings") and the legacy notification polling of the core service
 * (each user's "notifications" newer than the last one the app has seen).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BackgroundCalls {

    /** Seconds the app waits before polling again. */
    static final int POLL_SPACED = 600;

    static void register(StubServer s) {
        s.onPath("/pv", call -> ping(s, "pv", call));
        s.onPath("/hottag", call -> ping(s, "hottag", call));
        s.on("notification", "list", call -> {
            JsonObject u = s.user(call);
            int seen = call.intParam("noId", 0);
            boolean dig = "1".equals(call.param("dig"));
            boolean reply = "1".equals(call.param("reply"));
            int last = seen;
            JsonArray items = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject();
                int id = n.get("noid").getAsInt();
                int type = n.get("type").getAsInt();
                if (u == null || !n.get("uid").equals(u.get("uid")) || id <= seen
                        || type == 1 && !reply || type == 2 && !dig || type == 3 && !reply && !dig) {
                    continue;
                }
                last = Math.max(last, id);
                items.add(n);
            }
            JsonObject d = new JsonObject();
            d.addProperty("noId", String.valueOf(last));
            d.addProperty("spaced", POLL_SPACED);
            d.add("data", items);
            return d;
        });
    }

    /** Records one report with all its parameters, numbered in arrival order. */
    private static JsonObject ping(StubServer s, String kind, StubServer.Call call) {
        JsonArray pings = s.data.getAsJsonArray("pings");
        JsonObject p = new JsonObject();
        synchronized (pings) {
            p.addProperty("id", pings.size() + 1);
            p.addProperty("kind", kind);
            call.params.forEach(p::addProperty);
            pings.add(p);
        }
        return new JsonObject();
    }
}
