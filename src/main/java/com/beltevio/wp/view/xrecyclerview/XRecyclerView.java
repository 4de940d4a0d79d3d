/*
 * RecyclerView that wraps the caller's adapter in WrapAdapter, adding a refresh-header row, the
 * added header rows and a load-more footer row around the caller's items. onTouchEvent turns
 * downward drags at the top into header moves, and on lift it turns them into a refresh through
 * LoadingListener. onScrollStateChanged starts load-more when the list stops with its footer
 * visible. The caller reports back with refreshComplete, loadMoreComplete or setNoMore, which
 * reset the header, the footer and the loadingData and noMore flags that gate the next trigger. An
 * observer on the caller's adapter forwards its changes to the wrapper and keeps an optional empty
 * view in sync.
 */
package com.beltevio.wp.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的列表。列表第 0 项是刷新头，其后是 addHeaderView 加的头，最后是加载更多的脚。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Reserved view types for the fixed rows. Header row p (1 to n) gets TYPE_HEADER_BASE + p,
     * e.g. -1999 and -1998 for two headers, so the caller's own view types must not reuse any of
     * these values.
     */
    private static final int TYPE_REFRESH_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_HEADER_BASE = -2000;
    /**
     * Finger travel is halved before it reaches the header, e.g. a 120 px drag opens it by 60 px.
     */
    private static final float DRAG_RATE = 2f;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnDraggingListener {
        void onDragStart();

        void onDragEnd();
    }

    private final ArrowRefreshHeader refreshHeader;
    private final LoadingMoreFooter footer;
    private final List<View> headerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private OnDraggingListener draggingListener;
    private View emptyView;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from a load-more trigger until loadMoreComplete or setNoMore, and blocks further
     * triggers in the meantime.
     */
    private boolean loadingData;
    /**
     * While true, the footer shows no-more and load-more never triggers.
     */
    private boolean noMore;
    /**
     * Raw Y of the previous touch event; -1 means there is none yet.
     */
    private float lastY = -1;

    // 列表的 notifyItem* 用的是整个列表里的位置(刷新头和头算在内,如 notifyItemRangeInserted(oldSize + 1, n)),原样转发
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        // Whole-set changes and moves rebind every row, fixed rows included. Inserts and removes
        // also recheck the empty view; in-place changes leave the count unchanged, so they skip
        // that check.
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrapAdapter.notifyItemRangeInserted(start, count);
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrapAdapter.notifyItemRangeChanged(start, count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrapAdapter.notifyItemRangeRemoved(start, count);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and footer live as long as the view, and every new wrapper reuses these same
        // instances.
        refreshHeader = new ArrowRefreshHeader(context);
        footer = new LoadingMoreFooter(context);
    }

    //----------------------设置----------------------

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setDraggingListener(OnDraggingListener listener) {
        draggingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling load-more also hides a footer that may be showing loading or no-more.
        if (!enabled) {
            footer.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void setLoadingState(boolean loadingMoreEnabled) {
        setLoadingMoreEnabled(loadingMoreEnabled);
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void setLaodingMoreProgressStyle(int style) {
        footer.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        footer.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        refreshHeader.setArrowImageView(resId);
    }

    public void setFootViewText(String loading, String noMore) {
        footer.setText(loading, noMore);
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Added headers shift the items, so the whole wrapper is rebound; before setAdapter there
        // is nothing to notify.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public ArrowRefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public void setRefreshListener(ArrowRefreshHeader.RefreshListener listener) {
        refreshHeader.setRefreshListener(listener);
    }

    //----------------------刷新与加载更多----------------------

    /**
     * 代码触发下拉刷新
     */
    public void refresh() {
        // Needs pull refresh enabled and a LoadingListener. setState fires the header's own
        // RefreshListener before the onRefresh call here.
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
        // A finished refresh also clears no-more, so the reloaded list can load more again.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void onNoMoreView() {
        setNoMore(true);
    }

    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    public boolean isLoadingMore() {
        return loadingData;
    }

    /**
     * 停止滚动时最后一项可见，就开始加载更多
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Triggers only when scrolling has just stopped, nothing is loading or refreshing, and
        // load-more is enabled and not exhausted.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null || loadingData || noMore || !loadingMoreEnabled
                || refreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, report a last
        // visible position; other managers get -1 and never trigger.
        int lastVisible = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
        // Needs at least one caller item (a count above the headers plus the footer) and the
        // footer row visible. With no added headers and 10 items the count is 12, so position 11
        // must be visible.
        if (layoutManager != null && layoutManager.getItemCount() > wrapAdapter.headerCount() + 1
                && lastVisible >= layoutManager.getItemCount() - 1) {
            // The flag is set before the callback, so a callback that completes synchronously
            // through loadMoreComplete can clear it again.
            loadingData = true;
            footer.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /**
     * When lastY is -1, the first event to arrive seeds it, so a MOVE without a seen DOWN gives a
     * delta of 0 instead of a jump measured from -1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // Pulls only while refresh is enabled, the header row is attached, the finger
                // moves down or the header is already open, and no refresh is running.
                if (pullRefreshEnabled && atTop() && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)
                        && refreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                    if (refreshHeader.getVisibleHeight() == 0 && draggingListener != null) {
                        draggingListener.onDragStart();
                    }
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // Returning without calling super while the header is open keeps
                        // RecyclerView from also scrolling the items by the same move.
                        return false;
                    }
                }
                break;
            default:
                // Any other action ends the gesture. lastY is cleared, and at the top the drag end
                // fires if the header is open and releaseAction decides between refresh and
                // collapse.
                lastY = -1;
                if (pullRefreshEnabled && atTop()) {
                    if (draggingListener != null && refreshHeader.getVisibleHeight() > 0) {
                        draggingListener.onDragEnd();
                    }
                    // The setState call inside releaseAction has already fired the header's
                    // RefreshListener; this adds LoadingListener.onRefresh.
                    if (refreshHeader.releaseAction() && loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Returns false once the header row's frame has been removed from the list, e.g. after it
     * scrolls out and is recycled, so pulls only start with the header row in place.
     */
    private boolean atTop() {
        // 刷新头的外层挂在列表上
        return refreshHeader.getParent() != null && refreshHeader.getParent().getParent() != null;
    }

    //----------------------适配器----------------------

    @Override
    public void setAdapter(Adapter adapter) {
        // Stop observing the previous caller adapter first; otherwise its notifications would keep
        // reaching the new wrapper with the wrong positions.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Rechecks the empty view against the new adapter's item count.
        updateEmptyView();
    }

    /**
     * 返回调用方设置的适配器，不含头和脚
     */
    @Override
    public Adapter getAdapter() {
        // Callers who notify through this adapter reach dataObserver, which forwards the changes
        // to the wrapper.
        return wrapAdapter == null ? null : wrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The lookup in place before wrapping is kept and used for the item rows.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Fixed rows span the whole grid, and item rows ask the previous lookup with
                    // the header offset removed. With 3 spans and headerCount 2, for example,
                    // positions 0 and 1 get 3, and position 5 asks the old lookup about position
                    // 3.
                    return wrapAdapter != null && wrapAdapter.isFixed(position) ? grid.getSpanCount()
                            : lookup.getSpanSize(position - (wrapAdapter == null ? 0 : wrapAdapter.headerCount()));
                }
            });
        }
    }

    private void updateEmptyView() {
        if (emptyView != null && wrapAdapter != null) {
            // Only the caller's items count here; header and footer rows never make the list
            // non-empty.
            boolean empty = wrapAdapter.adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    /**
     * 刷新头、头和脚的 View 各只有一个。列表重排时可能给同一位置新建 holder,而旧 holder 还在 scrap 里:
     * 每个 holder 有自己的外层,新 holder 把 View 移进来,旧 holder 回收时不再带着已挂上的 View。
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(new FrameLayout(view.getContext()));
            // A View can have only one parent, and addView throws if it already has one, so the
            // view is first detached from any older holder's frame.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((FrameLayout) itemView).addView(view);
            // Full-width row whose height follows the wrapped view, including the header's
            // changing height.
            itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps list positions onto the caller's adapter. Positions below headerCount and the last
     * position are fixed rows, and the rest shift by headerCount. With 2 added headers and 5 items
     * there are 9 rows and headerCount is 3, so items 3 to 7 map to 0 to 4 and the footer is row
     * 8.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int headerCount() {
            // The refresh-header row always counts, even when pull refresh is disabled.
            return 1 + headerViews.size();
        }

        boolean isFixed(int position) {
            return position < headerCount() || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // The footer row is always present; while it is hidden it just takes no height.
            return headerCount() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position < headerCount()) {
                return TYPE_HEADER_BASE + position;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows have no stable id.
            return isFixed(position) ? NO_ID : adapter.getItemId(position - headerCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(refreshHeader);
            } else if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footer);
            } else if (viewType <= TYPE_HEADER_BASE + headerViews.size() && viewType > TYPE_HEADER_BASE) {
                // Reverses getItemViewType: type -1998 is position 2, which is headerViews index
                // 1.
                return new FixedHolder(headerViews.get(viewType - TYPE_HEADER_BASE - 1));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows need no binding, because FixedHolder already attached their views.
            if (!isFixed(position)) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFixed(position)) {
                adapter.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Callbacks for holders that the caller's adapter did not create are not forwarded to
            // it.
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
