/*
 * Shows a loading message in tvMessage, which this class never assigns. setLoadingMessage does
 * nothing while tvMessage is null or when the message is empty.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class DialogLoadingView extends LinearLayout {

    public TextView tvMessage;

    public DialogLoadingView(@NonNull Context context) {
        super(context);
    }

    public void setLoadingMessage(@NonNull String loadingMessage) {
        if (tvMessage != null && !TextUtils.isEmpty(loadingMessage)) {
            tvMessage.setText(loadingMessage);
        }
    }

}
