// Stand-in for the configuration of the MaterialShowcaseView fork com.showcase.faizfiaz (not
// served here; the app names it config.ShowCaseConfig).
package com.showcase.faizfiaz;

/** The size of the highlighted area (the app passes the target view's width and height). */
public class ShowCaseConfig {
    final int xAxis;
    final int yAxis;
    final boolean forSetting;

    /** forSetting: kept; the stand-in lays a settings showcase out like any other. */
    public ShowCaseConfig(int xAxis, int yAxis, boolean forSetting) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.forSetting = forSetting;
    }
}
