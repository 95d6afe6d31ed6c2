package com.quarerio.pos.newpos;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable part of a text: runs the given action when tapped, drawn underlined in the given
 * colour.
 */
public class MyClickableSpan extends ClickableSpan {

    private final int color;
    private final View.OnClickListener onClickListener;

    public MyClickableSpan(int color, View.OnClickListener onClickListener) {
        this.color = color;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        onClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
