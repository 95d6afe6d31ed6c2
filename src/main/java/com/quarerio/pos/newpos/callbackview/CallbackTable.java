/*
 * Table editor callbacks: save and delete both carry the ModelTable, while close receives only the
 * clicked view.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

import com.quarerio.pos.model.ModelTable;

public interface CallbackTable {

    void onTableSaved(View view, ModelTable modelTable);

    void onTableClosed(View view);

    void onTableDeleted(View view, ModelTable modelTable);

}
