/*
 * Builds the match detail and live room activities from hand-made intents carrying the extras the
 * app sets, against a server started before and stopped after each test. Each test waits for
 * server data to fill a text view before it asserts. setUp creates the database singleton first.
 */
package com.beltevio.wp.module.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.module.wanpluslive.WPLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.TestServer;

/** The matches tab's screens opened with the intents the app builds, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchesJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // as the application's start does
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        // Trims the text so that whitespace alone does not count as content; an empty result means
        // the data has not arrived yet.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void matchDetailShowsBothTeams() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("tabIndex", 0).putExtra("referer", "test").putExtra("scheduleId", 7001);
        Activity a = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        // A non-empty first team name shows the detail response has been applied, so both team
        // names can be compared right after.
        TestServer.idleUntil(() -> !text(a, R.id.live_detail_team1).isEmpty(), 10000);
        assertEquals("红队", text(a, R.id.live_detail_team1));
        assertEquals("蓝队", text(a, R.id.live_detail_team2));
        // the live match's stream, played in place
        assertEquals("官方直播", text(a, R.id.video1));
        a.findViewById(R.id.video1).performClick();
        // Clicking the stream label plays it in place, which shows as video_layout becoming
        // VISIBLE within 10000 ms.
        TestServer.idleUntil(() -> a.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void liveRoomShowsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WPLiveActivity.class)
                .putExtra("liveid", 1).putExtra("type", 0).putExtra("referer", "test");
        Activity a = Robolectric.buildActivity(WPLiveActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> !text(a, R.id.live_title).isEmpty(), 10000);
        assertEquals("职业选手复盘直播", text(a, R.id.live_title));
    }
}
