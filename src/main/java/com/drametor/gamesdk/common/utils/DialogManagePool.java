/*
 * Shows the SDK's loading and update dialogs from one shared instance and keeps a list of other
 * dialogs passed in. Because showLoadingDialog replaces any open loading dialog and
 * dismissLoadingDialog clears it, at most one exists at a time. The update dialog hands its click
 * to ApkInstallTask to download and install.
 */
package com.drametor.gamesdk.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗管理：加载框、更新提示框及已显示弹窗的记录
 */
public class DialogManagePool {

    private static volatile DialogManagePool INSTANCE;

    /**
     * add and remove are the only methods that touch this list; they never show or dismiss the
     * dialogs themselves.
     */
    private final List<Dialog> mDialogs = new ArrayList<>();
    private Dialog mLoadingDialog;

    private DialogManagePool() {
    }

    public static DialogManagePool getInstance() {
        if (INSTANCE == null) {
            synchronized (DialogManagePool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DialogManagePool();
                }
            }
        }
        return INSTANCE;
    }

    public void add(Dialog dialog) {
        mDialogs.add(dialog);
    }

    public void remove(Dialog dialog) {
        mDialogs.remove(dialog);
    }

    public void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, null);
    }

    /**
     * 显示加载框，同一时间只保留一个
     */
    public void showLoadingDialog(Activity activity, String msg) {
        // Dismissing the previous dialog first means calling this twice never leaves an orphaned
        // dialog on screen.
        dismissLoadingDialog();
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(activity);
            tv.setText(msg);
            tv.setTextColor(0xFF333333);
            tv.setPadding(30, 0, 0, 0);
            layout.addView(tv);
        }
        // getIdentifier returns 0 when the style is missing, and a theme of 0 makes Dialog fall
        // back to the activity's default.
        mLoadingDialog = new Dialog(activity, MappingDerUtil.getResource(activity, "style", "yw_common_dialog"));
        mLoadingDialog.setContentView(layout);
        // The back key cannot close it; only dismissLoadingDialog does.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling the field makes a second dismiss a no-op.
            mLoadingDialog = null;
        }
    }

    /**
     * 版本更新提示，点击“立即更新”下载并安装
     */
    public void showUpdateDialog(final Activity activity, String versionName, final String updatePath) {
        // This dialog is not recorded in mDialogs; its positive button passes the activity and
        // updatePath to the download.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本：" + versionName)
                .setPositiveButton("立即更新", (dialog, which) -> ApkInstallTask.getInstance().download(activity, updatePath))
                .show();
    }
}
