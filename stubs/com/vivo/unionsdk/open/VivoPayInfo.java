/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    private String mAppId;
    private String mCpOrderNo;
    private String mProductName;
    private String mProductDesc;
    private String mOrderAmount;
    private String mVivoSignature;
    private String mExtUid;
    private String mNotifyUrl;

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{appId=" + mAppId + ", cpOrderNo=" + mCpOrderNo + ", productName=" + mProductName
                + ", productDesc=" + mProductDesc + ", orderAmount=" + mOrderAmount + ", vivoSignature="
                + mVivoSignature + ", extUid=" + mExtUid + ", notifyUrl=" + mNotifyUrl + "}";
    }

    public static class Builder {

        private final VivoPayInfo mInfo = new VivoPayInfo();

        public Builder setAppId(String appId) {
            mInfo.mAppId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            mInfo.mProductName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            mInfo.mProductDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            mInfo.mOrderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            mInfo.mVivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            mInfo.mExtUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            mInfo.mNotifyUrl = notifyUrl;
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
