/*
 * Read-only bean filled from JSON. Its getters keep the snake-case field names, and amount is a
 * string.
 */
package com.drametor.gamesdk.common.bean;

/**
 * Order created by the SDK server; order_id is the SDK order id used for the status check.
 */
public class CreateOrderResult {
    private String order_id;
    private String amount;
    private String goods_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getGoods_name() {
        return goods_name;
    }
}
