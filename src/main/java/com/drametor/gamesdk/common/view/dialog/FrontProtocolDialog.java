/*
 * Shows a first-launch agreement dialog, choosing the landscape or portrait layout from the screen
 * orientation and filling its title and text from string resources. The caller passes a listener
 * through show(listener). Confirm stores the agreement flag in SharePreferencesCache, dismisses
 * the dialog, then calls onConfirm. Cancel only dismisses and calls onCancel, leaving the flag as
 * it was. Because the dialog is not cancelable, the back key and outside touches do nothing, so
 * one of the two buttons is the only way to close it.
 */
package com.drametor.gamesdk.common.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drametor.gamesdk.common.base.BaseDialog;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.MappingDerUtil;

/**
 * 首次启动的用户协议弹窗，同意后记录，不可取消
 */
public class FrontProtocolDialog extends BaseDialog {

    private final Activity mActivity;
    private OnFrontProtocolListener mListener;

    public FrontProtocolDialog(Activity activity) {
        // The theme is looked up by name at runtime through MappingDerUtil, as is every layout, id
        // and string used below.
        super(activity, MappingDerUtil.getResource(activity, "style", "yw_common_dialog"));
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(mActivity, "layout",
                CommonUtils.isHorizontalScreen(mActivity) ? "yw_dialog_front_protocol_land" : "yw_dialog_front_protocol"));
        setCancelable(false);
        TextView title = findViewById(MappingDerUtil.getResource(mActivity, "id", "title_bar_view"));
        title.setText(MappingDerUtil.getResource(mActivity, "string", "yw_front_protocol_dialog_title"));
        TextView content = findViewById(MappingDerUtil.getResource(mActivity, "id", "tv_content"));
        content.setText(MappingDerUtil.getResource(mActivity, "string", "yw_front_protocol_dialog_content"));
        findViewById(MappingDerUtil.getResource(mActivity, "id", "btn_confirm")).setOnClickListener(v -> {
            // The flag is saved before dismissing and calling back, so the listener already sees
            // the agreement stored.
            SharePreferencesCache.setAgreeGuide(true);
            dismiss();
            mListener.onConfirm();
        });
        findViewById(MappingDerUtil.getResource(mActivity, "id", "btn_cancel")).setOnClickListener(v -> {
            dismiss();
            mListener.onCancel();
        });
    }

    public void show(OnFrontProtocolListener listener) {
        // The listener is stored before show() so both buttons have it by the time either can be
        // clicked.
        mListener = listener;
        show();
    }

    public interface OnFrontProtocolListener {
        void onConfirm();

        void onCancel();
    }
}
