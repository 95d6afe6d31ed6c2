/*
 * Drives a subscription billing screen: it requests plan prices, payment methods, checkout,
 * invoice and cancellation through one HttpConnectionManager and receives every response in
 * onSuccessWithData, which sorts each one by type into its own LiveData for the views to observe.
 * User choices (plan length, payment method, agreement, voucher) are kept as LiveData, and the
 * checkout and cancel builders read them back to form requests. initPrice must run before any
 * price request, because it is the only code here that sets billingTypeUpgrade. After checkout,
 * setPaymentMethodSelected, setPaymentCode and setTimeAhead feed the payment code display and a
 * per-second countdown of the time left to pay.
 */
package com.quarerio.pos.newpos.activity.billing;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.billing.DataCheckBillingPrice;
import com.quarerio.pos.newpos.model.billing.ResponseCheckBillingPrice;
import com.quarerio.pos.newpos.model.billing.cancelinvoice.ResponseCancelBillingInvoice;
import com.quarerio.pos.newpos.model.billing.checkout.ResponseCheckoutBilling;
import com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans.ResponseCheckoutBillingMidtrans;
import com.quarerio.pos.newpos.model.billing.invoice.ResponseBillingInvoice;
import com.quarerio.pos.newpos.model.billing.paymentmethod.ResponseBillingPaymentMethod;
import com.quarerio.pos.newpos.model.request.RequestCancelBillingInvoice;
import com.quarerio.pos.newpos.model.request.RequestCheckoutBilling;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.Locale;

import com.google.gson.Gson;

public class BillingViewModel extends BaseViewModel implements ConnectionListener {

    private static final String TAG = "BillingViewModel";
    /**
     * Static, so one timer is shared by every instance of this view model and outlives any one of
     * them; setTimeAhead cancels the running one before starting another.
     */
    private static CountDownTimer countDownTimer;
    private Gson gson = new Gson();
    private HttpConnectionManager httpConnectionManager;
    private final MutableLiveData<Integer> billingTypeUpgrade = new MutableLiveData<>();
    private final MutableLiveData<Integer> longSubscription = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isStartSubscription = new MutableLiveData<>();
    private final MutableLiveData<String> trialEndDate = new MutableLiveData<>();
    private final MutableLiveData<Long> trialEndNumber = new MutableLiveData<>();
    /**
     * Single events are for one-shot UI actions, so a new observer after a configuration change
     * does not replay them.
     */
    public final SingleLiveEvent<Void> choosePaymentMethod = new SingleLiveEvent<>();
    private final MutableLiveData<ResponseCheckBillingPrice> responseCheckBillingPrice = new MutableLiveData<>();
    private final MutableLiveData<ResponseBillingPaymentMethod> responseBillingPaymentMethod = new MutableLiveData<>();
    private final MutableLiveData<ResponseCheckoutBilling> responseCheckoutBilling = new MutableLiveData<>();
    private final MutableLiveData<ResponseCheckoutBillingMidtrans> responseCheckoutBillingMidtrans = new MutableLiveData<>();
    private final MutableLiveData<ResponseBillingInvoice> responseBillingInvoice = new MutableLiveData<>();
    private final MutableLiveData<ResponseCancelBillingInvoice> responseCancelBillingInvoice = new MutableLiveData<>();
    /**
     * Raw numeric total that getTotalBillingPrice and getTotalBillingPriceWithoutRp format into
     * totalPrice; null is formatted as zero.
     */
    private final MutableLiveData<Double> amountToBePaid = new MutableLiveData<>();
    /**
     * Written by both total getters, so it holds the text from whichever ran last;
     * copyPaymentAmount reads it from here.
     */
    private final MutableLiveData<String> totalPrice = new MutableLiveData<>();
    private final MutableLiveData<String> voucherCode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> voucherIsValid = new MutableLiveData<>();
    private final MutableLiveData<Long> timeAhead = new MutableLiveData<>();
    public final MutableLiveData<String> sPriceOneMonth = new MutableLiveData<>();
    public final MutableLiveData<String> sPriceOneYear = new MutableLiveData<>();
    public final MutableLiveData<String> sPriceOneYearPerMonth = new MutableLiveData<>();
    /**
     * Receives the 12-month total unchanged from the price response, not a value divided by
     * twelve.
     */
    public final MutableLiveData<Integer> countPriceOneYearPerMonth = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isAgreement = new MutableLiveData<>();
    /**
     * These three method flags are only ever set to true here, and only by postValue, so each one
     * just records that its method was picked at some point.
     */
    private final MutableLiveData<Boolean> isBCAVirtualAccount = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isCreditCard = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isOtherBank = new MutableLiveData<>();
    public final MutableLiveData<String> paymentMethod = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isEnablePay = new MutableLiveData<>();
    public final SingleLiveEvent<Void> paymentInstructions = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> termsAndConditions = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> privacyPolicy = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> fromPaymentInstructonsPage = new MutableLiveData<>();
    private final MutableLiveData<String> paymentMethodSelected = new MutableLiveData<>();
    private final MutableLiveData<String> paymentCode = new MutableLiveData<>();
    private final MutableLiveData<String> paymentCodeWithoutSpace = new MutableLiveData<>();
    public final MutableLiveData<String> validDateTime = new MutableLiveData<>();
    public final MutableLiveData<String> remainingTime = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagToChoosePlan = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagTransactionCanceled = new MutableLiveData<>();

    public BillingViewModel(@NonNull Application application) {
        super(application);
        // Registers this view model as the connection listener and gives the manager the
        // application context, so no Activity is held; the chained setters' result is cast back to
        // HttpConnectionManager.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(application.getApplicationContext());
        // Starts at false rather than null so observers can read it directly.
        fromPaymentInstructonsPage.setValue(false);
    }

    /**
     * Copies the agreement checkbox into isEnablePay, with null counting as not agreed, so Pay
     * stays off until the user ticks the agreement.
     */
    private void isAgreementValid() {
        if (isAgreement.getValue() != null) {
            if (isAgreement.getValue()) {
                isEnablePay.setValue(true);
            } else {
                isEnablePay.setValue(false);
            }
        } else {
            isEnablePay.setValue(false);
        }
    }

    /**
     * Always returns true, so callers that test the result always go on to show their toast.
     */
    private boolean setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        return true;
    }

    public void approveAgreement() {
        // Re-checks the agreement only after some payment method has been picked. The flags are
        // posted asynchronously, so a call in the same main-thread task as the selection can still
        // see all three as null and skip the check.
        if (isBCAVirtualAccount.getValue() != null || isCreditCard.getValue() != null || isOtherBank.getValue() != null) {
            isAgreementValid();
        }
    }

    /**
     * Objects.equals treats two nulls as equal, so a null is never written over a null, and
     * observers are only notified when the value really changes.
     */
    private static <T> void setIfChanged(MutableLiveData<T> data, T value) {
        if (!java.util.Objects.equals(data.getValue(), value)) {
            data.setValue(value);
        }
    }

    public void bcaVASelected() {
        // The flag is posted, but the method id is set synchronously, so isAgreementValid and
        // enableButtonPay see the new method at once.
        isBCAVirtualAccount.postValue(true);
        paymentMethod.setValue("bca-va");
        isAgreementValid();
    }

    public void billingInvoice() {
        // Does nothing until a checkout response has arrived; the invoice id comes from that
        // stored response.
        if (responseCheckoutBilling.getValue() != null) {
            getBillingInvoice(responseCheckoutBilling.getValue().getData().getInvoice().getId());
        }
    }

    public void billingInvoiceForMidtrans() {
        if (responseCheckoutBillingMidtrans.getValue() != null) {
            getBillingInvoice(responseCheckoutBillingMidtrans.getValue().getData().getInvoice().getId());
        }
    }

    public LiveData<Integer> getBillingTypeUpgrade() {
        return billingTypeUpgrade;
    }

    /**
     * Each request method sends first and then registers this instance as listener again; every
     * response is handled in onSuccessWithData.
     */
    public void cancelBillingInvoice(RequestCancelBillingInvoice requestCancelBillingInvoice, int invoiceId) {
        httpConnectionManager.cancelBillingInvoice(requestCancelBillingInvoice, invoiceId);
        httpConnectionManager.setConnectionListener(this);
    }

    public void checkBillingPrice(int billingType, int longSubs, int totalMainDevice, String voucherCode) {
        httpConnectionManager.checkBillingPrice(billingType, longSubs, totalMainDevice, voucherCode);
        httpConnectionManager.setConnectionListener(this);
    }

    public void checkoutBilling(RequestCheckoutBilling requestCheckoutBilling, String paymentMethod) {
        // Only an id equal to "bca-va" (ignoring case) uses checkoutBilling, whose reply lands in
        // responseCheckoutBilling; any other id, such as the credit card or other bank ids set
        // below, goes to checkoutBillingMidtrans. A null id throws NullPointerException here.
        if (paymentMethod.equalsIgnoreCase("bca-va")) {
            httpConnectionManager.checkoutBilling(requestCheckoutBilling);
        } else {
            httpConnectionManager.checkoutBillingMidtrans(requestCheckoutBilling);
        }
        httpConnectionManager.setConnectionListener(this);
    }

    public void copyPaymentAmount() {
        if (totalPrice.getValue() != null) {
            // Copies totalPrice minus its first two characters; the text must be at least two
            // characters long or substring throws.
            if (setClipboard(getApplication(), totalPrice.getValue().substring(2))) {
                Toast.makeText(getApplication(), "Jumlah yang harus dibayar yaitu " + totalPrice.getValue().substring(2) + " telah disalin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void copyPaymentCode() {
        // Tests paymentCode but copies paymentCodeWithoutSpace; setPaymentCode always writes both
        // together, so either both are set or neither is.
        if (paymentCode.getValue() != null) {
            if (setClipboard(getApplication(), paymentCodeWithoutSpace.getValue())) {
                Toast.makeText(getApplication(), "Kode Pembayaran " + paymentCodeWithoutSpace.getValue() + " telah disalin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void countDownTime(long millis) {
        // Ticks once per second on the thread that created the timer; the view model's LiveData is
        // written with setValue in the callbacks.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into clock fields, with hours taken modulo 24.
                // For example, 3,725,000 ms gives 3725 seconds, so seconds = 5, minutes = 2 and
                // hours = 1.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                // An exact zero on every field is shown as 00:00:00.
                if ((hours + ":" + minutes + ":" + seconds).equals("0:0:0")) {
                    HelperLog.d("Time : 00:00:00");
                    setRemainingPaymentTime(String.format(Locale.US, "%02d", 00), String.format(Locale.US, "%02d", 00), String.format(Locale.US, "%02d", 00));
                } else {
                    // Each branch puts a "0" in front of exactly the fields that have one digit;
                    // adding the int 0 to a String joins it as text, so 1, 2, 5 becomes
                    // "01:02:05".
                    if (String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1) {
                        HelperLog.d("Time : " + 0 + hours + ":" + 0 + minutes + ":" + 0 + seconds);
                        setRemainingPaymentTime(0 + String.valueOf(hours), 0 + String.valueOf(minutes), 0 + String.valueOf(seconds));
                    } else {
                        if (String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1) {
                            HelperLog.d("Time : " + 0 + hours + ":" + 0 + minutes + ":" + seconds);
                            setRemainingPaymentTime(0 + String.valueOf(hours), 0 + String.valueOf(minutes), seconds + "");
                        } else {
                            if (String.valueOf(hours).length() == 1 && String.valueOf(seconds).length() == 1) {
                                HelperLog.d("Time : " + 0 + hours + ":" + minutes + ":" + 0 + seconds);
                                setRemainingPaymentTime(0 + String.valueOf(hours), minutes + "", 0 + String.valueOf(seconds));
                            } else {
                                if (String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1) {
                                    HelperLog.d("Time : " + hours + ":" + 0 + minutes + ":" + 0 + seconds);
                                    setRemainingPaymentTime(hours + "", 0 + String.valueOf(minutes), 0 + String.valueOf(seconds));
                                } else {
                                    if (String.valueOf(hours).length() == 1) {
                                        HelperLog.d("Time : " + 0 + hours + ":" + minutes + ":" + seconds);
                                        setRemainingPaymentTime(0 + String.valueOf(hours), minutes + "", seconds + "");
                                    } else {
                                        if (String.valueOf(minutes).length() == 1) {
                                            HelperLog.d("Time : " + hours + ":" + 0 + minutes + ":" + seconds);
                                            setRemainingPaymentTime(hours + "", 0 + String.valueOf(minutes), seconds + "");
                                        } else {
                                            if (String.valueOf(seconds).length() == 1) {
                                                HelperLog.d("Time : " + hours + ":" + minutes + ":" + 0 + seconds);
                                                setRemainingPaymentTime(hours + "", minutes + "", 0 + String.valueOf(seconds));
                                            } else {
                                                HelperLog.d("Time : " + hours + ":" + minutes + ":" + seconds);
                                                setRemainingPaymentTime(hours + "", minutes + "", seconds + "");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any tick clears the flag, so the plan choice stays hidden while time is left.
                flagToChoosePlan.setValue(false);
            }

            @Override
            public void onFinish() {
                HelperLog.d("Time : " + 00 + ":" + 00 + ":" + 00);
                // The end is shown unpadded as 0:0:0, unlike the padded text from onTick.
                setRemainingPaymentTime("0", "0", "0");
                // Clears the stored pending-order setting and raises flagToChoosePlan so the
                // screen can go back to choosing a plan.
                HelperSetting.setCheckOrderBilling(getApplication(), false);
                flagToChoosePlan.setValue(true);
            }
        }.start();
    }

    public void creditCardSelected() {
        isCreditCard.postValue(true);
        paymentMethod.setValue("midtrans");
        isAgreementValid();
    }

    public LiveData<Integer> getLongSubscription() {
        return longSubscription;
    }

    public LiveData<String> getDueAt() {
        return validDateTime;
    }

    @NonNull
    public LiveData<Boolean> enableButtonPay() {
        // The binding observes what it reads here, so a value is written only when it changes
        // (writing it on every read re-ran the binding without end).
        if (isEnablePay.getValue() != null && paymentMethod.getValue() != null) {
            // Pay stays enabled only when it is already enabled (the agreement was accepted) and a
            // non-empty method id is set; otherwise it is forced off.
            if (isEnablePay.getValue() && !paymentMethod.getValue().equalsIgnoreCase("")) {
                setIfChanged(isEnablePay, true);
            }  else {
                setIfChanged(isEnablePay, false);
            }
        } else {
            setIfChanged(isEnablePay, false);
        }

        return isEnablePay;
    }

    public void getBillingInvoice(int invoiceId) {
        httpConnectionManager.getBillingInvoice(invoiceId);
        httpConnectionManager.setConnectionListener(this);
    }

    public LiveData<String> getTotalBillingPrice() {
        // Formats the stored amount (or zero when none is set) and writes it only if the text
        // changed, because data binding reads this getter.
        if (amountToBePaid.getValue() != null) {
            setIfChanged(totalPrice, HelperCurrency.format(getApplication().getApplicationContext(),(double) amountToBePaid.getValue()));
        } else {
            setIfChanged(totalPrice, HelperCurrency.format(getApplication().getApplicationContext(),(double) 0));
        }
        return totalPrice;
    }

    public LiveData<String> getTotalBillingPriceWithoutRp() {
        if (amountToBePaid.getValue() != null) {
            // Same as getTotalBillingPrice but drops the first two characters of the formatted
            // text. It writes to the same totalPrice field, which copyPaymentAmount trims by two
            // more characters.
            String totalPriceWithoutRp = HelperCurrency.format(getApplication().getApplicationContext(),(double) amountToBePaid.getValue()).substring(2);
            setIfChanged(totalPrice, totalPriceWithoutRp);
        } else {
            String totalPriceWithoutRp = HelperCurrency.format(getApplication().getApplicationContext(),(double) 0).substring(2);
            setIfChanged(totalPrice, totalPriceWithoutRp);
        }
        return totalPrice;
    }

    public void initPrice() {
        // Billing type 1 is the only value this class ever gives billingTypeUpgrade, and
        // getCheckBillingPrice unboxes it, so this must run before any price request.
        billingTypeUpgrade.setValue(1);
        // These fixed amounts fill the price labels until the server replies, when
        // onSuccessWithData overwrites them.
        sPriceOneMonth.postValue(HelperCurrency.format(getApplication().getApplicationContext(), 149000));
        sPriceOneYear.postValue(HelperCurrency.format(getApplication().getApplicationContext(),1609200));
        // The 12-month request comes first, so when longSubscription is still null it is set to 12
        // there; oneMonthSelected then sets it to 1. Both replies set amountToBePaid, so it ends
        // up with whichever reply is handled last.
        getCheckBillingPrice(12);
        getCheckBillingPrice(1);
        oneMonthSelected();
    }

    public LiveData<Boolean> isStartSubscription() {
        return isStartSubscription;
    }

    public LiveData<String> getTrialEndDate() {
        return trialEndDate;
    }

    public LiveData<Long> getTrialEndNumber() {
        return trialEndNumber;
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onSuccessWithData(Object data) {
        // Dispatches on the runtime type of the reply. Any reply whose payload is null is dropped,
        // so its LiveData keeps its earlier value.
        if (data instanceof ResponseCheckBillingPrice) {
            ResponseCheckBillingPrice data1 = (ResponseCheckBillingPrice) data;
            DataCheckBillingPrice dataCheckBillingPrice = data1.getDataCheckBillingPrice();
            if (dataCheckBillingPrice != null) {
                responseCheckBillingPrice.postValue(data1);
                // The amount is replaced on every price reply, whatever plan length it was for.
                amountToBePaid.setValue((double) dataCheckBillingPrice.getTotalPrice());
                // A reply for length 1 updates the monthly label, and one for length 12 updates
                // the yearly label and its raw count; other lengths change only the amount and the
                // voucher flag.
                if (dataCheckBillingPrice.getLongSubscribe() == 1) {
                    sPriceOneMonth.postValue(HelperCurrency.format(getApplication().getApplicationContext(),dataCheckBillingPrice.getTotalPrice()));
                } else if (dataCheckBillingPrice.getLongSubscribe() == 12) {
                    sPriceOneYear.postValue(HelperCurrency.format(getApplication().getApplicationContext(),dataCheckBillingPrice.getTotalPrice()));
                    countPriceOneYearPerMonth.postValue(dataCheckBillingPrice.getTotalPrice());
                }
                // The voucher flag changes only when the reply carries voucher data, so a reply
                // without it leaves the old validity in place.
                if (dataCheckBillingPrice.getVoucherCheckBillingPrice() != null) {
                    voucherIsValid.setValue(dataCheckBillingPrice.getVoucherCheckBillingPrice().isIsValid());
                }
            }
        } else if (data instanceof ResponseBillingPaymentMethod) {
            ResponseBillingPaymentMethod data2 = (ResponseBillingPaymentMethod) data;
            if (data2.getData() != null) {
                responseBillingPaymentMethod.postValue(data2);
            }
        } else if (data instanceof ResponseCheckoutBilling) {
            ResponseCheckoutBilling data3 = (ResponseCheckoutBilling) data;
            if (data3.getData() != null) {
                responseCheckoutBilling.postValue(data3);
            }
        } else if (data instanceof ResponseCheckoutBillingMidtrans) {
            ResponseCheckoutBillingMidtrans data3 = (ResponseCheckoutBillingMidtrans) data;
            if (data3.getData() != null) {
                responseCheckoutBillingMidtrans.postValue(data3);
            }
        } else if (data instanceof ResponseBillingInvoice) {
            ResponseBillingInvoice data4 = (ResponseBillingInvoice) data;
            if (data4.getData() != null) {
                responseBillingInvoice.postValue(data4);
            }
        } else if (data instanceof ResponseCancelBillingInvoice) {
            ResponseCancelBillingInvoice data5 = (ResponseCancelBillingInvoice) data;
            if (data5.getData() != null) {
                responseCancelBillingInvoice.postValue(data5);
            }
        }
    }

    @Override
    public void onError(Object data, HttpRequest httpRequest) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest httpRequest, String type) {

    }

    public void oneMonthSelected() {
        // Posted, so observers see the change on a later main-thread pass, while longSubscription
        // is set at once through selectedMonth.
        isStartSubscription.postValue(true);
        selectedMonth(1);
    }

    public void oneYearSelected() {
        isStartSubscription.postValue(true);
        selectedMonth(12);
    }

    public void otherBankTransferSelected() {
        isOtherBank.postValue(true);
        paymentMethod.setValue("va-permata");
        isAgreementValid();
    }

    public LiveData<Boolean> getFlagToChoosePlan() {
        return flagToChoosePlan;
    }

    public LiveData<Boolean> getFlagTransactionCanceled() {
        return flagTransactionCanceled;
    }

    public LiveData<Boolean> getFromPaymentInstructonsPage() {
        return fromPaymentInstructonsPage;
    }

    public LiveData<String> getPaymentCode() {
        return paymentCode;
    }

    public LiveData<String> getPaymentMethod() {
        return paymentMethod;
    }

    public LiveData<String> getRemainingTime() {
        return remainingTime;
    }

    public LiveData<ResponseBillingInvoice> getResponseBillingInvoice() {
        return responseBillingInvoice;
    }

    public LiveData<ResponseBillingPaymentMethod> getResponseBillingPaymentMethod() {
        return responseBillingPaymentMethod;
    }

    public LiveData<ResponseCheckBillingPrice> getResponseCheckBillingPrice() {
        return responseCheckBillingPrice;
    }

    public LiveData<ResponseCheckoutBilling> getResponseCheckoutBilling() {
        return responseCheckoutBilling;
    }

    public LiveData<ResponseCheckoutBillingMidtrans> getResponseCheckoutBillingMidtrans() {
        return responseCheckoutBillingMidtrans;
    }

    public LiveData<Boolean> getVoucherIsValid() {
        return voucherIsValid;
    }

    public void getCancelBillingFromApiMidtrans() {
        if (responseCheckoutBillingMidtrans.getValue() != null) {
            // Does nothing until a checkout reply has arrived through checkoutBillingMidtrans; the
            // device count is always sent as 1.
            initCancelBillingInvoice(
                    billingTypeUpgrade.getValue(),
                    longSubscription.getValue(),
                    1,
                    paymentMethod.getValue(),
                    responseCheckoutBillingMidtrans.getValue().getData().getInvoice().getId());
        }
    }

    public void getCheckBillingPrice(int longSubs) {
        // Only sets the plan length on the first call, so later calls ask for other lengths
        // without changing the user's selection.
        if (longSubscription.getValue() == null) {
            longSubscription.setValue(longSubs);
        }
        // A null or empty voucher is sent as "", so the request always carries a string;
        // billingTypeUpgrade must already be set, because its value is unboxed into an int.
        if (voucherCode.getValue() != null && !voucherCode.getValue().equals("")) {
            checkBillingPrice(billingTypeUpgrade.getValue(), longSubs, 1, voucherCode.getValue());
        } else {
            checkBillingPrice(billingTypeUpgrade.getValue(), longSubs, 1, "");
        }
    }

    /**
     * Copies the current choices into the cancel request; the invoice id says which pending
     * invoice is cancelled.
     */
    private void initCancelBillingInvoice(Integer billingType, Integer longSubs, Integer totalMainDevice, String paymentMethod, int invoiceId) {
        RequestCancelBillingInvoice requestCancelBillingInvoice = new RequestCancelBillingInvoice();
        requestCancelBillingInvoice.setBillingTypeId(billingType);
        requestCancelBillingInvoice.setCycleType(longSubs);
        requestCancelBillingInvoice.setTotalMainDevice(totalMainDevice);
        requestCancelBillingInvoice.setPaymentMethod(paymentMethod);
        cancelBillingInvoice(requestCancelBillingInvoice, invoiceId);
    }

    /**
     * Checkout billing with the selected payment method
     */
    public void getCheckoutBillingFromApi() {
        // Sends nothing until a payment method is set; the voucher is passed as stored and is null
        // if setVoucherCode has never run.
        if (paymentMethod.getValue() != null) {
            initCheckoutBilling(
                    billingTypeUpgrade.getValue(),
                    longSubscription.getValue(),
                    1,
                    paymentMethod.getValue(),
                    voucherCode.getValue());
        }
    }

    /**
     * Get payment method
     */
    public void getBillingPaymentMethod() {
        httpConnectionManager.getBillingPaymentMethod();
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * The payment method id is written into the request and also used by checkoutBilling to choose
     * which endpoint to call.
     */
    private void initCheckoutBilling(Integer billingType, Integer longSubs, Integer totalMainDevice, String paymentMethod, String code) {
        RequestCheckoutBilling requestCheckoutBilling = new RequestCheckoutBilling();
        requestCheckoutBilling.setBillingTypeId(billingType);
        requestCheckoutBilling.setCycleType(longSubs);
        requestCheckoutBilling.setTotalMainDevice(totalMainDevice);
        requestCheckoutBilling.setPaymentMethod(paymentMethod);
        requestCheckoutBilling.setCode(code);
        checkoutBilling(requestCheckoutBilling, paymentMethod);
    }

    public void selectedMonth(int sub) {
        longSubscription.setValue(sub);
    }

    public void setAmount(int nomPrice) {
        // The int is widened to double to match how the total getters format it.
        amountToBePaid.setValue((double) nomPrice);
    }

    public void setButtonPay(boolean value) {
        // Writes the Pay state directly, without the agreement check done in isAgreementValid.
        isEnablePay.setValue(value);
    }

    public void setDueAt(String dueAt) {
        validDateTime.setValue(dueAt);
    }

    /**
     * setPaymentMethodSelected must be called first: a null selection throws NullPointerException
     * at equalsIgnoreCase. A null paymentCodeReceive fails later at replaceAll.
     */
    public void setPaymentCode(String paymentCodeReceive) {
        String pCode;
        if (paymentMethodSelected.getValue().equalsIgnoreCase("bca-va")) {
            //prefix to payment code BCA
            pCode = "10252";
        } else {
            pCode = "";
        }

        // splits the received code into groups of four characters
        paymentCode.setValue(pCode + " " + paymentCodeReceive.replaceAll(".{4}(?!$)", "$0" + ' '));

        // The unspaced copy is what copyPaymentCode puts on the clipboard.
        paymentCodeWithoutSpace.setValue(pCode + paymentCodeReceive);
    }

    public void setPaymentMethod(String paymentMethodId) {
        paymentMethod.setValue(paymentMethodId);
    }

    public void setPaymentMethodSelected(String paymentMethodIdSelected) {
        paymentMethodSelected.setValue(paymentMethodIdSelected);
    }

    private void setRemainingPaymentTime(String hours, String minutes, String seconds) {
        remainingTime.setValue("Sisa waktu bayar " + hours + ":" + minutes + ":" + seconds);
    }

    public void setTimeAhead(String createdAt, String currentDateTime) {
        // Both timestamps are parsed to epoch milliseconds, and their difference is the countdown
        // length. For example, a createdAt 30 minutes after currentDateTime gives 1,800,000 ms.
        long createdAtConverted = HelperDate.convertDateTimeToMillisISO(createdAt);
        long currentDateTimeConverted = HelperDate.convertDateTimeToMillisISO(currentDateTime);
        timeAhead.setValue(createdAtConverted - currentDateTimeConverted);
        if (timeAhead.getValue() != null) {
            // Cancels any running timer, including one started by another instance through the
            // static field, so only one countdown writes remainingTime.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTime(timeAhead.getValue());
            } else {
                countDownTime(timeAhead.getValue());
            }
        }
    }

    public void setTrialEndDate(Context context) {
        // Reads the stored trial day count twice, once for the message text and once for the
        // numeric value.
        trialEndDate.setValue("Masa trial akan habis dalam " + HelperSetting.getTrialEndDate(context) + " hari");
        trialEndNumber.setValue(HelperSetting.getTrialEndDate(context));
    }

    public void setVoucherCode(String inputCode) {
        // Stores null and empty input alike as "", so getCheckBillingPrice sends the request
        // without a voucher.
        if (inputCode == null || inputCode.equals("")) {
            voucherCode.setValue("");
        } else {
            voucherCode.setValue(inputCode);
        }
    }
}
