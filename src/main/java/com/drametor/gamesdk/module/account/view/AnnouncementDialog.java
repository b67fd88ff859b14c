/*
 * Shows an announcement as a dialog that cannot be cancelled, with the article title in a title
 * bar and the article body rendered as HTML in a WebView. onCreate picks a landscape or portrait
 * layout from the screen orientation. bindView then looks up the views by resource name, and
 * initView sizes the portrait content box and configures the WebView. show(bean) opens the dialog
 * before filling it, so the first call runs onCreate and binds the views first. Links tapped in
 * the page are handed to other apps through an ACTION_VIEW intent, and dismiss removes the dialog
 * from DialogManagePool.
 */
package com.drametor.gamesdk.module.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drametor.gamesdk.common.base.BaseDialog;
import com.drametor.gamesdk.common.bean.ArticleDataBean;
import com.drametor.gamesdk.common.callback.ViewOnClickCallback;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.DensityUtil;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.MappingDerUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.common.view.widget.TitleBarView;

/**
 * 公告弹窗
 */
public class AnnouncementDialog extends BaseDialog {

    /**
     * Used to resolve resource ids by name and to start the intents for tapped links.
     */
    private Activity mActivity;
    private TitleBarView mTitleBarView;
    private WebView mWebView;
    private ArticleDataBean mArticleDataBean;
    private LinearLayout mLinearLayout;

    public AnnouncementDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        mActivity = activity;
    }

    @Override
    public void dismiss() {
        // Taken out of the dialog pool before the window closes.
        DialogManagePool.getInstance().remove(this);
        super.dismiss();
    }

    private void bindView() {
        // Ids are resolved by name at runtime, so every layout must define title_bar_view,
        // yw_content and wv. This method must run after setContentView, or findViewById finds
        // nothing.
        mTitleBarView = findViewById(MappingDerUtil.getResource(mActivity, "id", "title_bar_view"));
        mLinearLayout = findViewById(MappingDerUtil.getResource(mActivity, "id", "yw_content"));
        mTitleBarView.setCloseClickListener(new ViewOnClickCallback() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        mWebView = findViewById(MappingDerUtil.getResource(mActivity, "id", "wv"));
    }

    /**
     * 获取屏幕的宽度(低于 17 版本显示的是不含 navigation bar 的屏幕宽度，大于含有 navigation bar 的屏幕宽度)
     *
     * @param context Context
     * @return 结果
     */
    private int getScreenWidth(Context context) {
        int screenWidth;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            display.getRealSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    private void initView() {
        // Posted to the view's queue, so it runs on the UI thread once the content view has been
        // attached.
        mLinearLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isHorizontalScreen(getContext())) {
                    int width = mLinearLayout.getLayoutParams().width;
                    int screenWidth = getScreenWidth(getContext());
                    int defaultMargin = DensityUtil.dp2px(getContext(), 20.0f);
                    // A width of zero or below, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
                    // leaves the layout as inflated.
                    if (width > 0 && screenWidth > 0) {
                        // Example: a screen 1080 px wide with a 20 dp margin at density 3 (60 px)
                        // allows 960 px. A layout width of 1000 is shrunk to 918, and the height
                        // becomes 1468.
                        if (width > screenWidth - (defaultMargin * 2)) {
                            width = (int) (screenWidth * 0.85f);
                        }
                        ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                        layoutParams.width = width;
                        // The height is set to 1.6 times the width even when the width was not
                        // shrunk.
                        layoutParams.height = (int) (width * 1.6f);
                        mLinearLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        //设置js是否执行
        settings.setJavaScriptEnabled(true);
        //设置是否支持缩放
        settings.setSupportZoom(false);
        //设置是否可以缩放
        settings.setBuiltInZoomControls(false);
        //设置是否使用宽视口
        settings.setUseWideViewPort(false);

        // No cache is used, so each load of a body fetches its resources again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    mActivity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    ToastUtil.show(mActivity, e.getMessage());
                    return true;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isHorizontalScreen(getContext())) {
            setContentView(MappingDerUtil.getResource(mActivity, "layout", "yw_dialog_announcement_land"));
        } else {
            setContentView(MappingDerUtil.getResource(mActivity, "layout", "yw_dialog_announcement"));
        }
        // The back key does not close the dialog; only the title bar's close button does.
        setCancelable(false);
        bindView();
        initView();
    }

    public void show(ArticleDataBean articleDataBean) {
        // A null article shows nothing.
        if (articleDataBean == null) {
            return;
        }
        // Shown first, so on the first call onCreate has bound mTitleBarView and mWebView before
        // they are used.
        super.show();
        mArticleDataBean = articleDataBean;
        mTitleBarView.setText(mArticleDataBean.getTitle());
        // Loading an empty page first clears the body left from an earlier show.
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mWebView.loadDataWithBaseURL(null, mArticleDataBean.getBody(), "text/html", "utf-8", null);
    }
}
