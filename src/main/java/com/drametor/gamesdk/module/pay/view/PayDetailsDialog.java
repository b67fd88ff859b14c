/*
 * Non-cancelable dialog that shows the goods name, amount and order id of a created order. Only
 * the close button dismisses it, and it then calls closePay on the callback given to show. The
 * first constructor argument supplies the window and theme, while the second activity is used for
 * every resource lookup.
 */
package com.drametor.gamesdk.module.pay.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drametor.gamesdk.common.base.BaseDialog;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.view.widget.ScaleButton;
import com.drametor.gamesdk.common.view.widget.TitleBarView;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * 订单详情弹窗，关闭时回调 closePay
 */
public class PayDetailsDialog extends BaseDialog {

    private final Activity mActivity;
    private TextView mTvMsg;
    private PayStatusCallBack mCallBack;

    public PayDetailsDialog(Activity context, Activity activity, int themeResId) {
        super(context, themeResId);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(mActivity, "layout", "yw_dialog_message"));
        // With cancel disabled, the back key and outside touches do nothing, so closePay is
        // reached only through the button.
        setCancelable(false);
        TitleBarView title = findViewById(MappingDerUtil.getResource(mActivity, "id", "title_bar_view"));
        title.setText("订单详情");
        mTvMsg = findViewById(MappingDerUtil.getResource(mActivity, "id", "tv_msg"));
        ScaleButton btnClose = findViewById(MappingDerUtil.getResource(mActivity, "id", "btn_confirm"));
        btnClose.setText("关闭");
        btnClose.setOnClickListener(v -> {
            // The dialog is dismissed before closePay runs, so the callback never finds this
            // dialog still on screen.
            dismiss();
            mCallBack.closePay();
        });
    }

    public void show(CreateOrderResult createOrderResult, PayStatusCallBack callBack) {
        mCallBack = callBack;
        // onCreate runs during the first show(), which is where mTvMsg is found, so the text can
        // only be set after this call; each later show overwrites it with the new order.
        show();
        mTvMsg.setText("商品：" + createOrderResult.getGoods_name() + "\n金额：" + createOrderResult.getAmount()
                + "\n订单号：" + createOrderResult.getOrder_id());
    }
}
