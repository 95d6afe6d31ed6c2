/*
 * Abstract base layout. Both constructors call the subclass's init, and the attribute constructor
 * then passes the XML attributes to onSetAttribute, except in the layout editor preview.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class QuarerioCard extends LinearLayout {

    public QuarerioCard(Context context) {
        super(context);
        // init runs during this constructor, before any subclass field initializers or constructor
        // bodies.
        init();
    }

    public QuarerioCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        if (isInEditMode()) {
            return;
        }

        onSetAttribute(context, attrs);
    }

    public abstract void init();

    public void onSetAttribute(Context context, AttributeSet attrs){}
}
