/*
 * Lets SalesTypeDialog report the SalesType it has stored when submit is pressed.
 */
package com.quarerio.pos.newpos.salestype;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.data.model.SalesType;

public interface SalesTypeListener {
    void onSalesTypeSelected(@NonNull SalesType salesType);
}
