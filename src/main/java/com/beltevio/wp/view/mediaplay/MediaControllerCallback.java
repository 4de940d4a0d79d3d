/*
 * Callbacks for a video controller inside a list; seven methods carry the ViewHolder of the
 * affected row so the implementer can update that row, while onGoBack, onHideStart and
 * onDefinitionSwitch carry none.
 */
package com.beltevio.wp.view.mediaplay;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表视频控制条的回调
 */
public interface MediaControllerCallback {

    void onGoBack();

    void onPlayStateChanged(RecyclerView.ViewHolder holder, boolean isPlaying);

    void onPositionTextUpdate(RecyclerView.ViewHolder holder, String text);

    void onDurationTextUpdate(RecyclerView.ViewHolder holder, String text);

    void onProgressUpdate(RecyclerView.ViewHolder holder, int progress);

    void onBufferUpdate(RecyclerView.ViewHolder holder, int percent);

    void onControllerShown(RecyclerView.ViewHolder holder);

    void onControllerHidden(RecyclerView.ViewHolder holder);

    void onHideStart();

    void onDefinitionSwitch(int whichUrl, long position);
}
