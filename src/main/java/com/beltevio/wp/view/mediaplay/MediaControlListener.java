/*
 * Callbacks for a video controller covering back navigation, play state, position and duration
 * text, play and buffer progress, the controller's show and hide stages, and a definition change
 * that carries a definition value and a position.
 */
package com.beltevio.wp.view.mediaplay;

/**
 * 热门视频控制器 WPVideoHotMediaController 的回调
 */
public interface MediaControlListener {

    void onGoBack();

    void onPlayStateChanged(boolean isPlaying);

    void onPositionText(String text);

    void onDurationText(String text);

    void onPlayProgress(int progress);

    void onBufferProgress(int percent);

    void onControllerShown();

    void onControllerHiding();

    void onControllerHidden();

    void onDefinitionChanged(int definition, long position);
}
