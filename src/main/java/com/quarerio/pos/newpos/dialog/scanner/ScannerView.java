/*
 * Gives the scanner the frame that holds its camera preview.
 */
package com.quarerio.pos.newpos.dialog.scanner;

import android.widget.FrameLayout;

public interface ScannerView {
    FrameLayout getCameraView();
}
