/*
 * Pairs the view and presenter interfaces for the PPOB purchase dialog. The presenter builds the
 * pages and reacts to balance and provider checks. It reports back through the view to enable the
 * buy button, switch pages, add to cart or close.
 */
package com.quarerio.pos.newpos.ppob.transaction.parent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;

import java.util.ArrayList;

public interface DialogPPOBContract {

  /**
   * Methods the presenter calls back on the dialog; getDialogFragment is how the presenter passes
   * the hosting dialog on to a page.
   */
  interface DialogPPOBView {

    void setAdapterFragment(ArrayList<Fragment> fragments);

    void addToCartProductPPOB(ModelProduct modelProduct, ResponseTransactionsPpob responseTransactionsPpob);

    void displayPhoneNumberInputPage();

    void setEnabledButtonBuy(boolean enabled);

    DialogFragment getDialogFragment();

    void onCloseClicked();

  }

  interface DialogPPOBPresenter {
    void setupPager(String title);
    void resetProductPageData();
    void getCheckBalanceWallet();
    void triggerCheckProvider();
  }
}
