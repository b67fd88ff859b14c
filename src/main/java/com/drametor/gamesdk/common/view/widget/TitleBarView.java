/*
 * TextView that draws an extra "×" near its right edge once any click listener is set.
 * setCloseClickListener installs the listener and invalidates the view so onDraw repaints it with
 * the mark.
 */
package com.drametor.gamesdk.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drametor.gamesdk.common.callback.ViewOnClickCallback;

/**
 * 标题栏：居中标题，设置关闭回调后右侧显示 ×，点击标题栏即关闭
 */
public class TitleBarView extends TextView {

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseClickListener(final ViewOnClickCallback callback) {
        setOnClickListener(v -> callback.onClick());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasOnClickListeners()) {
            // x is width minus right padding minus one text size, on the text baseline; for
            // example, width 300, padding 20 and size 40 give x = 240.
            canvas.drawText("×", getWidth() - getPaddingRight() - getTextSize(), getBaseline(), getPaint());
        }
    }
}
