package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * packetLoss is the share of lost requests (0..1); delays are in milliseconds over the answered
 * ones, 0 when none was answered.
 */
public class PingIPResult {
    private final float packetLoss;
    private final float minDelay;
    private final float maxDelay;
    private final float avgDelay;
    private final float stddev;

    public PingIPResult(float packetLoss, float minDelay, float maxDelay, float avgDelay, float stddev) {
        this.packetLoss = packetLoss;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.avgDelay = avgDelay;
        this.stddev = stddev;
    }

    public float getPacketLoss() {
        return packetLoss;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public float getMaxDelay() {
        return maxDelay;
    }

    public float getAvgDelay() {
        return avgDelay;
    }

    public float getStddev() {
        return stddev;
    }
}
