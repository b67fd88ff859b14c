/*
 * Implements the OAID plugin. initOAID only logs which library file is bundled, and getOAID builds
 * a fresh SupplementIds for each call and forwards its single result to the caller's callback.
 */
package com.drametor.gamesdk.plugin.oaid.impl;

import android.content.Context;
import android.util.Log;

import com.drametor.gamesdk.plugin.oaid.IGetOAIDCallback;
import com.drametor.gamesdk.plugin.oaid.IPluginOAID;
import com.drametor.gamesdk.plugin.oaid.SupplementIdsInfo;

/**
 * 获取OAID 设备标识符
 */
public class PluginOAIDImpl implements IPluginOAID {


    @Override
    public void initOAID(Context context) {
        try {
            final String version = "1.0.25";
            Log.d("YW_LOG", "initOAID: 使用 oaid_sdk_" + version + ".aar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOAID(Context context, IGetOAIDCallback callback) {
        // A new instance per call means the once-only guard in SupplementIds applies to each
        // request separately.
        SupplementIds supplementIds = new SupplementIds(new SupplementIds.IdsCallback() {
            @Override
            public void onIdsCallback(SupplementIdsInfo info) {
                // A null callback is accepted; the lookup still runs and its result is discarded.
                if(callback!=null){
                    callback.onCallback(info);
                }
            }
        });
        supplementIds.executeObtainIds(context);
    }
}
