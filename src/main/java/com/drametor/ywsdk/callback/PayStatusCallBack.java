/*
 * Payment outcomes. VivoPluginLogic forwards them to IPayListener's onPaySuccess, onPayFailed and
 * onPayCancel.
 */
package com.drametor.ywsdk.callback;

/**
 * Payment outcome for the game.
 */
public interface PayStatusCallBack {
    void paySuccessful();

    void payFailed();

    void closePay();
}
