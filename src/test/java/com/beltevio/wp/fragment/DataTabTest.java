package com.beltevio.wp.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationBar;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.TestServer;

/** The data tab: the followed games' event groups as tabs, each with its rankings. */
@RunWith(RobolectricTestRunner.class)
public class DataTabTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // signed in as the server's user 1001, who follows the LPL and KPL groups
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dataTabShowsEventGroupsOfTheFollowedGames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        TestServer.idleUntil(() -> tabs(main) != null && tabs(main).getTabCount() > 0, 10000);
        TabLayout tabs = tabs(main);
        assertEquals("LPL", tabs.getTabAt(0).getText().toString());
    }

    private static TabLayout tabs(MainActivity main) {
        Fragment data = main.getSupportFragmentManager().findFragmentByTag("MainLiveGameDataFragment");
        return data == null || data.getView() == null ? null : data.getView().findViewById(R.id.main_livetabs);
    }
}
