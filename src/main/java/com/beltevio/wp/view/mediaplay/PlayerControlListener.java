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

    void onItemCheckedChanged(RecyclerView.z holder, boolean checked);

    void onItemMoved(RecyclerView.z holder, int position);

    void onItemPositionChanged(RecyclerView.z holder, int position);

    void onItemRemoved(RecyclerView.z holder);

    void onItemRenamed(RecyclerView.z holder, String title);

    void onItemSelected(RecyclerView.z holder);

    void onItemTextChanged(RecyclerView.z holder, String text);

    /**
     * Sent on a definition switch with DEFINITION_HD or DEFINITION_SD and the controller's stored
     * position.
     */
    void onSeekRequest(int definition, long position);
}
