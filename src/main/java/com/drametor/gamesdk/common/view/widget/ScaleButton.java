/*
 * TextView subclass used for dialog buttons; it adds only the inflation constructor, so it behaves
 * like a plain TextView.
 */
package com.drametor.gamesdk.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 弹窗按钮
 */
public class ScaleButton extends TextView {

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
