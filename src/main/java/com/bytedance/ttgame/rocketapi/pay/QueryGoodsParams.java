/*
 * Parameter type for a goods query; it declares no fields.
 */
package com.bytedance.ttgame.rocketapi.pay;

public class QueryGoodsParams {
}
