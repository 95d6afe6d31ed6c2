/*
 * Close, save and delete of the table panel, each with the tapped view; save and delete also pass
 * the table model.
 */
package com.quarerio.pos.newpos.callback;

import android.view.View;
import com.quarerio.pos.newpos.model.ModelTableV2;

/** Buttons of the add/edit table panel. */
public interface CallBackTableV2 {

    void onTableClosed(View view);
    void onTableSaved(View view, ModelTableV2 model);
    void onTableDeleted(View view, ModelTableV2 model);

}
