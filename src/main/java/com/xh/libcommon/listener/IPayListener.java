/*
 * Payment outcome with no payload; VivoPluginLogic reports a closed pay view as onPayCancel,
 * separate from a failure.
 */
package com.xh.libcommon.listener;

public interface IPayListener {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
