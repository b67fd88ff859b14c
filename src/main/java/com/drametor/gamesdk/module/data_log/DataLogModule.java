/*
 * Singleton that sends reports for device activation, the crash log, quit time, and role creation
 * or level events. Every request goes through post, which cleans, logs, signs and enqueues the map
 * under a request code. post forwards success to an optional listener and forwards failure with
 * the sub-type as its code. Role events are first saved in a private SharedPreferences file, and
 * then whatever is stored is sent, so reportLevelNow can resend the latest event later. The crash
 * log is read from the file CrashHandler appends to, and it is deleted only after an upload
 * succeeds.
 */
package com.drametor.gamesdk.module.data_log;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;
import com.drametor.gamesdk.module.init.handler.CrashHandler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 数据上报模块: 设备激活、错误日志、退出、创角与等级上报
 */
public class DataLogModule {

    // 最近一次等级上报, 初始化时重发
    private static final String LEVEL_SP = "yw_level_log";

    /**
     * volatile so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile DataLogModule INSTANCE;

    private DataLogModule() {
    }

    public static DataLogModule getInstance() {
        if (INSTANCE == null) {
            synchronized (DataLogModule.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataLogModule();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设备激活
     */
    public void deviceActivation(CallBackListener<Object> listener) {
        // Adds the device model, OS version and brand from PhoneParameterUtils to the base map and
        // sends it under request code 1001.
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("model", PhoneParameterUtils.getInstance().getModel());
        map.put("os_version", PhoneParameterUtils.getInstance().getOsVersion());
        map.put("brand", PhoneParameterUtils.getInstance().getBrand());
        post(1001, Urls.DEVICE_LOG, map, listener);
    }

    /**
     * 上传 CrashHandler 保存的崩溃日志, 成功后删除; 没有日志则不请求
     */
    public void reportErrorLog(Context context) {
        // Same directory and file name that CrashHandler appends stack traces to.
        final File file = new File(context.getFilesDir(), CrashHandler.LOG_FILE);
        if (!file.exists()) {
            return;
        }
        // The buffer is sized to the whole file, and readFully either fills it completely or
        // throws.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error nothing is sent, and the file stays in place for the next call.
            return;
        }
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        // The bytes are turned into text with the platform's default charset.
        map.put("error_log", new String(bytes));
        post(1002, Urls.ERROR_LOG, map, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Deleted only on success; after a failed upload the file remains, and
                // CrashHandler keeps appending to it, so the next upload carries both older and
                // newer traces.
                file.delete();
            }
        });
    }

    /**
     * 退出上报
     */
    public void reportQuit(String token, CallBackListener<Object> listener) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("access_token", token);
        // Seconds, not milliseconds; integer division truncates, so 5999 ms becomes 5.
        map.put("quit_time", System.currentTimeMillis() / 1000);
        post(1003, Urls.QUIT_LOG, map, listener);
    }

    /**
     * 创角上报
     */
    public void reportCreateRole(Context context, String roleId, String roleName, String serverId, String serverName,
                                 int level, String extension, CallBackListener<Object> listener) {
        // Save first, then send: reportLevelNow reads the fields back from preferences. apply()
        // updates the in-memory preferences at once, so the read sees the new values even though
        // the disk write finishes later.
        saveLevel(context, "create", roleId, roleName, serverId, serverName, level, extension);
        reportLevelNow(context, listener);
    }

    /**
     * 等级上报
     */
    public void reportLevel(Activity activity, String roleId, String roleName, String serverId, String serverName,
                            int level, String extension) {
        saveLevel(activity, "level", roleId, roleName, serverId, serverName, level, extension);
        // With a null listener the outcome is only logged by post.
        reportLevelNow(activity, null);
    }

    /**
     * 重发最近一次保存的等级上报 (没有则不请求)
     */
    public void reportLevelNow(Context context, CallBackListener<Object> listener) {
        SharedPreferences sp = context.getSharedPreferences(LEVEL_SP, Context.MODE_PRIVATE);
        // Nothing has been saved yet, so no request is made.
        if (sp.getAll().isEmpty()) {
            return;
        }
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        // Stored keys replace any base-map entries with the same name, and every stored value is a
        // String.
        map.putAll(sp.getAll());
        post(1004, Urls.LEVEL_LOG, map, listener);
    }

    private void saveLevel(Context context, String action, String roleId, String roleName, String serverId,
                           String serverName, int level, String extension) {
        // Each call overwrites all seven keys, so only the latest event is kept; level is stored
        // as text, for example 12 becomes "12".
        context.getSharedPreferences(LEVEL_SP, Context.MODE_PRIVATE).edit()
                .putString("action", action)
                .putString("role_id", roleId)
                .putString("role_name", roleName)
                .putString("server_id", serverId)
                .putString("server_name", serverName)
                .putString("level", String.valueOf(level))
                .putString("extension", extension)
                .apply();
    }

    private void post(int code, final String url, HashMap<String, Object> map, final CallBackListener<Object> listener) {
        // The same cleaned map is logged, signed and sent, so the signature matches the body.
        final HashMap<String, Object> request = Urls.rmNullMap(map);
        Urls.printRequestLog(url, request);
        SDKRequestExecutor.getRequestAPI().post(url, request, SDKRequestExecutor.sign(request))
                .enqueue(new RequestCallBack<>(code, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        Urls.printResponseLog(url, data);
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int subType, String message) {
                        // errorCode appears only in this log line; the listener receives the
                        // sub-type as its code.
                        LogUtil.e("DataLogModule 上报失败 " + errorCode + " " + message);
                        if (listener != null) {
                            listener.onFailure(subType, message);
                        }
                    }
                }));
    }
}
