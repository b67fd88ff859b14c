/*
 * Value bean for one order, holding the game's order, product and role fields. Its getters use the
 * server's names: amount returns price, goods id returns productId and level returns roleLevel.
 */
package com.drametor.gamesdk.common.bean;

/**
 * Order parameters sent to the SDK server. String fields default to "" because Retrofit's
 * FieldMap rejects null values (empty ones are dropped by Urls.rmNullMap).
 */
public class PayOrderBean {
    private String orderId = "";
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    private String price = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int serverId;
    private String serverName = "";
    private String extendParams = "";

    public PayOrderBean() {
    }

    /**
     * Arguments are stored as given, so a null argument replaces the "" default.
     */
    public PayOrderBean(String orderId, String productId, String productName, String productDesc, String price,
                        String roleId, String roleName, String roleLevel, int serverId, String serverName) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The game's order id.
     */
    public String getCpOrderId() {
        // Reads the same field as getOrderId, so setOrderId changes both.
        return orderId;
    }

    public String getAmount() {
        return price;
    }

    public String getGoodsId() {
        return productId;
    }

    public String getGoodsName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getLevel() {
        return roleLevel;
    }

    public String getExtendParams() {
        // Always "" here, since no constructor or setter assigns it.
        return extendParams;
    }
}
