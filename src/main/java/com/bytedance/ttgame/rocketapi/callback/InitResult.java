/*
 * Init result holding a numeric code and the did string.
 */
package com.bytedance.ttgame.rocketapi.callback;

public class InitResult {
    public int code;
    public String did;
}
