/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.s;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Icon;

public class a_2 implements Comparable<a_2> {

    private final ActivityInfo mInfo;
    private final String mLabel;
    private Icon mIcon;

    public a_2(ActivityInfo info, String label) {
        mInfo = info;
        mLabel = label;
    }

    /** The icon source: the activity's info. */
    public ActivityInfo OooOO0() {
        return mInfo;
    }

    public void OooO00o(Icon icon) {
        mIcon = icon;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public String getLabel() {
        return mLabel;
    }

    public ComponentName getComponent() {
        return new ComponentName(mInfo.packageName, mInfo.name);
    }

    @Override
    public int compareTo(a_2 o) {
        return mLabel.compareTo(o.mLabel);
    }
}
