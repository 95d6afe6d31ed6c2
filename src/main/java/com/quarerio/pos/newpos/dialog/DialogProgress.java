/*
 * Shows a progress bar and a percentage label, both updated together from one count.
 */
package com.quarerio.pos.newpos.dialog;

import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogProgress extends BaseDialog {

    public ProgressBar progress;

    public TextView percentage;


    public void updateProcess(long count) {
        progress.setProgress((int) count);
        percentage.setText(count + "% / 100%");
    }
}
