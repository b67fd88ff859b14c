/* Stand-in for the packaging/statistics SDK (talks to outside attribution services); written from its callers, not the real library: records its calls. */
package com.drametor.mwsdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class YYSDK {

    private static volatile YYSDK INSTANCE;
    private final List<String> mCalls = new ArrayList<>();

    public static YYSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (YYSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YYSDK();
                }
            }
        }
        return INSTANCE;
    }

    public void onApplicationInit(Application application, String appId, String appName, String serialNumber) {
        mCalls.add("onApplicationInit:" + appId + "," + appName + "," + serialNumber);
    }

    public void onAppAttachBaseContext(Application application, Context baseContext) {
        mCalls.add("onAppAttachBaseContext");
    }

    /** @param dataLog the host's data-log module (any object) */
    public void init(Context context, boolean open, Object dataLog, String appId, String appName) {
        mCalls.add("init:" + open + "," + appId + "," + appName);
    }

    public List<String> getCalls() {
        return mCalls;
    }
}
