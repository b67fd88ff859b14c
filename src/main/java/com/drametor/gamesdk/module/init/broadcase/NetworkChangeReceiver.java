/*
 * Broadcast receiver that checks the active network on every broadcast it gets and notifies every
 * registered observer only when that network is connected; broadcasts for a lost connection notify
 * no one.
 */
package com.drametor.gamesdk.module.init.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播, 网络连上时通知所有观察者
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * There is no duplicate check, so an observer added twice is notified twice; nothing here ever
     * removes an observer.
     */
    private final List<NetStateChangeObserver> mObservers = new ArrayList<>();

    public void add(NetStateChangeObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check below
        // covers.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            for (NetStateChangeObserver observer : mObservers) {
                observer.onNetConnected();
            }
        }
    }
}
