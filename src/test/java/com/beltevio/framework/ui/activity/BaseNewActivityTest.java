package com.beltevio.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltevio.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The template base: its lifecycle order, loading and status pages, retry, referer and back. */
@RunWith(RobolectricTestRunner.class)
public class BaseNewActivityTest {

    public static class Screen extends BaseNewActivity {
        final StringBuilder calls = new StringBuilder();
        boolean consumeBack;

        @Override
        public void setContentView(int layoutId) {
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.activity_base_layout);
            setContentView(root);
        }

        @Override protected int getLayoutId() { return 0; }
        @Override protected void onInitView() { calls.append("view,"); }
        @Override protected void onInitData() { calls.append("data,"); }
        @Override protected void onRestoreState(Bundle state) { calls.append("restore,"); }
        @Override protected void onRetry() { calls.append("retry,"); }
        @Override protected boolean handleBack() { return consumeBack; }
    }

    private static ViewGroup base(Screen s) {
        shadowOf(Looper.getMainLooper()).idle();
        return s.findViewById(R.id.activity_base_layout);
    }

    @Test
    public void templateRunsInOrderAndReadsReferer() {
        Intent intent = new Intent().putExtra(BaseNewActivity.KEY_REFERER, "pgc");
        Screen s = Robolectric.buildActivity(Screen.class, intent).setup().get();
        assertEquals("view,data,restore,", s.calls.toString());
        assertEquals("pgc", s.getReferer());
        assertEquals("", Robolectric.buildActivity(Screen.class).setup().get().getReferer());
    }

    @Test
    public void loadingThenErrorPageRetriesOnClick() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        s.showLoading("加载中", R.id.activity_base_layout);
        TextView loading = base(s).findViewById(R.id.loading_text);
        assertEquals("加载中", loading.getText().toString());

        s.hideProgress();
        s.showNetworkError();
        ViewGroup base = base(s);
        assertEquals(null, base.findViewById(R.id.loading_text));
        TextView info = base.findViewById(R.id.info_text);
        assertEquals(s.getString(R.string.load_failed_retry_text), info.getText().toString());
        View page = base.getChildAt(0);
        assertTrue(page.isShown());

        page.performClick();
        assertEquals(0, base(s).getChildCount());
        assertTrue(s.calls.toString().endsWith("retry,"));
    }

    @Test
    public void emptyPageShowsIconOnlyInGivenContainer() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        s.showEmptyOrLoading(R.id.activity_base_layout);
        ViewGroup base = base(s);
        assertEquals(View.VISIBLE, base.findViewById(R.id.layout_image).getVisibility());
        assertEquals(View.GONE, base.findViewById(R.id.layout_text).getVisibility());

        s.showEmptyOrLoading(R.id.fragment_base_layout);
        assertEquals(0, base(s).getChildCount());
    }

    @Test
    public void backGoesToFragmentHandlerThenScreen() {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        boolean[] loading = {true};
        s.setBackPressHandler(() -> loading[0]);
        s.onBackPressed();
        assertFalse(s.isFinishing());

        loading[0] = false;
        s.consumeBack = true;
        s.onBackPressed();
        assertFalse(s.isFinishing());

        s.consumeBack = false;
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void stayTimeAddsUpWhileShownAndResetsOnPause() throws Exception {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        Thread.sleep(20);
        s.updateDuration();
        assertTrue(s.totalDuration >= 20);
        c.pause();
        assertEquals(0, s.totalDuration);
    }
}
