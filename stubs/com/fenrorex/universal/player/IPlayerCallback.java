/*
 * Stand-in for the maker's player callback (not served).
 */
package com.fenrorex.universal.player;

public interface IPlayerCallback {
    void onPlayerStarted(int session);

    void onPlayerFinished(int session);

    void onPlayerFailure(int session, int errorCode);
}
