package com.bytedance.ttgame.channel.pay.entity;

/**
 * An order the SDK server created for a payment: data is the order (JSON with out_order_no, the
 * product and the amount) in Base64, as the payment side reads it.
 */
public class OrderResponse {
    public String data;
}
