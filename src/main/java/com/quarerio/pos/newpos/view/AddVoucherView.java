/*
 * Applies a voucher to the current cart, or cancels the one already applied. A typed code passes
 * Saripaar validation and is sent as a redeem request. A scanned value is either sent the same way
 * or, if it parses as a JSON RequestRedeemVoucher, first starts a customer loyalty lookup; that
 * response saves the customer and then sends the redeem. Server replies reach onSuccessWithData,
 * which tells the CallbackAddVoucher when a voucher is saved or cancelled. AddVoucherView_ assigns
 * the widgets after inflation.
 */
package com.quarerio.pos.newpos.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;
import com.quarerio.pos.newpos.dialog.scanner.DialogScanner;
import com.quarerio.pos.newpos.dialog.scanner.DialogScanner_;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.request.RequestRedeemVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;
import com.quarerio.pos.newpos.model.response.ResponseRedeemVoucher;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.List;

import lombok.Setter;

public class AddVoucherView extends LinearLayout implements Validator.ValidationListener, ConnectionListener, ScannerListener {
  private Validator mValidator;
  /**
   * Customer sent with each redeem request. It is replaced by the scanned request's customer and
   * then by the customer saved from the loyalty lookup.
   */
  @Setter
  private String customerUUID;
  private DialogScanner dialogScanner;
  @Setter
  private boolean savedOrder;
  /**
   * Static, so it holds the last code sent for redemption and is shared by every instance.
   */
  public static String voucherCode;
  private FragmentManager fragmentManager;
  /**
   * Reused across redeem calls; after a JSON scan it holds the parsed request whose code is
   * redeemed once the loyalty reply arrives.
   */
  private RequestRedeemVoucher requestRedeemVoucher;
  public TextInputLayout textInputLayoutVoucher;

  public Button useVoucher;

  public ImageView close;

  /**
   * Checked by validate(): the code must be non-empty and at most 50 characters, otherwise the
   * annotated message is shown on the field.
   */
  @Length(max = 50, message = "Voucher tidak boleh lebih dari 50 karakter")
  @NotEmpty(message = "Kode voucher tidak boleh kosong")
  public EditText inputVoucher;
  private HttpConnectionManager httpConnectionManager;
  private ReedemVoucher reedemVoucher;

  private CallbackAddVoucher callbackAddVoucher;
  public UtilsLayout utilsLayout;

  public AddVoucherView(Context context, CallbackAddVoucher callbackAddVoucher, FragmentManager fragmentManager, ReedemVoucher reedemVoucher) {
    super(context);
    this.callbackAddVoucher = callbackAddVoucher;
    this.fragmentManager = fragmentManager;
    this.reedemVoucher = reedemVoucher;
    init();
  }

  /**
   * This constructor takes no CallbackAddVoucher, so setListerner must be called before close,
   * qrcode or any server reply uses the callback.
   */
  public AddVoucherView(Context context, AttributeSet attrs, FragmentManager fragmentManager, ReedemVoucher reedemVoucher) {
    super(context, attrs);
    this.fragmentManager = fragmentManager;
    this.reedemVoucher = reedemVoucher;
    init();
  }

  /**
   * Clears the field's error as soon as it has any text; emptying the field leaves the error state
   * as it is.
   */
  public void afterTextChange(Editable s) {
    if (s.toString().length() > 0) {
      utilsLayout.setError(inputVoucher, null);
    }
  }

  /**
   * Requires ModelCartV2.redeemVoucherTransaction to be set, since its uuid names the voucher
   * transaction to cancel.
   */
  public void cancelRedeem() {
    httpConnectionManager.cancelVoucher(new RequestCancelVoucher().setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid()));
  }

  public void close() {
    callbackAddVoucher.onCloseVoucher();
  }

  /**
   * A non-null reedemVoucher means a voucher is already applied, so the input is hidden and the
   * button shows its cancel label. useVoucher uses the same test to choose between cancelling and
   * validating.
   */
  public void setupUi() {
    if (reedemVoucher != null) {
      textInputLayoutVoucher.setVisibility(GONE);
      useVoucher.setText(R.string.batalkan_voucher);
    } else {
      textInputLayoutVoucher.setVisibility(VISIBLE);
      useVoucher.setText(R.string.gunakan_voucher);
    }
  }

  public void init() {
    utilsLayout = new UtilsLayout(getContext());
    mValidator = new Validator(this);
    mValidator.setValidationListener(this);
    httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(getContext()).setConnectionListener(this);
  }

  @Override
  public void onError(Object result, HttpRequest request) {

  }

  @Override
  public void onMessageSuccess(String message) {

  }

  @Override
  public void onSuccessNull() {

  }

  @Override
  public void onSuccessWithData(Object data) {
    if (data instanceof ResponseRedeemVoucher) {
      ResponseRedeemVoucher responseRedeemVoucher = (ResponseRedeemVoucher) data;
      callbackAddVoucher.onSaveVoucher(responseRedeemVoucher.getData());
    } else if (data instanceof ResponseCancelVoucher) {
      // The voucher is removed from the cart before the callback runs, so the listener already
      // sees the cart without it.
      ModelCartV2.deleteVoucher(true);
      callbackAddVoucher.onCancelVoucher();
    } else if (data instanceof ResponseGetCustomerLoyalty) {
      ResponseGetCustomerLoyalty responseGetCustomerLoyalty = (ResponseGetCustomerLoyalty) data;
      ControllerCustomerV2 controllerCustomerV2 = new ControllerCustomerV2(getContext());
      ModelCustomer customer = controllerCustomerV2.saveSingleCustomer(responseGetCustomerLoyalty.getData());
      customerUUID = customer.getUuid();
      if (getResources().getBoolean(R.bool.is_phone)) {
        ControllerOrderList.setCurrentCustomerId(customer.getId());
      } else {
        MainActivity2.mCustomerChoosenId = customer.getId();
      }
      redeem(requestRedeemVoucher.getCode());

    }
  }

  @Override
  public void onValidationSucceeded() {
    redeem(utilsLayout.getBodyText(inputVoucher));
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError error : errors) {
      View view = error.getView();
      String message = error.getCollatedErrorMessage(getContext());
      utilsLayout.setError(view, message);
    }
  }

  @Override
  public void unAuthorized(ExceptionHttpRequest exception, HttpRequest typeReq, String err) {

  }

  /**
   * Pauses the host's own scanner first, builds the scanner dialog once and reuses it, and
   * dismisses it if it is showing before showing it again.
   */
  public void qrcode() {
    callbackAddVoucher.stopScanner();
    if (dialogScanner == null) {
      dialogScanner = (DialogScanner) DialogScanner_.builder().build().setCallback(this);
    }

    if (dialogScanner.getDialog() != null && dialogScanner.getDialog().isShowing()) {
      dialogScanner.dismiss();
    }

    dialogScanner.show(fragmentManager, null);
  }

  /**
   * Creates the request on first use, then overwrites its code and customer. voucherCode is set
   * after the request is handed to the connection manager.
   */
  private void redeem(String code) {
    if (requestRedeemVoucher == null) {
      requestRedeemVoucher = new RequestRedeemVoucher();
    }

    httpConnectionManager.redeemVoucher(requestRedeemVoucher.setCode(code).setCustomerID(customerUUID));
    voucherCode = code;

  }

  @Override
  public void result(String result) {
    // A scanned JSON request carries its own customer; anything else is taken as a plain voucher code
    try {
      // Text that is not a JSON object makes Gson throw JsonSyntaxException; it is caught and the
      // plain-code branch below runs.
      requestRedeemVoucher = new Gson().fromJson(result, RequestRedeemVoucher.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      requestRedeemVoucher = null;
    }

    // Example: scanning a JSON object with a customerID and a code loads that customer before
    // redeeming, while scanning a plain code sends it at once with the current customerUUID.
    if (requestRedeemVoucher != null) {
      customerUUID = requestRedeemVoucher.getCustomerID();
      httpConnectionManager.getCustomerLoyalty(customerUUID, true);
    } else {
      if (requestRedeemVoucher == null) {
        requestRedeemVoucher = new RequestRedeemVoucher();
      }
      requestRedeemVoucher.setCustomerID(customerUUID);
      requestRedeemVoucher.setCode(result);
      voucherCode = result;

      if (requestRedeemVoucher != null) {
        httpConnectionManager.redeemVoucher(requestRedeemVoucher);
      }
    }
  }

  public void setListerner(CallbackAddVoucher callbackAddVoucher) {
    this.callbackAddVoucher = callbackAddVoucher;
  }

  public void useVoucher() {
    if (reedemVoucher != null) {
      cancelRedeem();
    } else {
      mValidator.validate();
    }
  }

  /**
   * The context must be an Activity, and nothing is shown while it is finishing. Choosing a
   * customer opens CustomerListActivity for a result, with CUSTOMER_CHOOSE as the request code.
   */
  public void showDialogErrorNoCustomer() {
    if (!((Activity) getContext()).isFinishing()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setTitle(R.string.text_warning_no_customer);
      builder.setMessage(R.string.text_warning_voucher);
      builder.setPositiveButton(R.string.pilih_pelanggan, (dialog, which) -> {
        dialog.dismiss();
        Intent intent = new Intent(getContext(), CustomerListActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, CustomerListActivity.CUSTOMER_CHOOSE);
      });
      builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        dialog.dismiss();
      });
      builder.show();
    }
  }
}
