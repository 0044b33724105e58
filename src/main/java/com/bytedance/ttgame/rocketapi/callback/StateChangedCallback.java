/*
 * Receives a state change as a single boolean value.
 */
package com.bytedance.ttgame.rocketapi.callback;

public interface StateChangedCallback {
    void onStateChanged(boolean state);
}
