/*
 * Goods query result: a GSDKError and a list of Product entries, each with an id, a name and an
 * integer price.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public class RocketGoods {
    public GSDKError gsdkError;
    public List<Product> products;

    public static class Product {
        public String productId;
        public String productName;
        /** In fen, as an order's amount. */
        public int price;
    }
}
