/*
 * Exercises BaseNewActivity, BaseFragment and BaseDialogFragment through the small subclasses
 * Screen, Page and Dialog, whose hooks record calls or expose the base's helpers. Screen replaces
 * the real layout with a bare FrameLayout carrying activity_base_layout, the container the status
 * pages go into. Page does the same with fragment_base_layout. Tests build activities with
 * Robolectric and idle the main looper so posted view changes land. They then check the order of
 * the hooks, the status pages, back handling, stay time, and a few widgets placed on the screen.
 */
package com.beltevio.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseDialogFragment;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.FloatImageText;
import com.beltevio.wp.R;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.view.LineBreakLayout;

import java.time.Duration;

import app.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.TestServer;

/** The template base: its lifecycle order, loading and status pages, retry, referer and back. */
@RunWith(RobolectricTestRunner.class)
public class BaseNewActivityTest {

    /**
     * Each template hook appends its name to calls, and handleBack returns consumeBack so a test
     * chooses whether the screen takes a back press.
     */
    public static class Screen extends BaseNewActivity {
        final StringBuilder calls = new StringBuilder();
        boolean consumeBack;

        @Override
        public void setContentView(int layoutId) {
            // Ignores the layout id (getLayoutId returns 0) and gives the base an empty container
            // with the id its status pages look for.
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

    /** A page of the screen, on the fragment base. */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            RelativeLayout root = new RelativeLayout(inflater.getContext());
            root.setId(R.id.fragment_base_layout);
            return root;
        }

        /**
         * Puts the base's error page into the page's own root.
         */
        void fail(String msg) { showErrorInView(msg, R.id.fragment_base_layout, true); }
        @Override protected void onBackAction() { }
        @Override protected void onRetry() { }
    }

    /** A dialog on the dialog fragment base. */
    public static class Dialog extends BaseDialogFragment {
        @Override protected void onBackAction() { }
        @Override protected void onRetry() { }
    }

    private static Page page(ActivityController<Screen> c) {
        Page p = new Page();
        p.setTitle("page", true);
        // commitNow attaches the page synchronously, so the caller can use the page and its view
        // right away.
        c.get().getSupportFragmentManager().beginTransaction().add(R.id.activity_base_layout, p).commitNow();
        return p;
    }

    private static ViewGroup base(Screen s) {
        // Idles first so status pages posted to the main looper are in place before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return s.findViewById(R.id.activity_base_layout);
    }

    @Test
    public void templateRunsInOrderAndReadsReferer() {
        Intent intent = new Intent().putExtra(BaseNewActivity.KEY_REFERER, "pgc");
        Screen s = Robolectric.buildActivity(Screen.class, intent).setup().get();
        // During setup the hooks run in the order view, data, restore.
        assertEquals("view,data,restore,", s.calls.toString());
        assertEquals("pgc", s.getReferer());
        // Without the extra, the referer is the empty string rather than null.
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
        // hideProgress removed the loading page before the error page went in.
        assertEquals(null, base.findViewById(R.id.loading_text));
        TextView info = base.findViewById(R.id.info_text);
        assertEquals(s.getString(R.string.load_failed_retry_text), info.getText().toString());
        View page = base.getChildAt(0);
        assertTrue(page.isShown());

        // Clicking the error page clears the container and calls onRetry.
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
        // The empty state shows only its image part, not its text part.
        assertEquals(View.GONE, base.findViewById(R.id.layout_text).getVisibility());

        // After a call for a container id the activity doesn't hold, the activity's container is
        // left with no page.
        s.showEmptyOrLoading(R.id.fragment_base_layout);
        assertEquals(0, base(s).getChildCount());
    }

    @Test
    public void backGoesToFragmentHandlerThenScreen() {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        boolean[] loading = {true};
        // The fragment handler returns the array's value, so the test can switch it between
        // presses.
        s.setBackPressHandler(() -> loading[0]);
        // The handler consumes this press, so the screen stays open.
        s.onBackPressed();
        assertFalse(s.isFinishing());

        loading[0] = false;
        s.consumeBack = true;
        // The handler now declines, but handleBack returning true still keeps the screen open.
        s.onBackPressed();
        assertFalse(s.isFinishing());

        s.consumeBack = false;
        // When neither one consumes the press, the activity finishes.
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void aClosedDialogHandsBackPressesBackToTheHandlerBeforeIt() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        s.setBackPressHandler(() -> true);
        Dialog d = new Dialog();
        d.showNow(s.getSupportFragmentManager(), "dialog");
        // Dismissing the dialog must give back handling back to the handler that was set before
        // the dialog was shown.
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        s.onBackPressed();
        assertFalse(s.isFinishing());
    }

    @Test
    public void stayTimeAddsUpWhileShownAndResetsOnPause() throws Exception {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        // 20 ms of real time pass while the screen is resumed.
        Thread.sleep(20);
        s.updateDuration();
        assertTrue(s.totalDuration >= 20);
        c.pause();
        // Pausing resets the running total to zero.
        assertEquals(0, s.totalDuration);
    }

    @Test
    public void aPagesStayTimeLeavesOutTheTimeTheAppSpentInTheBackground() throws Exception {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        page(c);
        // The second spent stopped must not count toward the page's stay time.
        c.pause().stop();
        Thread.sleep(1000);
        c.restart().resume().pause();
        String stay = null;
        // Drains every started service and keeps the last stay-time value sent to
        // VideoDownloadService.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (VideoDownloadService.ACTION_STAY_TIME.equals(i.getAction())) {
                stay = i.getStringExtra(VideoDownloadService.EXTRA_STAY_TIME);
            }
        }
        // The reported value must be below 1000; the assertion shows the value when it isn't.
        assertTrue(stay, Integer.parseInt(stay) < 1000);
    }

    @Test
    public void aPagesErrorShowsAgainAfterItsViewIsRebuilt() {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Page p = page(c);
        p.fail("加载失败");
        // Detaching and attaching the page again rebuilds its view.
        c.get().getSupportFragmentManager().beginTransaction().detach(p).commitNow();
        c.get().getSupportFragmentManager().beginTransaction().attach(p).commitNow();
        // The second error page must show in the rebuilt view.
        p.fail("加载失败");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestServer.shown(p.getView(), "加载失败") != null);
    }

    @Test
    public void aLineBreakLayoutGrowsSoItsLastRowIsNotCutOff() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        LineBreakLayout rows = new LineBreakLayout(s);
        // At 320 px wide, two 200 px children can't share a row, so each row holds one child.
        base(s).addView(rows, new FrameLayout.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) {
            View tag = new View(s);
            tag.setMinimumWidth(200);
            tag.setMinimumHeight(50);
            rows.addView(tag);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The third child must start below the first row.
        assertTrue(rows.getChildAt(2).getTop() > rows.getChildAt(0).getBottom());
        // The layout must grow tall enough to hold its last row.
        assertTrue(rows.getHeight() >= rows.getChildAt(2).getBottom());
    }

    @Test
    public void aFloatImageTextOfWrappedWidthIsAsWideAsItsText() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        FloatImageText text = new FloatImageText(s);
        text.setText("文字环绕图片");
        base(s).addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        Paint paint = new Paint();
        // The text is measured at the hot_item_title_size dimension to give the minimum width
        // expected.
        paint.setTextSize(s.getResources().getDimensionPixelSize(R.dimen.hot_item_title_size));
        assertTrue(text.getWidth() >= paint.measureText("文字环绕图片"));
    }

    @Test
    public void aConfirmDialogShowsTheMessageAndButtonSetByResourceIdBeforeItIsShown() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        ConfirmDialog dialog = ConfirmDialog.newInstance();
        // Message and button are set by resource id before showNow, and both must show in the
        // dialog's view.
        dialog.setMessage(R.string.load_failed_retry_text);
        dialog.setPositiveButton(R.string.refresh_text_default, v -> { });
        dialog.showNow(s.getSupportFragmentManager(), "confirm");
        assertTrue(TestServer.shown(dialog.getView(), s.getString(R.string.load_failed_retry_text)) != null);
        assertTrue(TestServer.shown(dialog.getView(), s.getString(R.string.refresh_text_default)) != null);
    }
}
