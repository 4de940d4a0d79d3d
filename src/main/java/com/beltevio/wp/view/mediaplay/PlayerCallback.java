/*
 * Declares eleven player callbacks and two size-mode constants, 0 and 1; it holds no behaviour, so
 * each callback's meaning rests on its implementers and callers.
 */
package com.beltevio.wp.view.mediaplay;

public interface PlayerCallback {
    int MODE_NORMAL = 0;
    int MODE_FULL = 1;

    void onBackPressed();

    void onDefinitionChange(int definition);

    void onHideControls();

    void onLiveChange(boolean isLiveNow);

    void onReset();

    void onScrollDelta(float distance, int part);

    void onSeekTo(int definition, long position);

    void onShowControls();

    void onSizeChange(int modeSize);

    void onSubtitleChange(String info);

    void onTitleChange(String title);
}
