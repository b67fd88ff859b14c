/* Stand-in for the packaging/statistics SDK (talks to outside attribution services); written from its callers, not the real library: records its calls. */
package com.drametor.mwsdk.plugins;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YYStatistics {

    private static volatile YYStatistics INSTANCE;
    private final List<String> mCalls = new ArrayList<>();

    public static YYStatistics getInstance() {
        if (INSTANCE == null) {
            synchronized (YYStatistics.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YYStatistics();
                }
            }
        }
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        mCalls.add("onResume:" + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        mCalls.add("onPause:" + activity.getClass().getSimpleName());
    }

    public void exitGame() {
        mCalls.add("exitGame");
    }

    public void pay(String goodsName, String goodsId, String payChannel, boolean success, int payAmount) {
        mCalls.add("pay:" + goodsName + "," + goodsId + "," + payChannel + "," + success + "," + payAmount);
    }

    public List<String> getCalls() {
        return mCalls;
    }
}
