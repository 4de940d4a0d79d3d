/*
 * The stand-in server's calls of the featured tab: the article feed (paged, per game) with its
 * banners, tools, lives (and the page of all lives) and ad articles, the article and video pages, comments and likes, the video list
 * and sources, the admin actions on articles and the article search. Favourites are the account
 * part's (App_Common favorite), reports the community part's.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.ToLongFunction;

final class FeaturedCalls {

    static final int PAGE_SIZE = 20;

    static void register(StubServer s) {
        s.on("App_Club", "indexThrough", call -> indexThrough(s, call));
        s.on("App_Common", "adPull", call -> withList(kind(s, "ads"), true));
        s.on("App_Live", "allLive", call -> allLive(s));
        s.on("App_Club", "isArtFav", call -> isArtFav(s, call));
        s.on("App_Video", "videoSource", call -> videoSource(s, call));
        s.on("App_Video", "hotVideoList", call -> hotVideoList(s, call));
        s.on("App_Video", "videoDetail", call -> detailPage(s, "10", call.param("vid")));
        s.on("/static/app/article/article_pre", "html",
                call -> detailPage(s, call.param("article_type"), call.param("aid")));
        s.on("App_Comment", "list", call -> comments(s, call));
        s.on("App_Comment", "publish", call -> publish(s, call));
        s.on("App_Comment", "support", call -> support(s, call));
        s.on("App_Club", "remove", call -> remove(s, call));
        s.on("App_Club", "topDo", call -> admin(s, call, "isTop", a -> call.param("toptype").equals("0") ? 0 : 1));
        s.on("App_Club", "heatDo", call -> admin(s, call, "heat", a -> num(a, "heat") + call.intParam("movenum", 0)));
        s.on("App_Common", "articleHotSearch", call -> withList(kind(s, "hotWords"), true));
        s.on("App_Common", "articleSmartSearch", call -> withList(titles(s, call.param("k"), 10), true));
        s.on("App_Tag", "search", call -> search(s, call));
    }

    /** The records of a kind, made empty when the data has none yet. */
    static JsonArray kind(StubServer s, String name) {
        if (!s.data.has(name)) {
            s.data.add(name, new JsonArray());
        }
        return s.data.getAsJsonArray(name);
    }

    static JsonObject withList(JsonArray list, boolean isEnd) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("isEnd", isEnd);
        return d;
    }

    /** One page (from 1) of the list, with isEnd telling whether it was the last one. */
    static JsonObject paged(List<JsonObject> all, StubServer.Call call, int perPage) {
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            list.add(all.get(i));
        }
        return withList(list, page * perPage >= all.size());
    }

    static String time(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.get("created").getAsLong() * 1000));
    }

    static int gameId(StubServer s, String key) {
        JsonObject game = s.find("games", "key", key);
        return game == null ? -1 : game.get("id").getAsInt();
    }

    static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    /** Whether the array holds the value, compared as text: the data stores uids as numbers. */
    static boolean has(JsonObject o, String array, String value) {
        for (JsonElement e : o.has(array) ? o.getAsJsonArray(array) : new JsonArray()) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static Object indexThrough(StubServer s, StubServer.Call call) {
        String gm = call.param("gm");
        int gameId = gameId(s, gm);
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : kind(s, "articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("club") && (gm.isEmpty() || a.get("gametype").getAsInt() == gameId)) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.<JsonObject>comparingLong(a -> -num(a, "isTop"))
                .thenComparingLong(a -> -num(a, "heat")).thenComparingLong(a -> -num(a, "created")));
        for (int i = 0; i < articles.size(); i++) {
            JsonObject row = articles.get(i).deepCopy();
            row.addProperty("created", time(row));
            articles.set(i, row);
        }
        JsonObject d = paged(articles, call, call.intParam("perpage", PAGE_SIZE));
        JsonArray banners = new JsonArray();
        JsonArray tools = new JsonArray();
        for (JsonElement e : kind(s, "banners")) {
            if (e.getAsJsonObject().get("gm").getAsString().equals(gm)) {
                banners.add(e);
            }
        }
        for (JsonElement e : kind(s, "tools")) {
            if (e.getAsJsonObject().get("gm").getAsString().equals(gm)) {
                tools.add(e);
            }
        }
        d.add("bannerList", call.intParam("page", 1) == 1 ? banners : new JsonArray());
        d.add(gm.isEmpty() ? "funcListConf" : "funcConf", tools);
        d.add("live", lives(s));
        return d;
    }

    /** The lives as the feed's live block reads them, each with how many have paid to join it. */
    static JsonArray lives(StubServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : kind(s, "lives")) {
            JsonObject l = e.getAsJsonObject();
            int joiners = 0;
            for (JsonElement p : kind(s, "livePays")) {
                joiners += p.getAsJsonObject().get("liveid").equals(l.get("liveid")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("liveid", l.get("liveid"));
            row.add("title", l.get("title"));
            row.add("pic", l.get("banner"));
            row.addProperty("joiners", joiners);
            list.add(row);
        }
        return list;
    }

    /** The live block's "more" page: every live, each opening its room in the app. */
    static Object allLive(StubServer s) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : lives(s)) {
            JsonObject l = e.getAsJsonObject();
            body.append("<li><a href=\"alink://live?liveid=").append(l.get("liveid")).append("\">")
                    .append(l.get("title").getAsString()).append("</a> ").append(l.get("joiners")).append("人参与</li>");
        }
        return StubServer.Reply.html(page("全部直播", body.append("</ul>").toString()));
    }

    static Object isArtFav(StubServer s, StubServer.Call call) {
        JsonObject a = s.find("articles", "articleid", call.param("aid"));
        if (a == null) {
            return StubServer.Reply.fail(1, "文章不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", a.get("title").getAsString());
        d.addProperty("desc", a.has("content") ? a.get("content").getAsString() : "");
        d.addProperty("istop", a.has("isTop") && a.get("isTop").getAsInt() == 1);
        d.addProperty("isFav", favourite(s, s.user(call), "3", call.param("aid")) != null);
        d.add("video", a.has("video") ? a.get("video") : new JsonObject());
        return d;
    }

    static JsonObject favourite(StubServer s, JsonObject user, String type, String itemId) {
        for (JsonElement e : kind(s, "favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (user != null && f.get("uid").getAsString().equals(user.get("uid").getAsString())
                    && f.get("type").getAsString().equals(type) && f.get("itemid").getAsString().equals(itemId)) {
                return f;
            }
        }
        return null;
    }

    /** The video of a vid, or of the source vid an article's video names. */
    static JsonObject video(StubServer s, StubServer.Call call) {
        String vid = call.param("vid");
        return s.find("videos", "vid", vid.isEmpty() || vid.equals("0") ? call.param("source_vid") : vid);
    }

    static Object videoSource(StubServer s, StubServer.Call call) {
        JsonObject v = video(s, call);
        if (v == null) {
            return StubServer.Reply.fail(1, "视频不存在");
        }
        JsonObject user = s.user(call);
        String uid = user == null ? "" : user.get("uid").getAsString();
        JsonObject d = new JsonObject();
        JsonArray src = new JsonArray();
        src.add(v.get("src"));
        d.add("srcList", src);
        for (String key : new String[]{"title", "preview", "duration", "source_url"}) {
            d.add(key.equals("source_url") ? "sourceurl" : key, v.get(key));
        }
        d.addProperty("type", 2); // a direct source: the app plays srcList as it is
        d.addProperty("isWebview", false);
        d.addProperty("isSupport", has(v, "supporters", uid));
        d.addProperty("isFav", favourite(s, user, "5", v.get("vid").getAsString()) != null);
        return d;
    }

    static Object hotVideoList(StubServer s, StubServer.Call call) {
        JsonObject user = s.user(call);
        String uid = user == null ? "" : user.get("uid").getAsString();
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : kind(s, "videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("created", time(v).substring(0, 10));
            v.addProperty("supported", has(v, "supporters", uid));
            v.addProperty("supportnum", String.valueOf(v.get("supportnum").getAsInt()));
            v.addProperty("replynum", String.valueOf(commentsOf(s, "10", v.get("vid").getAsString()).size()));
            JsonArray src = new JsonArray();
            src.add(v.get("src"));
            v.add("srcList", src);
            v.remove("supporters");
            videos.add(v);
        }
        videos.sort(Comparator.comparing(v -> v.get("created").getAsString(), Comparator.reverseOrder()));
        return paged(videos, call, PAGE_SIZE);
    }

    /** The H5 detail page of an article (type 8) or video (type 10), its comments under it. */
    static Object detailPage(StubServer s, String type, String id) {
        JsonObject o = "10".equals(type) ? s.find("videos", "vid", id) : s.find("articles", "articleid", id);
        if (o == null) {
            return StubServer.Reply.html(page("文章不存在", ""));
        }
        StringBuilder body = new StringBuilder("<p>").append(o.has("content") ? o.get("content").getAsString() : "")
                .append("</p><h3>评论</h3><ul id=\"comments\">");
        for (JsonObject c : commentsOf(s, type, id)) {
            c = commentRow(s, c, "");
            body.append("<li>").append(c.get("nick").getAsString()).append("：")
                    .append(c.get("content").getAsString()).append("</li>");
        }
        return StubServer.Reply.html(page(o.get("title").getAsString(), body.append("</ul>").toString()));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** The comments on an item, newest first. */
    static List<JsonObject> commentsOf(StubServer s, String type, String id) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = kind(s, "comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("type").getAsString().equals(type) && c.get("id").getAsString().equals(id)) {
                list.add(c);
            }
        }
        return list;
    }

    /** A comment in the shape the comment models read, isUp for the given user. */

    static JsonObject commentRow(StubServer s, JsonObject c, String uid) {
        JsonObject row = c.deepCopy();
        JsonObject author = s.find("users", "uid", c.get("uid").getAsString());
        row.addProperty("id", c.get("cid").getAsInt());
        row.addProperty("nick", author == null ? "" : author.get("nickname").getAsString());
        row.addProperty("avatar", author == null ? "" : author.get("avatar").getAsString());
        row.addProperty("supportnum", String.valueOf(c.getAsJsonArray("supporters").size()));
        row.addProperty("isUp", has(c, "supporters", uid));
        row.remove("supporters");
        return row;
    }

    static Object comments(StubServer s, StubServer.Call call) {
        List<JsonObject> list = commentsOf(s, call.param("type"), call.param("id"));
        list.replaceAll(c -> commentRow(s, c, call.param("uid")));
        return paged(list, call, PAGE_SIZE);
    }

    static Object publish(StubServer s, StubServer.Call call) {
        JsonObject user = s.user(call);
        if (user == null) {
            return StubServer.Reply.fail(401, "请先登录");
        }
        if (call.param("content").trim().isEmpty() && call.param("imagesArr").isEmpty()) {
            return StubServer.Reply.fail(2, "评论内容不能为空");
        }
        JsonArray all = kind(s, "comments");
        int cid = 1;
        for (JsonElement e : all) {
            cid = Math.max(cid, e.getAsJsonObject().get("cid").getAsInt() + 1);
        }
        JsonObject c = new JsonObject();
        c.addProperty("cid", cid);
        c.addProperty("type", call.intParam("type", 8));
        c.addProperty("id", call.intParam("id", 0));
        c.addProperty("uid", user.get("uid").getAsInt());
        c.addProperty("replyid", call.intParam("replyid", 0));
        c.addProperty("replyuid", call.intParam("replyuid", 0));
        c.addProperty("content", call.param("content"));
        c.addProperty("imgs", call.param("imagesArr"));
        c.addProperty("created", System.currentTimeMillis() / 1000);
        c.add("supporters", new JsonArray());
        all.add(c);
        return commentRow(s, c, "");
    }

    /** A like (isup 1, the default) or its undoing (isup 0), counted once per user. */
    static Object support(StubServer s, StubServer.Call call) {
        JsonObject user = s.user(call);
        if (user == null) {
            return StubServer.Reply.fail(401, "请先登录");
        }
        String type = call.param("type");
        JsonObject o = type.equals("9") ? s.find("articles", "articleid", call.param("id"))
                : type.equals("11") ? s.find("videos", "vid", call.param("id"))
                : s.find("comments", "cid", call.param("id"));
        if (o == null) {
            return StubServer.Reply.fail(1, "内容不存在");
        }
        if (!o.has("supporters")) {
            o.add("supporters", new JsonArray());
        }
        JsonArray supporters = o.getAsJsonArray("supporters");
        JsonElement uid = user.get("uid");
        boolean up = call.intParam("isup", 1) == 1;
        if (up != has(o, "supporters", uid.getAsString())) {
            if (up) {
                supporters.add(uid);
            } else {
                supporters.remove(uid);
            }
            if (o.has("supportnum")) {
                o.addProperty("supportnum", o.get("supportnum").getAsInt() + (up ? 1 : -1));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("isUp", up);
        d.addProperty("supportnum", o.has("supportnum") ? o.get("supportnum").getAsInt() : supporters.size());
        return d;
    }

    /** An admin's change to an article's field (pin, floor move). */
    static Object admin(StubServer s, StubServer.Call call, String field, ToLongFunction<JsonObject> value) {
        JsonObject user = s.user(call);
        JsonObject a = s.find("articles", "articleid", call.param("aid"));
        if (user == null || user.get("isadmin").getAsInt() != 1) {
            return StubServer.Reply.fail(403, "没有权限");
        }
        if (a == null) {
            return StubServer.Reply.fail(1, "文章不存在");
        }
        a.addProperty(field, value.applyAsLong(a));
        return new JsonObject();
    }

    /** Removes an article (type 1) or a comment (type 2), by its author or an admin. */
    static Object remove(StubServer s, StubServer.Call call) {
        JsonObject user = s.user(call);
        boolean article = call.param("type").equals("1");
        JsonObject o = article ? s.find("articles", "articleid", call.param("id"))
                : s.find("comments", "cid", call.param("id"));
        if (o == null) {
            return StubServer.Reply.fail(1, "内容不存在");
        }
        String author = o.get(article ? "authorid" : "uid").getAsString();
        if (user == null || !author.equals(user.get("uid").getAsString()) && user.get("isadmin").getAsInt() != 1) {
            return StubServer.Reply.fail(403, "没有权限");
        }
        kind(s, article ? "articles" : "comments").remove(o);
        JsonObject d = new JsonObject();
        d.addProperty("id", call.intParam("id", 0));
        return d;
    }

    /** Titles of articles and videos that contain the keyword, at most max of them. */
    static JsonArray titles(StubServer s, String keyword, int max) {
        JsonArray list = new JsonArray();
        for (String k : new String[]{"articles", "videos"}) {
            for (JsonElement e : kind(s, k)) {
                String title = e.getAsJsonObject().get("title").getAsString();
                if (!keyword.isEmpty() && title.contains(keyword) && list.size() < max
                        && !list.contains(new JsonPrimitive(title))) {
                    list.add(title);
                }
            }
        }
        return list;
    }

    /**
     * The search result of a key: with type 0 every group (tags, news, videos, posts, expressions,
     * operations) and whether any holds a match; with type 1 to 6 that group's list, paged.
     */
    static Object search(StubServer s, StubServer.Call call) {
        String key = call.param("key");
        int type = call.intParam("type", 0);
        List<List<JsonObject>> groups = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            groups.add(new ArrayList<>());
        }
        JsonObject user = s.user(call);
        for (JsonElement e : key.isEmpty() ? new JsonArray() : kind(s, "tags")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("title").getAsString().contains(key)) {
                JsonObject parent = s.find("tags", "id", t.get("parentId").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("tagId", t.get("id").getAsInt());
                row.addProperty("title", t.get("title").getAsString());
                row.addProperty("parentTitle", parent == null ? "" : parent.get("title").getAsString());
                row.addProperty("type", "");
                row.addProperty("icon", t.get("tagImg").getAsString());
                row.addProperty("isFollow", user != null && has(t, "followers", user.get("uid").getAsString()) ? 1 : 0);
                row.addProperty("followNum", t.getAsJsonArray("followers").size());
                row.addProperty("relateType", t.get("relateType").getAsString());
                row.addProperty("relateId", t.get("relateId").getAsString());
                row.addProperty("gameType", t.get("gm").getAsString());
                groups.get(1).add(row);
            }
        }
        for (JsonElement e : key.isEmpty() ? new JsonArray() : kind(s, "articles")) {
            JsonObject a = e.getAsJsonObject();
            String title = a.get("title").getAsString();
            String content = a.has("content") ? a.get("content").getAsString() : "";
            if (title.contains(key) || content.contains(key)) {
                JsonObject author = s.find("users", "uid", a.get("authorid").getAsString());
                JsonArray imgs = a.has("imgs") ? a.getAsJsonArray("imgs").deepCopy() : new JsonArray();
                if (a.has("banner")) {
                    imgs.add(a.get("banner"));
                }
                JsonObject video = a.has("video") ? a.getAsJsonObject("video").deepCopy() : new JsonObject();
                video.add("durationX", video.get("duration"));
                JsonObject row = new JsonObject();
                row.addProperty("id", a.get("articleid").getAsInt());
                row.addProperty("aid", a.get("articleid").getAsInt());
                row.addProperty("idtype", a.get("type").getAsInt());
                row.addProperty("title", title);
                row.addProperty("content", content);
                row.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
                row.add("imgs", imgs);
                row.add("video", video);
                row.addProperty("isVideo", a.get("isVideo").getAsInt());
                row.addProperty("duration", a.has("duration") ? a.get("duration").getAsString() : "");
                row.addProperty("ctime", time(a));
                row.addProperty("gm", a.get("gametype").getAsString());
                row.addProperty("author", author == null ? "" : author.get("nickname").getAsString());
                row.addProperty("avatar", author == null ? "" : author.get("avatar").getAsString());
                int media = (int) num(a, "mediatype");
                groups.get(!a.has("club") ? (a.get("isVideo").getAsInt() == 1 ? 3 : 2)
                        : media == 4 ? 5 : media == 5 ? 6 : 4).add(row);
            }
        }
        if (type > 0) {
            return paged(groups.get(type), call, PAGE_SIZE);
        }
        JsonObject d = withList(new JsonArray(), true);
        String[] names = {"hotList", "newsList", "videoList", "postList", "expressionList", "operationList"};
        boolean any = false;
        for (int i = 1; i <= 6; i++) {
            JsonArray list = new JsonArray();
            groups.get(i).forEach(list::add);
            d.add(names[i - 1], withList(list, true));
            any |= list.size() > 0;
        }
        d.addProperty("issetData", any);
        return d;
    }
}
