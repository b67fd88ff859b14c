/*
 * Creates drawables for SDK views in code rather than from resources.
 */
package com.drametor.gamesdk.common.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.drametor.gamesdk.common.utils.DensityUtil;

/**
 * Theme drawables built in code.
 */
public class ThemeConfig {

    /**
     * Rounded red background of confirm buttons.
     */
    public static Drawable getConfirmButtonBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#EF2839"));
        // 20dp is converted to pixels for the current density, so the corners look the same size
        // on every screen.
        drawable.setCornerRadius(DensityUtil.dp2px(context, 20));
        return drawable;
    }
}
