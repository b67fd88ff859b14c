/*
 * Shows either the user agreement or the privacy policy in a WebView, as chosen by the int extra
 * stored under KEY_TYPE. Callers start it with the Intent from getIntent. onCreate sets the
 * layout, then calls init, which needs the layout's views to exist so it can bind the title bar
 * and the WebView by name. onCreate then reads the type to choose the server path and the title,
 * and loads the domain plus that path. Links followed inside the page load in the same WebView.
 */
package com.drametor.gamesdk.common.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drametor.gamesdk.common.callback.ViewOnClickCallback;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;
import com.drametor.gamesdk.common.view.widget.TitleBarView;

/**
 * Description: 用户协议展示页面
 */
public class PrivacyAgreementShowActivity extends Activity {
    private TitleBarView mAgreementTitleBarView;
    private WebView mWvUserAgreement;

    public static String KEY_TYPE = "keyType";

    /**
     * 获取用户协议展示Intent
     * @param context 上下文
     * @param type 协议类型 1:用户协议 2:隐私政策
     * @return 用户协议展示Intent
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, PrivacyAgreementShowActivity.class);
        // Any int is stored here; onCreate loads the privacy path for every value other than 1.
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    /**
     * Views are looked up by resource name through MappingDerUtil, so the layout must already be
     * set and must contain agreement_title_bar_view and wv_user_agreement, or the later calls on
     * these fields fail.
     */
    private void init() {
        mAgreementTitleBarView = findViewById(MappingDerUtil.getResource(this,"id", "agreement_title_bar_view"));
        mAgreementTitleBarView.setCloseClickListener(new ViewOnClickCallback() {
            @Override
            public void onClick() {
                finish();
            }
        });

        mWvUserAgreement = findViewById(MappingDerUtil.getResource(this,"id", "wv_user_agreement"));
        WebSettings webSetting = mWvUserAgreement.getSettings();
        // JavaScript and DOM storage are on for the loaded page; zoom and wide viewport are off,
        // and LOAD_NO_CACHE makes each opening fetch the page from the server again.
        webSetting .setJavaScriptEnabled(true);
        webSetting.setSupportZoom (false); //不支持缩放
        webSetting.setUseWideViewPort(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSetting.setDomStorageEnabled(true);
        mWvUserAgreement.setVerticalScrollBarEnabled(false);
        //水平不显示小方块
        mWvUserAgreement.setHorizontalScrollBarEnabled(false);
        webSetting.setBuiltInZoomControls(false);
        mWvUserAgreement.setWebViewClient(new WebViewClient(){
            // Loading the URL here and returning true keeps every link clicked in the page inside
            // this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
//则返回true，不接管则返回false
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UI适配
        if (CommonUtils.isHorizontalScreen(this.getApplicationContext())) {
            setContentView(MappingDerUtil.getResource(this,"layout", "yw_activity_privacy_agreement_show"));
        } else {
            setContentView(MappingDerUtil.getResource(this,"layout", "yw_activity_privacy_agreement_show"));
        }
        init();

        // A missing extra defaults to 1, the user agreement. With type 2 the path becomes
        // /api/mobile/v1/agree/privacyAgree/ plus the vest id, and the title is
        // yw_privacy_policy0. With type 3 the privacy path is still used, but the title text is
        // left unset, because the title check covers only 1 and 2.
        int type = getIntent().getIntExtra(KEY_TYPE, 1);
        String path;
        if (type == 1) {
            path = "/api/mobile/v1/agree/userAgree/" + PhoneParameterUtils.getInstance().getVestId();
        } else {
            path = "/api/mobile/v1/agree/privacyAgree/" + PhoneParameterUtils.getInstance().getVestId();
        }
        if (type == 1) {
            mAgreementTitleBarView.setText(MappingDerUtil.getResource(this,"string", "yw_user_agreement0"));
        } else if (type == 2) {
            mAgreementTitleBarView.setText(MappingDerUtil.getResource(this,"string", "yw_privacy_policy0"));
        }
        String url = Urls.getHttpDomainName() + path;
        LogUtil.d(url);
        mWvUserAgreement.loadUrl(url);
    }
}
