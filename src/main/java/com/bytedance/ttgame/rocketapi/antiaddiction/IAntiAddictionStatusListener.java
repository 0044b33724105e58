/*
 * Receives each anti-addiction status as an AntiAddictionStatus.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction;

public interface IAntiAddictionStatusListener {
    void onChanged(AntiAddictionStatus status);
}
