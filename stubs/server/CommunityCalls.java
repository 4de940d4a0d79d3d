/*
 * The stand-in server's calls of the community tab: the feed (follow and find) with tags, likes
 * and follows, publishing a post (uploads, link analysis, tags, groups), the entrance test, groups
 * (list, detail, posts, members, join, invite), the emoji and GIF boards (and a user's own on their page), tag pages and search,
 * reports, unblocking and appeals, and a post's share page. Community posts are the "articles"
 * whose "club" is 1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class CommunityCalls {

    private static final String LOGIN = "请先登录";
    /** Members a team group needs before it opens. */
    private static final int TEAM_START = 3;

    static void register(StubServer s) {
        moderation(s);
        s.on("App_Club", "clubIndex", call -> clubIndex(s, call));
        s.on("App_Club", "publish", call -> publish(s, call));
        s.on("App_Club", "browList", call -> {
            int type = call.intParam("type", 4);
            List<JsonObject> posts = posts(s, s.user(call), a -> a.has("mediatype") && a.get("mediatype").getAsInt() == type);
            if (!"new".equals(call.param("orderField"))) {
                posts.sort(Comparator.comparingInt(a -> -a.get("supportnum").getAsInt()));
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : posts) {
                list.add(board(s, a));
            }
            return paged(list, call.intParam("page", 1), call.intParam("perpage", 20));
        });
        s.on("App_Member", "handle", call -> {
            // a user's page, 表情 (type 4) and 操作 (type 5) tabs: that user's emoji or GIF posts
            int type = call.intParam("type", 4);
            JsonArray list = new JsonArray();
            for (JsonObject a : posts(s, s.user(call), a -> call.param("uid").equals(str(a, "authorid")) && a.has("mediatype") && a.get("mediatype").getAsInt() == type)) {
                JsonObject row = board(s, a);
                row.add("articleid", a.get("articleid"));
                row.add("image", row.get("img"));
                list.add(row);
            }
            return paged(list, call.intParam("page", 1), 20);
        });
        s.on("App_Club", "test", call -> test(s, call));
        s.on("App_Club", "GroupList", call -> groupList(s, s.user(call)));
        s.on("App_Club", "groups", call -> {
            JsonObject u = s.user(call);
            JsonObject d = new JsonObject();
            JsonArray interest = new JsonArray();
            JsonArray team = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("groups")) {
                JsonObject g = group(s, e.getAsJsonObject(), u);
                int members = g.get("members").getAsInt();
                g.addProperty("isstart", started(e.getAsJsonObject()));
                g.addProperty("supportnum", members);
                g.addProperty("percentage", Math.min(100, members * 100 / TEAM_START) + "%");
                ("team".equals(str(e.getAsJsonObject(), "type")) ? team : interest).add(g);
            }
            JsonObject start = new JsonObject();
            start.addProperty("team", TEAM_START);
            d.add("startnum", start);
            d.add("interest", interest);
            d.add("team", team);
            return d;
        });
        s.on("App_Club", "groupDetail", call -> {
            JsonObject g = s.find("groups", "groupid", call.param("groupid"));
            return g == null ? StubServer.Reply.fail(404, "小组不存在") : group(s, g, s.user(call));
        });
        s.on("App_Club", "artList", call -> {
            List<JsonObject> posts = posts(s, s.user(call), a -> call.param("groupid").equals(str(a, "groupid")));
            if ("hot".equals(call.param("sort"))) {
                posts.sort(Comparator.comparingInt(a -> -a.get("heat").getAsInt()));
            }
            return pagedPosts(s, s.user(call), posts, call);
        });
        s.on("App_Club", "focus", call -> {
            JsonObject u = s.user(call);
            JsonArray mine = new JsonArray();
            List<String> joined = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("groups")) {
                if (u != null && has(e.getAsJsonObject().getAsJsonArray("members"), u.get("uid"))) {
                    mine.add(group(s, e.getAsJsonObject(), u));
                    joined.add(str(e.getAsJsonObject(), "groupid"));
                }
            }
            JsonObject groups = new JsonObject();
            groups.add("list", mine);
            groups.addProperty("isRecommend", mine.size() == 0);
            JsonObject d = new JsonObject();
            d.add("groups", groups);
            d.add("hot", pagedPosts(s, u, posts(s, u, a -> joined.contains(str(a, "groupid"))), call));
            return d;
        });
        s.on("App_Club", "members", call -> {
            JsonObject g = s.find("groups", "groupid", call.param("groupid"));
            if (g == null) {
                return StubServer.Reply.fail(404, "小组不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("members")) {
                JsonObject m = s.find("users", "uid", id.getAsString());
                JsonObject row = new JsonObject();
                row.add("uid", id);
                row.addProperty("nick", m == null ? "" : str(m, "nickname"));
                row.addProperty("avatar", m == null ? "" : str(m, "avatar"));
                row.addProperty("sign", m == null ? "" : str(m, "sign"));
                row.addProperty("vipicon", vipIcon(m));
                row.addProperty("badgeicon", "");
                list.add(row);
            }
            return paged(list, call.intParam("page", 1), 20);
        });
        s.on("App_Club", "joinGroup", call -> {
            JsonObject u = s.user(call);
            JsonObject g = s.find("groups", "groupid", call.param("groupid"));
            if (u == null) {
                return StubServer.Reply.fail(401, LOGIN);
            }
            if (g == null) {
                return StubServer.Reply.fail(404, "小组不存在");
            }
            JsonArray members = g.getAsJsonArray("members");
            boolean exit = call.intParam("optype", 1) == 5;
            boolean wasStarted = started(g);
            if (exit) {
                members.remove(u.get("uid"));
            } else if (!has(members, u.get("uid"))) {
                members.add(u.get("uid"));
            }
            JsonObject d = group(s, g, u);
            d.addProperty("usericon", str(u, "avatar"));
            d.addProperty("joinorder", members.size());
            d.addProperty("isstart", started(g) ? 1 : 0);
            d.addProperty("lasttouch", !wasStarted && started(g));
            return d;
        });
        s.on("App_Club", "invite", call -> {
            JsonObject g = s.find("groups", "groupid", call.param("groupid"));
            return StubServer.Reply.html(g == null ? page("小组", "小组不存在")
                    : page("邀请你加入" + str(g, "name"), str(g, "desc") + "（" + g.getAsJsonArray("members").size() + "人）"));
        });
        s.on("App_Member", "groups", call -> {
            JsonObject who = s.find("users", "uid", call.param(call.params.containsKey("touid") ? "touid" : "uid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("groups")) {
                if (who != null && has(e.getAsJsonObject().getAsJsonArray("members"), who.get("uid"))) {
                    list.add(group(s, e.getAsJsonObject(), who));
                }
            }
            return paged(list, call.intParam("page", 1), 20);
        });
        s.on("App_Follow", "userFollowTag", call -> {
            JsonObject u = s.user(call);
            JsonObject t = s.find("tags", "id", call.param("tagId"));
            if (u == null) {
                return StubServer.Reply.fail(401, LOGIN);
            }
            if (t == null) {
                return StubServer.Reply.fail(404, "标签不存在");
            }
            JsonArray followers = t.getAsJsonArray("followers");
            followers.remove(u.get("uid"));
            if (!"cancel".equals(call.param("do"))) {
                followers.add(u.get("uid"));
            }
            return str(t, "id");
        });
        s.on("App_Follow", "getFollowTagList", call -> {
            JsonObject u = s.user(call);
            int parent = call.intParam("parentId", -1);
            JsonArray list = new JsonArray();
            for (JsonObject t : tags(s, x -> u != null && has(x.getAsJsonArray("followers"), u.get("uid"))
                    && (parent == -1 || x.get("parentId").getAsInt() == parent))) {
                list.add(tag(s, t, u));
            }
            JsonObject d = paged(list, call.intParam("page", 1), call.intParam("shownum", 20));
            d.addProperty("isNext", !d.get("isEnd").getAsBoolean());
            d.addProperty("followTagNum", list.size());
            return d;
        });
        s.on("App_Tag", "getTagList", call -> {
            JsonObject u = s.user(call);
            boolean top = call.intParam("level", 1) == 1;
            int parent = call.intParam("parentId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject t : tags(s, x -> top ? x.get("parentId").getAsInt() == 0 : x.get("parentId").getAsInt() == parent)) {
                list.add(tag(s, t, u));
            }
            JsonObject d = paged(list, call.intParam("page", 1), call.intParam("shownum", 20));
            d.addProperty("isNext", !d.get("isEnd").getAsBoolean());
            JsonObject p = s.find("tags", "id", String.valueOf(parent));
            d.addProperty("parentId", String.valueOf(parent));
            d.addProperty("parentTitle", p == null ? "" : str(p, "title"));
            d.addProperty("parentImg", p == null ? "" : str(p, "tagImg"));
            return d;
        });
        s.on("App_Tag", "smartSearch", call -> {
            JsonArray titles = new JsonArray();
            for (JsonObject t : tags(s, x -> !call.param("key").isEmpty() && str(x, "title").contains(call.param("key")))) {
                titles.add(str(t, "title"));
            }
            return titles;
        });
        s.on("App_Tag", "search", call -> {
            if (call.intParam("type", 1) != 1) {
                return FeaturedCalls.search(s, call);
            }
            JsonObject u = s.user(call);
            String key = call.param("key");
            int parent = call.intParam("parent_id", 0);
            JsonArray list = new JsonArray();
            boolean exact = false;
            for (JsonObject t : tags(s, x -> str(x, "title").contains(key) && (parent <= 0 || x.get("parentId").getAsInt() == parent))) {
                exact |= str(t, "title").equals(key);
                list.add(tag(s, t, u));
            }
            JsonObject d = paged(list, call.intParam("page", 1), 20);
            d.addProperty("isCreate", !exact && !key.isEmpty());
            return d;
        });
        s.on("App_Tag", "createTag", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, LOGIN);
            }
            String title = call.param("title").trim();
            if (title.isEmpty() || !tags(s, x -> str(x, "title").equals(title)).isEmpty()) {
                return StubServer.Reply.fail(400, title.isEmpty() ? "标签不能为空" : "标签已存在");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", nextId(s.data.getAsJsonArray("tags"), "id"));
            t.addProperty("title", title);
            t.addProperty("tagImg", "");
            t.addProperty("parentId", call.intParam("parentId", 0));
            t.addProperty("relateType", 0);
            t.addProperty("relateId", 0);
            t.addProperty("gm", 0);
            t.add("followers", new JsonArray());
            t.addProperty("created", now());
            s.data.getAsJsonArray("tags").add(t);
            return str(t, "id");
        });
        s.on("App_Tag", "tagDetail", call -> {
            JsonObject t = s.find("tags", "id", call.param("tagId"));
            if (t == null) {
                return StubServer.Reply.fail(404, "标签不存在");
            }
            JsonObject u = s.user(call);
            JsonObject d = tag(s, t, u);
            JsonArray children = new JsonArray();
            for (JsonObject c : tags(s, x -> x.get("parentId").getAsInt() == t.get("id").getAsInt())) {
                children.add(tag(s, c, u));
            }
            d.add("chilTag", children);
            JsonObject wrap = new JsonObject();
            wrap.add("data", d);
            // one tab: the tag's posts (tagInfo)
            JsonObject tab = new JsonObject();
            tab.addProperty("name", "帖子");
            tab.addProperty("type", 1);
            tab.addProperty("slotName", "feed");
            JsonArray tabs = new JsonArray();
            tabs.add(tab);
            wrap.add("tab", tabs);
            return wrap;
        });
        s.on("App_Tag", "tagInfo", call -> {
            String id = call.param("tagId");
            List<JsonObject> posts = posts(s, s.user(call), a -> has(arr(a, "tagIds"), JsonParser.parseString(id.isEmpty() ? "0" : id)));
            if ("hot".equals(call.param("orderType"))) {
                posts.sort(Comparator.comparingInt(a -> -a.get("heat").getAsInt()));
            }
            JsonObject d = pagedPosts(s, s.user(call), posts, call);
            JsonArray list = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("list")) {
                list.add(tagPost(s, e.getAsJsonObject()));
            }
            d.add("list", list);
            return d;
        });
        s.on("App_Tag", "ajaxFetCildTag", call -> hotTags(s, s.user(call), call.param("")));
        s.on("App_Tag", "searchHotTagList", call -> hotTags(s, s.user(call), ""));
        s.on("App_Upload", "gettoken", call -> uploadInfo(s));
        s.on("App_Upload", "index", call -> uploadInfo(s));
        s.on("App_Upload", "file", call -> {
            JsonArray uploads = s.data.getAsJsonArray("uploads");
            JsonObject up = new JsonObject();
            up.addProperty("id", uploads.size() + 1);
            up.addProperty("uid", call.param("uid"));
            up.addProperty("url", "http://{host}/img/upload_" + (uploads.size() + 1) + ".png");
            uploads.add(up);
            return StubServer.Reply.html(up.toString());
        });
        s.on("App_Video", "urlAnalysis", call -> {
            String url = call.param("url");
            if (!url.startsWith("http")) {
                return StubServer.Reply.fail(400, "链接无法识别");
            }
            String host = url.replaceFirst("^https?://", "").replaceFirst("[/?].*$", "");
            JsonObject d = new JsonObject();
            d.addProperty("url", url);
            d.addProperty("title", host);
            d.addProperty("img", "http://{host}/img/article.png");
            d.addProperty("platform", host);
            d.addProperty("duration", "");
            return d;
        });
        s.on("App_Club", "clubArt", call -> FeaturedCalls.detailPage(s, "8", call.param("aid")));
        s.on("App_Common", "report", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, LOGIN);
            }
            JsonObject r = new JsonObject();
            r.add("uid", u.get("uid"));
            for (String k : new String[]{"rpId", "rpType", "tag"}) {
                r.addProperty(k, call.param(k));
            }
            r.addProperty("created", now());
            s.data.getAsJsonArray("reports").add(r);
            return StubServer.Reply.fail(0, "举报成功，我们会尽快处理");
        });
        s.on("App_Block", "cancel", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, LOGIN);
            }
            arr(u, "blocked").remove(JsonParser.parseString(call.param("bid").isEmpty() ? "0" : call.param("bid")));
            return new JsonObject();
        });
        s.on("App_Appeal", "submitAppeal", call -> {
            JsonObject u = s.user(call);
            if (u == null) {
                return StubServer.Reply.fail(401, LOGIN);
            }
            if (call.param("content").trim().isEmpty()) {
                return StubServer.Reply.fail(400, "请填写申诉内容");
            }
            JsonObject r = new JsonObject();
            r.add("uid", u.get("uid"));
            r.addProperty("id", call.param("id"));
            r.addProperty("content", call.param("content"));
            r.addProperty("images", call.param("images"));
            r.addProperty("created", now());
            s.data.getAsJsonArray("appeals").add(r);
            return new JsonObject();
        });
    }

    /** The feed: "find" shows every post, hottest first, with the hot tags and pinned posts; "follow" the user's own posts and those of followed users, tags and groups. */
    private static Object clubIndex(StubServer s, StubServer.Call call) {
        JsonObject u = s.user(call);
        boolean follow = "follow".equals(call.param("type"));
        List<JsonObject> posts = posts(s, u, a -> !follow || u != null && (has(arr(u, "follows"), a.get("authorid"))
                || str(a, "authorid").equals(str(u, "uid")) || followsAnyTag(s, u, a) || inJoinedGroup(s, u, a)));
        posts.sort(Comparator.comparingLong(a -> -(follow && "timeline".equals(call.param("order"))
                ? lastReply(s, a) : follow ? a.get("created").getAsLong() : a.get("heat").getAsLong())));
        JsonObject d = pagedPosts(s, u, posts, call);
        JsonArray tags = new JsonArray();
        for (JsonObject t : tags(s, x -> follow ? u != null && has(x.getAsJsonArray("followers"), u.get("uid")) : x.get("parentId").getAsInt() == 0)) {
            JsonObject row = tag(s, t, u);
            row.addProperty("tagId", t.get("id").getAsInt());
            row.addProperty("icon", str(t, "tagImg"));
            row.addProperty("level", str(t, "parentId").equals("0") ? "1" : "2");
            tags.add(row);
        }
        d.add(follow ? "followTagList" : "hotTagList", tags);
        JsonArray top = new JsonArray();
        for (JsonObject a : posts(s, u, a -> !follow && a.has("isTop") && a.get("isTop").getAsInt() > 0)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(a, "articleid"));
            row.addProperty("title", str(a, "title").isEmpty() ? str(a, "content") : str(a, "title"));
            row.addProperty("gametype", str(a, "gametype"));
            row.addProperty("url", s.baseUrl() + "c=App_Club&m=clubArt&aid=" + str(a, "articleid"));
            top.add(row);
        }
        d.add("topList", top);
        return d;
    }

    private static Object publish(StubServer s, StubServer.Call call) {
        JsonObject u = s.user(call);
        if (u == null) {
            return StubServer.Reply.fail(401, LOGIN);
        }
        if (u.has("isPassTest") && u.get("isPassTest").getAsInt() == 0) {
            return StubServer.Reply.fail(403, "请先通过社区测试");
        }
        String content = call.param("content").trim();
        JsonArray imgs = new JsonArray();
        for (String img : call.param("imagesArr").split("#@@#")) {
            if (!img.isEmpty()) {
                imgs.add(img);
            }
        }
        if (content.isEmpty() && imgs.size() == 0 && call.param("url").isEmpty()) {
            return StubServer.Reply.fail(400, "内容不能为空");
        }
        JsonObject g = s.find("groups", "groupid", call.param("id"));
        JsonArray articles = s.data.getAsJsonArray("articles");
        JsonObject a = new JsonObject();
        a.addProperty("articleid", nextId(articles, "articleid"));
        a.addProperty("club", 1);
        a.addProperty("title", call.param("title"));
        a.addProperty("content", content);
        a.add("authorid", u.get("uid"));
        a.addProperty("created", now());
        a.addProperty("gametype", u.getAsJsonArray("games").size() > 0 ? u.getAsJsonArray("games").get(0).getAsInt() : 0);
        a.addProperty("type", 8);
        a.addProperty("supportnum", 0);
        a.addProperty("replynum", 0);
        a.addProperty("sharenum", 0);
        a.addProperty("heat", 0);
        a.addProperty("groupid", g == null ? 0 : g.get("groupid").getAsInt());
        a.addProperty("mediatype", call.intParam("mediatype", 0));
        a.add("imgs", imgs);
        a.add("supporters", new JsonArray());
        JsonArray tagIds = new JsonArray();
        for (String t : call.param("tagstr").split(",")) {
            if (s.find("tags", "id", t) != null) {
                tagIds.add(Integer.parseInt(t));
            }
        }
        a.add("tagIds", tagIds);
        a.addProperty("isVideo", call.intParam("vtype", 0) != 0 ? 1 : 0);
        if (call.intParam("vtype", 0) != 0) {
            JsonObject v = new JsonObject();
            v.addProperty("url", call.param("url"));
            v.addProperty("sourceurl", call.param("url"));
            v.addProperty("img", call.param("img"));
            v.addProperty("duration", call.param("duration"));
            a.add("video", v);
        }
        if (!call.param("artLink").isEmpty()) {
            JsonObject link = new JsonObject();
            link.addProperty("artLink", call.param("artLink"));
            link.addProperty("artTitle", call.param("artTitle"));
            link.addProperty("artIcon", call.param("artIcon"));
            a.add("outlink", link);
        }
        JsonArray votes = call.param("votes_list").isEmpty() ? new JsonArray() : JsonParser.parseString(call.param("votes_list")).getAsJsonArray();
        a.add("votes", votes);
        articles.add(a);
        JsonObject d = new JsonObject();
        d.add("aid", a.get("articleid"));
        return d;
    }

    /** GET shows the quiz (each question's options, no answers); a POST with "answer" ("1,0,2": the option picked per question) is scored against the stored answers. */
    private static Object test(StubServer s, StubServer.Call call) {
        JsonObject test = s.data.getAsJsonObject("clubTest");
        JsonArray qs = test.getAsJsonArray("questions");
        if (!call.params.containsKey("answer")) {
            StringBuilder h = new StringBuilder("<form onsubmit=\"var a=[];for(var i=0;i<" + qs.size()
                    + ";i++){var c=document.querySelector('input[name=q'+i+']:checked');a.push(c?c.value:'-1');}"
                    + "window.JsUtils.onClubTest(a.join(','));return false;\">");
            for (int i = 0; i < qs.size(); i++) {
                JsonObject q = qs.get(i).getAsJsonObject();
                h.append("<p>").append(i + 1).append(". ").append(str(q, "q")).append("</p>");
                JsonArray opts = q.getAsJsonArray("options");
                for (int j = 0; j < opts.size(); j++) {
                    h.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\">")
                            .append(opts.get(j).getAsString()).append("</label><br>");
                }
            }
            return StubServer.Reply.html(page("社区测试", h.append("<button>提交</button></form>").toString()));
        }
        JsonObject u = s.user(call);
        if (u == null) {
            return StubServer.Reply.fail(401, LOGIN);
        }
        String[] picked = call.param("answer").split(",");
        int right = 0;
        for (int i = 0; i < qs.size() && i < picked.length; i++) {
            if (picked[i].trim().equals(str(qs.get(i).getAsJsonObject(), "answer"))) {
                right++;
            }
        }
        int standard = test.get("standard").getAsInt();
        if (right >= standard && u.get("isPassTest").getAsInt() == 0) {
            u.addProperty("isPassTest", 1);
            u.addProperty("coin", u.get("coin").getAsInt() + test.get("coin").getAsInt());
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", qs.size());
        d.addProperty("correctnum", right);
        d.addProperty("standard", standard);
        return d;
    }

    /** Groups as the publish picker reads them: "我的小组" first, then one entry per category, each split by sub-category. */
    private static JsonObject groupList(StubServer s, JsonObject u) {
        JsonArray groups = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("groups")) {
            if (u != null && has(e.getAsJsonObject().getAsJsonArray("members"), u.get("uid"))) {
                mine.add(pick(s, e.getAsJsonObject(), u));
            }
        }
        JsonObject my = bucket("我的小组", bucket("我的小组", mine));
        my.addProperty("count", mine.size());
        groups.add(my);
        List<String> categories = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("groups")) {
            String c = str(e.getAsJsonObject(), "category");
            if (!categories.contains(c)) {
                categories.add(c);
            }
        }
        for (String c : categories) {
            JsonObject category = new JsonObject();
            category.addProperty("name", c);
            JsonArray subs = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (c.equals(str(g, "category")) && !names.contains(str(g, "sub"))) {
                    names.add(str(g, "sub"));
                    JsonArray in = new JsonArray();
                    for (JsonElement x : s.data.getAsJsonArray("groups")) {
                        if (c.equals(str(x.getAsJsonObject(), "category")) && str(g, "sub").equals(str(x.getAsJsonObject(), "sub"))) {
                            in.add(pick(s, x.getAsJsonObject(), u));
                        }
                    }
                    subs.add(bucket(str(g, "sub"), in));
                }
            }
            int count = 0;
            for (JsonElement b : subs) {
                count += b.getAsJsonObject().getAsJsonArray("details").size();
            }
            category.addProperty("count", count);
            category.add("details", subs);
            groups.add(category);
        }
        JsonObject d = new JsonObject();
        d.add("groups", groups);
        return d;
    }

    private static JsonObject bucket(String name, JsonElement details) {
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        JsonArray list = details.isJsonArray() ? details.getAsJsonArray() : new JsonArray();
        if (details.isJsonObject()) {
            list.add(details);
        }
        b.add("details", list);
        return b;
    }

    private static JsonObject pick(StubServer s, JsonObject g, JsonObject u) {
        JsonObject row = new JsonObject();
        row.add("groupid", g.get("groupid"));
        row.add("name", g.get("name"));
        row.add("icon", g.get("icon"));
        row.addProperty("members", g.getAsJsonArray("members").size());
        row.addProperty("isjoined", u != null && has(g.getAsJsonArray("members"), u.get("uid")));
        row.addProperty("isnew", g.has("isnew") && g.get("isnew").getAsInt() == 1);
        return row;
    }

    /** A moderator's "一键删除" on a user's page: that user's community posts and comments go. */
    private static void moderation(StubServer s) {
        s.on("App_Member", "clearContent", call -> {
            // the form's "uid" names the user to clear; the signed query names the moderator
            JsonObject u = s.user(new StubServer.Call(call.path, call.query, call.query));
            if (u == null || u.get("isadmin").getAsInt() != 1) {
                return StubServer.Reply.fail(403, "没有权限");
            }
            String uid = call.param("uid");
            for (String[] k : new String[][]{{"articles", "authorid"}, {"comments", "uid"}}) {
                java.util.Iterator<JsonElement> it = s.data.getAsJsonArray(k[0]).iterator();
                while (it.hasNext()) {
                    JsonObject o = it.next().getAsJsonObject();
                    if (str(o, k[1]).equals(uid) && (o.has("club") || k[0].equals("comments"))) {
                        it.remove();
                    }
                }
            }
            return new JsonObject();
        });
    }

    /** Interest groups are open from the start; a team group once it has TEAM_START members. */
    private static boolean started(JsonObject g) {
        return !"team".equals(str(g, "type")) || g.getAsJsonArray("members").size() >= TEAM_START;
    }

    /** A group as its detail header and the group lists read it. */
    private static JsonObject group(StubServer s, JsonObject g, JsonObject u) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"groupid", "name", "icon", "desc", "info", "type", "bg"}) {
            row.add(k, g.get(k));
        }
        row.add("id", g.get("groupid"));
        JsonArray members = g.getAsJsonArray("members");
        row.addProperty("members", members.size());
        row.addProperty("isjoined", u != null && has(members, u.get("uid")));
        JsonArray avatars = new JsonArray();
        for (JsonElement id : members) {
            JsonObject m = s.find("users", "uid", id.getAsString());
            if (m != null) {
                avatars.add(str(m, "avatar"));
            }
        }
        row.add("memberlist", avatars);
        return row;
    }

    /** The community posts the user may see (none by users they blocked), newest first. */
    private static List<JsonObject> posts(StubServer s, JsonObject u, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray blocked = u == null ? new JsonArray() : arr(u, "blocked");
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("club") && a.get("club").getAsInt() == 1 && !has(blocked, a.get("authorid")) && keep.test(a)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparingLong(a -> -a.get("created").getAsLong()));
        return out;
    }

    private static JsonObject pagedPosts(StubServer s, JsonObject u, List<JsonObject> posts, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject a : posts) {
            list.add(post(s, a, u));
        }
        return paged(list, call.intParam("page", 1), call.intParam("perpage", call.intParam("pageshow", 20)));
    }

    /** A post as the feed's list item reads it. */
    private static JsonObject post(StubServer s, JsonObject a, JsonObject u) {
        JsonObject author = s.find("users", "uid", str(a, "authorid"));
        JsonObject g = s.find("groups", "groupid", str(a, "groupid"));
        JsonArray imgs = arr(a, "imgs");
        JsonObject p = new JsonObject();
        p.add("aid", a.get("articleid"));
        p.add("id", a.get("articleid"));
        p.addProperty("title", str(a, "title"));
        p.addProperty("content", str(a, "content"));
        p.addProperty("desc", str(a, "content"));
        p.add("auid", a.get("authorid"));
        p.add("followUid", a.get("authorid"));
        p.addProperty("author", author == null ? "" : str(author, "nickname"));
        p.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        p.addProperty("vipicon", vipIcon(author));
        p.addProperty("badgeicon", "");
        p.addProperty("verified", 0);
        p.addProperty("introduce", "");
        p.addProperty("exp_id", "");
        p.addProperty("ctime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(a.get("created").getAsLong() * 1000)));
        for (String k : new String[]{"supportnum", "replynum", "sharenum", "heat", "isVideo", "mediatype", "groupid"}) {
            p.addProperty(k, a.has(k) ? a.get(k).getAsInt() : 0);
        }
        p.addProperty("gm", str(a, "gametype"));
        p.addProperty("groupname", g == null ? "" : str(g, "name"));
        p.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        p.add("imgs", imgs);
        p.add("thumbnail", imgs);
        p.add("image", imgs);
        p.addProperty("moreimgs", imgs.size() > 3);
        p.addProperty("isUp", u != null && has(arr(a, "supporters"), u.get("uid")));
        p.addProperty("isFollow", u != null && has(arr(u, "follows"), a.get("authorid")) ? 1 : 0);
        p.addProperty("hasvote", arr(a, "votes").size() > 0 ? 2 : 0);
        if (a.has("video")) {
            p.add("video", a.get("video"));
        }
        if (a.has("outlink")) {
            p.add("outlink", a.get("outlink"));
        }
        JsonArray tagList = new JsonArray();
        for (JsonElement id : arr(a, "tagIds")) {
            JsonObject t = s.find("tags", "id", id.getAsString());
            if (t != null) {
                JsonObject row = new JsonObject();
                row.add("id", t.get("id"));
                row.add("parentId", t.get("parentId"));
                row.add("name", t.get("title"));
                row.add("relateId", t.get("relateId"));
                row.add("relateType", t.get("relateType"));
                tagList.add(row);
            }
        }
        p.add("tagList", tagList);
        p.addProperty("tagid", tagList.size() > 0 ? tagList.get(0).getAsJsonObject().get("id").getAsInt() : 0);
        return p;
    }

    /** An emoji or GIF post as the boards read it. */
    private static JsonObject board(StubServer s, JsonObject a) {
        JsonObject p = post(s, a, null);
        JsonObject author = s.find("users", "uid", str(a, "authorid"));
        p.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        p.add("authorid", a.get("authorid"));
        p.addProperty("updated", p.get("ctime").getAsString());
        p.addProperty("tagList", "");
        p.remove("tag");
        return p;
    }

    /** A feed item as the tag page's list reads it (NEWArticleModel): author, media and first tag nested. */
    private static JsonObject tagPost(StubServer s, JsonObject p) {
        JsonObject user = new JsonObject();
        for (String k : new String[]{"avatar", "vipicon", "badgeicon", "introduce", "verified"}) {
            user.add(k, p.get(k));
        }
        user.add("authorid", p.get("auid"));
        user.add("nickname", p.get("author"));
        user.add("isUserfollow", p.get("isFollow"));
        JsonObject media = new JsonObject();
        for (String k : new String[]{"imgs", "thumbnail", "isVideo", "moreimgs", "video"}) {
            if (p.has(k)) {
                media.add(k, p.get(k));
            }
        }
        if (p.has("outlink")) {
            media.add("outLink", p.get("outlink"));
        }
        p.add("articleid", p.get("aid"));
        p.add("authorid", p.get("auid"));
        p.add("userInfo", user);
        p.add("media", media);
        p.add("tagListNew", p.remove("tagList"));
        p.addProperty("tagList", "");
        p.addProperty("isup", p.get("isUp").getAsBoolean() ? 1 : 0);
        p.add("updated", p.get("ctime"));
        JsonObject t = s.find("tags", "id", p.get("tagid").getAsString());
        if (t != null) {
            p.add("tag", tag(s, t, null));
        }
        return p;
    }

    private static JsonObject tag(StubServer s, JsonObject t, JsonObject u) {
        JsonObject row = new JsonObject();
        JsonObject parent = s.find("tags", "id", str(t, "parentId"));
        row.add("id", t.get("id"));
        row.add("tagId", t.get("id"));
        row.add("title", t.get("title"));
        row.add("tagImg", t.get("tagImg"));
        row.add("icon", t.get("tagImg"));
        row.add("parentId", t.get("parentId"));
        row.addProperty("parentTitle", parent == null ? "" : str(parent, "title"));
        row.addProperty("subType", str(t, "subType"));
        row.add("relateType", t.get("relateType"));
        row.add("relateId", t.get("relateId"));
        row.add("gm", t.get("gm"));
        row.add("gameType", t.get("gm"));
        row.addProperty("type", "");
        row.addProperty("followNum", t.getAsJsonArray("followers").size());
        row.addProperty("isFollow", u != null && has(t.getAsJsonArray("followers"), u.get("uid")) ? 1 : 0);
        row.addProperty("created", str(t, "created"));
        return row;
    }

    /** The tag search page: top-level tags, the children of the given tag (or of the first top-level one), and the most followed authors. */
    private static JsonObject hotTags(StubServer s, JsonObject u, String parentId) {
        JsonObject d = new JsonObject();
        JsonArray first = new JsonArray();
        List<JsonObject> tops = tags(s, x -> x.get("parentId").getAsInt() == 0);
        for (JsonObject t : tops) {
            first.add(tag(s, t, u));
        }
        d.add("firstTag", first);
        String parent = !parentId.isEmpty() ? parentId : tops.isEmpty() ? "0" : str(tops.get(0), "id");
        JsonArray list = new JsonArray();
        for (JsonObject t : tags(s, x -> str(x, "parentId").equals(parent))) {
            list.add(tag(s, t, u));
        }
        JsonObject child = new JsonObject();
        JsonObject p = s.find("tags", "id", parent);
        child.addProperty("title", p == null ? "" : str(p, "title"));
        child.add("list", list);
        JsonArray chil = new JsonArray();
        chil.add(child);
        d.add("chilTag", chil);
        JsonArray authors = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("uid", m.get("uid"));
            row.add("nickname", m.get("nickname"));
            row.add("avatar", m.get("avatar"));
            row.addProperty("introduce", str(m, "sign"));
            row.addProperty("verified", 0);
            int fans = 0;
            for (JsonElement x : s.data.getAsJsonArray("users")) {
                fans += has(arr(x.getAsJsonObject(), "follows"), m.get("uid")) ? 1 : 0;
            }
            row.addProperty("fansnum", fans);
            authors.add(row);
        }
        d.add("authorRecommend", authors);
        return d;
    }

    private static JsonObject uploadInfo(StubServer s) {
        JsonObject d = new JsonObject();
        d.addProperty("domain", s.baseUrl() + "c=App_Upload&m=file");
        d.addProperty("method", "POST");
        JsonObject none = new JsonObject();
        none.add("key", new JsonArray());
        none.add("value", new JsonArray());
        d.add("body", none);
        d.add("headers", none);
        return d;
    }

    /** When the post was last replied to (its own time when it has no reply): the follow feed's "timeline" order. */
    private static long lastReply(StubServer s, JsonObject a) {
        long last = a.get("created").getAsLong();
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "id").equals(str(a, "articleid"))) {
                last = Math.max(last, e.getAsJsonObject().get("created").getAsLong());
            }
        }
        return last;
    }

    private static boolean followsAnyTag(StubServer s, JsonObject u, JsonObject a) {
        for (JsonElement id : arr(a, "tagIds")) {
            JsonObject t = s.find("tags", "id", id.getAsString());
            if (t != null && has(t.getAsJsonArray("followers"), u.get("uid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean inJoinedGroup(StubServer s, JsonObject u, JsonObject a) {
        JsonObject g = s.find("groups", "groupid", str(a, "groupid"));
        return g != null && has(g.getAsJsonArray("members"), u.get("uid"));
    }

    private static List<JsonObject> tags(StubServer s, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("tags")) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One page of a list, with "isEnd" when no page follows. */
    private static JsonObject paged(JsonArray all, int page, int per) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * per);
        for (int i = from; i < all.size() && i < from + per; i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("isEnd", from + per >= all.size());
        return d;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static String vipIcon(JsonObject u) {
        return u != null && u.has("vipid") && u.get("vipid").getAsInt() > 0 ? "http://{host}/img/vip.png" : "";
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    private static boolean has(JsonArray a, JsonElement v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int nextId(JsonArray kind, String field) {
        int max = 0;
        for (JsonElement e : kind) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
