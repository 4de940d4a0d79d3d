/*
 * Receives WPMediaController's back clicks, side drags, drag releases and definition-switch
 * requests; the onItem callbacks carry the RecyclerView holder an event belongs to.
 */
package com.beltevio.wp.view.mediaplay;

import androidx.recyclerview.widget.RecyclerView;

public interface PlayerControlListener {
    int SIDE_LEFT = 0;
    int SIDE_RIGHT = 1;

    void onBackClick();

    void onTouchEnd();

    /**
     * y is the previous touch Y minus the current one, so upward drags are positive; side is
     * SIDE_LEFT or SIDE_RIGHT.
     */
    void onTouchMove(float y, int side);

    void onItemStateChanged(RecyclerView.ViewHolder holder, boolean enabled);

    void onItemProgress(RecyclerView.ViewHolder holder, int videoPosition);

    void onItemSeek(RecyclerView.ViewHolder holder, int videoPosition);

    void onItemStart(RecyclerView.ViewHolder holder);

    void onItemInfo(RecyclerView.ViewHolder holder, String message);

    void onItemStop(RecyclerView.ViewHolder holder);

    void onItemError(RecyclerView.ViewHolder holder, String message);

    void onSeekRequest(int definition, long position);
}
