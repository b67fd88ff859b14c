/*
 * Shows a dialog asking for a good review, filled from a FindContentByGoodReputationResult that
 * supplies the text, an image URL and a target link. onCreate picks a landscape or portrait
 * layout, then initView binds the views. initView pops the content panel in, starts an endless
 * pulse on the button and shows a spinner until the image callback hides it. Tapping the button
 * opens the link with ACTION_VIEW when some activity can handle it and then dismisses the dialog;
 * otherwise it shows a toast and stays open. dismiss stops every animation and clears the Activity
 * reference.
 */
package com.drametor.gamesdk.common.view.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.drametor.gamesdk.common.base.BaseDialog;
import com.drametor.gamesdk.common.bean.FindContentByGoodReputationResult;
import com.drametor.gamesdk.common.config.ThemeConfig;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.common.view.widget.CircleImageView;
import com.drametor.gamesdk.common.view.widget.LoadingView;

/**
 * Desc: 好评弹窗
 */
public class GoodReputationDialog extends BaseDialog {

    /**
     * Each pulse animator scales from 1.0 to 1.02 over 400 ms and then reverses, so one
     * grow-and-shrink cycle takes 800 ms.
     */
    private final long mBtnAnimDuration = 400;
    private final float mBtnAnimValue   = 1.02f;

    private Activity           mActivity;
    private TextView           mBtnGood;
    private LoadingView        mLoadingView;
    private ObjectAnimator     mBtnScaleX;
    private ObjectAnimator     mBtnScaleY;

    private FindContentByGoodReputationResult                    mFindContentByGoodReputationResult;

    public GoodReputationDialog(Activity activity, FindContentByGoodReputationResult findContentByGoodReputationResult) {
        super(activity, MappingDerUtil.getResource(activity,"style", "yw_common_dialog"));

        mActivity = activity;
        mFindContentByGoodReputationResult = findContentByGoodReputationResult;
    }

    private void initView() {
        View content = findViewById(MappingDerUtil.getResource(mActivity,"id", "yw_content"));
        /*
         内容面板动画
         */
        content.setScaleX(0.5f);
        content.setScaleY(0.5f);
        content.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();

        mBtnGood = findViewById(MappingDerUtil.getResource(mActivity,"id", "yw_btn_good_reputation"));
        mBtnGood.setBackgroundDrawable(ThemeConfig.getConfirmButtonBackground(getContext()));

        // 按钮动画
        mBtnScaleX = ObjectAnimator.ofFloat(mBtnGood, View.SCALE_X, 1.0f, mBtnAnimValue).setDuration(mBtnAnimDuration);
        mBtnScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        mBtnScaleY = ObjectAnimator.ofFloat(mBtnGood, View.SCALE_Y, 1.0f, mBtnAnimValue).setDuration(mBtnAnimDuration);
        mBtnScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        // INFINITE with REVERSE keeps the button pulsing until dismiss cancels both animators.
        mBtnScaleX.setRepeatCount(ValueAnimator.INFINITE);
        mBtnScaleX.setRepeatMode(ValueAnimator.REVERSE);
        mBtnScaleY.setRepeatCount(ValueAnimator.INFINITE);
        mBtnScaleY.setRepeatMode(ValueAnimator.REVERSE);
        mBtnScaleX.start();
        mBtnScaleY.start();

        mBtnGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not validate the link, so a bad link is caught below only when
                // resolveActivity finds no activity to handle it.
                Uri uri = Uri.parse(mFindContentByGoodReputationResult.getTz_url());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                    // The dialog is dismissed only after a successful launch; on failure it stays
                    // open behind the toast.
                    dismiss();
                } else {
                    ToastUtil.show(mActivity, "链接错误或无浏览器");
                }
            }
        });

        mLoadingView = findViewById(MappingDerUtil.getResource(mActivity,"id", "yw_loading_view"));
        mLoadingView.startAnim();

        CircleImageView effectImg = findViewById(MappingDerUtil.getResource(mActivity,"id", "yw_iv_good_reputation"));
        // The spinner is stopped and hidden only inside this callback; otherwise it keeps running
        // until dismiss cancels it.
        effectImg.setImageURL(mFindContentByGoodReputationResult.getTz_picurl(), () -> {
            mLoadingView.cancelAnim();
            mLoadingView.setVisibility(View.GONE);
        });

        TextView tvContent = findViewById(MappingDerUtil.getResource(mActivity,"id", "yw_tv_good_reputation"));
        tvContent.setText(mFindContentByGoodReputationResult.getTz_content());
    }

    @Override
    public void dismiss() {
        // Once mActivity is cleared, showing this instance again would pass a null Activity to the
        // resource lookups and to the click handler.
        mActivity = null;
        // The null checks cover dismiss being called before onCreate, when initView has not yet
        // created these objects.
        if (mBtnScaleX != null) mBtnScaleX.cancel();
        if (mBtnScaleY != null) mBtnScaleY.cancel();
        if (mLoadingView != null) mLoadingView.cancelAnim();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must provide every id that initView looks up by name.
        if (CommonUtils.isHorizontalScreen(getContext())) {
            setContentView(MappingDerUtil.getResource(mActivity,"layout", "yw_dialog_good_reputation_land"));
        } else {
            setContentView(MappingDerUtil.getResource(mActivity,"layout", "yw_dialog_good_reputation"));
        }
        setCanceledOnTouchOutside(true);
        initView();
    }
}
