/*
 * Downloads an update package, opens the system installer for it, and on a later start reopens the
 * installer if the package was never installed. download writes the file on a worker thread and
 * records its path with the running versionCode in the yw_apk preferences. It then installs on the
 * main thread. checkExec compares that recorded versionCode with the current one; an unchanged
 * value means the install has not happened yet.
 */
package com.drametor.gamesdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新包下载与安装：下载后记录路径和当时的 versionCode，未安装时 checkExec 再次拉起安装
 */
public class ApkInstallTask {

    private static volatile ApkInstallTask INSTANCE;

    private static final String SP_NAME = "yw_apk";
    private static final String KEY_PATH = "path";
    private static final String KEY_VERSION = "version_code";

    private ApkInstallTask() {
    }

    public static ApkInstallTask getInstance() {
        if (INSTANCE == null) {
            synchronized (ApkInstallTask.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApkInstallTask();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 后台下载 update.apk，成功后在主线程拉起安装
     */
    public void download(final Activity activity, final String url) {
        // The worker thread uses the application Context for files and preferences; the activity
        // is used only back on the main thread.
        final Context app = activity.getApplicationContext();
        new Thread(() -> {
            File dir = app.getExternalFilesDir(null);
            // The fixed name means each download overwrites the previous file.
            final File file = new File(dir != null ? dir : app.getCacheDir(), "update.apk");
            boolean ok = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                conn.disconnect();
                // commit writes synchronously on this worker thread, so the record is on disk
                // before the installer opens.
                getSp(app).edit().putString(KEY_PATH, file.getAbsolutePath())
                        .putInt(KEY_VERSION, getVersionCode(app)).commit();
                ok = true;
            } catch (Exception e) {
                LogUtil.e("ApkInstallTask 下载失败 " + e.getMessage());
            }
            final boolean success = ok;
            // startActivity and the toast are run through the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) {
                    install(activity, file);
                } else {
                    ToastUtil.show(app, "下载失败");
                }
            });
        }).start();
    }

    /**
     * 存在已下载且版本未变（未安装）的 apk 时再次拉起安装，否则清除记录和文件
     */
    public void checkExec(Activity activity) {
        SharedPreferences sp = getSp(activity);
        String path = sp.getString(KEY_PATH, null);
        if (path == null) {
            return;
        }
        File file = new File(path);
        // For example, recorded 5 and running 5 means the package is still pending, so install
        // again; running 6 after an update goes to the else branch.
        if (file.exists() && sp.getInt(KEY_VERSION, -1) == getVersionCode(activity)) {
            install(activity, file);
        } else {
            // clear() drops both keys; a record whose file is missing also ends here.
            sp.edit().clear().apply();
            file.delete();
        }
    }

    private void install(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("ApkInstallTask 拉起安装失败 " + e.getMessage());
        }
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
