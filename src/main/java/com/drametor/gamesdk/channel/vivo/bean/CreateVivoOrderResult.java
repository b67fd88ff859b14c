/*
 * Holds the fields returned when a vivo order is created. They are filled through setters or by
 * reflection and read back through getters, and the class does no checking or conversion of its
 * own.
 */
package com.drametor.gamesdk.channel.vivo.bean;

public class CreateVivoOrderResult {

    /**
     * None of these fields carries a serialized-name annotation, so a name-based JSON mapper fills
     * each one only from a key spelled exactly like the field, such as cpOrderNumber. Any other
     * spelling leaves the field null.
     */
    private String appId;
    private String cpOrderNumber;
    private String extuid;
    private String notifyUrl;
    /**
     * Kept as a String, so the amount is never parsed here. A caller doing arithmetic must convert
     * it and handle a value that fails to parse.
     */
    private String orderAmount;
    private String productDesc;
    private String productName;
    private String vivoSignature;

    public CreateVivoOrderResult() {
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtuid() {
        return extuid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public void setExtuid(String extuid) {
        this.extuid = extuid;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVivoSignature(String vivoSignature) {
        this.vivoSignature = vivoSignature;
    }
}
