/*
 * Models an order response as public fields: data holds a device string, my_order_no and a
 * partner_data block with a wide set of fields, and toString renders the whole bean back to JSON.
 * SDKManager keeps one such bean through orderInfo(OrderBean) and returns it from getKrOrderInfo.
 */
package com.xh.channel.bean;

import com.google.gson.Gson;

public class OrderBean extends BaseBean {
    public DataBean data;

    /**
     * Gson skips null fields by default and includes fields inherited from BaseBean, so the output
     * shows only what was set.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class DataBean {
        public String device;
        public String my_order_no;
        public PartnerDataBean partner_data;

        /**
         * Near-duplicate names such as orderId and orderID, serverId, serverID and server_id,
         * roleId, roleID and role_id, or notifyUrl and notify_url are separate fields, so a reader
         * must use the spelling that was actually filled.
         */
        public static class PartnerDataBean {

            public String transNo;
            public String gorder;
            public String orderId;
            public String orderID;
            public String extension1;
            public String serverId;
            public String roleId;
            public String signature;
            public String sign;
            public String tradecode;
            public String signType;
            /**
             * Amounts mix types: money, productAmount, totalCharge and amountInCent are int,
             * order_money is double, while price, amount and ReqParam.orderAmount are strings; an
             * int that is never set reads 0, which cannot be told apart from a real zero.
             */
            public int money;
            public String notifyUrl;
            public ReqParam reqParam;
            public int productAmount;
            public String productCount;
            public String productName;
            public String productType;


            /**
             * Nested request parameters, all strings; its notifyUrl and signature are distinct
             * from the same-named fields of the enclosing bean.
             */
            public static class ReqParam{
                public String appId;
                public String cpId;
                public String orderTime;
                public String orderAmount;
                public String orderDesc;
                public String notifyUrl;
                public String version;
                public String orderTitle;
                public String signMethod;
                public String signature;
                public String cpOrderNumber;
            }

            public int totalCharge;

            public String productId;
            public String productNumber;

            public String price;


            public String currency;
            public String exchangeRate;
            public String mark;
            public String vipLevel;
            public String vip;
            public String roleLevel;
            public String roleName;
            public String roleVip;
            public String roleVipLevel;


            public String gameOrderId;
            public String outTradeNo;

            public String serverID;
            public String serverName;
            public String roleID;
            public String amount;
            public String notify_url;
            public String async_callback_url;

            public String sdkParam;
            public String extend;
            public String server_id;
            public String cpOrderId;
            public String zoneid;
            public String app_subject;
            public String product_name;

            public int save_amt;
            public int total_charge;
            public int priceType;

            public double order_money;
            public int rate;
            public String coinNum;
            public String buyNum;
            public String productDec;
            public String cost_game_coins;
            public String commodity;
            public String props;


            public int actualPrice;
            public int orderPrice;
            public int amountInCent;
            public String expandFromGame;



            public String extInfo;

            public String extension;

            public String reserveInfo;
            /**
             * An int, unlike the String reserveInfo above, so the two are not interchangeable.
             */
            public int reservedInfor;
            public String unionName;

            public int goodsPrice;
            public String goodsId;
            public String out_trade_no;
            public String goodsName;
            public int goodsCount;
            public String developerPayload;
            public String role_id;
            public String productDesc;
            public String vpay_token;
            public String product_id;

            public String access_token;
            public String accessToken;
            public String accessKey;
            public String accountId;
            public String ts;


            public String product_desc;
            public String role_name;



            public String servername;
            public String extendParams;
            public String openid;

            /**
             * Both read 0 when never set.
             */
            public int level;
            public int balance;
        }

    }

}
