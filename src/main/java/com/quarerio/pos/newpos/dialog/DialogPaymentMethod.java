/*
 * Full-screen dialog that shows the available payment methods in two grids, one for integrated
 * digital payments and one for custom payments, and reports the user's pick. The lists and the
 * previous selection arrive as fragment arguments, and the grid column count comes from resources;
 * both are set before init runs. A tap goes through onItemClick, which debounces it and then lets
 * getIntegration route recognised integration entries to the integration helper. Any other entry
 * is passed to the callback, and the dialog closes. For some integrations, the helper reports back
 * through a message. If the message's arg1 matches the integration's code, showDialogIntegration
 * opens a prompt that offers activation in a web view or a change of payment method.
 */
package com.quarerio.pos.newpos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.AdapterPayment;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogPaymentMethod;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.utils.UtilsTransactionPaymentIntegration;

import java.util.ArrayList;
import java.util.Objects;

import lombok.Setter;

public class DialogPaymentMethod extends BaseDialog<CallBackDialogPaymentMethod> implements RecyclerListener {
    private static final String URL_PAYMENT_DIGITAL = "https://www.pos-vendor.example/digital-payment/";
    /**
     * Activation pages, one per integration, opened in a web view by the first button of the
     * inactive-integration prompt in showDialogIntegration.
     */
    private static final String URL_GOPAY = "https://www.pos-vendor.example/digital-payment/";
    private static final String URL_OVO = "https://www.pos-vendor.example/digital-payment/";
    private static final String URL_DANA = "https://www.pos-vendor.example/digital-payment/";
    private static final String URL_LINKAJA = "https://www.pos-vendor.example/digital-payment/";
    private static final String URL_SHOPEEPAY = "https://www.pos-vendor.example/digital-payment/";
    private static final String URL_EDCBNI = "https://www.pos-vendor.example/digital-payment/";
    public TextView tvTitleDigtalPayment;
    public TextView tvTitleCustomPayment;
    public RecyclerView listPaymentIntegration, listPayment;
    /**
     * Custom payment methods from the fragment arguments; init removes the cash and card entries
     * from this list in place.
     */
    public ArrayList<PaymentCustom> paymentCustoms;
    /**
     * Integration payment methods from the fragment arguments; when this list is empty, init hides
     * the whole digital-payment section.
     */
    public ArrayList<PaymentCustom> paymentCustomsIntegration;
    /**
     * Previously chosen method, handed unchanged to both grid adapters.
     */
    public PaymentCustom lastPaymentSelect;

    public float spacing;
    /**
     * Column count shared by both grids, read from an integer resource before init runs.
     */
    public int spanCount;
    /**
     * elapsedRealtime of the last tap accepted by onItemClick, used for the 800 ms debounce.
     */
    public long lastTimeClicked = 0L;
    /**
     * Supplied by the caller through the generated setter; while it is null, getIntegration
     * returns false, so every tap goes straight to the callback.
     */
    @Setter
    public UtilsTransactionPaymentIntegration utilsTransactionPaymentIntegration;

    public void close() {
        dismiss();
    }

    /**
     * Needs the views bound and both lists non-null, because it calls size() on each list. The
     * layout listener registered here lets onGlobalLayout size the window once, after the first
     * layout pass.
     */
    public void init() {
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }


        // Only hides the section; when the list is non-empty, visibility is left as the layout
        // defines it.
        if (paymentCustomsIntegration.size() == 0) {
            tvTitleDigtalPayment.setVisibility(View.GONE);
            listPaymentIntegration.setVisibility(View.GONE);
        }


        if (paymentCustoms.size() == 0) {
            tvTitleCustomPayment.setVisibility(View.GONE);
            listPayment.setVisibility(View.GONE);
        } else {

            tvTitleCustomPayment.setVisibility(View.VISIBLE);

            // cash and card are not listed as custom payments
            ArrayList<PaymentCustom> payment = new ArrayList<>();
            // Names are compared case-insensitively with the localised cash and card labels, so a
            // list [Cash, Card, Voucher] becomes [Voucher].
            for (PaymentCustom paymentCustom : paymentCustoms) {
                if (!paymentCustom.getMName().equalsIgnoreCase(getString(R.string.cash_label)) && !paymentCustom.getMName().equalsIgnoreCase(getString(R.string.card_label))) {
                    payment.add(paymentCustom);
                }
            }
            // The list is refilled in place so that the adapter created below works on the
            // filtered entries.
            paymentCustoms.clear();
            paymentCustoms.addAll(payment);
        }

        // Each grid gets its own GridLayoutManager, because one layout manager cannot be attached
        // to two RecyclerViews at once.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        listPaymentIntegration.setNestedScrollingEnabled(false);
        listPaymentIntegration.setFocusable(false);
        listPaymentIntegration.setLayoutManager(layoutManager);
        // Both adapters report taps back to onItemClick through this dialog as their
        // RecyclerListener.
        listPaymentIntegration.setAdapter(new AdapterPayment(paymentCustomsIntegration, this, lastPaymentSelect));

        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), spanCount);
        listPayment.setNestedScrollingEnabled(false);
        listPayment.setFocusable(false);
        listPayment.setLayoutManager(layoutManager2);
        listPayment.setAdapter(new AdapterPayment(paymentCustoms, this, lastPaymentSelect));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateDialog passes getTheme() to the Dialog, so this full-screen style is what the
        // window actually uses.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    /**
     * Required by the base dialog; this dialog has no earlier result to report, so it returns
     * null.
     */
    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void showDialogError() {

    }

    /**
     * Sets the window width to the display's pixel width and its height to match parent. For a
     * 1080-pixel-wide display, size.x * 100 / 100 gives 1080. The phone and tablet branches apply
     * the same layout.
     */
    @Override
    public void onGlobalLayout() {

        final Dialog dialog = getDialog();
        // Returning here skips the listener removal at the end, so this method runs again on the
        // next layout pass until both the dialog and the activity exist.
        if (dialog == null || getActivity() == null) {
            return;
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        if (isPhone) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(size.x * 100 / 100, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(size.x * 100 / 100, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }


        // Removing the listener limits the resize to one pass for each registration made in init.
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Order of checks: debounce, type check, integration routing, then the callback. Only the last
     * step closes the dialog.
     */
    @Override
    public void onItemClick(Object value) {

        // ignore repeated clicks within 800 ms
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 800) {
            return;
        }
        // The timestamp is recorded before the type check, so a tap carrying a non-PaymentCustom
        // value still starts a new 800 ms window.
        lastTimeClicked = SystemClock.elapsedRealtime();
        if (!(value instanceof PaymentCustom)) {
            return;
        }
        PaymentCustom paymentCustom = (PaymentCustom) value;

        // A tap consumed by an integration never reaches the callback, and this dialog stays open;
        // what follows is up to the helper and its message callback.
        if (getIntegration(paymentCustom)) return;

        // With no callback set, the selection is dropped and the dialog remains open.
        if (callback != null) {
            (callback).result(paymentCustom);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts and makes the window fill the screen both ways;
        // onGlobalLayout later sets the width to the display's pixel width.
        Dialog dialog = getDialog();
        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the activity when getContext() is null. requireNonNull throws if neither
        // is available, so the fragment must be attached when the dialog is built.
        Context context = getContext() != null ? getContext() : getActivity();
        Objects.requireNonNull(context);
        return new Dialog(context, getTheme());
    }

    // type: 0 GoPay, 1 OVO phone not registered, 2 OVO payment failed, 3 OVO, 4 DANA,
    // 5 LinkAja, 6 ShopeePay, 7 and 8 EDC BNI
    private void showDialogIntegration(byte type, FragmentManager fragmentManager) {
        // The prompt's button handlers close over type and fragmentManager from this call.
        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialogCustom) {
                // For types 0 and 3 to 7, the first button opens the matching activation page,
                // then closes the prompt. The page title fills the "$" placeholder of a shared
                // template with the integration's display name, except type 5, which has its own
                // title string. Types 1 and 2 only close the prompt.
                switch (type) {
                    case 0:
                        DialogWebView_.builder().url(URL_GOPAY).titleDialog(getResources().getString(R.string.activation_payment_integration).replace("$", "GoPay")).build().show(fragmentManager, null);
                        dialogCustom.dismiss();
                        break;
                    case 1:
                        dialogCustom.dismiss();
                        break;
                    case 2:
                        dialogCustom.dismiss();
                        break;
                    case 3:
                        DialogWebView_.builder().url(URL_OVO).titleDialog(getResources().getString(R.string.activation_payment_integration).replace("$", "OVO")).build().show(fragmentManager, null);
                        dialogCustom.dismiss();
                        break;
                    case 4:
                        DialogWebView_.builder().url(URL_DANA).titleDialog(getResources().getString(R.string.activation_payment_integration).replace("$", "DANA")).build().show(fragmentManager, null);
                        dialogCustom.dismiss();
                        break;
                    case 5:
                        DialogWebView_.builder().url(URL_LINKAJA).titleDialog(getResources().getString(R.string.activation_linkaja)).build().show(fragmentManager, null);
                        dialogCustom.dismiss();
                        break;
                    case 6:
                        DialogWebView_.builder().url(URL_SHOPEEPAY).titleDialog(getResources().getString(R.string.activation_payment_integration).replace("$", "ShopeePay")).build().show(fragmentManager, null);
                        dialogCustom.dismiss();
                        break;
                    case 7:
                        DialogWebView_.builder().url(URL_EDCBNI).titleDialog(getResources().getString(R.string.activation_payment_integration).replace("$", "EDC BNI")).build().show(fragmentManager, null);
                        dialogCustom.dismiss();
                        break;
                }
            }

            @Override
            public void clickButtonTwo(DialogCustom dialogCustom) {
                DialogWebView_.builder().build();
                // The second button always closes this payment dialog before the prompt. For type
                // 2 it also finishes the hosting activity, unless that activity is already
                // finishing.
                DialogPaymentMethod.this.dismiss();
                switch (type) {
                    case 0:
                        dialogCustom.dismiss();
                        break;
                    case 1:
                        dialogCustom.dismiss();
                        break;
                    case 2:
                        if (getActivity() != null && !getActivity().isFinishing())
                            getActivity().finish();
                        dialogCustom.dismiss();
                        break;
                    case 3:
                        dialogCustom.dismiss();
                        break;
                    case 4:
                        dialogCustom.dismiss();
                        break;
                    case 5:
                        dialogCustom.dismiss();
                        break;
                    case 6:
                        dialogCustom.dismiss();
                        break;
                    case 7:
                        dialogCustom.dismiss();
                        break;
                }
            }
        };
        // Texts that a type does not set stay null; for example, type 1 supplies a title, a
        // message and only a second button.
        String title = null;
        String message = null;
        String buttonOne = null;
        String buttonTwo = null;
        switch (type) {
            case 0:
                // The shared not-active message replaces its "$" placeholder with the
                // integration's display name. Types 3 to 8 follow the same pattern, with types 7
                // and 8 using the same name.
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "GoPay");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 1:
                title = getResources().getString(R.string.ovo_title_message_handphone);
                message = getResources().getString(R.string.ovo_message_handphone_unregister);
                buttonTwo = getResources().getString(R.string.coba_lagi);
                break;
            case 2:
                title = getResources().getString(R.string.ovo_title_failed_pay);
                message = getResources().getString(R.string.ovo_message_failed_pay);
                buttonOne = getResources().getString(R.string.coba_lagi);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 3:
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "OVO");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 4:
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "DANA");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 5:
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "LinkAja");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 6:
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "ShopeePay");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 7:
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "EDC BNI");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
            case 8:
                message = getResources().getString(R.string.integration_payment_message_non_active).replace("$", "EDC BNI");
                buttonOne = getResources().getString(R.string.active_now);
                buttonTwo = getResources().getString(R.string.change_payment_method);
                break;
        }
        // The type code is passed on to Dialogmanager together with the texts chosen above.
        new Dialogmanager().dialogCustom(callBackDialogCustom, type, fragmentManager, title, message, buttonOne, buttonTwo, false);

    }

    /**
     * Returns true when the tap is consumed as an integration payment. A match needs the name to
     * equal the integration's label case-insensitively and the type to equal the integrations
     * string exactly. The checks run in order, and the first match wins.
     */
    public boolean getIntegration(PaymentCustom paymentCustom) {
        if (utilsTransactionPaymentIntegration == null)
            return false;

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.ecash)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            // The first three integrations hand the whole PaymentCustom to the helper and register
            // no message callback.
            utilsTransactionPaymentIntegration.presentECash(paymentCustom);

            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.kartuku_uc)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            utilsTransactionPaymentIntegration.presentKartuku(paymentCustom);

            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.dimo_tag_value)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            utilsTransactionPaymentIntegration.presentPayByQr(paymentCustom);
            return true;
        }

        // This integration is consumed without calling the helper, so tapping it neither returns a
        // result nor closes the dialog.
        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.bni_mopay)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.gopay)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            (utilsTransactionPaymentIntegration).setCallback(msg -> {
                if (msg.arg1 == 0) {
                    showDialogIntegration((byte) 0, getFragmentManager());
                }
                return false;
            });
            utilsTransactionPaymentIntegration.presentGopay();
            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.payment_name_ovo)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            (utilsTransactionPaymentIntegration).setCallback(msg -> {
                if (msg.arg1 == 3) {
                    showDialogIntegration((byte) 3, getFragmentManager());
                }
                return false;
            });
            // The false argument is passed through to the helper unchanged.
            utilsTransactionPaymentIntegration.presentOvo(false);
            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.payment_name_dana)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            (utilsTransactionPaymentIntegration).setCallback(msg -> {
                if (msg.arg1 == 4) {
                    showDialogIntegration((byte) 4, getFragmentManager());
                }
                return false;
            });
            utilsTransactionPaymentIntegration.presentDana();
            return true;
        }


        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.payment_name_linkaja)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            (utilsTransactionPaymentIntegration).setCallback(msg -> {
                if (msg.arg1 == 5) {
                    showDialogIntegration((byte) 5, getFragmentManager());
                }
                return false;
            });
            utilsTransactionPaymentIntegration.presentLinkAja();
            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.payment_name_shopeepay)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            (utilsTransactionPaymentIntegration).setCallback(msg -> {
                if (msg.arg1 == 6) {
                    showDialogIntegration((byte) 6, getFragmentManager());
                }
                return false;
            });
            utilsTransactionPaymentIntegration.presentShopeePay();
            return true;
        }

        if (paymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.payment_name_edc_bni)) && paymentCustom.getType().equals(getString(R.string.integrations))) {
            (utilsTransactionPaymentIntegration).setCallback(msg -> {
                if (msg.arg1 == 7) {
                    showDialogIntegration((byte) 7, getFragmentManager());
                }
                return false;
            });
            utilsTransactionPaymentIntegration.presentEDCBNI();
            return true;
        }

        // Unmatched names, and integration names whose type is not the integrations string, fall
        // through and are returned to the callback as a plain selection.
        return false;
    }
}
