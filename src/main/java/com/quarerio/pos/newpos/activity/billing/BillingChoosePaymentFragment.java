/*
 * Shows the billing payment methods in a list, and when the pay button is pressed asks the shared
 * BillingViewModel for a checkout, then routes on whichever response arrives. A plain checkout
 * response leads to the payment instructions. A Midtrans checkout response has its fields copied
 * into this fragment, which then starts the Midtrans UI flow for the card or Permata choice. The
 * chosen method is stored by paymentMethodClick through the adapter callback and read later inside
 * payNow's delayed block, so a method has to be picked first. SDK results come back through
 * onTransactionFinished, which sends the user home, to the instructions, or back to plan choice
 * through view model flags.
 */
package com.quarerio.pos.newpos.activity.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.core.LocalDataHandler;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.PaymentMethod;
import com.midtrans.sdk.corekit.core.TransactionRequest;
import com.midtrans.sdk.corekit.core.themes.CustomColorTheme;
import com.midtrans.sdk.corekit.models.CustomerDetails;
import com.midtrans.sdk.corekit.models.ItemDetails;
import com.midtrans.sdk.corekit.models.UserAddress;
import com.midtrans.sdk.corekit.models.UserDetail;
import com.midtrans.sdk.corekit.models.snap.CreditCard;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;
import com.midtrans.sdk.uikit.SdkUIFlowBuilder;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentChoosePaymentBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.billing.adapter.PaymentMethodAdapter;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.model.billing.checkout.ResponseCheckoutBilling;
import com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans.ResponseCheckoutBillingMidtrans;
import com.quarerio.pos.newpos.model.billing.paymentmethod.DataItem;

import java.util.ArrayList;

/**
 * Acts as both the adapter's click listener and the Midtrans SDK's finished callback, so list
 * selections and payment results land in the same instance fields.
 */
public class BillingChoosePaymentFragment extends BaseFragmentViewModel<FragmentChoosePaymentBinding, BillingViewModel> implements
        PaymentMethodAdapter.PaymentMethodCallback, TransactionFinishedCallback {
    private static final String TAG = BillingChoosePaymentFragment.class.getSimpleName();
    /**
     * Replaced by payNow and redirectToOtherBankPaymentInstructions each time they run; the
     * delayed tasks dismiss whichever instance the field holds when they fire.
     */
    public ProgressDialog progressDialog;
    private String merchantBaseUrl, clientKey;
    /**
     * Filled from the Midtrans checkout response inside payNow and read by initTransactionRequest;
     * paymentMethod is set only by paymentMethodClick to "bca-va", "midtrans" or "va-permata".
     */
    private String orderId, itemId, itemName, firstName, lastName, email, phone, address, city, postalCode, countryCode, paymentMethod;
    private boolean creditCardSecure;
    private int grossAmount, itemPrice, itemQty;
    public RecyclerView rvPaymentMethods;
    private PaymentMethodAdapter adapter;
    private ResponseCheckoutBilling checkoutBilling;
    private ResponseCheckoutBillingMidtrans checkoutBillingMidtrans;
    private ArrayList<DataItem> paymentMethods = new ArrayList<>();
    /**
     * Drawable ids passed to the adapter alongside paymentMethods, added in the fixed order BCA
     * virtual account, credit card, other bank transfer.
     */
    private ArrayList<Integer> imgPaymentMethods = new ArrayList<>();
    private Gson gson = new Gson();

    @NonNull
    public static Fragment newInstance() {
        return new BillingChoosePaymentFragment();
    }

    /**
     * @return resource layout
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_payment;
    }

    private void init() {

        rvPaymentMethods = getViewDataBinding().rvPaymentMethods;

        // The list is a field that outlives the view, so this guard keeps a second init call on a
        // recreated view from appending the three images again.
        if (imgPaymentMethods.size() == 0) {
            imgPaymentMethods.add(R.drawable.virtual_account_bca);
            imgPaymentMethods.add(R.drawable.kartu_kredit);
            imgPaymentMethods.add(R.drawable.transfer_bank_lain);
        }

        // Built from the current, possibly empty list; getPaymentMethod replaces it with a new
        // adapter and attaches that one once data arrives.
        adapter = new PaymentMethodAdapter(paymentMethods, imgPaymentMethods, BillingChoosePaymentFragment.this);

        getViewDataBinding().btnPay.setOnClickListener(v -> {
            // Checking connectivity first means no progress dialog is shown and no checkout
            // request is sent while offline.
            if (HelperConnection.isInternetAvailable(getActivity())){
                payNow();
            }else {
                needInternetConnectionDialog();
            }

        });

        getViewDataBinding().tvTermsAndConditions.setOnClickListener(v -> {
            getViewModel().termsAndConditions.call();
        });

        getViewDataBinding().tvPrivacyPolicy.setOnClickListener(v -> {
            getViewModel().privacyPolicy.call();
        });
    }

    private CustomerDetails initCustomerDetails() {
        //define customer detail
        CustomerDetails customerDetails = new CustomerDetails();
        // With no data the SDK gets an empty CustomerDetails; otherwise only phone, first name and
        // email are copied from the snap payload.
        if (checkoutBillingMidtrans.getData() != null) {
            customerDetails.setPhone(checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getPhone());
            customerDetails.setFirstName(checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getFirstName());
            customerDetails.setEmail(checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getEmail());
        }
        return customerDetails;
    }

    private void initMidtransSDK(Context context, String clientKey, String merchantBaseUrl) {
        // Rebuilds the SDK setup on every payment launch, registering this fragment as the
        // finished callback so onTransactionFinished receives the result.
        SdkUIFlowBuilder.init()
                .setClientKey(clientKey)
                .setContext(context)
                .setTransactionFinishedCallback(this) // set transaction finish callback (sdk callback)
                .setMerchantBaseUrl(merchantBaseUrl + "/")
                .enableLog(true) // enable sdk log
                .setColorTheme(new CustomColorTheme("#04D1EE", "#00BCD4", "#00A6BA"))
                .buildSDK();
    }

    /**
     * Uses the order id, gross amount and item fields that payNow's observer copied from the
     * Midtrans response, so it has to run after that observer.
     */
    private TransactionRequest initTransactionRequest() {
        TransactionRequest transactionRequestNew = new
                TransactionRequest(orderId, grossAmount);

        transactionRequestNew.setCustomerDetails(initCustomerDetails());
        HelperLog.d("midtrans_item_id : " + itemId);
        HelperLog.d("midtrans_item_price : " + itemPrice);
        HelperLog.d("midtrans_item_qty : " + itemQty);
        HelperLog.d("midtrans_item_name : " + itemName);
        // Only a single line item is sent, built from the first item in the snap payload.
        ItemDetails itemDetails = new ItemDetails(itemId, itemPrice, itemQty, itemName);
        ArrayList<ItemDetails> itemDetailsArray = new ArrayList<>();
        itemDetailsArray.add(itemDetails);
        transactionRequestNew.setItemDetails(itemDetailsArray);
        transactionRequestNew.setCreditCard(new CreditCard());

        //pass user address as detail
        UserDetail userDetail = new UserDetail();
        userDetail.setUserFullName(firstName);
        userDetail.setEmail(email);
        userDetail.setPhoneNumber(phone);
        ArrayList<UserAddress> userAddresses = new ArrayList<>();
        UserAddress userAddress = new UserAddress();
        userAddress.setAddress(address);
        userAddress.setCity(city);
        userAddress.setCountry(countryCode);
        userAddress.setZipcode(postalCode);
        userAddress.setAddressType(3);
        userAddresses.add(userAddress);
        userDetail.setUserAddresses(userAddresses);
        // Stores the user detail in the SDK's local storage under the "user_details" key,
        // alongside the transaction request set on the SDK.
        LocalDataHandler.saveObject("user_details", userDetail);

        return transactionRequestNew;
    }

    /**
     * Shown instead of payNow when there is no connection; its only button closes the dialog.
     */
    private void needInternetConnectionDialog(){
        // 1. Instantiate an AlertDialog.Builder with its constructor.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 2. Chain together various setter methods to set the dialog characteristics.
        builder.setMessage(R.string.need_connection_billing)
                .setTitle(R.string.not_connected);
        builder.setNegativeButton(R.string.label_kembali, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 3. Get the AlertDialog.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, requests the checkout, and then waits on fixed
     * delays before reacting to the view model's responses.
     */
    private void payNow() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Mohon tunggu sebentar...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Starts the request; the results are read from the view model's LiveData below rather
        // than returned here.
        getViewModel().getCheckoutBillingFromApi();

        // Observers are registered 5000 ms after the request. Because LiveData delivers its
        // current value on observe, a response that has already arrived is handled at once.
        new Handler().postDelayed(() -> {
            getViewModel().getResponseCheckoutBilling().observe(getViewLifecycleOwner(), checkoutBilling -> {
                if (checkoutBilling != null) {
                    this.checkoutBilling = checkoutBilling;

                    // A non-null plain checkout response goes straight to the instruction flow,
                    // which dismisses the progress dialog.
                    redirectToBCAPaymentInstructions();

                }
            });

            getViewModel().getResponseCheckoutBillingMidtrans().observe(getViewLifecycleOwner(), checkoutBillingMidtrans -> {
                if (checkoutBillingMidtrans != null) {
                    this.checkoutBillingMidtrans = checkoutBillingMidtrans;

                    /*
                     objects midtrans
                     */
                    merchantBaseUrl = this.checkoutBillingMidtrans.getData().getMidtrans().getClientBaseUrl();
                    clientKey = this.checkoutBillingMidtrans.getData().getMidtrans().getClientKey();
                    orderId = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getTransactionDetails().getOrderId();
                    grossAmount = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getTransactionDetails().getGrossAmount();
                    // Reads only index 0 of the item details, so the payload must contain at least
                    // one item.
                    itemId = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getItemDetails().get(0).getId();
                    itemPrice = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getItemDetails().get(0).getPrice();
                    itemQty = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getItemDetails().get(0).getQuantity();
                    itemName = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getItemDetails().get(0).getName();
                    firstName = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getFirstName();
                    lastName = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getLastName();
                    email = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getEmail();
                    phone = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getPhone();
                    creditCardSecure = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCreditCard().isSecure();
                    address = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getBillingAddress().getAddress();
                    city = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getBillingAddress().getCity();
                    postalCode = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getBillingAddress().getPostalCode();
                    countryCode = this.checkoutBillingMidtrans.getData().getMidtrans().getSnapPayload().getCustomerDetails().getBillingAddress().getCountryCode();

                    // Waits another 3000 ms before launching the SDK, about 8 seconds after the
                    // button press in total.
                    new Handler().postDelayed(() -> {
                        // "bca-va" matches neither branch, so for it this block only dismisses the
                        // dialog.
                        if (paymentMethod.equalsIgnoreCase("midtrans")) {
                            initMidtransSDK(getActivity(), clientKey, merchantBaseUrl);
                            MidtransSDK.getInstance().setTransactionRequest(initTransactionRequest());
                            // "midtrans" opens the SDK on the credit card screen, while
                            // "va-permata" below opens it on Permata bank transfer.
                            MidtransSDK.getInstance().startPaymentUiFlow(getActivity(), PaymentMethod.CREDIT_CARD);
                        } else if (paymentMethod.equalsIgnoreCase("va-permata")) {
                            initMidtransSDK(getActivity(), clientKey, merchantBaseUrl);
                            MidtransSDK.getInstance().setTransactionRequest(initTransactionRequest());
                            MidtransSDK.getInstance().startPaymentUiFlow(getActivity(), PaymentMethod.BANK_TRANSFER_PERMATA);
                        }

                        // Runs for every method, after the SDK flow has been started or skipped.
                        progressDialog.dismiss();
                    }, 3000);

                }
            });
        }, 5000);

    }

    /**
     * After 3000 ms asks the view model for the invoice and fires the instructions event, then
     * closes the dialog that payNow opened.
     */
    private void redirectToBCAPaymentInstructions() {
        new Handler().postDelayed(() -> {

            getViewModel().billingInvoice();
            getViewModel().paymentInstructions.call();

            progressDialog.dismiss();
        }, 3000);
    }

    /**
     * Phones always go to MainActivity2. Tablets go to TransactionActivity when
     * HelperSetting.isNewVersion is set, otherwise to MainActivityTabletV2.
     */
    private void redirectToHome() {
        Intent intent = new Intent(getActivity(), MainActivity2.class);
        if (HelperSetting.isNewVersion) {
            if (!getResources().getBoolean(R.bool.is_phone)) {
                intent = new Intent(getActivity(), TransactionActivity.class);
            }
        }else {
            if (!getResources().getBoolean(R.bool.is_phone)) {
                intent = new Intent(getActivity(), MainActivityTabletV2.class);
            }
        }
        // Clearing the task means Back cannot return to this billing screen, and the hosting
        // activity is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getBaseActivity().startActivity(intent);
        getBaseActivity().finish();
    }

    /**
     * Used for pending Midtrans results. payNow's dialog was dismissed right after the SDK launch,
     * so a fresh one is shown for this 3000 ms wait.
     */
    private void redirectToOtherBankPaymentInstructions() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Mohon tunggu sebentar...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Unlike the BCA path, this requests the Midtrans variant of the invoice before firing the
        // same instructions event.
        new Handler().postDelayed(() -> {
            getViewModel().billingInvoiceForMidtrans();
            getViewModel().paymentInstructions.call();

            progressDialog.dismiss();
        }, 3000);
    }

    /**
     * Only raises two view model flags; the navigation itself is left to whoever observes them.
     */
    private void redirectToChoosePlan(){
        getViewModel().flagToChoosePlan.setValue(true);
        getViewModel().flagTransactionCanceled.setValue(true);
    }

    /**
     * Keys are compared ignoring case but stored lowercase. An unknown key changes neither the
     * field nor the view model.
     */
    @Override
    public void paymentMethodClick(String data) {
        if (data.equalsIgnoreCase("bca-va")) {
            paymentMethod = "bca-va";
            getViewModel().bcaVASelected();
        } else if (data.equalsIgnoreCase("midtrans")) {
            paymentMethod = "midtrans";
            getViewModel().creditCardSelected();
        } else if (data.equalsIgnoreCase("va-permata")) {
            paymentMethod = "va-permata";
            getViewModel().otherBankTransferSelected();
        }
    }

    @Override
    public void onTransactionFinished(TransactionResult result) {
        // Handle finished transaction here.
        if (result.getResponse() != null) {
            // Statuses other than success, pending and failed fall through with no toast and no
            // navigation.
            switch (result.getStatus()) {
                case "success":
                    Toast.makeText(getActivity(), "Transaction Finished. ID: " + result.getResponse().getTransactionId(), Toast.LENGTH_LONG).show();
                    redirectToHome();
                    break;
                case "pending":
                    Toast.makeText(getActivity(), "Transaction Pending. ID: " + result.getResponse().getTransactionId(), Toast.LENGTH_LONG).show();
                    /*
                    method ini dipakai untuk midtrans other bank transfer (va)
                     */
                    redirectToOtherBankPaymentInstructions();
                    break;
                case "failed":
                    Toast.makeText(getActivity(), "Transaction Failed. ID: " + result.getResponse().getTransactionId(), Toast.LENGTH_LONG).show();
                    redirectToChoosePlan();
                    break;
            }
            result.getResponse().getValidationMessages();
        } else if (result.isTransactionCanceled()) {
            Toast.makeText(getActivity(), "Transaction Canceled", Toast.LENGTH_LONG).show();
            redirectToChoosePlan();
        } else {
            // These outcomes show a toast but leave the user on this screen.
            if (result.getStatus().equalsIgnoreCase("invalid")) {
                Toast.makeText(getActivity(), "Transaction Invalid", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Transaction Finished with failure", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public BillingViewModel getViewModel() {
        // Keyed to the hosting activity's ViewModelStore, so every call returns the same instance
        // that the activity's other fragments share.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(BillingViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBarTitle(getString(R.string.label_billing_payment));

        // Observed before anything else so the instructions page can send the user home by setting
        // this flag to true.
        getViewModel().getFromPaymentInstructonsPage().observe(getViewLifecycleOwner(), redirect -> {
            if (redirect != null && redirect) {
                redirectToHome();
            }
        });

        // Requests the methods before init and getPaymentMethod; init must run before
        // getPaymentMethod because its observer uses rvPaymentMethods, which init assigns.
        getViewModel().getBillingPaymentMethod();
        init();
        getPaymentMethod();

        // Clears the selection, the agreement and the pay button state each time the view is
        // created, so a returning user starts with nothing chosen.
        getViewModel().setPaymentMethod(null);
        getViewModel().isAgreement.setValue(false);
        getViewModel().setButtonPay(false);
    }

    private void getPaymentMethod() {
        getViewModel().getResponseBillingPaymentMethod().observe(getViewLifecycleOwner(), responseBillingPaymentMethod -> {
            // A null or empty response leaves the current list and adapter untouched.
            if (responseBillingPaymentMethod != null && responseBillingPaymentMethod.getData() != null && responseBillingPaymentMethod.getData().size() != 0) {
                paymentMethods.clear();

                paymentMethods.addAll(responseBillingPaymentMethod.getData());

                // A new adapter is created and attached each time new data arrives, rather than
                // notifying the existing one.
                adapter = new PaymentMethodAdapter(paymentMethods, imgPaymentMethods, BillingChoosePaymentFragment.this);
                rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvPaymentMethods.setHasFixedSize(true);
                rvPaymentMethods.setAdapter(adapter);
            }
        });
    }
}
