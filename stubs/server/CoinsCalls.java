/*
 * The stand-in server's calls of coins and the paid parts: the coin and diamond wallet with its
 * bills and rich list, the daily check-in record, guessing (bets lower the balance, a guess whose
 * answer the data holds pays out once), the mall with its exchanges, invitations, the VIP centre,
 * the paid live room and its payment (orders stay unpaid: only the data marks a user paid), and
 * game accounts with their data report.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CoinsCalls {

    static final int PAGE = 10;
    static final int INVITE_COIN = 50;
    static final int[] BETS = {10, 50, 100, 500, 1000};
    static final StubServer.Reply LOGIN = StubServer.Reply.fail(401, "请先登录");

    static void register(StubServer s) {
        // ---- wallet ----
        s.on("App_Currency", "myCurrency", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            JsonArray increase = new JsonArray();
            JsonArray decrease = new JsonArray();
            for (JsonElement e : kind(s, "coinRules")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                boolean up = r.get("type").getAsString().equals("increase");
                if (up) {
                    int used = 0;
                    for (JsonElement day : arr(u, r.get("key").getAsString())) {
                        used += day.getAsString().equals(today()) ? 1 : 0;
                    }
                    r.addProperty("times", String.valueOf(Math.max(0, r.get("daily").getAsInt() - used)));
                }
                (up ? increase : decrease).add(r);
            }
            JsonObject rule = new JsonObject();
            rule.add("increase", increase);
            rule.add("decrease", decrease);
            JsonObject d = new JsonObject();
            d.addProperty("totalCoin", u.get("coin").getAsString());
            d.addProperty("totalDiamond", u.get("diamond").getAsString());
            d.add("rule", rule);
            return d;
        });
        s.on("App_Currency", "bill", c -> bills(s, c, c.intParam("type", 1)));
        s.on("App_Member", "billList", c -> bills(s, c, 1));
        s.on("App_Currency", "richer", c -> {
            JsonObject u = AccountCalls.me(s, c);
            List<JsonObject> all = sorted(s, "users", o -> true, o -> -o.get("coin").getAsLong());
            List<JsonObject> rows = new ArrayList<>();
            JsonObject my = new JsonObject();
            for (JsonObject o : all) {
                JsonObject r = person(o);
                r.addProperty("coin", o.get("coin").getAsString());
                r.addProperty("rank", String.valueOf(rows.size() + 1));
                rows.add(r);
                if (o == u) {
                    my = r;
                }
            }
            JsonObject d = FeaturedCalls.paged(rows, c, PAGE);
            d.add("my", my);
            return d;
        });
        s.on("App_Currency", "coinExchangeList", c -> {
            StringBuilder packs = new StringBuilder("1 钻石可兑换 " + MatchesCalls.COIN_PER_DIAMOND + " 玩币</p><ul>");
            for (JsonElement e : kind(s, "coinPacks")) {
                packs.append("<li>").append(e.getAsJsonObject().get("diamond")).append(" 钻石兑换 ").append(e.getAsJsonObject().get("coin")).append(" 玩币</li>");
            }
            return wallet(s, c, "兑换玩币", packs.append("</ul><p>").toString());
        });
        // the page's coin packs, bought with diamonds once confirmed; other goods are the match gifts
        StubServer.Handler gifts = s.handler("App_Member", "diamondUse");
        s.on("App_Member", "diamondUse", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject pack = s.find("coinPacks", "goodid", c.param("goodid"));
            if (u == null || pack == null) {
                return gifts.handle(c);
            }
            int diamonds = pack.get("diamond").getAsInt();
            JsonObject d = new JsonObject();
            d.add("goodid", pack.get("goodid"));
            d.add("diamond", pack.get("diamond"));
            d.add("money", pack.get("coin"));
            d.addProperty("status", u.get("diamond").getAsInt() < diamonds ? 3 : c.intParam("diamondFree", 0) != 1 ? 2 : 0);
            if (d.get("status").getAsInt() == 0) {
                change(s, u, "diamond", -diamonds, "兑换玩币", "exchange");
                change(s, u, "coin", pack.get("coin").getAsInt(), "钻石兑换", "exchange");
                return StubServer.Reply.ok("兑换成功", d);
            }
            return d;
        });
        s.on("App_Currency", "diamondExchangeList", c -> wallet(s, c, "购买钻石", "钻石需在支付完成后到账"));
        s.on("App_Member", "exchange", c -> wallet(s, c, "兑换券", "输入兑换码兑换玩币</p><form action=\"api.php\"><input type=\"hidden\" name=\"c\" value=\"App_Member\">"
                + "<input type=\"hidden\" name=\"m\" value=\"exchangeDo\"><input type=\"hidden\" name=\"uid\" value=\"" + c.param("uid")
                + "\"><input type=\"hidden\" name=\"token\" value=\"" + c.param("token") + "\"><input name=\"vcode\"><button>兑换</button></form><p>"));
        s.on("App_Member", "exchangeDo", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject v = s.find("vouchers", "vcode", c.param("vcode"));
            if (u == null) {
                return LOGIN;
            }
            if (v == null) {
                return StubServer.Reply.fail(1, "兑换码无效");
            }
            if (v.has("usedBy")) {
                return StubServer.Reply.fail(2, "兑换码已使用");
            }
            v.add("usedBy", u.get("uid"));
            change(s, u, "coin", v.get("coin").getAsInt(), "兑换券兑换", "voucher");
            JsonObject d = new JsonObject();
            d.add("coin", v.get("coin"));
            d.add("totalCoin", u.get("coin"));
            return d;
        });

        // ---- check-in: start's sign call, plus the month's bonus days and the bill ----
        StubServer.Handler sign = s.handler("App_Currency", "sign");
        s.on("App_Currency", "sign", c -> {
            Object r = sign.handle(c);
            JsonObject u = AccountCalls.me(s, c);
            if (!(r instanceof JsonObject) || u == null) {
                return r;
            }
            JsonObject d = (JsonObject) r;
            if ("share".equals(c.param("optype"))) {
                if (d.get("coin").getAsInt() > 0) {
                    bill(s, u, "coin", d.get("coin").getAsInt(), "分享奖励", "share");
                }
                return d;
            }
            int extra = (reward(monthDays(u).size()) - StartCalls.SIGN_COIN) * d.get("vipMultiple").getAsInt();
            u.addProperty("coin", u.get("coin").getAsInt() + extra);
            d.addProperty("coin", d.get("coin").getAsInt() + extra);
            d.add("total", u.get("coin"));
            obj(u, "signCoins").add(today(), d.get("coin"));
            bill(s, u, "coin", d.get("coin").getAsInt(), "每日签到", "sign");
            // a sponsor's check-in offer, while the data holds one, comes with the reward
            JsonArray business = kind(s, "signBusiness");
            if (business.size() > 0) {
                d.add("businessInfo", business.get(0));
            }
            return d;
        });
        s.on("App_Currency", "signRecord", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            List<String> days = monthDays(u);
            JsonArray log = new JsonArray();
            for (String day : days) {
                JsonElement coin = obj(u, "signCoins").get(day);
                log.add(coin == null ? StartCalls.SIGN_COIN : coin.getAsInt());
            }
            boolean signed = days.contains(today());
            LocalDate now = LocalDate.now();
            JsonObject d = new JsonObject();
            d.add("avatar", u.get("avatar"));
            d.addProperty("isSign", signed ? 1 : 0);
            d.addProperty("coin", signed ? log.get(log.size() - 1).getAsInt() : reward(days.size() + 1));
            d.addProperty("signDays", days.size());
            d.add("signLog", log);
            d.add("totalCoin", u.get("coin"));
            d.addProperty("totalDay", now.lengthOfMonth());
            d.addProperty("nowDay", now.getDayOfMonth());
            d.addProperty("nowMonth", now.getMonthValue());
            return d;
        });

        // ---- guessing ----
        StubServer.Handler event = s.handler("App_Event", "eventDetail");
        s.on("App_Event", "eventDetail", c -> {
            Object r = event.handle(c);
            if (r instanceof JsonObject) {
                ((JsonObject) r).addProperty("isguess", sorted(s, "guesses", o -> o.get("eid").getAsString().equals(c.param("eid")), o -> 0).isEmpty() ? 0 : 1);
            }
            return r;
        });
        s.on("App_Guess", "guessList", c -> guessList(s, c, "scheduleid"));
        s.on("App_Event", "guessList", c -> guessList(s, c, "eid"));
        s.on("App_Guess", "optionInfo", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject g = guessOf(s, c.param("optionid"));
            if (u == null) {
                return LOGIN;
            }
            if (g == null || g.get("status").getAsInt() != 1) {
                return StubServer.Reply.fail(1, "竞猜已截止");
            }
            double odds = option(g, c.param("optionid")).get("odds").getAsDouble();
            JsonArray amounts = new JsonArray();
            JsonArray awards = new JsonArray();
            for (int a : BETS) {
                if (a >= g.get("minbet").getAsInt() && a <= g.get("maxbet").getAsInt()) {
                    amounts.add(a);
                    awards.add(Math.round(a * odds));
                }
            }
            JsonObject d = new JsonObject();
            d.add("optionid", option(g, c.param("optionid")).get("optionid"));
            d.addProperty("odds", odds);
            d.add("minbet", g.get("minbet"));
            d.add("maxbet", g.get("maxbet"));
            d.add("money", u.get("coin"));
            d.add("amountList", amounts);
            d.add("awardList", awards);
            return d;
        });
        s.on("App_Guess", "guessDo", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject g = guessOf(s, c.param("optionid"));
            int money = c.intParam("money", 0);
            if (u == null) {
                return LOGIN;
            }
            if (g == null || g.get("status").getAsInt() != 1) {
                return StubServer.Reply.fail(1, "竞猜已截止");
            }
            if (money < g.get("minbet").getAsInt() || money > g.get("maxbet").getAsInt()) {
                return StubServer.Reply.fail(3, "下注金额不在范围内");
            }
            if (u.get("coin").getAsInt() < money) {
                return StubServer.Reply.fail(2, "玩币不足");
            }
            JsonObject o = option(g, c.param("optionid"));
            JsonArray bets = kind(s, "bets");
            JsonObject bet = new JsonObject();
            bet.addProperty("betid", bets.size() + 1);
            bet.add("uid", u.get("uid"));
            bet.add("guessid", g.get("guessid"));
            bet.add("optionid", o.get("optionid"));
            bet.addProperty("money", money);
            bet.add("odds", o.get("odds"));
            bet.addProperty("created", System.currentTimeMillis() / 1000);
            bets.add(bet);
            arr(u, "betDays").add(today());
            change(s, u, "coin", -money, "竞猜下注", "guess");
            int total = 0;
            for (JsonObject b : myBets(s, u)) {
                total += b.get("optionid").equals(o.get("optionid")) ? b.get("money").getAsInt() : 0;
            }
            JsonObject d = new JsonObject();
            d.add("optionid", o.get("optionid"));
            d.addProperty("status", 2);
            d.addProperty("money", total);
            d.add("odds", o.get("odds"));
            d.addProperty("hasshareaward", arr(u, "shareDays").contains(new JsonPrimitive(today())) ? 0 : 1);
            return d;
        });
        s.on("App_Guess", "guessShare", c -> guessShare(s, c));
        s.on("App_Guess", "guessLog", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            settle(s);
            return "stats".equals(c.param("type")) ? guessStats(s, u) : guessRecords(s, u, c);
        });
        s.on("App_Guess", "guessRank", c -> {
            settle(s);
            JsonObject u = AccountCalls.me(s, c);
            long from = since(c.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            JsonObject mine = new JsonObject();
            for (JsonObject o : sorted(s, "users", o -> !settled(s, o, from).isEmpty(), o -> -income(settled(s, o, from)))) {
                JsonObject r = person(o);
                List<JsonObject> done = settled(s, o, from);
                r.addProperty("rank", rows.size() + 1);
                r.addProperty("win", wins(done));
                r.addProperty("winrate", rate(done));
                r.addProperty("income", income(done));
                rows.add(r);
                mine = o == u ? r : mine;
            }
            JsonObject d = FeaturedCalls.paged(rows, c, PAGE);
            d.addProperty("isEnd", d.get("isEnd").getAsBoolean() ? 1 : 0);
            for (String key : new String[] {"win", "winrate", "rank", "income", "avatar"}) {
                d.add(key, mine.has(key) ? mine.get(key) : new JsonPrimitive(key.equals("avatar") && u != null ? u.get("avatar").getAsString() : "0"));
            }
            return d;
        });
        s.on("App_Guess", "guessCenter", c -> guessPage(s, c, "竞猜中心", o -> o.get("status").getAsInt() == 1));
        s.on("App_Guess", "guessListWeb", c -> guessPage(s, c, "竞猜", o -> o.get("scheduleid").getAsString().equals(c.param("scheduleid"))));

        // ---- mall ----
        s.on("App_Mall", "mall", c -> {
            JsonObject u = AccountCalls.me(s, c);
            String gm = c.param("gm");
            List<JsonObject> goods = sorted(s, "goods", o -> gm.isEmpty() || o.get("gm").getAsString().equals(gm), o -> o.get("goodsid").getAsLong());
            JsonArray types = new JsonArray();
            types.add(gameType("0", "", "全部"));
            for (JsonElement e : s.data.getAsJsonArray("games")) {
                String key = e.getAsJsonObject().get("key").getAsString();
                if (!sorted(s, "goods", o -> o.get("gm").getAsString().equals(key), o -> 0).isEmpty()) {
                    types.add(gameType(e.getAsJsonObject().get("id").getAsString(), key, e.getAsJsonObject().get("name").getAsString()));
                }
            }
            JsonObject d = FeaturedCalls.paged(goods, c, PAGE);
            d.add("goods", d.remove("list"));
            d.addProperty("totalCoin", u == null ? "0" : u.get("coin").getAsString());
            d.add("gametypes", types);
            return d;
        });
        s.on("App_Mall", "goods", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject g = s.find("goods", "goodsid", c.param("goodsid"));
            if (g == null) {
                return StubServer.Reply.fail(1, "商品不存在");
            }
            JsonObject d = g.deepCopy();
            JsonArray discounts = new JsonArray();
            if (g.get("vipprice").getAsInt() > 0) {
                JsonObject vip = new JsonObject();
                vip.addProperty("title", "会员价");
                vip.add("price", g.get("vipprice"));
                discounts.add(vip);
            }
            d.add("discounts", discounts);
            d.addProperty("payprice", payPrice(g, u));
            d.addProperty("totalCoin", u == null ? 0 : u.get("coin").getAsInt());
            return d;
        });
        s.on("App_Mall", "exchange", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject g = s.find("goods", "goodsid", c.param("goodsid"));
            if (u == null) {
                return LOGIN;
            }
            if (g == null || g.get("num").getAsInt() <= 0) {
                return StubServer.Reply.fail(1, "库存不足");
            }
            if (g.get("isvip").getAsInt() == 1 && u.get("vipid").getAsInt() < 1) {
                return StubServer.Reply.fail(3, "会员专享商品");
            }
            if (g.get("isvirtual").getAsInt() == 0 && (c.param("address").isEmpty() || c.param("mobile").isEmpty())) {
                return StubServer.Reply.fail(4, "请填写收货地址和手机号");
            }
            int price = payPrice(g, u);
            boolean coins = g.get("ptype").getAsInt() == 1;
            if (coins && u.get("coin").getAsInt() < price) {
                return StubServer.Reply.fail(2, "玩币不足");
            }
            JsonArray records = kind(s, "exchanges");
            JsonObject r = new JsonObject();
            r.addProperty("id", records.size() + 1);
            r.add("uid", u.get("uid"));
            for (String key : new String[] {"goodsid", "title", "img"}) {
                r.add(key, g.get(key));
            }
            r.addProperty("price", String.valueOf(price));
            r.addProperty("time", now());
            for (String key : new String[] {"name", "address", "mobile", "qq"}) {
                r.addProperty(key, c.param(key));
            }
            r.addProperty("paid", coins ? 1 : 0);
            records.add(r);
            if (coins) {
                g.addProperty("num", g.get("num").getAsInt() - 1);
                change(s, u, "coin", -price, "兑换" + g.get("title").getAsString(), "mall");
            }
            JsonObject d = new JsonObject();
            d.addProperty("wanplusqq", "800000001");
            d.addProperty("wanplusphone", "400-000-0001");
            d.add("goodid", g.get("goodsid"));
            d.addProperty("goodtype", 2);
            return StubServer.Reply.ok(coins ? "兑换成功" : "请完成支付", d);
        });
        s.on("App_Mall", "exchangeRecord", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            List<JsonObject> mine = sorted(s, "exchanges", o -> o.get("uid").equals(u.get("uid")) && o.get("paid").getAsInt() == 1, o -> -o.get("id").getAsLong());
            return FeaturedCalls.paged(mine, c, PAGE);
        });
        s.on("Api_Duiba", "autoLoginUrl", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            String key = Long.toHexString(Double.doubleToLongBits(Math.random()));
            u.addProperty("duibaKey", key);
            JsonObject d = new JsonObject();
            d.addProperty("code", 0);
            d.addProperty("ret", 0);
            d.addProperty("loginurl", "http://{host}/api.php?c=Api_Duiba&m=mall&uid=" + u.get("uid").getAsString() + "&key=" + key);
            // the login answer carries its url beside the code, not under "data"
            return StubServer.Reply.html(d.toString());
        });
        s.on("Api_Duiba", "mall", c -> {
            JsonObject u = s.find("users", "uid", c.param("uid"));
            if (u == null || !c.param("key").equals(str(u, "duibaKey"))) {
                return MatchesCalls.page("积分商城", "<p>登录已失效</p>");
            }
            StringBuilder body = new StringBuilder("<p>" + u.get("nickname").getAsString() + " 的玩币：" + u.get("coin").getAsString() + "</p><ul>");
            for (JsonElement e : kind(s, "goods")) {
                body.append("<li>").append(e.getAsJsonObject().get("title").getAsString()).append(" ").append(e.getAsJsonObject().get("price").getAsString()).append("</li>");
            }
            return MatchesCalls.page("积分商城", body.append("</ul>").toString());
        });

        // ---- invitations ----
        s.on("App_Member", "invitationBill", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            int earned = 0;
            for (JsonObject b : sorted(s, "bills", o -> o.get("uid").equals(u.get("uid")) && str(o, "key").equals("invite"), o -> 0)) {
                earned += Integer.parseInt(b.get("coin").getAsString().replace("+", ""));
            }
            JsonObject d = new JsonObject();
            d.addProperty("bills", earned);
            d.addProperty("invitation", code(u));
            d.addProperty("link", "http://{host}/api.php?c=App_Member&m=invitePage&invitation=" + code(u));
            return d;
        });
        s.on("App_Member", "invitePage", c -> MatchesCalls.page("邀请你加入", "<p>填写邀请码 " + c.param("invitation") + "，双方各得 " + INVITE_COIN + " 玩币</p>"));
        s.on("App_Member", "invitation", c -> {
            JsonObject u = AccountCalls.me(s, c);
            String code = c.param("invitation");
            JsonObject inviter = code.startsWith("WP") ? s.find("users", "uid", code.substring(2)) : null;
            if (u == null) {
                return LOGIN;
            }
            if (inviter == null) {
                return StubServer.Reply.fail(1, "邀请码不存在");
            }
            if (inviter == u) {
                return StubServer.Reply.fail(2, "不能填写自己的邀请码");
            }
            if (u.has("invitedBy")) {
                return StubServer.Reply.fail(3, "你已经被邀请过啦");
            }
            u.add("invitedBy", inviter.get("uid"));
            change(s, u, "coin", INVITE_COIN, "填写邀请码", "invite");
            change(s, inviter, "coin", INVITE_COIN, "邀请好友", "invite");
            return new JsonObject();
        });
        s.on("App_Member", "invitationShare", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            int articles = 0;
            int ups = 0;
            for (JsonObject a : sorted(s, "articles", o -> o.get("authorid").equals(u.get("uid")), o -> 0)) {
                articles++;
                ups += a.get("supportnum").getAsInt();
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("articlenum", articles);
            stats.addProperty("upnum", ups);
            stats.addProperty("replynum", sorted(s, "comments", o -> o.get("uid").equals(u.get("uid")), o -> 0).size());
            stats.addProperty("joindays", arr(u, "signDays").size());
            JsonObject content = new JsonObject();
            content.addProperty("title", u.get("nickname").getAsString());
            content.addProperty("content", "我的邀请码 " + code(u));
            content.addProperty("footer", "扫码下载，填写邀请码得 " + INVITE_COIN + " 玩币");
            JsonObject d = new JsonObject();
            d.add("avatar", u.get("avatar"));
            d.addProperty("verified", 0);
            d.addProperty("badgeicon", str(u, "badgeicon"));
            d.addProperty("vipicon", str(u, "vipicon"));
            d.add("content", content);
            d.add("stats", stats);
            d.addProperty("days", Math.max(1, arr(u, "signDays").size()));
            d.addProperty("type", 1);
            return d;
        });

        // ---- VIP centre (only the data sets a user's VIP level) ----
        s.on("App_Vip", "appWeb", c -> {
            JsonObject u = AccountCalls.me(s, c);
            String state = u == null ? "登录后查看会员状态" : u.get("vipid").getAsInt() > 0 ? u.get("nickname").getAsString() + "：会员 VIP" + u.get("vipid").getAsString()
                    : u.get("nickname").getAsString() + "：尚未开通会员";
            StringBuilder lives = new StringBuilder();
            for (JsonElement e : kind(s, "lives")) {
                lives.append("<li><a href=\"alink://live?liveid=").append(e.getAsJsonObject().get("liveid")).append("\">").append(e.getAsJsonObject().get("title").getAsString()).append("</a></li>");
            }
            return MatchesCalls.page("会员中心", "<p>" + state + "</p><ul><li>签到双倍玩币</li><li>免广告</li><li>拉黑用户</li><li>会员专享商品</li></ul><ul>" + lives + "</ul>");
        });
        s.on("App_Member", "vipProtocol", c -> MatchesCalls.page("会员服务协议", "<p>会员权益以会员中心公示为准。</p>"));

        // ---- paid live room ----
        s.on("App_Live", "liveDetail", c -> {
            JsonObject u = AccountCalls.me(s, c);
            JsonObject live = s.find("lives", "liveid", c.param("liveid"));
            if (live == null) {
                return StubServer.Reply.fail(1, "直播不存在");
            }
            boolean admin = u != null && live.get("adminUid").equals(u.get("uid"));
            boolean paid = u != null && !sorted(s, "livePays", o -> o.get("uid").equals(u.get("uid")) && o.get("liveid").equals(live.get("liveid")), o -> 0).isEmpty();
            JsonObject d = live.deepCopy();
            d.remove("adminUid");
            d.addProperty("isChatroomAdmin", admin ? 1 : 0);
            d.addProperty("payStatus", paid ? 2 : 1);
            JsonObject status = new JsonObject();
            status.addProperty("status", paid || admin ? 2 : 1);
            status.addProperty("showbottom", paid || admin ? 0 : 1);
            status.addProperty("button_text", paid || admin ? "已购买" : "¥" + live.get("price").getAsString() + " 立即购买");
            status.addProperty("button_clickable", paid || admin ? 0 : 1);
            d.add("status", status);
            return d;
        });
        s.on("App_Live", "payPage", c -> {
            JsonObject live = s.find("lives", "goodid", c.param("goodid"));
            JsonObject g = live == null ? s.find("goods", "goodsid", c.param("goodid")) : null;
            if (live == null && g == null) {
                return StubServer.Reply.fail(1, "商品不存在");
            }
            JsonObject d = new JsonObject();
            d.add("title", (live == null ? g : live).get("title"));
            d.add("avatar", live == null ? g.get("img") : live.get("banner"));
            d.addProperty("money", live == null ? String.format("%.2f", g.get("price").getAsInt() / 100.0) : live.get("price").getAsString());
            d.addProperty("remark", "支付完成后即可观看");
            return d;
        });
        s.on("App_Live", "payDo", c -> {
            JsonObject u = AccountCalls.me(s, c);
            if (u == null) {
                return LOGIN;
            }
            JsonArray orders = kind(s, "orders");
            JsonObject o = new JsonObject();
            o.addProperty("orderid", "WP" + (100000 + orders.size() + 1));
            o.add("uid", u.get("uid"));
            for (String key : new String[] {"goodid", "goodtype", "isexchange", "type"}) {
                o.addProperty(key, c.param(key));
            }
            o.addProperty("status", "unpaid");
            orders.add(o);
            JsonObject d = new JsonObject();
            d.add("orderid", o.get("orderid"));
            // In this stub appid, partnerid and sign are empty, and prepayid is only the local
            // order number. WeChat Pay's app payment instead expects a prepay id issued by its own
            // order call and a request signed with the merchant's key, so this reply cannot start
            // a real payment. The order also stays "unpaid" here, because payResultReport only
            // records the reported result on it.
            d.addProperty("appid", "");
            d.addProperty("partnerid", "");
            d.addProperty("prepayid", o.get("orderid").getAsString());
            d.addProperty("pkg", "Sign=WXPay");
            d.addProperty("noncestr", Integer.toHexString(o.hashCode()));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("sign", "");
            d.addProperty("orderinfo", "out_trade_no=" + o.get("orderid").getAsString());
            return d;
        });
        s.on("App_Live", "payResultReport", c -> {
            JsonObject o = s.find("orders", "orderid", c.param("orderid"));
            if (o != null) {
                o.addProperty("reported", c.param("resultStatus"));
            }
            return new JsonObject();
        });

        // ---- game accounts ----
        StubServer.Handler detail = s.handler("App_Member", "detail");
        s.on("App_Member", "detail", c -> {
            Object r = detail.handle(c);
            JsonObject viewer = AccountCalls.me(s, c);
            JsonObject u = c.param("uid").isEmpty() ? viewer : s.find("users", "uid", c.param("uid"));
            if (r instanceof JsonObject && u != null) {
                JsonArray games = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("games")) {
                    JsonObject g = new JsonObject();
                    g.add("gametype", e.getAsJsonObject().get("id"));
                    g.add("icon", e.getAsJsonObject().get("icon"));
                    games.add(g);
                }
                ((JsonObject) r).getAsJsonObject("bind_game").add("list", games);
                JsonArray accounts = new JsonArray();
                sorted(s, "gameAccounts", o -> o.get("uid").equals(u.get("uid")), o -> 0).forEach(accounts::add);
                ((JsonObject) r).add("game_account_list", accounts);
            }
            return r;
        });
        s.on("App_Player", "bindApply", c -> {
            JsonObject u = AccountCalls.me(s, c);
            String type = c.param("gametype").isEmpty() ? c.param("platformid") : c.param("gametype");
            JsonObject game = s.find("games", "id", type);
            String name = c.param("cpplayername").trim();
            if (u == null) {
                return LOGIN;
            }
            if (game == null || name.isEmpty()) {
                return StubServer.Reply.fail(1, "请选择游戏并填写游戏昵称");
            }
            JsonArray accounts = kind(s, "gameAccounts");
            for (JsonElement e : accounts) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("uid").equals(u.get("uid")) && a.get("gameType").getAsString().equals(type)) {
                    return StubServer.Reply.fail(2, "该游戏已绑定账号");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("persionid", String.valueOf(700000 + accounts.size() + 1));
            a.add("uid", u.get("uid"));
            a.addProperty("nickname", name);
            a.add("gameType", game.get("id"));
            a.add("icon", game.get("icon"));
            accounts.add(a);
            return a;
        });
        s.on("App_PersonalData", "dataReport", c -> {
            JsonObject a = s.find("gameAccounts", "persionid", c.param("persionid"));
            if (a == null) {
                return MatchesCalls.page("数据报告", "<p>没有找到该游戏账号</p>");
            }
            JsonObject game = s.find("games", "id", a.get("gameType").getAsString());
            return MatchesCalls.page(a.get("nickname").getAsString() + "的数据报告", "<p>" + game.get("name").getAsString() + "</p><a href=\"alink://player/combat/0?cpplayerid="
                    + a.get("persionid").getAsString() + "&platformid=" + a.get("gameType").getAsString() + "\">战绩动态</a>");
        });
        s.on("App_Player", "freeCombat", c -> {
            // a bound game account's own records, or a pro player's
            JsonObject a = s.find("gameAccounts", "persionid", c.param("cpplayerid"));
            JsonObject p = s.find("players", "playerid", c.param("cpplayerid"));
            String name = a != null ? a.get("nickname").getAsString() : p == null ? null : p.get("playername").getAsString();
            return MatchesCalls.page(name == null ? "战绩" : name + "的战绩", "<p>近期战绩</p>");
        });
    }

    // ---- the ledger ----

    /** Changes a user's coin or diamond balance and writes the bill row. */
    static void change(StubServer s, JsonObject u, String field, int amount, String action, String key) {
        u.addProperty(field, u.get(field).getAsInt() + amount);
        bill(s, u, field, amount, action, key);
    }

    static void bill(StubServer s, JsonObject u, String field, int amount, String action, String key) {
        JsonArray bills = kind(s, "bills");
        JsonObject b = new JsonObject();
        b.addProperty("id", bills.size() + 1);
        b.add("uid", u.get("uid"));
        b.addProperty("type", field.equals("coin") ? 1 : 2);
        b.addProperty("action", action);
        b.addProperty("coin", (amount > 0 ? "+" : "") + amount);
        b.addProperty("time", now());
        b.addProperty("key", key);
        bills.add(b);
    }

    private static Object bills(StubServer s, StubServer.Call c, int type) {
        JsonObject u = AccountCalls.me(s, c);
        if (u == null) {
            return LOGIN;
        }
        return FeaturedCalls.paged(sorted(s, "bills", o -> o.get("uid").equals(u.get("uid")) && o.get("type").getAsInt() == type,
                o -> -o.get("id").getAsLong()), c, PAGE);
    }

    private static Object wallet(StubServer s, StubServer.Call c, String title, String text) {
        JsonObject u = AccountCalls.me(s, c);
        return MatchesCalls.page(title, u == null ? "<p>请先登录</p>" : "<p>玩币：" + u.get("coin").getAsString() + "</p><p>钻石："
                + u.get("diamond").getAsString() + "</p><p>" + text + "</p>");
    }

    /** The coins of the n-th check-in of a month: the calendar's bonus days pay more. */
    static int reward(int n) {
        int days = LocalDate.now().lengthOfMonth();
        return n == days ? 600 : n == days - 1 ? 200 : n == 7 ? 100 : n == 14 || n == 21 ? 150 : StartCalls.SIGN_COIN;
    }

    private static List<String> monthDays(JsonObject u) {
        String month = today().substring(0, 7);
        List<String> days = new ArrayList<>();
        for (JsonElement d : arr(u, "signDays")) {
            if (d.getAsString().startsWith(month)) {
                days.add(d.getAsString());
            }
        }
        days.sort(null);
        return days;
    }

    // ---- guessing ----

    /** Pays out, once, the bets on guesses whose answer the data holds. */
    static void settle(StubServer s) {
        for (JsonElement e : kind(s, "bets")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject g = s.find("guesses", "guessid", b.get("guessid").getAsString());
            if (b.has("award") || g.get("winoptionid").getAsInt() == 0) {
                continue;
            }
            g.addProperty("status", 4);
            boolean won = g.get("winoptionid").equals(b.get("optionid"));
            b.addProperty("award", won ? Math.round(b.get("money").getAsInt() * b.get("odds").getAsDouble()) : 0);
            if (won) {
                change(s, s.find("users", "uid", b.get("uid").getAsString()), "coin", b.get("award").getAsInt(), "竞猜获胜", "guess");
            }
        }
    }

    private static Object guessList(StubServer s, StubServer.Call c, String by) {
        settle(s);
        JsonObject u = AccountCalls.me(s, c);
        JsonArray list = new JsonArray();
        for (JsonObject g : sorted(s, "guesses", o -> o.get(by).getAsString().equals(c.param(by)), o -> o.get("guessid").getAsLong())) {
            JsonObject row = new JsonObject();
            row.add("guessid", g.get("guessid"));
            row.add("title", g.get("title"));
            JsonArray options = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                boolean bet = u != null && myBets(s, u).stream().anyMatch(b -> b.get("optionid").equals(o.get("optionid")));
                int status = g.get("status").getAsInt();
                o.addProperty("status", status != 1 ? status : bet ? 2 : 1);
                options.add(o);
            }
            row.add("options", options);
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static JsonObject guessOf(StubServer s, String optionid) {
        for (JsonElement e : kind(s, "guesses")) {
            if (option(e.getAsJsonObject(), optionid) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject option(JsonObject g, String optionid) {
        for (JsonElement e : g.getAsJsonArray("options")) {
            if (e.getAsJsonObject().get("optionid").getAsString().equals(optionid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> myBets(StubServer s, JsonObject u) {
        return sorted(s, "bets", o -> o.get("uid").equals(u.get("uid")), o -> -o.get("betid").getAsLong());
    }

    private static List<JsonObject> settled(StubServer s, JsonObject u, long from) {
        return sorted(s, "bets", o -> o.get("uid").equals(u.get("uid")) && o.has("award") && o.get("created").getAsLong() >= from, o -> 0);
    }

    private static long since(String period) {
        LocalDate d = LocalDate.now();
        LocalDate start = "week".equals(period) ? d.minusDays(d.getDayOfWeek().getValue() - 1) : "month".equals(period) ? d.withDayOfMonth(1) : null;
        return start == null ? 0 : start.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static int wins(List<JsonObject> bets) {
        return (int) bets.stream().filter(b -> b.get("award").getAsInt() > 0).count();
    }

    private static String rate(List<JsonObject> bets) {
        return bets.isEmpty() ? "0%" : wins(bets) * 100 / bets.size() + "%";
    }

    private static int income(List<JsonObject> bets) {
        return bets.stream().mapToInt(b -> b.get("award").getAsInt() - b.get("money").getAsInt()).sum();
    }

    private static JsonObject guessRecords(StubServer s, JsonObject u, StubServer.Call c) {
        Map<String, JsonObject> bySchedule = new LinkedHashMap<>();
        for (JsonObject b : myBets(s, u)) {
            JsonObject g = s.find("guesses", "guessid", b.get("guessid").getAsString());
            JsonObject m = s.find("matches", "scheduleid", g.get("scheduleid").getAsString());
            JsonObject row = bySchedule.computeIfAbsent(g.get("scheduleid").getAsString(), k -> {
                JsonObject r = new JsonObject();
                r.addProperty("schedule", MatchesCalls.team(s, m, "oneseedid").get("teamname").getAsString() + " vs "
                        + MatchesCalls.team(s, m, "twoseedid").get("teamname").getAsString());
                r.addProperty("scheduleid", k);
                r.addProperty("relatetype", "1");
                r.addProperty("relateid", k);
                r.add("options", new JsonArray());
                return r;
            });
            JsonObject win = option(g, g.get("winoptionid").getAsString());
            int money = b.get("money").getAsInt();
            int result = !b.has("award") ? 0 : b.get("award").getAsInt() > 0 ? 1 : 2;
            JsonObject o = new JsonObject();
            o.addProperty("gm", s.find("games", "id", m.get("gametype").getAsString()).get("key").getAsString());
            o.add("guessid", g.get("guessid"));
            o.add("title", g.get("title"));
            o.add("date", b.get("created"));
            o.addProperty("award", result == 0 ? Math.round(money * b.get("odds").getAsDouble()) : result == 1 ? b.get("award").getAsInt() - money : money);
            o.addProperty("money", String.valueOf(money));
            o.add("option", option(g, b.get("optionid").getAsString()).get("title"));
            o.addProperty("odds", b.get("odds").getAsString());
            o.addProperty("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(b.get("created").getAsLong() * 1000)));
            o.addProperty("result", result);
            o.addProperty("winOption", win == null ? "" : win.get("title").getAsString());
            row.getAsJsonArray("options").add(o);
        }
        JsonObject d = FeaturedCalls.paged(new ArrayList<>(bySchedule.values()), c, PAGE);
        List<JsonObject> done = settled(s, u, 0);
        d.addProperty("isEnd", d.get("isEnd").getAsBoolean() ? 1 : 0);
        d.addProperty("win", String.valueOf(wins(done)));
        d.addProperty("winrate", rate(done));
        return d;
    }

    private static JsonObject guessStats(StubServer s, JsonObject u) {
        JsonObject d = new JsonObject();
        for (String period : new String[] {"week", "month", "total"}) {
            long from = since(period);
            List<JsonObject> done = settled(s, u, from);
            int rank = 1;
            for (JsonElement e : s.data.getAsJsonArray("users")) {
                rank += income(settled(s, e.getAsJsonObject(), from)) > income(done) ? 1 : 0;
            }
            JsonObject p = new JsonObject();
            p.addProperty("sum", sorted(s, "bets", o -> o.get("uid").equals(u.get("uid")) && o.get("created").getAsLong() >= from, o -> 0).size());
            p.addProperty("winrate", rate(done));
            p.addProperty("datetext", period.equals("week") ? "本周" : period.equals("month") ? "本月" : "总计");
            p.addProperty("rank", rank);
            p.addProperty("income", income(done));
            p.add("uid", u.get("uid"));
            p.addProperty("badgeicon", str(u, "badgeicon"));
            p.addProperty("vipicon", str(u, "vipicon"));
            d.add(period, p);
        }
        return d;
    }

    private static Object guessShare(StubServer s, StubServer.Call c) {
        settle(s);
        JsonObject u = AccountCalls.me(s, c);
        JsonObject g = s.find("guesses", "guessid", c.param("guessid"));
        if (u == null) {
            return LOGIN;
        }
        if (g == null) {
            return StubServer.Reply.fail(1, "竞猜不存在");
        }
        JsonObject m = s.find("matches", "scheduleid", g.get("scheduleid").getAsString());
        JsonObject one = MatchesCalls.team(s, m, "oneseedid");
        JsonObject two = MatchesCalls.team(s, m, "twoseedid");
        JsonObject detail = new JsonObject();
        detail.add("scheduleid", m.get("scheduleid"));
        detail.add("eid", m.get("eid"));
        detail.add("ename", s.find("events", "eid", m.get("eid").getAsString()).get("name"));
        detail.add("gameicon", s.find("games", "id", m.get("gametype").getAsString()).get("icon"));
        detail.add("bonum", m.get("bonum"));
        detail.add("status", m.get("status"));
        detail.addProperty("date", MatchesCalls.fmt("yyyy-MM-dd", m));
        detail.addProperty("time", MatchesCalls.fmt("HH:mm", m));
        detail.addProperty("sharedate", today());
        detail.add("oneteam", one.get("teamname"));
        detail.add("twoteam", two.get("teamname"));
        detail.add("oneicon", one.get("teamicon"));
        detail.add("twoicon", two.get("teamicon"));
        detail.add("oneteamid", one.get("teamid"));
        detail.add("twoteamid", two.get("teamid"));
        detail.add("onewin", m.has("oneScore") ? m.get("oneScore") : new JsonPrimitive(0));
        detail.add("twowin", m.has("twoScore") ? m.get("twoScore") : new JsonPrimitive(0));
        detail.add("teamlist", new JsonArray());
        JsonArray list = new JsonArray();
        int bet = 0;
        int won = 0;
        for (JsonElement e : g.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            int mine = 0;
            for (JsonElement be : kind(s, "bets")) {
                JsonObject b = be.getAsJsonObject();
                if (b.get("optionid").equals(o.get("optionid"))) {
                    mine += b.get("uid").equals(u.get("uid")) ? b.get("money").getAsInt() : 0;
                    won += b.get("uid").equals(u.get("uid")) && b.has("award") ? b.get("award").getAsInt() : 0;
                }
            }
            bet += mine;
            JsonObject row = new JsonObject();
            row.addProperty("opid", o.get("optionid").getAsString());
            row.addProperty("odds", o.get("odds").getAsString());
            row.add("title", o.get("title"));
            // "all" 2 marks an all-in bet; the stand-in takes none
            row.addProperty("all", 1);
            row.addProperty("money", mine);
            row.addProperty("updated", today());
            row.addProperty("result", o.get("optionid").equals(g.get("winoptionid")) ? "1" : "0");
            list.add(row);
        }
        JsonObject win = option(g, g.get("winoptionid").getAsString());
        JsonObject d = new JsonObject();
        d.add("detail", detail);
        d.add("title", g.get("title"));
        d.add("avatar", u.get("avatar"));
        d.addProperty("badgeicon", str(u, "badgeicon"));
        d.addProperty("vipicon", str(u, "vipicon"));
        // "bet" 2: the user has bet, so the card lists the amount on each option
        d.addProperty("bet", bet > 0 ? 2 : 1);
        d.addProperty("end", g.get("status").getAsInt() == 4 ? 1 : 0);
        d.addProperty("winMoney", won);
        d.addProperty("winOption", win == null ? "" : win.get("title").getAsString());
        d.add("list", list);
        return d;
    }

    private static Object guessPage(StubServer s, StubServer.Call c, String title, Predicate<JsonObject> keep) {
        settle(s);
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject g : sorted(s, "guesses", keep, o -> o.get("guessid").getAsLong())) {
            body.append("<li>").append(g.get("title").getAsString()).append("</li>");
        }
        return MatchesCalls.page(title, body.append("</ul>").toString());
    }

    // ---- helpers ----

    private static int payPrice(JsonObject g, JsonObject u) {
        return u != null && u.get("vipid").getAsInt() > 0 && g.get("vipprice").getAsInt() > 0 ? g.get("vipprice").getAsInt() : g.get("price").getAsInt();
    }

    private static JsonObject gameType(String id, String gm, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("gametype", id);
        t.addProperty("gm", gm);
        t.addProperty("name", name);
        return t;
    }

    private static JsonObject person(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String key : new String[] {"uid", "nickname", "avatar"}) {
            r.addProperty(key, o.get(key).getAsString());
        }
        for (String key : new String[] {"vipicon", "badgeicon", "sightml"}) {
            r.addProperty(key, str(o, key));
        }
        r.addProperty("sig", str(o, "sightml"));
        return r;
    }

    private static String code(JsonObject u) {
        return "WP" + u.get("uid").getAsString();
    }

    /** The records of a kind that pass the filter, in the order of the key. */
    static List<JsonObject> sorted(StubServer s, String name, Predicate<JsonObject> keep, java.util.function.ToLongFunction<JsonObject> key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : kind(s, name)) {
            if (keep.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong(key));
        return list;
    }

    private static JsonArray kind(StubServer s, String name) {
        return FeaturedCalls.kind(s, name);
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

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
