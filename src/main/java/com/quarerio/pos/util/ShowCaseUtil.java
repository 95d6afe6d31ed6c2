/*
 * Opens a guided showcase around an anchor view that greets the current operator as "Hi <name>,".
 * The three methods share one builder chain: the anchor, the message id with R.id.name and the
 * greeting, a ShowCaseConfig from the offsets and setting flag, the skip flag, the blackTrans
 * color, and whether a dialog fragment was passed. They differ only in a few extra builder
 * arguments.
 */
package com.quarerio.pos.util;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.showcase.faizfiaz.MaterialShowcaseView;

import com.showcase.faizfiaz.ShowCaseListener;

import com.showcase.faizfiaz.ShowCaseConfig;

public class ShowCaseUtil {

    /**
     * Passes 0 to j and returns nothing, so callers get no handle on the showcase.
     */
    public static void showCase(View anchorView, Activity activity, int messageId, int xAxis,
                                int yAxis, boolean forSetting, boolean isSkipable, DialogFragment dialogFragment) {
        // The operator name comes from HelperSetting and goes into the greeting text.
        String name = HelperSetting.getOpName(activity);
        new MaterialShowcaseView.e_2(activity, dialogFragment)
                .k(anchorView)
                .f(messageId, R.id.name, "Hi "+name+",")
                .i(new ShowCaseConfig(xAxis, yAxis, forSetting))
                .j(0)
                .l(isSkipable)
                .h(activity.getResources().getColor(R.color.blackTrans))
                .m(dialogFragment != null);
    }

    /**
     * Unlike showCase, it passes -40 to j, adds the dynamic text through e, calls b and d(true),
     * and returns the built view.
     */
    public static MaterialShowcaseView showCasePPOB(View anchorView, Activity activity, int messageId, int xAxis,
                                int yAxis, boolean forSetting, boolean isSkipable, DialogFragment dialogFragment, String dynamicText) {
        String name = HelperSetting.getOpName(activity);
        return new MaterialShowcaseView.e_2(activity, dialogFragment)
                .k(anchorView)
                .f(messageId, R.id.name, "Hi "+name+",")
                .i(new ShowCaseConfig(xAxis, yAxis, forSetting))
                .j(-40)
                .e(dynamicText)
                .b()
                .d(true)
                .l(isSkipable)
                .h(activity.getResources().getColor(R.color.blackTrans))
                .m(dialogFragment != null);
    }

    /**
     * Passes 0 to j and 100 to c, and hands the listener to g. It returns the built view so the
     * caller can keep it.
     */
    public static MaterialShowcaseView showCaseView(View anchorView, Activity activity, int messageId, int xAxis,
                                                    int yAxis, boolean forSetting, boolean isSkipable, DialogFragment dialogFragment, ShowCaseListener showCaseListener) {
        String name = HelperSetting.getOpName(activity);
        return new MaterialShowcaseView.e_2(activity, dialogFragment)
                .k(anchorView)
                .f(messageId, R.id.name, "Hi "+name+",")
                .i(new ShowCaseConfig(xAxis, yAxis, forSetting))
                .j(0)
                .c(100)
                .g(showCaseListener)
                .l(isSkipable)
                .h(activity.getResources().getColor(R.color.blackTrans))
                .m(dialogFragment != null);
    }
}
