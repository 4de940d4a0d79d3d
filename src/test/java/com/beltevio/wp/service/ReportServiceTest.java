/*
 * Checks that each ReportService helper queues a service intent whose handling sends one record to
 * the server. The record is read back as the last entry of the server's pings array. send() takes
 * the next recorded service intent and runs onHandleIntent on it directly, because Robolectric
 * only records startService. A report without a path starts no service.
 */
package com.beltevio.wp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;
import server.TestServer;

/** The analytics reports: each goes through the report service to the address the setting names, where the server records it. */
@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, String> path(String path) {
        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        return params;
    }

    /** Runs the report service on the intent the app last started, as Android would. */
    private JsonObject send() {
        // getNextStartedService consumes the intent it returns, so two send calls in one test
        // handle two different reports.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ReportService.class, intent).create().get().onHandleIntent(intent);
        JsonArray pings = server.data.getAsJsonArray("pings");
        // Only the newest ping is returned; earlier pings from the same test stay in the array.
        return pings.get(pings.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTabClickIsRecordedAsAHotTagWithItsPageAndSlot() {
        Map<String, String> params = path("data");
        params.put("slot_id", "all");
        ReportService.reportClickWithRefer(app, "Main", params);
        JsonObject ping = send();
        assertEquals("hottag", ping.get("kind").getAsString());
        assertEquals("data", ping.get("path").getAsString());
        assertEquals("all", ping.get("slot_id").getAsString());
        // The hot tag record carries action 200 and the caller's refer value, while the pv record
        // below carries no action at all.
        assertEquals("200", ping.get("action").getAsString());
        assertEquals("Main", ping.get("refer").getAsString());
    }

    @Test
    public void pageViewsAndStayTimesGoToThePvAddressWithoutAnAction() {
        ReportService.reportPvWithRefer(app, "Main", path("pgc"));
        JsonObject pv = send();
        assertEquals("pv", pv.get("kind").getAsString());
        assertNull(pv.get("action"));
        ReportService.reportStayTimeWithRefer(app, 12.9, "Main", path("pgc"));
        // 12.9 seconds arrive as 12, so the stay time is truncated, not rounded, before it is
        // sent.
        assertEquals("12", send().get("stay_time").getAsString());
    }

    @Test
    public void aReportWithoutAPathIsDropped() {
        ReportService.reportHotTag(app, new HashMap<>());
        // An empty map has no path, so nothing is queued and getNextStartedService returns null.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
