/*
 * Holds a row with no data binding or click handling, wrapping only the given view.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VHEmpty extends RecyclerView.ViewHolder {
    public VHEmpty(View itemView) {
        super(itemView);
    }
}
