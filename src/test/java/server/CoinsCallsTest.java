/*
 * Checks the StubServer's coin rules through the currency, guess, mall, diamond, invite and live
 * calls. Balances are read straight from the server's users data after each change. get adds the
 * matching token to every uid, so each call is made as that user. Each test starts a fresh server,
 * so every balance begins from the seed data.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/** The rules the coin calls keep: each change of a balance is billed, paid once, and refused when it can't be. */
public class CoinsCallsTest {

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
     * Turns uid=1003 into uid=1003&token=tk1003, and likewise for each uid in the query, so tests
     * only name the user.
     */
    private JsonObject get(String query) throws Exception {
        return TestServer.json(server, query.replaceAll("uid=(\\d+)", "uid=$1&token=tk$1"));
    }

    /**
     * Reads the balance from the server's data rather than from a response.
     */
    private int coin(String uid) {
        return server.find("users", "uid", uid).get("coin").getAsInt();
    }

    @Test
    public void checkInPaysOnceADayAndIsBilled() throws Exception {
        // The first check-in of the day succeeds and the second gets 403. 1003 ends at 30 coins,
        // with one sign day and a "+10" entry at the top of its bill.
        assertEquals(0, get("c=App_Currency&m=sign&optype=sign&uid=1003").get("code").getAsInt());
        assertEquals(403, get("c=App_Currency&m=sign&optype=sign&uid=1003").get("code").getAsInt());
        assertEquals(30, coin("1003"));
        JsonObject record = get("c=App_Currency&m=signRecord&uid=1003").getAsJsonObject("data");
        assertEquals(1, record.get("signDays").getAsInt());
        assertEquals(1, record.get("isSign").getAsInt());
        assertEquals("+10", get("c=App_Currency&m=bill&type=1&uid=1003").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("coin").getAsString());
    }

    @Test
    public void aGuessSpendsCoinsAndASettledGuessPaysOutOnce() throws Exception {
        // A 50-coin guess is refused with code 2 and a 10-coin one is taken, leaving 1003 at 10.
        assertEquals(2, get("c=App_Guess&m=guessDo&uid=1003&optionid=11&money=50").get("code").getAsInt());
        assertEquals(0, get("c=App_Guess&m=guessDo&uid=1003&optionid=11&money=10").get("code").getAsInt());
        assertEquals(10, coin("1003"));
        assertEquals(1, get("c=App_Guess&m=optionInfo&uid=1003&optionid=31").get("code").getAsInt());
        get("c=App_Guess&m=guessLog&type=list&uid=1001");
        get("c=App_Guess&m=guessRank&type=total&uid=1001");
        // 1001's balance is checked only after the guess log and rank calls have run, and it must
        // be 280.
        assertEquals(280, coin("1001"));
        JsonObject lost = get("c=App_Guess&m=guessLog&type=stats&uid=1003").getAsJsonObject("data").getAsJsonObject("total");
        assertEquals(-20, lost.get("income").getAsInt());
    }

    @Test
    public void anExchangeLowersTheBalanceAndIsRecordedUnlessRefused() throws Exception {
        // Goods 3 is refused with code 1 and goods 4 with code 3, and 1003 is refused goods 1 with
        // code 2. 1001 then takes goods 1, which drops its balance to 50 and the stock to 9 and
        // leaves two entries in its exchange record.
        assertEquals(1, get("c=App_Mall&m=exchange&uid=1001&goodsid=3").get("code").getAsInt());
        assertEquals(3, get("c=App_Mall&m=exchange&uid=1001&goodsid=4").get("code").getAsInt());
        assertEquals(2, get("c=App_Mall&m=exchange&uid=1003&goodsid=1").get("code").getAsInt());
        assertEquals(0, get("c=App_Mall&m=exchange&uid=1001&goodsid=1").get("code").getAsInt());
        assertEquals(50, coin("1001"));
        assertEquals(9, server.find("goods", "goodsid", "1").get("num").getAsInt());
        assertEquals(2, get("c=App_Mall&m=exchangeRecord&uid=1001").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void diamondsBecomeCoinsOnlyOnceConfirmedAndHeld() throws Exception {
        // Neither diamond call, reporting status 2 and then 3, moves 1001 from 100 coins and 5
        // diamonds.
        assertEquals(2, get("c=App_Member&m=diamondUse&uid=1001&goodid=13&diamondFree=0").getAsJsonObject("data").get("status").getAsInt());
        assertEquals(3, get("c=App_Member&m=diamondUse&uid=1001&goodid=15&diamondFree=1").getAsJsonObject("data").get("status").getAsInt());
        assertEquals(100, coin("1001"));
        assertEquals(5, server.find("users", "uid", "1001").get("diamond").getAsInt());
    }

    @Test
    public void anInviteCodeCreditsBothUsersOnce() throws Exception {
        // 1001 can't use its own code WP1001 (code 2). 1003 uses it and a second code for 1003 is
        // refused (code 3). 1001 ends at 150 with an invite bill of 50, and 1003 at 70.
        assertEquals(2, get("c=App_Member&m=invitation&uid=1001&invitation=WP1001").get("code").getAsInt());
        assertEquals(0, get("c=App_Member&m=invitation&uid=1003&invitation=WP1001").get("code").getAsInt());
        assertEquals(3, get("c=App_Member&m=invitation&uid=1003&invitation=WP1002").get("code").getAsInt());
        assertEquals(150, coin("1001"));
        assertEquals(70, coin("1003"));
        assertEquals(50, get("c=App_Member&m=invitationBill&uid=1001").getAsJsonObject("data").get("bills").getAsInt());
    }

    @Test
    public void onlyTheDataMarksALiveRoomPaid() throws Exception {
        // The seed data alone decides payStatus: 2 for 1002 and 1 for 1001 in room 1. The order
        // placed and reported here stays unpaid.
        assertEquals(2, get("c=App_Live&m=liveDetail&uid=1002&liveid=1").getAsJsonObject("data").get("payStatus").getAsInt());
        get("c=App_Live&m=payDo&uid=1001&goodid=5001&goodtype=3&type=wxpay");
        get("c=App_Live&m=payResultReport&uid=1001&orderid=WP100001&resultStatus=0");
        assertEquals(1, get("c=App_Live&m=liveDetail&uid=1001&liveid=1").getAsJsonObject("data").get("payStatus").getAsInt());
        assertEquals("unpaid", server.find("orders", "orderid", "WP100001").get("status").getAsString());
    }
}
