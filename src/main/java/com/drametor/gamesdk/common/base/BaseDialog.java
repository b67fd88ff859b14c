/*
 * Dialog subclass whose constructor only passes a context and a theme resource id through.
 */
package com.drametor.gamesdk.common.base;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK 弹窗基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
