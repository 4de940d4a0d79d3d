/*
 * Runs MainActivity under Robolectric against a local test server to check the data tab. It covers
 * which event groups become tabs, how the rankings page sorts and filters, the single-dimension
 * game page, adding a group from the add button, and dropping stored groups the server does not
 * know. setUp starts a fresh server and signs in as user 1001 through the key-value store. Each
 * test then reaches the tab through openDataTab. The helpers tabs, rankings and firstRow read the
 * fragment tagged MainLiveGameDataFragment and its child fragments. Every asynchronous load is
 * awaited through TestServer.idleUntil with a limit of 10000.
 */
package com.beltevio.wp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.RunApp;
import com.beltevio.wp.activity.ComprtitionSelectActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.view.wheelpicker.WheelPicker;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationBar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.TestServer;

/** The data tab: the followed games' event groups as tabs, each with its rankings, their sort and choices. */
@RunWith(RobolectricTestRunner.class)
public class DataTabTest {

    /**
     * A new server is started for each test, and tests change its data directly through
     * server.data, so no test sees another test's events.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Sets up the database singleton for the Robolectric application before the key-value
        // store is written below.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // signed in as the server's user 1001, who follows the LPL and KPL groups
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
    }

    @After
    public void tearDown() {
        // Runs under @After even when a test fails, so the next test's setUp always gets a new
        // server.
        server.stop();
    }

    /**
     * Builds MainActivity with an explicit intent and runs it through setup, then selects bottom
     * tab index 1. It returns only once the event-group tab strip exists and holds at least one
     * tab, so callers can read tabs straight away.
     */
    private MainActivity openDataTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // tabs returns null until the data fragment and its view exist, so the null check must
        // come first; without it the wait would throw before the page loaded.
        TestServer.idleUntil(() -> tabs(main) != null && tabs(main).getTabCount() > 0, 10000);
        return main;
    }

    @Test
    public void dataTabShowsEventGroupsOfTheFollowedGames() {
        // Index 0 is the first of the groups user 1001 follows.
        assertEquals("LPL", tabs(openDataTab()).getTabAt(0).getText().toString());
    }

    @Test
    public void anEmptyStoredSelectionShowsTheFollowedGamesEventGroups() {
        // A stored selection of an empty JSON array counts as no selection, so the tabs still come
        // from the followed games rather than showing nothing.
        GlobalKvStore.getInstance().setComprtitionSelect("[]");
        assertEquals("LPL", tabs(openDataTab()).getTabAt(0).getText().toString());
    }

    @Test
    public void rankingsSortByTheTappedColumnAndPickPlayersByPosition() {
        View page = rankings(openDataTab());
        // The rows of the ranking list, read below through firstRow after each tap.
        RecyclerView rows = page.findViewById(R.id.rv_comprtition_options_data);
        // Waits for the default order first, because a tap on a list that has not loaded could not
        // be told apart from a reversed one.
        TestServer.idleUntil(() -> "红队".equals(firstRow(rows)), 10000);
        // the win-rate column tapped turns the order round
        page.findViewById(22860370).performClick();
        TestServer.idleUntil(() -> "蓝队".equals(firstRow(rows)), 10000);
        // Switches to the second list, whose first row reads Alpha, before the position filter is
        // used.
        page.findViewById(R.id.tv_comprtition_configList2).performClick();
        TestServer.idleUntil(() -> "Alpha".equals(firstRow(rows)), 10000);
        // Opens the position dialog; its data_dialog_layout holds one TextView per position.
        page.findViewById(R.id.tv_comprtition_options_option_1).performClick();
        // Clicks the child whose text is 打野; contentEquals is used because getText gives a
        // CharSequence, not a String.
        ViewGroup positions = ShadowDialog.getLatestDialog().findViewById(R.id.data_dialog_layout);
        for (int i = 0; i < positions.getChildCount(); i++) {
            if (positions.getChildAt(i) instanceof TextView && "打野".contentEquals(((TextView) positions.getChildAt(i)).getText())) {
                positions.getChildAt(i).performClick();
            }
        }
        // The filter leaves exactly one row, so the count check makes sure Bravo is first because
        // the others are gone, not only reordered.
        TestServer.idleUntil(() -> "Bravo".equals(firstRow(rows)) && rows.getAdapter().getItemCount() == 1, 10000);
    }

    @Test
    public void singleDimensionShowsTheFirstGamesPlayerRankingPerEvent() throws Exception {
        // the app's start stores the games list the game choice reads
        RunApp.signIn(server, "1001");
        // Sets the stored first-game choice before the splash runs, so the single-dimension page
        // has a game to open.
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for the splash to start its next activity, by which time the games list is stored.
        RunApp.nextStarted(10000);
        // Adds a second event to group 11, so the event dialog has an entry at position 1 to
        // choose.
        server.data.getAsJsonArray("events").add(JsonParser.parseString("{eid:905,egid:'11',gametype:2,name:'2024 LPL 春季赛'}"));
        View data = openDataTab().getSupportFragmentManager().findFragmentByTag("MainLiveGameDataFragment").getView();
        // The title-bar menu switches the data page to the single-dimension view, whose player
        // rows include RED 中单.
        data.findViewById(R.id.title_bar_text_menu).performClick();
        TestServer.idleUntil(() -> TestServer.shown(data, "RED 中单") != null, 10000);
        // another event chosen reloads the ranking for it: no finished matches, no players
        ((View) TestServer.shown(data, "2024 LPL 夏季赛").getParent()).performClick();
        ListView events = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_event_select_list);
        // Picks position 1, the event added above; a null view is enough for the list's item-click
        // handling.
        events.performItemClick(null, 1, 1);
        // Waits for both the new event name and the old player row to be gone, so a page that is
        // only half refreshed does not pass.
        TestServer.idleUntil(() -> TestServer.shown(data, "2024 LPL 春季赛") != null && TestServer.shown(data, "RED 中单") == null, 10000);
    }

    @Test
    public void singleDimensionWithoutAGameWithDataShowsNoGamePage() {
        // no games list stored: no followed game with data, and no lol or kog to fall back to
        View data = openDataTab().getSupportFragmentManager().findFragmentByTag("MainLiveGameDataFragment").getView();
        data.findViewById(R.id.title_bar_text_menu).performClick();
        // lets the tap's debounce end, as the next tap of another test needs
        shadowOf(Looper.getMainLooper()).idle();
        // With no game available, both the type switcher and the game-data frame are hidden.
        assertEquals(View.GONE, data.findViewById(R.id.xv_game_data_type).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.fl_game_data).getVisibility());
    }

    @Test
    public void anEventGroupAddedFromTheAddButtonBecomesATab() {
        MainActivity main = openDataTab();
        // The add button starts ComprtitionSelectActivity. Robolectric does not launch it by
        // itself, so the test builds it from getNextStartedActivity's intent.
        main.findViewById(R.id.iv_main_mive_addchoiceness).performClick();
        ComprtitionSelectActivity add = Robolectric.buildActivity(ComprtitionSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the selectable group list to load before tapping Major.
        TestServer.idleUntil(() -> TestServer.shown(add.getWindow().getDecorView(), "Major") != null, 10000);
        TestServer.shown(add.getWindow().getDecorView(), "Major").performClick();
        add.findViewById(R.id.comprtition_select_confirm).performClick();
        // Two followed groups plus Major make three tabs, and the new group goes last, at index 2.
        TestServer.idleUntil(() -> tabs(main).getTabCount() == 3, 10000);
        assertEquals("Major", tabs(main).getTabAt(2).getText().toString());
    }

    @Test
    public void anotherEventOfTheGroupReloadsTheRankingEmptyWithoutMatches() {
        // Gives group 11 a second event so that the wheel picker has a position 1.
        server.data.getAsJsonArray("events").add(JsonParser.parseString("{eid:905,egid:'11',gametype:2,name:'2024 LPL 春季赛'}"));
        View page = rankings(openDataTab());
        RecyclerView rows = page.findViewById(R.id.rv_comprtition_options_data);
        TestServer.idleUntil(() -> "红队".equals(firstRow(rows)), 10000);
        // Tapping the event name opens a wheel picker dialog, which is committed below with the
        // second event selected.
        page.findViewById(R.id.tv_comprtition_eventname).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wheel_dialog)).setSelectedItemPosition(1, false);
        picker.findViewById(R.id.wheel_commit).performClick();
        // The chosen event has no finished matches, so the list empties and info_icon, the
        // empty-state marker, is shown.
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 0 && page.findViewById(R.id.info_icon).isShown(), 10000);
        assertEquals("2024 LPL 春季赛", ((TextView) page.findViewById(R.id.tv_comprtition_eventname)).getText().toString());
    }

    @Test
    public void aKeptEventGroupWithoutDataIsDroppedFromTheTabs() {
        // Stores group 99, which the server has no data for, ahead of LPL.
        GlobalKvStore.getInstance().setComprtitionSelect("[{egid:'99',gametype:'2',name:'旧赛事'},{egid:'11',gametype:'2',name:'LPL'}]");
        MainActivity main = openDataTab();
        TestServer.idleUntil(() -> tabs(main).getTabCount() == 1, 10000);
        assertEquals("LPL", tabs(main).getTabAt(0).getText().toString());
        // indexOf returns -1 only if "99" appears nowhere in the stored selection, so the dropped
        // group has been written back out of the store as well.
        assertEquals(-1, GlobalKvStore.getInstance().getComprtitionSelect().indexOf("99"));
    }

    private static View rankings(MainActivity main) {
        // The rankings page is a child fragment of the data fragment, not of the activity.
        Fragment data = main.getSupportFragmentManager().findFragmentByTag("MainLiveGameDataFragment");
        // Takes the first MainLiveComprtitionDataFragment; get() throws if there is none, which
        // fails the test.
        return data.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainLiveComprtitionDataFragment).findFirst().get().getView();
    }

    private static String firstRow(RecyclerView rows) {
        // Child 0 is the first laid-out row, which is the adapter's first item while the list is
        // at the top. It is null while no rows are attached, so wait conditions compare against
        // null instead of throwing.
        View row = rows.getChildCount() == 0 ? null : rows.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_type1)).getText().toString();
    }

    private static TabLayout tabs(MainActivity main) {
        Fragment data = main.getSupportFragmentManager().findFragmentByTag("MainLiveGameDataFragment");
        // Returns null until the data fragment is added and its view created, which is why
        // openDataTab checks for null.
        return data == null || data.getView() == null ? null : data.getView().findViewById(R.id.main_livetabs);
    }
}
