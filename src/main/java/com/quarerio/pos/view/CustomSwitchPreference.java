/*
 * A SwitchPreference that only hands each of the three standard constructors to its parent, adding
 * no behaviour, so it can be named by its own class in preference layouts.
 */
package com.quarerio.pos.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * The annotation tells lint that this class is built for the Ice Cream Sandwich API level.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CustomSwitchPreference extends SwitchPreference{
    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context)
    {
        super(context);
    }
}
