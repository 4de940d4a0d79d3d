package com.beltevio.wp.view.mediaplay;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives events from WPMediaController. SIDE_LEFT and SIDE_RIGHT match the side values its touch
 * listener passes to onTouchMove.
 */
public interface PlayerControlListener {
    int SIDE_LEFT = 0;
    int SIDE_RIGHT = 1;

    void onBackClick();

    void onTouchEnd();

    /**
     * y is the vertical change since the previous move event, positive for upward movement.
     */
    void onTouchMove(float y, int side);

    void onItemCheckedChanged(RecyclerView.ViewHolder holder, boolean checked);

    void onItemMoved(RecyclerView.ViewHolder holder, int position);

    void onItemPositionChanged(RecyclerView.ViewHolder holder, int position);

    void onItemRemoved(RecyclerView.ViewHolder holder);

    void onItemRenamed(RecyclerView.ViewHolder holder, String title);

    void onItemSelected(RecyclerView.ViewHolder holder);

    void onItemTextChanged(RecyclerView.ViewHolder holder, String text);

    /**
     * Sent on a definition switch with DEFINITION_HD or DEFINITION_SD and the controller's stored
     * position.
     */
    void onSeekRequest(int definition, long position);
}
