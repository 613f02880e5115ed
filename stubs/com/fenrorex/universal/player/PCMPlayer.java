/*
 * Stand-in for the maker's PCM player (not served): streams 16 kHz mono 16-bit PCM through
 * android.media.AudioTrack and reports the start and end of each written chunk to the callback.
 */
package com.fenrorex.universal.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Streams 16 kHz mono 16-bit PCM through a single AudioTrack. startPlay creates the track once and
 * plays it, and writeAudio drops data while no track exists. For each chunk it reports a start and
 * then a finish, or a failure with the write's negative result; stopPlay releases the track.
 */
public class PCMPlayer {
    private static final int SAMPLE_RATE = 16000;
    private IPlayerCallback callback;
    private AudioTrack audioTrack;

    public void callback(IPlayerCallback callback) {
        this.callback = callback;
    }

    public synchronized void startPlay() {
        if (audioTrack == null) {
            int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
        audioTrack.play();
    }

    public void writeAudio(AudioData data) {
        AudioTrack track = audioTrack;
        if (track == null) {
            return;
        }
        if (data.getData() == null) {
            callback.onPlayerFailure(data.getSession(), AudioTrack.ERROR_BAD_VALUE);
            return;
        }
        callback.onPlayerStarted(data.getSession());
        int written = track.write(data.getData(), 0, data.getData().length);
        if (written < 0) {
            callback.onPlayerFailure(data.getSession(), written);
        } else {
            callback.onPlayerFinished(data.getSession());
        }
    }

    public synchronized void stopPlay() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
