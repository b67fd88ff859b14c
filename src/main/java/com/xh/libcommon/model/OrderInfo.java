/*
 * Plain holder of the game's order, every field as text. SDKManager returns it to HttpApi.payOrder
 * and to payChannel.
 */
package com.xh.libcommon.model;

/** The game's order; price in fen, as text. */
public class OrderInfo {
    public String cpOrderId;
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
}
