/*
 * A message dialog that cannot be cancelled, showing the fixed title "消息", a text body and one
 * confirm button. The button only forwards its click to an optional ViewOnClickCallback and does
 * not dismiss the dialog itself, so closing is left to that callback or to the caller. show(msg)
 * displays the dialog first when needed, because the views are bound only in onCreate.
 */
package com.drametor.gamesdk.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drametor.gamesdk.common.base.BaseDialog;
import com.drametor.gamesdk.common.callback.ViewOnClickCallback;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.view.widget.ScaleButton;
import com.drametor.gamesdk.common.view.widget.TitleBarView;

public class MessageDialog extends BaseDialog {

    private Activity                        mActivity;
    private TitleBarView                    mTitleBarView;
    private TextView                        mTvMsg;
    private ScaleButton                     mBtnConfirm;
    private ViewOnClickCallback mViewOnClickCallback;

    public MessageDialog(Context context, Activity activity) {
        // The dialog style and every later resource lookup use the activity.
        super(activity, MappingDerUtil.getResource(activity,"style", "yw_common_dialog"));

        mActivity = activity;
    }

    private void bindView() {
        mTitleBarView = findViewById(MappingDerUtil.getResource(mActivity,"id", "title_bar_view"));
        mTitleBarView.setText("消息");

        mTvMsg = findViewById(MappingDerUtil.getResource(mActivity,"id", "tv_msg"));

        mBtnConfirm = findViewById(MappingDerUtil.getResource(mActivity,"id", "btn_confirm"));
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping confirm does nothing, and because the dialog
                // cannot be cancelled it then stays on screen.
                if (mViewOnClickCallback != null) {
                    mViewOnClickCallback.onClick();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(mActivity,"layout", "yw_dialog_message"));
        // Neither the back key nor a tap outside closes the dialog.
        setCancelable(false);

        bindView();
    }

    public void setViewOnClickCallback(ViewOnClickCallback callback) {
        mViewOnClickCallback = callback;
    }

    public void show(String msg) {
        // The first super.show runs onCreate and bindView, so mTvMsg is bound before the text is
        // set; on a dialog already showing, the call only replaces the text.
        if (!isShowing()) {
            super.show();
        }
        mTvMsg.setText(msg);
    }

    public void show(String msg, String btnText) {
        show(msg);
        // A null or empty label keeps the button's current text.
        if (!TextUtils.isEmpty(btnText) && mBtnConfirm != null) {
            mBtnConfirm.setText(btnText);
        }
    }
}
