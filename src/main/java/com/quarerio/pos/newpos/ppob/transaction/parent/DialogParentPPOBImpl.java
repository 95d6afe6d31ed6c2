/*
 * Presenter for the PPOB dialog that owns the three page fragments and one shared ModelProduct.
 * That model collects the phone number from the first page and the chosen product from the second.
 * Each page calls back here; the presenter updates the product, re-evaluates whether buy may be
 * enabled, and hands a complete product to the PIN page. The wallet balance arrives in
 * onSuccessWithData and is passed to the phone and product pages, while a failed request closes or
 * steps back the dialog. setupPager must run before the methods that touch the pages, because it
 * creates their references.
 */
package com.quarerio.pos.newpos.ppob.transaction.parent;

import androidx.fragment.app.Fragment;

import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.base.BaseImpl;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.ppob.data.model.ResponseWallet;
import com.quarerio.pos.newpos.ppob.transaction.inputphone.DialogInputPhoneNumber;
import com.quarerio.pos.newpos.ppob.transaction.inputphone.DialogInputPhoneNumber_;
import com.quarerio.pos.newpos.ppob.transaction.pin.DialogPinPPOB;
import com.quarerio.pos.newpos.ppob.transaction.pin.DialogPinPPOB_;
import com.quarerio.pos.newpos.ppob.transaction.product.CallbackProductPPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.DialogProductPPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.DialogProductPPOB_;

import java.util.ArrayList;

public class DialogParentPPOBImpl  extends BaseImpl<DialogPPOBContract.DialogPPOBView>
    implements DialogPPOBContract.DialogPPOBPresenter, CallbackProductPPOB {

  private ModelProduct modelProduct = new ModelProduct();
  private DialogInputPhoneNumber dialogInputPhoneNumber;
  private DialogProductPPOB dialogProductPPOB;
  private DialogPinPPOB dialogPinPPOB;

  /**
   * Null until the balance response arrives, and checkLengthPhone keeps buy disabled while it is
   * null.
   */
  private Double balance = null;

  /**
   * Example: with a name set and phone "081234567890" (12 characters), buy is enabled and the PIN
   * page gets the product. A 9-character phone disables buy and hands the PIN page null.
   */
  private void checkEnabled() {
    boolean canBuy = false;
    int lengthPhone = modelProduct.getPhoneNumber() == null ? 0
        : modelProduct.getPhoneNumber().length();
    if (modelProduct.getName() != null && lengthPhone >= 10) {
      canBuy = true;
    }
    viewAct.setEnabledButtonBuy(canBuy);
    if (canBuy) {
      setProductToPin(modelProduct);
    } else {
      setProductToPin(null);
    }
  }

  private void setProductToPin(ModelProduct modelProduct) {
    dialogPinPPOB.setProductPPOB(modelProduct);
    dialogPinPPOB.presenter.setProductPPOB(modelProduct);
  }

  @Override
  public void enabledButton(boolean enabled) {
    viewAct.setEnabledButtonBuy(enabled);
  }

  /**
   * Check used on the phone page: it needs at least 10 characters and a loaded balance, but no
   * product. For example, a 10-character number entered before the balance response still leaves
   * buy disabled.
   */
  public void checkLengthPhone() {
    boolean canBuy;
    int lengthPhone = modelProduct.getPhoneNumber() == null ? 0
        : modelProduct.getPhoneNumber().length();
    canBuy = lengthPhone >= 10 && balance != null;
    viewAct.setEnabledButtonBuy(canBuy);
  }

  @Override
  public void getCheckBalanceWallet() {
    // A company row must exist locally, because its id goes into the check-balance path under
    // baseUrlV2. This presenter is the listener, so the result reaches onSuccessWithData or
    // onError.
    DaoCompanyV2 daoCompany = new DaoCompanyV2(activity);
    ModelCompanyV2 company = daoCompany.getCompany();
    final String url =
        HelperSetting.baseUrlV2 + "/v2/ppob/company/" + company.getId()
            + "/check-balance";

    ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(DialogParentPPOBImpl.this)
        .setContext(activity)
        .showDialog(false))
        .getCheckBalance(url);
  }

  @Override
  public void onChangePhoneNumber(String phoneNumber) {
    // Stored here and mirrored to the product page, then the buy state is re-evaluated.
    modelProduct.setPhoneNumber(phoneNumber);
    dialogProductPPOB.setPhoneNumberString(phoneNumber);
    checkLengthPhone();
  }

  @Override
  public void onError(Object data, HttpRequest objectHttpRequest) {
    super.onError(data, objectHttpRequest);
    viewAct.onCloseClicked();
  }

  /**
   * Deselecting replaces the model with a fresh one that keeps only the phone number, dropping id,
   * price, amount and name.
   */
  @Override
  public void onProductSelected(boolean isChoose,
      ModelProduct modelProductResponse) {
    if (isChoose) {
      modelProduct.setId(modelProductResponse.getId());
      modelProduct.setPrice(modelProductResponse.getPrice());
      modelProduct.setAmount(modelProductResponse.getAmount());
      modelProduct.setName(modelProductResponse.getName());
      checkEnabled();
    }else{
      String phoneNumber = modelProduct.getPhoneNumber();
      modelProduct = new ModelProduct();
      modelProduct.setPhoneNumber(phoneNumber);
    }
  }

  @Override
  public void onSuccessWithData(Object obj) {
    if (obj instanceof ResponseWallet) {
      balance = ((ResponseWallet) obj).getData().getBalance();
      dialogInputPhoneNumber.setBalance(balance);
      dialogProductPPOB.setBalance(balance);
    }
  }

  @Override
  public void setupPager(String stringTitle) {
    // List order fixes the page indexes (0 phone, 1 product, 2 PIN), which the view's buy and
    // close handlers rely on.
    ArrayList<Fragment> arrayList = new ArrayList<>();
    dialogInputPhoneNumber = (DialogInputPhoneNumber) DialogInputPhoneNumber_.builder()
        .build()
        .setCallback(this);
    dialogInputPhoneNumber.setDialogFragment(viewAct.getDialogFragment());
    dialogProductPPOB = (DialogProductPPOB) DialogProductPPOB_.builder()
        .typeProduct(stringTitle)
        .build()
        .setCallback(this);

    dialogPinPPOB = (DialogPinPPOB) DialogPinPPOB_.builder()
        .build().setCallback(this);

    arrayList.add(dialogInputPhoneNumber);
    arrayList.add(dialogProductPPOB);
    arrayList.add(dialogPinPPOB);
    viewAct.setAdapterFragment(arrayList);
  }

  @Override
  public void backToPhoneNumberInput() {
    viewAct.displayPhoneNumberInputPage();
  }

  @Override
  public void resetProductPageData() {
    dialogProductPPOB.resetData();
  }

  @Override
  public void successBuy(ResponseTransactionsPpob data) {
    viewAct.addToCartProductPPOB(modelProduct, data);
  }

  /**
   * Passes the first four characters of the phone number as the prefix; substring throws if the
   * number is null or shorter than four characters.
   */
  @Override
  public void triggerCheckProvider() {
    dialogProductPPOB
        .triggerCheckProvider(
            modelProduct.getPhoneNumber().substring(0, 4));
  }
}
