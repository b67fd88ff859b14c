/*
 * Obtains the OAID, VAID and AAID through MdidSdkHelper.InitSdk and delivers them once to an
 * IdsCallback. executeObtainIds either gets an immediate return code or, for the code treated as
 * pending, waits for OnSupport. Every path ends in the private onIdsCallback, whose isCallback
 * flag drops any later result.
 */
package com.drametor.gamesdk.plugin.oaid.impl;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.drametor.gamesdk.plugin.oaid.SupplementIdsInfo;

public class SupplementIds implements IIdentifierListener {

    //是否回调
    private volatile boolean isCallback = false;

    public interface IdsCallback {
        void onIdsCallback(SupplementIdsInfo supplementIdsInfo);
    }

    private IdsCallback idsCallback;

    public SupplementIds(IdsCallback idsCallback) {
        this.idsCallback = idsCallback;
    }

    private int initMdidSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private void onIdsCallback(int errCode, boolean isSupport, String oaid, String vaid, String aaid
            ) {
        // Once a result has been delivered, later ones are ignored. With a null callback nothing
        // is delivered and the flag stays false.
        if (idsCallback == null || isCallback) {
            return;
        }
        isCallback = true;
        SupplementIdsInfo supplementIdsInfo = new SupplementIdsInfo(errCode, isSupport, oaid, vaid, aaid);
        idsCallback.onIdsCallback(supplementIdsInfo);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            // A null supplier yields empty ids, with isSupport false and errCode 0.
            onIdsCallback(0, false, "", "", "");
            return;
        }
        onIdsCallback(0, isSupport, supplier.getOAID(), supplier.getVAID(), supplier.getAAID());
    }

    public void executeObtainIds(Context context) {
        try {
            int errCode = initMdidSdk(context);
            //返回1008614时等待 OnSupport 回调
            if (errCode != 1008614) {
                onIdsCallback(errCode, false, "", "", "");
            }
        } catch (UnsatisfiedLinkError | Exception ignored) {
            onIdsCallback(0, false, "", "", "");
        }
    }
}
