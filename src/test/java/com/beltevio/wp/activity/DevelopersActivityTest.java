/*
 * Checks the developer screen's server switch. Clicking the second radio button sets the global
 * API host and stats URL, then starts SplashActivity with FLAG_ACTIVITY_CLEAR_TASK set.
 */
package com.beltevio.wp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The developer screen: choosing a server points the app at it and restarts it at the splash. */
@RunWith(RobolectricTestRunner.class)
public class DevelopersActivityTest {

    @Test
    public void choosingAServerRestartsTheAppAtTheSplashAgainstIt() {
        // The database singleton is created before the screen is built, as it is after a normal
        // application start.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        DevelopersActivity screen = Robolectric.buildActivity(DevelopersActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.radioButton2)).performClick();
        // The stats URL is the API host followed by the stats path, so both are checked after the
        // click.
        assertEquals("http://test.matchdata.example/", AppGlobals.apiHost);
        assertEquals("http://test.matchdata.example/api.php?c=App_Stats&m=statsEnter", AppGlobals.statsUrl);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // This is a bit test, because other flags may be set alongside CLEAR_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
