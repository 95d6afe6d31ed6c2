// Stand-in for the Midtrans mobile SDK class of the same name (its AAR is not served here); a stand-in.
package com.midtrans.sdk.corekit.core.themes;

public class CustomColorTheme {
    private final String primaryColor;
    private final String primaryDarkColor;
    private final String secondaryColor;

    public CustomColorTheme(String primaryColor, String primaryDarkColor, String secondaryColor) {
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.secondaryColor = secondaryColor;
    }
}
