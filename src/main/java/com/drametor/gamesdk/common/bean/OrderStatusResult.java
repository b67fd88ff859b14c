/*
 * Holds an order's status as read back: payment status, ad-report flag and paid amount, with plain
 * accessors and a one-line toString.
 */
package com.drametor.gamesdk.common.bean;

import com.google.gson.annotations.SerializedName;

public class OrderStatusResult {
    /**
     * payStatus and adReport are boxed and map from pay_status and ad_report. They stay null when
     * absent, so callers must null-check before unboxing.
     */
    @SerializedName("pay_status")
    private Integer payStatus;
    @SerializedName("ad_report")
    private Integer adReport;
    private int pay_amount; // 充值金额

    public OrderStatusResult() {
    }

    public Integer getAdReport() {
        return adReport;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public int getPay_amount() {
        return pay_amount;
    }

    public void setAdReport(Integer adReport) {
        this.adReport = adReport;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPay_amount(int pay_amount) {
        this.pay_amount = pay_amount;
    }

    @Override
    public String toString() {
        return "OrderStatusResult{" +
                "payStatus=" + payStatus +
                ", adReport=" + adReport +
                ", pay_amount=" + pay_amount +
                '}';
    }
}
