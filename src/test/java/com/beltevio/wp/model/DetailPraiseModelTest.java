/*
 * Checks parseJson on two answer models. DetailPraiseModel turns code 0 with data into not-praised
 * plus the two percentage strings, code 1 into already-praised with msg kept, and null input into
 * null. PraiseModel keeps the article id as a String and praises as an int.
 */
package com.beltevio.wp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The support vote's answer: code 0 carries the percentages, code 1 means already voted. */
@RunWith(RobolectricTestRunner.class)
public class DetailPraiseModelTest {

    @Test
    public void supportAnswerCarriesPercentagesOrAlreadyVoted() throws Exception {
        // total and supportteamid are given as the server sends them but are not checked here.
        DetailPraiseModel counted = DetailPraiseModel.parseJson(
                "{\"code\":0,\"msg\":\"\",\"data\":{\"uponepercent\":\"60\",\"uptwopercent\":\"40\",\"total\":5,\"supportteamid\":7}}");
        assertFalse(counted.isHasPraised());
        assertEquals("60", counted.getUpOnePercent());
        assertEquals("40", counted.getUpTwoPercent());

        // A code-1 answer carries no data object and must still parse.
        DetailPraiseModel again = DetailPraiseModel.parseJson("{\"code\":1,\"msg\":\"voted\"}");
        assertTrue(again.isHasPraised());
        assertEquals("voted", again.getMsg());

        // null input gives back null rather than throwing.
        assertNull(DetailPraiseModel.parseJson(null));
    }

    @Test
    public void anArticlePraiseAnswerKeepsThePraisedArticlesStringId() throws Exception {
        PraiseModel praised = PraiseModel.parseJson(
                "{\"code\":0,\"ext\":\"\",\"data\":{\"aId\":\"54d51e42225452165be27b03\",\"praises\":2}}");
        // The id is compared as the exact string that was sent.
        assertEquals("54d51e42225452165be27b03", praised.getAId());
        assertEquals(2, praised.getPraises());
    }
}
