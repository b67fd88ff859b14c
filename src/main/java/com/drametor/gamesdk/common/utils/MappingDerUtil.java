/*
 * Resolves a resource id from a type and name, e.g. ("style", "yw_common_dialog"); getIdentifier
 * returns 0 when no such resource exists.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class MappingDerUtil {

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
