/*
 * Calls the StubServer's account endpoints as the me tab does and checks the rules its data keeps.
 * These cover one-time SMS codes, password checks, two-way follows, read prompts, favourite
 * toggles, a daily share reward and profile rules. Each test starts a fresh server, so seeded
 * users 1001 and 1002, with tokens tk1001 and tk1002, begin in the same state. call returns the
 * raw response, while data first asserts a code of 0.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the me tab's calls keep: SMS codes used once, passwords checked, follows both ways, read state, favourites toggle. */
public class AccountCallsTest {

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

    /**
     * A failed assertion here shows the whole response as its message, so a refused call shows
     * why.
     */
    private JsonObject data(String query) throws Exception {
        JsonObject r = call(query);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data");
    }

    @Test
    public void smsCodeSignsUpANewNumberOnce() throws Exception {
        // Sending a code to 13800000001, the number user 1001 signs in with, is refused with code
        // 1. mobileLoginSms for an unused number stores its code in the server's smsCodes, where
        // the test reads it.
        assertEquals(1, call("c=App_Member&m=sendSms&mobile=13800000001").get("code").getAsInt());
        data("c=App_Member&m=mobileLoginSms&mobile=13900000009");
        String code = server.data.getAsJsonObject("smsCodes").get("13900000009").getAsString();
        // A wrong code is refused. The right one gives a key that signs in once as a new user, and
        // a second use of the key fails.
        assertEquals(1, call("c=App_Member&m=checkMobileCode&mobile=13900000009&vcode=x" + code).get("code").getAsInt());
        String key = data("c=App_Member&m=checkMobileCode&mobile=13900000009&vcode=" + code).get("key").getAsString();
        JsonObject session = data("c=App_Member&m=mobileLogin&mobile=13900000009&key=" + key);
        assertTrue(session.get("isNewUser").getAsBoolean());
        assertEquals(1, call("c=App_Member&m=mobileLogin&mobile=13900000009&key=" + key).get("code").getAsInt());
        // The session's uid matches the user the server stored under that number.
        assertEquals(session.get("uid"), server.find("users", "mobile", "13900000009").get("uid"));
    }

    @Test
    public void passwordLoginChecksThePasswordAndOpensASession() throws Exception {
        assertEquals(1, call("c=App_Member&m=login&account=13800000001&password=bad").get("code").getAsInt());
        // This password value is the one the seed data accepts for 13800000001. The returned token
        // then opens that user's detail.
        JsonObject session = data("c=App_Member&m=login&account=13800000001&password=e14fcd72fc01736928c70c08a0328de5");
        assertEquals(1001, session.get("uid").getAsInt());
        assertEquals("测试玩家", data("c=App_Member&m=detail&token=" + session.get("token").getAsString()).get("nickname").getAsString());
    }

    @Test
    public void followsAreStoredBothWaysAndNeedALogin() throws Exception {
        // Following without a token gets 401. With tk1002, user 1002 follows 1001 and appears in
        // 1001's list of type 2.
        assertEquals(401, call("c=App_Member&m=follow&uid=1001&type=1").get("code").getAsInt());
        data("c=App_Member&m=follow&uid=1001&type=1&token=tk1002");
        JsonArray fans = data("c=App_Member&m=followList&uid=1001&type=2").getAsJsonArray("list");
        assertEquals(1002, fans.get(0).getAsJsonObject().get("uid").getAsInt());
        // type=2 on follow undoes the follow, so 1002's list of type 1, the users it follows, is
        // empty again.
        data("c=App_Member&m=follow&uid=1001&type=2&token=tk1002");
        assertEquals(0, data("c=App_Member&m=followList&uid=1002&type=1").getAsJsonArray("list").size());
    }

    @Test
    public void readingAMessageClearsItsPrompt() throws Exception {
        // Message 301 is among 1001's unread prompts, so reading it lowers newprompt by one.
        // userMsg without a token gets 401.
        int unread = data("c=App_Member&m=detail&token=tk1001").get("newprompt").getAsInt();
        assertTrue(unread > 0);
        data("c=App_Member&m=readPrompt&msgid=301&token=tk1001");
        assertEquals(unread - 1, data("c=App_Member&m=detail&token=tk1001").get("newprompt").getAsInt());
        assertEquals(401, call("c=App_Common&m=userMsg").get("code").getAsInt());
    }

    @Test
    public void favouritesToggleAndListPerUser() throws Exception {
        // The first favourite call adds article 8001 to 1001's list, and favArt on the same aid
        // reports isAdd false.
        assertTrue(data("c=App_Common&m=favorite&type=3&itemid=8001&token=tk1001").get("isAdd").getAsBoolean());
        JsonArray list = data("c=App_Member&m=userFav&type=3&token=tk1001").getAsJsonArray("list");
        assertEquals(8001, list.get(0).getAsJsonObject().get("aid").getAsInt());
        JsonObject off = call("c=App_Club&m=favArt&aid=8001&token=tk1001");
        assertEquals("success", off.get("msg").getAsString());
        assertEquals(false, off.getAsJsonObject("data").get("isAdd").getAsBoolean());
        assertEquals(1, data("c=App_Member&m=userFav&type=3&token=tk1001").getAsJsonArray("list").size());
        // 1002's list stays empty, so favourites are kept per user.
        assertEquals(0, data("c=App_Member&m=userFav&type=3&token=tk1002").getAsJsonArray("list").size());
    }

    @Test
    public void aShareIsRewardedOnceADay() throws Exception {
        // The first share of the day reports isShare 1 and credits the coin it reports. A second
        // share, even of another item, reports 0 and adds nothing, so the balance is the start
        // plus that one reward.
        int coin = server.find("users", "uid", "1001").get("coin").getAsInt();
        JsonObject first = data("c=App_Currency&m=sign&optype=share&opid=8001&token=tk1001");
        assertEquals(1, first.get("isShare").getAsInt());
        assertEquals(0, data("c=App_Currency&m=sign&optype=share&opid=8002&token=tk1001").get("isShare").getAsInt());
        assertEquals(coin + first.get("coin").getAsInt(), server.find("users", "uid", "1001").get("coin").getAsInt());
        assertEquals(401, call("c=App_Currency&m=sign&optype=share&opid=8001").get("code").getAsInt());
    }

    @Test
    public void profileRulesAndLeaving() throws Exception {
        // The encoded nickname is one the server reports as taken. forgetPwd for a number with no
        // account in the fresh data is refused.
        assertEquals("昵称已被使用", call("c=App_Member&m=setting&nickname=%E6%96%B0%E7%8E%A9%E5%AE%B6&token=tk1001").get("msg").getAsString());
        assertEquals(1, call("c=App_Member&m=forgetPwd&account=13900000009").get("code").getAsInt());
        // Deregistering removes 1001 from users, after which its detail reports the user missing.
        data("c=App_Member&m=deregister&token=tk1001");
        assertEquals(null, server.find("users", "uid", "1001"));
        assertEquals("用户不存在", call("c=App_Member&m=detail&uid=1001").get("msg").getAsString());
    }
}
