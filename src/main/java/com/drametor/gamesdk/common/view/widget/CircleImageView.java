/*
 * ImageView that loads a bitmap from a URL on a new thread for each call, then applies it and runs
 * a completion task on the main looper. The network and decode work never touches the view; only
 * the posted block does.
 */
package com.drametor.gamesdk.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drametor.gamesdk.common.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片控件
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 后台线程下载图片，主线程设置；无论是否成功都会执行 onDone
     */
    public void setImageURL(final String url, final Runnable onDone) {
        new Thread(() -> {
            Bitmap bitmap = null;
            // Any exception from opening, reading or decoding is logged and leaves bitmap null.
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                conn.disconnect();
            } catch (Exception e) {
                LogUtil.e("图片加载失败 " + e.getMessage());
            }
            // Copied into a final local so the posted lambda can capture it.
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A null result, whether from an exception or from data that could not be decoded,
                // leaves the current image unchanged, while onDone still runs on the main thread.
                if (result != null) {
                    setImageBitmap(result);
                }
                onDone.run();
            });
        }).start();
    }
}
