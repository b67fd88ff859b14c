/*
 * Puts a privacy agreement screen in front of the game activity. onCreate hides the system bars,
 * then, if agreement is already stored in SharePreferencesCache, starts the game activity named by
 * BundleUtils.getPrivacyJumpTo and finishes. Otherwise it inflates a landscape or portrait layout,
 * binds the views and builds the agreement text with two clickable links. Confirm stores the
 * agreement, tells VivoUnionSDK, requests dynamic shortcuts and then jumps to the game. Cancel
 * finishes and ends the process, and the back key does nothing, so the user must choose.
 */
package com.drametor.gamesdk.channel.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.common.view.activity.PrivacyAgreementShowActivity;
import com.drametor.mwsdk.plugins.YYStatistics;

public class VivoPrivacyAgreementActivity extends Activity implements View.OnClickListener {

    /**
     * Application context, set in onCreate only on the layout path; bindView and onClick use it
     * for resource lookups.
     */
    private Context mContext;

    // 界面控件
    private TextView mTitleBarView;

    private TextView mTvContent;

    private TextView mBtnCancel;

    private TextView mBtnConfirm;

    /**
     * Views are found by resource name through MappingDerUtil, so this must run after
     * setContentView.
     */
    private void bindView() {
        //初始化
        this.mTitleBarView = (TextView) findViewById(MappingDerUtil.getResource(mContext, "id", "title_bar_view"));
        this.mTvContent = (TextView) findViewById(MappingDerUtil.getResource(mContext, "id", "tv_content"));
        this.mBtnCancel = (TextView) findViewById(MappingDerUtil.getResource(mContext, "id", "btn_cancel"));
        this.mBtnConfirm = (TextView) findViewById(MappingDerUtil.getResource(mContext, "id", "btn_confirm"));


        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }


    private void initView() {
        // 背景设为黑色
        View rlRoot = findViewById(MappingDerUtil.getResource(mContext, "id", "rl_root"));
        if (rlRoot != null) {
            rlRoot.setBackgroundColor(Color.BLACK);
        }

        // setText with an int loads that string resource.
        this.mTitleBarView.setText(MappingDerUtil.getResource(this, "string", "yw_front_protocol_dialog_title"));

        this.mTvContent.setTextSize(16F);
        // The content must contain "《用户协议》", "与《", "《隐" and "帮助" in that order; each setSpan below
        // takes its bounds from indexOf on them.
        String protocol = getResources().getString(MappingDerUtil.getResource(this, "string", "yw_front_protocol_dialog_content"));
        SpannableStringBuilder style = new SpannableStringBuilder(protocol);
        //设置协议字体颜色
        int protocolColor = Color.parseColor("#333333");
        ForegroundColorSpan span1 = new ForegroundColorSpan(protocolColor);
        ForegroundColorSpan span2 = new ForegroundColorSpan(protocolColor);
        ForegroundColorSpan span3 = new ForegroundColorSpan(protocolColor);
        // Gray covers all text before the user-agreement link.
        style.setSpan(span1, 0, protocol.indexOf("《用户协议》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "与《" and "《隐" overlap by one character, so this gray span covers only the single "与"
        // between the two links.
        style.setSpan(span2, protocol.indexOf("与《"), protocol.indexOf("《隐"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gray covers everything from "帮助" to the end of the text.
        style.setSpan(span3, protocol.indexOf("帮助"), protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(PrivacyAgreementShowActivity.getIntent(VivoPrivacyAgreementActivity.this, 1));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn red, with no underline and a transparent background.
                ds.setColor(getLoginClickTextColor(getApplicationContext()));
            ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getLoginClickTextColor(getApplicationContext()));
            ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }

            @Override
            public void onClick(View v) {
                startActivity(PrivacyAgreementShowActivity.getIntent(VivoPrivacyAgreementActivity.this, 2));
            }
        };

        // Example: if "《用户协议》" starts at 10 and "与《" at 16, this link covers characters 10 to 15.
        style.setSpan(protocolSpan, protocol.indexOf("《用户协议》"), protocol.indexOf("与《"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacySpan, protocol.indexOf("《隐"), protocol.indexOf("帮助"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 更新
        this.mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        this.mTvContent.setText(style);
    }


    /**
     * Ignores its context and always returns the same red.
     */
    public static int getLoginClickTextColor(Context context) {
        return Color.parseColor("#EF2839");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to hide the bars is only printed, so the screen still opens.
        try {
            hideSystemBars(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Already agreed: the layout is never inflated, so mContext stays null on this path.
        if (SharePreferencesCache.getAgreeGuide()) {
            jumpGameActivity();
            return;
        }
        boolean isLandscape = CommonUtils.isHorizontalScreen(getApplicationContext());//true为横屏，反之为竖屏
        if (isLandscape) {
            setContentView(MappingDerUtil.getResource(this, "layout", "yw_dialog_front_protocol_land"));
        } else {
            setContentView(MappingDerUtil.getResource(this, "layout", "yw_dialog_front_protocol"));
        }

        this.mContext = this.getApplicationContext();
        bindView();
        initView();

    }

    private void hideSystemBars(Activity activity) {
        // Below JELLY_BEAN nothing changes; from LOLLIPOP the layout goes full screen with sticky
        // immersive navigation hiding, and between the two only the fullscreen flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    private void jumpGameActivity() {
        try {
            // An empty class name shows a toast and finishes without starting anything.
            String className = BundleUtils.getPrivacyJumpTo(this);
            if (TextUtils.isEmpty(className)) {
                ToastUtil.show(this, "className null");
                finish();
                return;
            }
            // An unknown class name is caught, shown as a toast, and the activity still finishes
            // at the end.
            Class clazz = Class.forName(className);
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            // Zero animation ids turn off the transition between the two activities.
            overridePendingTransition(0, 0);
            LogUtil.d("启动游戏activity成功");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("启动游戏activity失败" + e.getMessage());
            ToastUtil.show(this, "启动失败: " + e.getMessage());
        }
        // Runs after both success and failure, so this screen never stays behind the game.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to YYStatistics.
        YYStatistics.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        YYStatistics.getInstance().onResume(this);
    }

    /**
     * No super call, so the back key is ignored.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is compared with ids looked up by name on each click.
        if (view.getId() == MappingDerUtil.getResource(mContext, "id", "btn_cancel")) {
            //取消
            finish();
            // Ends the whole process after finishing this activity.
            System.exit(0);
        } else if (view.getId() == MappingDerUtil.getResource(mContext, "id", "btn_confirm")) {

            LogUtil.d("在vivo隐私界面初始化vivo");

            // 点击确认了，需要先记录用户勾选协议，后再vivo初始化
            // 存入已经同意隐私界面
            SharePreferencesCache.setAgreeGuide(true);

            // 同意协议
            VivoUnionSDK.onPrivacyAgreed(this);
            // 设置动态快捷方式
            VivoUnionSDK.setDynamicShortcuts(this, true, new DynamicShortcutsCallback() {
                @Override
                public void onDynamicShortcutsStatus(int status) {
                    // The shortcut status is only logged; the jump does not wait for it.
                    LogUtil.d("开启桌面图标联运动态快捷方式-结果: " + status);
                }
            });
            // The game activity is started only after the agreement is stored and reported to
            // VivoUnionSDK, so the next launch skips this screen.
            jumpGameActivity();
        }
    }
}
