package com.bytedance.ttgame.channel;

/**
 * The order the GSDK pay server created and signed for the vivo payment (JSON).
 */
public class CreateOrderInfo {
    public String cpOrderNumber;
    public String productName;
    public String productDesc;
    public String orderAmount;
    public String extInfo;
    public String vivoSignature;
    public String notifyUrl;
}
