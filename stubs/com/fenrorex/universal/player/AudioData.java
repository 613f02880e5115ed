/*
 * Stand-in for the maker's audio chunk (not served): a block of PCM bytes and its session.
 */
package com.fenrorex.universal.player;

public class AudioData {
    private final int index;
    private final byte[] data;
    private int session;

    public AudioData(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    public void setSession(int session) {
        this.session = session;
    }

    byte[] getData() {
        return data;
    }

    int getSession() {
        return session;
    }
}
