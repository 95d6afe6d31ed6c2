/*
 * Camera start, stop and touch calls the scanner dialog makes.
 */
package com.quarerio.pos.newpos.dialog.scanner;

import android.view.MotionEvent;

public interface ScannerPres {
    void close();

    void init();

    boolean cameraPreview(MotionEvent event);

}
