/*
 * Stand-in for the maker's speech synthesis (a speech service, not rebuilt): keeps whether it
 * was started and synthesises nothing.
 */
package com.fenrorex.model.ai.synthesis;

public class SynthesisModel {
    private boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
