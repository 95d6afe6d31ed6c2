/*
 * Gives callers typed access to the payment-finish layout. It holds nineteen final view fields
 * (two EditTexts, ten TextViews, two RelativeLayouts, three SwitchCompats and two ImageViews) plus
 * the bindable PaymentFinishViewModel. A subclass chosen for the inflated layout folder fills the
 * fields once through the constructor, and the model changes only through setViewModel. The static
 * inflate and bind helpers all name x_fragment_transaction_payment_finish and leave construction
 * to ViewDataBinding. The overloads that take no component use DataBindingUtil's default one.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.paymentfinish.PaymentFinishViewModel;

/**
 * Holds the views of x_fragment_transaction_payment_finish and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentTransactionPaymentFinishBinding extends ViewDataBinding {
    /**
     * Comes from bindings slot 1; like every view field here it is final and set once, in slot
     * order 1 to 19 as declared.
     */
    @NonNull
    public final EditText edtEmail;
    @NonNull
    public final EditText edtWhatsApp;
    /**
     * issuedPoint and nextInstallment come from slots 3 and 4.
     */
    @NonNull
    public final TextView issuedPoint;
    @NonNull
    public final TextView nextInstallment;
    /**
     * The two RelativeLayouts come from slots 5 and 6.
     */
    @NonNull
    public final RelativeLayout rlSendStruck;
    @NonNull
    public final RelativeLayout rlSendStruckWhatsApp;
    /**
     * The three SwitchCompat fields come from slots 7 to 9 and are the AppCompat widget class, not
     * the framework Switch.
     */
    @NonNull
    public final SwitchCompat scPrintStruck;
    @NonNull
    public final SwitchCompat scSendStruck;
    @NonNull
    public final SwitchCompat scSendStruckWhatsApp;
    /**
     * The two ImageViews come from slots 10 and 11.
     */
    @NonNull
    public final ImageView tierEmail;
    @NonNull
    public final ImageView tierWhatsApp;
    /**
     * tvChangeMoney through tvTitlePaySuccess2 come from slots 12 to 19 in the order declared.
     */
    @NonNull
    public final TextView tvChangeMoney;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvLabelChangeMoney;
    @NonNull
    public final TextView tvPrintStruck;
    @NonNull
    public final TextView tvSendStruckToEmail;
    @NonNull
    public final TextView tvSendStruckToWhatsApp;
    @NonNull
    public final TextView tvTitlePaySuccess;
    @NonNull
    public final TextView tvTitlePaySuccess2;
    @Bindable
    public PaymentFinishViewModel mViewModel;

    /**
     * Parameters follow slots 1 to 19 of the subclass's bindings array; swapping two views of the
     * same type still compiles but wires the wrong view.
     */
    public XFragmentTransactionPaymentFinishBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edtEmail, EditText edtWhatsApp, TextView issuedPoint, TextView nextInstallment, RelativeLayout rlSendStruck, RelativeLayout rlSendStruckWhatsApp, SwitchCompat scPrintStruck, SwitchCompat scSendStruck, SwitchCompat scSendStruckWhatsApp, ImageView tierEmail, ImageView tierWhatsApp, TextView tvChangeMoney, TextView tvDone, TextView tvLabelChangeMoney, TextView tvPrintStruck, TextView tvSendStruckToEmail, TextView tvSendStruckToWhatsApp, TextView tvTitlePaySuccess, TextView tvTitlePaySuccess2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtEmail = edtEmail;
        this.edtWhatsApp = edtWhatsApp;
        this.issuedPoint = issuedPoint;
        this.nextInstallment = nextInstallment;
        this.rlSendStruck = rlSendStruck;
        this.rlSendStruckWhatsApp = rlSendStruckWhatsApp;
        this.scPrintStruck = scPrintStruck;
        this.scSendStruck = scSendStruck;
        this.scSendStruckWhatsApp = scSendStruckWhatsApp;
        this.tierEmail = tierEmail;
        this.tierWhatsApp = tierWhatsApp;
        this.tvChangeMoney = tvChangeMoney;
        this.tvDone = tvDone;
        this.tvLabelChangeMoney = tvLabelChangeMoney;
        this.tvPrintStruck = tvPrintStruck;
        this.tvSendStruckToEmail = tvSendStruckToEmail;
        this.tvSendStruckToWhatsApp = tvSendStruckToWhatsApp;
        this.tvTitlePaySuccess = tvTitlePaySuccess;
        this.tvTitlePaySuccess2 = tvTitlePaySuccess2;
    }

    /**
     * Each subclass stores the model, sets dirty bit 0x1, notifies property id 41 and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable PaymentFinishViewModel viewModel);

    @Nullable
    public PaymentFinishViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentTransactionPaymentFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged; when attachToRoot is true the inflated
        // view is added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionPaymentFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller must add the returned root to a view tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionPaymentFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with null root and attachToRoot false under the given component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_payment_finish, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionPaymentFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_payment_finish, root, attachToRoot, bindingComponent);
    }

    public static XFragmentTransactionPaymentFinishBinding bind(@NonNull View view) {
        // Uses the default component; the view must come from this layout for the cast in the
        // two-argument bind to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionPaymentFinishBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the binding found for the view belongs to
        // x_fragment_transaction_payment_finish.
        return (XFragmentTransactionPaymentFinishBinding)bind(bindingComponent, view, R.layout.x_fragment_transaction_payment_finish);
    }
}
