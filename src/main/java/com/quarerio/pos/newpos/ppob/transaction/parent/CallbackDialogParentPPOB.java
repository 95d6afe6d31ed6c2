/*
 * Callback through which the PPOB parent dialog hands its host the bought product and the
 * transaction response, just before the dialog closes itself.
 */
package com.quarerio.pos.newpos.ppob.transaction.parent;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;

public interface CallbackDialogParentPPOB {
  void onSuccessAddProductPPOB(ModelProduct modelProduct, ResponseTransactionsPpob data);
}
