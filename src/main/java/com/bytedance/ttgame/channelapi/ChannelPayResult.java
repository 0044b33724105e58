/*
 * Carries a channel payment's order id and amount, plus a channel code and message.
 */
package com.bytedance.ttgame.channelapi;

public class ChannelPayResult {
    public String orderId;
    public String amount;
    public int channelCode;
    public String channelMsg;
}
