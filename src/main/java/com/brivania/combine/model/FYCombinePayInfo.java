package com.brivania.combine.model;

import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game wants to sell: its own order id, the player, the goods and the amount in fen
 * (cents) as text.
 */
public class FYCombinePayInfo {
    private String gameOrderId;
    private String playerId;
    private String goodsName;
    private String payAmount;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * A new map on each call, so a caller may add to it.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("game_order_id", FYStringUtils.clearNull(gameOrderId));
        params.put("player_id", FYStringUtils.clearNull(playerId));
        params.put("goods_name", FYStringUtils.clearNull(goodsName));
        params.put("pay_amount", FYStringUtils.clearNull(payAmount));
        return params;
    }
}
