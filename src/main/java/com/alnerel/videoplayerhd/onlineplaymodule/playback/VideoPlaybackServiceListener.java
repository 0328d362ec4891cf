package com.alnerel.videoplayerhd.onlineplaymodule.playback;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Listener class to notify the main thread of relevant playback events
 */
public interface VideoPlaybackServiceListener {
    /**
     * Called when the exoplayer instance has been initialized
     */
    void onPlayerInitialized();

    /**
     * Called when the exoplayer encounters an error
     */
    void onError(Exception error);

    /**
     * Called when the state of the player changes (paused, stopped, etc)
     */
    void onPlayerStateChange(int playbackState);

    /**
     * Called when the player has buffered the video and is ready to play
     */
    void onPlaybackReady(boolean ready);

    /**
     * Called when playback of the video has ended
     */
    void onPlaybackEnded();

    /**
     * called when the app does not have permission to read from storage to play the file
     */
    void onMissingStoragePermissions();

    /**
     * Called when the meta data for the video has changed
     */
    void onNewMetadata(Metadata metaData);

    /**
     * called when the player starts buffering or stops buffering
     */
    void onBufferingChanged(boolean isBuffering);

}
