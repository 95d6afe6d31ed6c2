/*
 * Returns a dialog's result in one call: the expanded strings, the ModelModifierV2 list and a note
 * text.
 */
package com.quarerio.pos.newpos.callback.dialog;

import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;

public interface CallBackDialogVariant {

    void resultDialog(ArrayList<String> expanded, ArrayList<ModelModifierV2> listModifier, String note);

}
