/*
 * The stand-in server's calls of the me tab: accounts registered and signed in by password or SMS
 * code (the code is printed to the log), sessions and tokens, third-party sign-in, phone binding,
 * password reset and change, profile settings, user pages, follows stored both ways (and a fans page), messages and
 * notifications with their read state, favourites, and feedback.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class AccountCalls {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 20;
    private static final int SHARE_COIN = 5;

    static void register(StubServer s) {
        s.on("App_Member", "login", c -> {
            String account = c.param("account");
            JsonObject u = account.isEmpty() ? null : s.find("users", "mobile", account);
            if (u == null || !u.has("password") || !u.get("password").getAsString().equals(c.param("password"))) {
                return StubServer.Reply.fail(1, "账号或密码错误");
            }
            return session(s, u, false);
        });
        s.on("App_Member", "mobileLoginSms", c -> {
            JsonObject owner = s.find("users", "mobile", c.param("mobile"));
            if ("1".equals(c.param("isBind")) && owner != null) {
                return StubServer.Reply.fail(1, "该手机号已绑定其他账号");
            }
            return sendCode(s, c.param("mobile"));
        });
        s.on("App_Member", "sendSms", c -> s.find("users", "mobile", c.param("mobile")) != null
                ? StubServer.Reply.fail(1, "该手机号已注册") : sendCode(s, c.param("mobile")));
        s.on("App_Member", "forgetPwd", c -> s.find("users", "mobile", c.param("account")) == null
                ? StubServer.Reply.fail(1, "账号不存在") : sendCode(s, c.param("account")));
        s.on("App_Member", "checkMobileCode", c -> checkCode(s, c));
        s.on("App_Member", "checkVcode", c -> checkCode(s, c));
        s.on("App_Member", "mobileLogin", c -> {
            if (!takeKey(s, c)) {
                return StubServer.Reply.fail(1, "验证码已失效，请重新获取");
            }
            JsonObject u = s.find("users", "mobile", c.param("mobile"));
            boolean isNew = u == null;
            if (isNew) {
                u = newUser(s, c.param("mobile"), "");
            }
            return session(s, u, isNew);
        });
        s.on("App_Member", "bindMobile", c -> {
            JsonObject u = me(s, c);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            if (!takeKey(s, c)) {
                return StubServer.Reply.fail(1, "验证码已失效，请重新获取");
            }
            u.addProperty("mobile", c.param("mobile"));
            return session(s, u, false);
        });
        s.on("App_Member", "register", c -> {
            if (!takeKey(s, c)) {
                return StubServer.Reply.fail(1, "验证码已失效，请重新获取");
            }
            JsonObject u = newUser(s, c.param("mobile"), "");
            u.addProperty("password", c.param("password"));
            return session(s, u, true);
        });
        s.on("App_Member", "resetPwd", c -> {
            JsonObject u = s.find("users", "mobile", c.param("mobile"));
            if (u == null || !takeKey(s, c)) {
                return StubServer.Reply.fail(1, "验证码已失效，请重新获取");
            }
            u.addProperty("password", c.param("password"));
            return new JsonObject();
        });
        s.on("App_Member", "modifyPwd", c -> {
            JsonObject u = me(s, c);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            if (!u.has("password") || !u.get("password").getAsString().equals(c.param("oldpwd"))) {
                return StubServer.Reply.fail(1, "原密码错误");
            }
            if (!c.param("newpwd").equals(c.param("rnewpwd"))) {
                return StubServer.Reply.fail(1, "两次输入的新密码不一致");
            }
            u.addProperty("password", c.param("newpwd"));
            return new JsonObject();
        });
        s.on("App_Member", "thirdLogin", c -> thirdLogin(s, c));
        s.on("App_Member", "accountStatus", c -> {
            JsonObject u = me(s, c);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            JsonObject d = new JsonObject();
            d.add("uid", u.get("uid"));
            String[][] platforms = {{"2", "wechatstatus", "wechat"}, {"3", "qqstatus", "qqconn"}, {"1", "wbstatus", "weibo"}};
            for (String[] p : platforms) {
                JsonObject bound = obj(u, "third").has(p[0]) ? obj(u, "third").getAsJsonObject(p[0]) : null;
                d.addProperty(p[1], bound == null ? 0 : 1);
                d.addProperty(p[2], bound == null ? "" : bound.get("nickname").getAsString());
            }
            return d;
        });
        s.on("App_Member", "deregister", c -> {
            JsonObject u = me(s, c);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            for (JsonElement e : arr(u, "follows")) {
                JsonObject other = s.find("users", "uid", e.getAsString());
                if (other != null) {
                    arr(other, "fans").remove(u.get("uid"));
                }
            }
            s.data.getAsJsonArray("users").remove(u);
            return new JsonObject();
        });
        s.on("App_Member", "setting", c -> {
            JsonObject u = me(s, c);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            if (c.params.containsKey("nickname")) {
                String nick = c.param("nickname").trim();
                JsonObject same = s.find("users", "nickname", nick);
                if (nick.isEmpty() || same != null && same != u) {
                    return StubServer.Reply.fail(1, nick.isEmpty() ? "昵称不能为空" : "昵称已被使用");
                }
            }
            for (String key : new String[] {"nickname", "sightml", "introduce", "birthday", "address", "defaultgame"}) {
                if (c.params.containsKey(key)) {
                    u.addProperty(key, c.param(key).trim());
                }
            }
            if (c.params.containsKey("sex")) {
                u.addProperty("sex", c.intParam("sex", 0));
            }
            return StubServer.Reply.fail(0, "success");
        });
        s.on("App_Member", "avatarUpload", c -> {
            JsonObject u = me(s, c);
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            int version = u.has("avatarVersion") ? u.get("avatarVersion").getAsInt() + 1 : 1;
            u.addProperty("avatarVersion", version);
            u.addProperty("avatar", "http://{host}/img/avatar.png?uid=" + u.get("uid").getAsString() + "&v=" + version);
            JsonObject d = new JsonObject();
            d.add("file", u.get("avatar"));
            return d;
        });
        s.on("App_Member", "detail", c -> {
            JsonObject viewer = me(s, c);
            String uid = c.param("uid");
            JsonObject u = uid.isEmpty() ? viewer : s.find("users", "uid", uid);
            return u == null ? StubServer.Reply.fail(1, "用户不存在") : detail(s, u, viewer);
        });
        s.on("App_Member", "checkInvitation", c -> {
            JsonObject u = me(s, c);
            return u == null ? StubServer.Reply.fail(401, "请先登录")
                    : u.has("invitedBy") ? StubServer.Reply.fail(1, "你已经被邀请过啦") : new JsonObject();
        });
        s.on("App_Member", "follow", c -> {
            JsonObject u = me(s, c);
            JsonObject target = s.find("users", "uid", c.param("uid"));
            if (u == null) {
                return StubServer.Reply.fail(401, "请先登录");
            }
            if (target == null || target == u) {
                return StubServer.Reply.fail(1, "操作失败");
            }
            boolean follow = c.intParam("type", 1) == 1;
            arr(u, "follows").remove(target.get("uid"));
            arr(target, "fans").remove(u.get("uid"));
            if (follow) {
                arr(u, "follows").add(target.get("uid"));
                arr(target, "fans").add(u.get("uid"));
            }
            return new JsonObject();
        });
        s.on("App_Member", "followList", c -> page(follows(s, c), c, c.intParam("shownum", PAGE_SIZE)));
        s.on("App_Member", "followIndex", c -> {
            // the fans (type 2) or follows page of a user's page, each opening that user's page
            StringBuilder links = new StringBuilder();
            for (JsonElement f : follows(s, c)) {
                links.append("<a href=\"alink://user?uid=").append(f.getAsJsonObject().get("uid")).append("\">")
                        .append(f.getAsJsonObject().get("nickname").getAsString()).append("</a><br>");
            }
            return webPage(s.find("users", "uid", c.param("uid")), "2".equals(c.param("type")) ? "粉丝" : "关注",
                    links.length() == 0 ? "暂无" : links.toString());
        });
        s.on("App_Block", "block", c -> {
            JsonObject u = me(s, c);
            JsonObject target = s.find("users", "uid", c.param("bid"));
            if (u == null || target == null) {
                return StubServer.Reply.fail(1, "操作失败");
            }
            if (!arr(u, "blocked").contains(target.get("uid"))) {
                arr(u, "blocked").add(target.get("uid"));
            }
            arr(u, "follows").remove(target.get("uid"));
            arr(target, "fans").remove(u.get("uid"));
            return new JsonObject();
        });
        s.on("App_Member", "userFeed", c -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject a : authored(s, c.param("uid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.add("ctime", a.get("created"));
                item.addProperty("action", "发布了文章");
                item.add("aid", a.get("articleid"));
                item.add("title", a.get("title"));
                item.add("content", a.get("title"));
                item.add("img", a.get("banner"));
                item.add("supportnum", a.get("supportnum"));
                item.add("replynum", a.get("replynum"));
                item.add("isVideo", a.get("isVideo"));
                JsonObject g = s.find("groups", "groupid", String.valueOf(a.get("groupid")));
                if (g != null) {
                    item.add("groupid", g.get("groupid"));
                    item.add("groupname", g.get("name"));
                }
                addVideo(item, a);
                list.add(item);
            }
            return page(list, c, PAGE_SIZE);
        });
        s.on("App_Member", "article", c -> {
            JsonObject u = me(s, c);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject a : authored(s, c.param("uid"))) {
                JsonObject item = new JsonObject();
                item.add("articleid", a.get("articleid"));
                item.add("title", a.get("title"));
                item.add("content", a.get("title"));
                item.add("img", a.get("banner"));
                item.add("supportnum", a.get("supportnum"));
                item.add("replynum", a.get("replynum"));
                item.add("created", a.get("created"));
                item.add("ctime", a.get("created"));
                item.addProperty("gametype", a.get("gametype").getAsString());
                item.add("isVideo", a.get("isVideo"));
                item.addProperty("isup", u != null && FeaturedCalls.has(a, "supporters", u.get("uid").getAsString()) ? 1 : 0);
                addVideo(item, a);
                list.add(item);
            }
            return page(list, c, PAGE_SIZE);
        });
        s.on("App_Common", "userMsg", c -> {
            JsonObject d = messages(s, c, "messages");
            return d == null ? StubServer.Reply.fail(401, "请先登录") : d;
        });
        s.on("App_Common", "sysMsg", c -> {
            JsonObject d = messages(s, c, "sysMessages");
            if (d != null) {
                d.addProperty("sysPromptNum", unread(s, "sysMessages", me(s, c)));
            }
            return d == null ? StubServer.Reply.fail(401, "请先登录") : d;
        });
        s.on("App_Common", "setReadPrompt", c -> markRead(s, c, "sysMessages", "id"));
        s.on("App_Member", "readPrompt", c -> markRead(s, c, "messages", "msgid"));
        s.on("App_Common", "favorite", c -> toggleFavourite(s, me(s, c), c.intParam("type", 0), c.param("itemid")));
        s.on("App_Club", "favArt", c -> toggleFavourite(s, me(s, c), 3, c.param("aid")));
        s.on("App_Member", "userFav", c -> favourites(s, c));
        s.on("App_Common", "feedback", c -> {
            JsonObject u = me(s, c);
            if (c.param("content").trim().isEmpty()) {
                return StubServer.Reply.fail(1, "请填写反馈内容");
            }
            JsonObject f = new JsonObject();
            f.add("uid", u == null ? new JsonPrimitive(0) : u.get("uid"));
            f.addProperty("type", c.intParam("type", 1));
            f.addProperty("content", c.param("content"));
            f.addProperty("created", System.currentTimeMillis() / 1000);
            list(s, "feedback").add(f);
            return new JsonObject();
        });
        s.on("App_Member", "birthdayCard", c -> webPage(me(s, c), "生日快乐", "祝你生日快乐！"));
        s.on("App_Mall", "badgeList", c -> webPage(me(s, c), "战队徽章", "还没有获得战队徽章"));
        s.on("App_Player", "bindIndex", c -> {
            StringBuilder games = new StringBuilder();
            for (JsonElement g : list(s, "games")) {
                games.append("<li>").append(g.getAsJsonObject().get("name").getAsString()).append("</li>");
            }
            return webPage(me(s, c), "绑定游戏账号", "<ul>" + games + "</ul>");
        });
    }

    /** A share earns coins once a day; later shares that day are recorded without a reward. Each share counts on the post opid names. */
    static Object shareReward(StubServer s, StubServer.Call c) {
        JsonObject u = me(s, c);
        if (u == null) {
            return StubServer.Reply.fail(401, "请先登录");
        }
        JsonObject a = s.find("articles", "articleid", c.param("opid"));
        if (a != null) {
            a.addProperty("sharenum", a.has("sharenum") ? a.get("sharenum").getAsInt() + 1 : 1);
        }
        String today = LocalDate.now().toString();
        boolean first = !arr(u, "shareDays").contains(new JsonPrimitive(today));
        if (first) {
            arr(u, "shareDays").add(today);
            u.addProperty("coin", u.get("coin").getAsInt() + SHARE_COIN);
        }
        JsonObject d = new JsonObject();
        d.addProperty("coin", first ? SHARE_COIN : 0);
        d.addProperty("isShare", first ? 1 : 0);
        d.addProperty("isSign", arr(u, "signDays").contains(new JsonPrimitive(today)) ? 1 : 0);
        return d;
    }

    /** The user whose session signed the request, else the one its token or uid names. */
    static JsonObject me(StubServer s, StubServer.Call c) {
        JsonObject u = s.user(c);
        String token = c.param("token");
        return u != null || token.isEmpty() ? u : s.find("users", "token", token);
    }

    /** A fresh token and auth key for the user, and the login fields the app saves. */
    private static JsonObject session(StubServer s, JsonObject u, boolean isNew) {
        String uid = u.get("uid").getAsString();
        u.addProperty("token", "tk" + uid + "-" + Long.toHexString(RANDOM.nextLong()));
        u.addProperty("authkey", "ak" + uid + "-" + Long.toHexString(RANDOM.nextLong()));
        JsonObject d = new JsonObject();
        for (String key : new String[] {"uid", "nickname", "avatar", "token", "authkey", "isPassTest", "mobile"}) {
            d.add(key, u.get(key));
        }
        d.addProperty("newprompt", unread(s, "messages", u));
        d.addProperty("defaultgame", str(u, "defaultgame", ""));
        d.addProperty("isadmin", u.get("isadmin").getAsInt() == 1);
        d.addProperty("isNewUser", isNew);
        return d;
    }

    private static JsonObject newUser(StubServer s, String mobile, String nickname) {
        int uid = 1000;
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid + 1);
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", "http://{host}/img/avatar.png");
        u.addProperty("mobile", mobile);
        u.addProperty("token", "");
        u.addProperty("authkey", "");
        for (String key : new String[] {"vipid", "isadmin", "isPassTest", "coin", "diamond"}) {
            u.addProperty(key, 0);
        }
        for (String key : new String[] {"games", "egids", "blocked", "signDays"}) {
            u.add(key, new JsonArray());
        }
        s.data.getAsJsonArray("users").add(u);
        return u;
    }

    /** Issues a 4-digit code for the number and prints it, as an SMS gateway would deliver it. */
    /** A video article's entry carries its video (cover and duration), which the lists read. */
    private static void addVideo(JsonObject item, JsonObject a) {
        if (a.has("isVideo") && a.get("isVideo").getAsInt() == 1) {
            JsonObject video = new JsonObject();
            video.add("img", a.get("banner"));
            video.add("duration", a.get("duration"));
            item.add("video", video);
        }
    }

    private static Object sendCode(StubServer s, String mobile) {
        if (!mobile.matches("1[0-9]{10}")) {
            return StubServer.Reply.fail(1, "请输入正确的手机号");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        obj(s.data, "smsCodes").addProperty(mobile, code);
        System.out.println("[sms] verification code for " + mobile + ": " + code);
        return new JsonObject();
    }

    /** Checks the code sent to the number; a right code is used up and exchanged for a one-time key. */
    private static Object checkCode(StubServer s, StubServer.Call c) {
        JsonObject codes = obj(s.data, "smsCodes");
        String mobile = c.param("mobile");
        if (!codes.has(mobile) || !codes.get(mobile).getAsString().equals(c.param("vcode"))) {
            return StubServer.Reply.fail(1, "验证码错误");
        }
        codes.remove(mobile);
        String key = Long.toHexString(RANDOM.nextLong());
        obj(s.data, "smsKeys").addProperty(mobile, key);
        JsonObject d = new JsonObject();
        d.addProperty("key", key);
        return d;
    }

    private static boolean takeKey(StubServer s, StubServer.Call c) {
        JsonObject keys = obj(s.data, "smsKeys");
        String mobile = c.param("mobile");
        if (!keys.has(mobile) || !keys.get(mobile).getAsString().equals(c.param("key"))) {
            return false;
        }
        keys.remove(mobile);
        return true;
    }

    /** Signs in (or binds, with action=bind) the account a platform's openid belongs to. */
    private static Object thirdLogin(StubServer s, StubServer.Call c) {
        String platform = c.param("platform");
        String openid = c.param("openid");
        if (openid.isEmpty() || c.param("accesstoken").isEmpty()) {
            return StubServer.Reply.fail(1, "授权失败");
        }
        JsonObject owner = null;
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject third = obj(e.getAsJsonObject(), "third");
            if (third.has(platform) && third.getAsJsonObject(platform).get("openid").getAsString().equals(openid)) {
                owner = e.getAsJsonObject();
            }
        }
        JsonObject bound = new JsonObject();
        bound.addProperty("openid", openid);
        bound.addProperty("nickname", c.param("nickname"));
        if ("bind".equals(c.param("action"))) {
            JsonObject u = me(s, c);
            if (u == null || owner != null && owner != u) {
                return StubServer.Reply.fail(1, "该账号已绑定其他用户");
            }
            obj(u, "third").add(platform, bound);
            return new JsonObject();
        }
        boolean isNew = owner == null;
        if (isNew) {
            owner = newUser(s, "", c.param("nickname"));
            if (!c.param("avatar").isEmpty()) {
                owner.addProperty("avatar", c.param("avatar"));
            }
            obj(owner, "third").add(platform, bound);
        }
        return session(s, owner, isNew);
    }

    /** The UserInfoModel fields of a user, with "relation" as the viewer sees them. */
    private static JsonObject detail(StubServer s, JsonObject u, JsonObject viewer) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"nickname", "avatar", "vipid", "isadmin"}) {
            d.add(key, u.get(key));
        }
        d.addProperty("coin", u.get("coin").getAsString());
        d.addProperty("diamond", u.get("diamond").getAsString());
        d.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
        for (String key : new String[] {"sightml", "introduce", "birthday", "address", "vipicon", "badgeicon", "vippower", "duiba_url"}) {
            d.addProperty(key, str(u, key, ""));
        }
        d.addProperty("fansnum", arr(u, "fans").size());
        d.addProperty("follownum", arr(u, "follows").size());
        d.addProperty("newprompt", unread(s, "messages", u));
        d.addProperty("newsystemprompt", unread(s, "sysMessages", u));
        d.addProperty("signDays", arr(u, "signDays").size());
        d.addProperty("joindays", 1);
        d.addProperty("articles", authored(s, u.get("uid").getAsString()).size());
        int ups = 0;
        for (JsonObject a : authored(s, u.get("uid").getAsString())) {
            ups += a.get("supportnum").getAsInt();
        }
        d.addProperty("articleups", ups);
        d.addProperty("favorites", count(s, "favourites", u));
        d.addProperty("relation", viewer != null && arr(viewer, "follows").contains(u.get("uid")) ? 1 : 0);
        JsonObject bindGame = new JsonObject();
        bindGame.addProperty("remark", "");
        bindGame.addProperty("remark_index", "绑定游戏账号查看个人数据");
        bindGame.add("list", new JsonArray());
        d.add("bind_game", bindGame);
        d.add("game_account_list", new JsonArray());
        return d;
    }

    /** The fans (type 2) or the follows of the user a call names by uid. */
    private static List<JsonElement> follows(StubServer s, StubServer.Call c) {
        JsonObject u = s.find("users", "uid", c.param("uid"));
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement id : u == null ? new JsonArray() : arr(u, "2".equals(c.param("type")) ? "fans" : "follows")) {
            JsonObject f = s.find("users", "uid", id.getAsString());
            if (f != null) {
                list.add(brief(f));
            }
        }
        return list;
    }

    private static JsonObject brief(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String key : new String[] {"uid", "nickname", "avatar"}) {
            b.add(key, u.get(key));
        }
        for (String key : new String[] {"introduce", "sightml", "vipicon", "badgeicon"}) {
            b.addProperty(key, str(u, key, ""));
        }
        b.addProperty("verified", 0);
        b.addProperty("vipid", u.get("vipid").getAsString());
        return b;
    }

    private static List<JsonObject> authored(StubServer s, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : list(s, "articles")) {
            if (e.getAsJsonObject().get("authorid").getAsString().equals(uid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The user's records of a message kind, newest first, one page with isEnd. */
    private static JsonObject messages(StubServer s, StubServer.Call c, String kind) {
        JsonObject u = me(s, c);
        if (u == null) {
            return null;
        }
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement e : list(s, kind)) {
            if (e.getAsJsonObject().get("uid").equals(u.get("uid"))) {
                mine.add(0, e);
            }
        }
        return page(mine, c, PAGE_SIZE);
    }

    private static Object markRead(StubServer s, StubServer.Call c, String kind, String idKey) {
        JsonObject u = me(s, c);
        if (u == null) {
            return StubServer.Reply.fail(401, "请先登录");
        }
        String id = c.param(idKey).isEmpty() ? c.param("id") : c.param(idKey);
        for (JsonElement e : list(s, kind)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("uid").equals(u.get("uid")) && (id.isEmpty() || m.get(idKey).getAsString().equals(id))) {
                m.addProperty("isread", 1);
            }
        }
        return new JsonObject();
    }

    private static int unread(StubServer s, String kind, JsonObject u) {
        int n = 0;
        for (JsonElement e : list(s, kind)) {
            JsonObject m = e.getAsJsonObject();
            if (u != null && m.get("uid").equals(u.get("uid")) && m.get("isread").getAsInt() == 0) {
                n++;
            }
        }
        return n;
    }

    /** Adds or removes a favourite (3 article, 4 event, 5 video) and says which it did. */
    private static Object toggleFavourite(StubServer s, JsonObject u, int type, String itemid) {
        if (u == null) {
            return StubServer.Reply.fail(401, "请先登录");
        }
        if (item(s, type, itemid) == null) {
            return StubServer.Reply.fail(1, "内容不存在");
        }
        JsonArray favs = list(s, "favourites");
        for (JsonElement e : favs) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").equals(u.get("uid")) && f.get("type").getAsInt() == type && f.get("itemid").getAsString().equals(itemid)) {
                favs.remove(e);
                return added(false);
            }
        }
        JsonObject f = new JsonObject();
        f.add("uid", u.get("uid"));
        f.addProperty("type", type);
        f.addProperty("itemid", Integer.parseInt(itemid));
        f.addProperty("created", System.currentTimeMillis() / 1000);
        favs.add(f);
        return added(true);
    }

    /** The favourites page drops a row only when the reply says "success" and isAdd is false. */
    private static StubServer.Reply added(boolean isAdd) {
        JsonObject d = new JsonObject();
        d.addProperty("isAdd", isAdd);
        return StubServer.Reply.ok("success", d);
    }

    private static JsonObject item(StubServer s, int type, String id) {
        if (type == 4) {
            return s.find("events", "eid", id);
        }
        JsonObject video = type == 5 && s.data.has("videos") ? s.find("videos", "vid", id) : null;
        return video != null ? video : s.find("articles", "articleid", id);
    }

    /** The favourites of a user (newest first) of the requested type, in that type's list shape. */
    private static JsonObject favourites(StubServer s, StubServer.Call c) {
        JsonObject u = c.param("uid").isEmpty() ? me(s, c) : s.find("users", "uid", c.param("uid"));
        int type = c.intParam("type", 3);
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : list(s, "favourites")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject it = item(s, type, f.get("itemid").getAsString());
            if (u == null || !f.get("uid").equals(u.get("uid")) || f.get("type").getAsInt() != type || it == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            if (type == 4) {
                row.add("eid", it.get("eid"));
                row.add("title", it.get("name"));
                row.add("banner", it.get("banner"));
            } else {
                JsonObject author = s.find("users", "uid", str(it, "authorid", "0"));
                row.add(type == 5 ? "vid" : "aid", f.get("itemid"));
                row.add("title", it.get("title"));
                row.add("img", it.has("img") ? it.get("img") : it.get("banner"));
                row.addProperty("duration", str(it, "duration", ""));
                row.add("ctime", it.get("created"));
                row.addProperty("supportnum", it.has("supportnum") ? it.get("supportnum").getAsInt() : 0);
                row.addProperty("replynum", it.has("replynum") ? it.get("replynum").getAsInt() : 0);
                row.addProperty("authorid", author == null ? 0 : author.get("uid").getAsInt());
                row.addProperty("author", author == null ? "" : author.get("nickname").getAsString());
                row.addProperty("avatar", author == null ? "" : author.get("avatar").getAsString());
            }
            list.add(0, row);
        }
        return page(list, c, PAGE_SIZE);
    }

    private static int count(StubServer s, String kind, JsonObject u) {
        int n = 0;
        for (JsonElement e : list(s, kind)) {
            n += e.getAsJsonObject().get("uid").equals(u.get("uid")) ? 1 : 0;
        }
        return n;
    }

    /** One page ("page" from 1) of a list, as {list, isEnd}. */
    private static JsonObject page(List<JsonElement> all, StubServer.Call c, int size) {
        int page = Math.max(1, c.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("isEnd", page * size >= all.size());
        return d;
    }

    private static StubServer.Reply webPage(JsonObject u, String title, String text) {
        String name = u == null ? "" : u.get("nickname").getAsString();
        return StubServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + name + "</p><p>" + text + "</p></body></html>");
    }

    private static JsonArray list(StubServer s, String kind) {
        if (!s.data.has(kind)) {
            s.data.add(kind, new JsonArray());
        }
        return s.data.getAsJsonArray(kind);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
