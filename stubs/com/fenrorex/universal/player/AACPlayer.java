/*
 * Stand-in for the maker's compressed-audio player (not served): plays a file through
 * android.media.MediaPlayer and reports its start, end and errors to the callback.
 */
package com.fenrorex.universal.player;

import android.media.MediaPlayer;

/**
 * Plays one file at a time through MediaPlayer. playByFile first stops and releases any current
 * player, then prepares and starts a new one. It reports start, finish or failure to the callback
 * under its session, with code -1 when setup throws.
 */
public class AACPlayer {
    private IPlayerCallback callback;
    private MediaPlayer mediaPlayer;
    private int session;

    public void setCallback(IPlayerCallback callback) {
        this.callback = callback;
    }

    public void playByFile(final int session, String path) {
        stopPlay();
        this.session = session;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            callback.onPlayerFinished(session);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            callback.onPlayerFailure(session, what);
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            callback.onPlayerStarted(session);
        } catch (Exception e) {
            release();
            callback.onPlayerFailure(session, -1);
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            release();
            callback.onPlayerFinished(session);
        }
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
