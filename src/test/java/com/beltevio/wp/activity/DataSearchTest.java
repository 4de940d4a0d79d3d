/*
 * Drives the search screen against a server started before and stopped after each test. A plain
 * host activity launches the search through ActivityLauncher, and the recorded intent is replayed
 * into a SearchActivity. The words are then submitted as an IME search action. The tests wait for
 * either result rows or the no-item view to appear.
 */
package com.beltevio.wp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.tools.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.TestServer;

/** Data search from the data tab's search button: names in the server's data that hold the words. */
@RunWith(RobolectricTestRunner.class)
public class DataSearchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SearchActivity search(String words) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so the next statement
        // builds SearchActivity from that intent.
        ActivityLauncher.startSearchActivity(from, 0, "MainData.DataLibrary", "");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        EditText edit = search.findViewById(R.id.search_bar_edit);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void searchListsTheMatchingNames() {
        SearchActivity search = search("红队");
        RecyclerView list = search.findViewById(R.id.search_list);
        // Rows come from the server asynchronously, so the count is checked only after the first
        // row is laid out, waiting up to 10000 ms.
        TestServer.idleUntil(() -> list.getChildCount() > 0, 10000);
        assertEquals(1, list.getAdapter().getItemCount());
        // the tapped team opens its detail
        list.getChildAt(0).findViewById(R.id.search_item_layout).performClick();
        // The detail intent carries the tapped row's id under idKey, and 301 is the id expected
        // from the server's data.
        assertEquals(301, shadowOf(search).getNextStartedActivity().getIntExtra("idKey", 0));
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        SearchActivity search = search("无此名");
        TestServer.idleUntil(() -> search.findViewById(R.id.search_text_noitem).isShown(), 10000);
    }
}
