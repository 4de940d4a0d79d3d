/*
 * Builds an XRecyclerView over a plain adapter of TextView rows inside a Robolectric activity,
 * then lays it out at a fixed size. The loading callbacks are recorded into one shared string, so
 * each test can assert exactly how often refresh and load-more fired and in what order. Tests
 * drive the list the way the app's lists do: scroll-idle events, refresh, the completion calls and
 * the no-more flag.
 */
package com.beltevio.wp.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull-to-refresh and load-more as the lists use them: each fires once until completed. */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    /**
     * Each onRefresh appends "refresh," and each onLoadMore appends "more,", so the string is the
     * ordered history of callbacks.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * The item count the adapter reports, set by list() before the adapter is attached.
     */
    private int items;
    /**
     * The row text prefix. Changing it before a rebind shows which rows were bound again.
     */
    private String label = "item ";

    /**
     * Builds a list of count rows, with the loading listener attached before the first layout
     * pass.
     */
    private XRecyclerView list(int count) {
        items = count;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(label + position);
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() { calls.append("refresh,"); }
            @Override public void onLoadMore() { calls.append("more,"); }
        });
        activity.setContentView(list);
        // Rows and the refresh header must be placed before any test looks them up by position.
        layout(list);
        return list;
    }

    /**
     * A fixed 480 by 2000 exact size, so every pass gives the same placement.
     */
    private void layout(XRecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilCompleteOrNoMore() {
        XRecyclerView list = list(3);
        assertEquals(3, list.getAdapter().getItemCount());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A second idle while the first load is still open must not fire again.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("more,", calls.toString());

        // Once completed, the next idle at the end fires a second load.
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("more,more,", calls.toString());

        // With no more data, an idle fires nothing, and enabling loading does not fire a load by
        // itself.
        list.setNoMore(true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.setLoadingMoreEnabled(true);
        assertEquals("more,more,", calls.toString());
    }

    @Test
    public void refreshShowsHeaderUntilCompleteAndReopensPaging() {
        XRecyclerView list = list(3);
        // No-more is set first to show that a refresh clears it, as the load-more after
        // refreshComplete proves.
        list.setNoMore(true);
        list.refresh();
        assertEquals("refresh,", calls.toString());
        ArrowRefreshHeader header = list.getRefreshHeader();
        assertEquals(ArrowRefreshHeader.STATE_REFRESHING, header.getState());
        // The header sits inside the row at layout position 0, so the list counts it as a
        // position.
        assertSame(header.getParent(), list.getLayoutManager().findViewByPosition(0));

        list.refreshComplete();
        // Completing the refresh collapses the header to zero height.
        assertEquals(0, header.getVisibleHeight());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("refresh,more,", calls.toString());
    }

    @Test
    public void emptyListLoadsNothingMore() {
        // With no rows there is no end to reach, so the idle fires nothing.
        list(0).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("", calls.toString());
    }

    @Test
    public void aRowChangedAtTheListsPositionIsRebound() {
        // the lists count the refresh header in the positions they notify (MainLiveFragment: i + 1)
        XRecyclerView list = list(3);
        label = "reserved item ";
        // Data row 2 sits at list position 3 because the header takes position 0. Notifying 3 must
        // rebind data row 2 only.
        list.getAdapter().notifyItemChanged(2 + 1);
        layout(list);
        // The layout, idle, layout sequence lets the change pass through a layout and any posted
        // work before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertEquals("reserved item 2", ((TextView) list.getLayoutManager().findViewByPosition(3)).getText().toString());
        // Position 2 still shows data row 1 with the old prefix, so only the notified row was
        // bound again.
        assertEquals("item 1", ((TextView) list.getLayoutManager().findViewByPosition(2)).getText().toString());
    }
}
