/*
 * Declares the views and the view model slot of the x_fragment_payment layout for data binding: a
 * subclass locates each view in the inflated tree and passes all of them to the constructor, which
 * stores them in public final fields in the same order. Fields marked @Nullable may be null, so
 * code using them must check first, while the @NonNull ones are expected to be present. The static
 * inflate overloads all reach inflateInternal with the layout id, and bind wraps a view already
 * inflated from that layout.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel;

public abstract class XFragmentPaymentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPaymentMethodCard;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPaymentMethodCash;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPaymentMethodCustom;
    @Nullable
    public final com.google.android.material.button.MaterialButton btnPaymentMethodDummy;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPaymentMethodEdc;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPaymentMethodOnline;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSuggest1;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSuggest2;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSuggest3;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSuggestExactMoney;
    @Nullable
    public final com.google.android.material.button.MaterialButton btnSuggestOthers;
    /**
     * Declared as plain View, so only View methods are available without a cast; the same holds
     * for framePayment, separator, shadow and vPontaDivider.
     */
    @NonNull
    public final View clPaymentMethods;
    @Nullable
    public final android.widget.LinearLayout clPaymentSuggestions;
    @Nullable
    public final androidx.constraintlayout.widget.ConstraintLayout clPaymentValue;
    @Nullable
    public final android.widget.EditText edittext;
    /**
     * FlowLayout comes from the org.apmem.tools library, so that dependency must be on the
     * classpath for this class to compile.
     */
    @Nullable
    public final org.apmem.tools.layouts.FlowLayout flSuggestionList;
    @NonNull
    public final View framePayment;
    @NonNull
    public final TextView labelIssue;
    @NonNull
    public final TextView labelRedeem;
    /**
     * A FragmentContainerView, so a fragment can be placed inside this layout; the binding holds
     * only the container, not any fragment in it.
     */
    @NonNull
    public final androidx.fragment.app.FragmentContainerView listPayment;
    @NonNull
    public final android.widget.LinearLayout llFrameContainer;
    @NonNull
    public final android.widget.LinearLayout llIssue;
    @NonNull
    public final android.widget.LinearLayout llPoint;
    @NonNull
    public final android.widget.LinearLayout llRedeem;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView paymentOption;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    public final View separator;
    @Nullable
    public final View shadow;
    @Nullable
    public final TextView titlePayment;
    @Nullable
    public final TextView tvPayment;
    @NonNull
    public final TextView tvPaymentAmountLabel;
    @NonNull
    public final TextView tvPaymentMethodLabel;
    @NonNull
    public final TextView tvPointIssue;
    @NonNull
    public final TextView tvPointRedeem;
    @Nullable
    public final TextView tvTotal;
    @Nullable
    public final TextView tvTotalLabel;
    @Nullable
    public final TextView tvTotalValue;
    /**
     * Another plain View, so it is used through View methods such as visibility changes unless
     * cast.
     */
    @Nullable
    public final View vPontaDivider;
    // variables
    @Bindable
    public PaymentViewModel mViewModel;

    /**
     * The subclass must pass the found views in exactly this parameter order; with eleven
     * MaterialButton parameters and many TextViews, swapping two would still compile and put views
     * in the wrong fields.
     */
    public XFragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnPaymentMethodCard
        , com.google.android.material.button.MaterialButton btnPaymentMethodCash
        , com.google.android.material.button.MaterialButton btnPaymentMethodCustom
        , com.google.android.material.button.MaterialButton btnPaymentMethodDummy
        , com.google.android.material.button.MaterialButton btnPaymentMethodEdc
        , com.google.android.material.button.MaterialButton btnPaymentMethodOnline
        , com.google.android.material.button.MaterialButton btnSuggest1
        , com.google.android.material.button.MaterialButton btnSuggest2
        , com.google.android.material.button.MaterialButton btnSuggest3
        , com.google.android.material.button.MaterialButton btnSuggestExactMoney
        , com.google.android.material.button.MaterialButton btnSuggestOthers
        , View clPaymentMethods
        , android.widget.LinearLayout clPaymentSuggestions
        , androidx.constraintlayout.widget.ConstraintLayout clPaymentValue
        , android.widget.EditText edittext
        , org.apmem.tools.layouts.FlowLayout flSuggestionList
        , View framePayment
        , TextView labelIssue
        , TextView labelRedeem
        , androidx.fragment.app.FragmentContainerView listPayment
        , android.widget.LinearLayout llFrameContainer
        , android.widget.LinearLayout llIssue
        , android.widget.LinearLayout llPoint
        , android.widget.LinearLayout llRedeem
        , androidx.recyclerview.widget.RecyclerView paymentOption
        , ProgressBar progressBar
        , View separator
        , View shadow
        , TextView titlePayment
        , TextView tvPayment
        , TextView tvPaymentAmountLabel
        , TextView tvPaymentMethodLabel
        , TextView tvPointIssue
        , TextView tvPointRedeem
        , TextView tvTotal
        , TextView tvTotalLabel
        , TextView tvTotalValue
        , View vPontaDivider
    ) {
        // _localFieldCount is handed to ViewDataBinding to size its tracking of observable fields;
        // the other arguments are then stored as given, one field each.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPaymentMethodCard = btnPaymentMethodCard;
        this.btnPaymentMethodCash = btnPaymentMethodCash;
        this.btnPaymentMethodCustom = btnPaymentMethodCustom;
        this.btnPaymentMethodDummy = btnPaymentMethodDummy;
        this.btnPaymentMethodEdc = btnPaymentMethodEdc;
        this.btnPaymentMethodOnline = btnPaymentMethodOnline;
        this.btnSuggest1 = btnSuggest1;
        this.btnSuggest2 = btnSuggest2;
        this.btnSuggest3 = btnSuggest3;
        this.btnSuggestExactMoney = btnSuggestExactMoney;
        this.btnSuggestOthers = btnSuggestOthers;
        this.clPaymentMethods = clPaymentMethods;
        this.clPaymentSuggestions = clPaymentSuggestions;
        this.clPaymentValue = clPaymentValue;
        this.edittext = edittext;
        this.flSuggestionList = flSuggestionList;
        this.framePayment = framePayment;
        this.labelIssue = labelIssue;
        this.labelRedeem = labelRedeem;
        this.listPayment = listPayment;
        this.llFrameContainer = llFrameContainer;
        this.llIssue = llIssue;
        this.llPoint = llPoint;
        this.llRedeem = llRedeem;
        this.paymentOption = paymentOption;
        this.progressBar = progressBar;
        this.separator = separator;
        this.shadow = shadow;
        this.titlePayment = titlePayment;
        this.tvPayment = tvPayment;
        this.tvPaymentAmountLabel = tvPaymentAmountLabel;
        this.tvPaymentMethodLabel = tvPaymentMethodLabel;
        this.tvPointIssue = tvPointIssue;
        this.tvPointRedeem = tvPointRedeem;
        this.tvTotal = tvTotal;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalValue = tvTotalValue;
        this.vPontaDivider = vPontaDivider;
    }
    /**
     * Abstract, so the subclass decides how the view model is stored and whether a rebind follows.
     */
    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);
    @Nullable
    public PaymentViewModel getViewModel() {
      return mViewModel;
    }

    @NonNull
    public static XFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and goes through the four-argument overload, which fixes the
        // layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and attachToRoot false, so the returned root has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only when the binding created for x_fragment_payment is of this type.
        return (XFragmentPaymentBinding)inflateInternal(inflater, com.quarerio.pos.R.layout.x_fragment_payment, null, false, component);
    }
    @Deprecated
    @NonNull
    public static XFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is true, the inflated tree is added to root;
        // otherwise root, if given, only supplies layout parameters.
        return (XFragmentPaymentBinding)inflateInternal(inflater, com.quarerio.pos.R.layout.x_fragment_payment, root, attachToRoot, component);
    }
    public static XFragmentPaymentBinding bind(@NonNull View view) {
        // For a view already inflated from x_fragment_payment, where no inflater call is needed;
        // uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XFragmentPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind takes component, view and layout id in that order, unlike this
        // method's view then component.
        return (XFragmentPaymentBinding)bind(component, view, com.quarerio.pos.R.layout.x_fragment_payment);
    }
}
