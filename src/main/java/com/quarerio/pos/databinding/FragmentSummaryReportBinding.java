/*
 * Declares the view references and entry points for the fragment_summary_report layout. Its fields
 * hold the layout's containers, value and label text views, divider views and the included
 * not-available layout, and the static inflate and bind methods create or attach a binding for
 * that layout. The view model sits in a @Bindable field read by getViewModel, while setViewModel
 * is abstract, so the implementing binding decides how a new view model marks its views for
 * rebinding.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel;

/**
 * Every view field is final and assigned once in the constructor, so view references stay the same
 * for the binding's whole life.
 */
public abstract class FragmentSummaryReportBinding extends ViewDataBinding {

    @Bindable
    public SummaryReportViewModel mViewModel;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clSalesContent;
    @NonNull
    public final CustomTextView ctvDiscount;
    @NonNull
    public final CustomTextView ctvGrossSales;
    @NonNull
    public final CustomTextView ctvInstallmentReceipt;
    @NonNull
    public final CustomTextView ctvNetSales;
    @NonNull
    public final CustomTextView ctvRedeemPoin;
    @NonNull
    public final CustomTextView ctvRemainingInstallments;
    @NonNull
    public final CustomTextView ctvRounding;
    @NonNull
    public final CustomTextView ctvServiceCharge;
    @NonNull
    public final CustomTextView ctvTax;
    @NonNull
    public final CustomTextView ctvTextDiscount;
    @NonNull
    public final CustomTextView ctvTextGrossSales;
    @NonNull
    public final CustomTextView ctvTextInstalmentReceipt;
    @NonNull
    public final CustomTextView ctvTextNetSales;
    @NonNull
    public final CustomTextView ctvTextRedeemPoin;
    @NonNull
    public final CustomTextView ctvTextRemainingInstallments;
    @NonNull
    public final CustomTextView ctvTextRounding;
    @NonNull
    public final CustomTextView ctvTextServiceCharge;
    @NonNull
    public final CustomTextView ctvTextTax;
    @NonNull
    public final CustomTextView ctvTextTotalRevenue;
    @NonNull
    public final CustomTextView ctvTextTotalTransaction;
    @NonNull
    public final CustomTextView ctvTextVoid;
    @NonNull
    public final CustomTextView ctvTotalRevenue;
    @NonNull
    public final CustomTextView ctvTotalTransaction;
    @NonNull
    public final CustomTextView ctvVoid;
    @NonNull
    public final View horizonLine1;
    @NonNull
    public final View horizonLine2;
    /**
     * Binding of the included not-available layout, typed as the non-tablet
     * FragmentReportNotAvailableBinding.
     */
    @NonNull
    public final FragmentReportNotAvailableBinding iNotAvailable1;

    /**
     * Views arrive already found and nothing is looked up here; _localFieldCount sizes the
     * observer slots kept by ViewDataBinding.
     */
    public FragmentSummaryReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clContent, ConstraintLayout clSalesContent, CustomTextView ctvDiscount
        , CustomTextView ctvGrossSales, CustomTextView ctvInstallmentReceipt, CustomTextView ctvNetSales
        , CustomTextView ctvRedeemPoin, CustomTextView ctvRemainingInstallments, CustomTextView ctvRounding
        , CustomTextView ctvServiceCharge, CustomTextView ctvTax, CustomTextView ctvTextDiscount
        , CustomTextView ctvTextGrossSales, CustomTextView ctvTextInstalmentReceipt
        , CustomTextView ctvTextNetSales, CustomTextView ctvTextRedeemPoin
        , CustomTextView ctvTextRemainingInstallments, CustomTextView ctvTextRounding
        , CustomTextView ctvTextServiceCharge, CustomTextView ctvTextTax
        , CustomTextView ctvTextTotalRevenue, CustomTextView ctvTextTotalTransaction
        , CustomTextView ctvTextVoid, CustomTextView ctvTotalRevenue, CustomTextView ctvTotalTransaction
        , CustomTextView ctvVoid, View horizonLine1, View horizonLine2
        , FragmentReportNotAvailableBinding iNotAvailable1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clSalesContent = clSalesContent;
        this.ctvDiscount = ctvDiscount;
        this.ctvGrossSales = ctvGrossSales;
        this.ctvInstallmentReceipt = ctvInstallmentReceipt;
        this.ctvNetSales = ctvNetSales;
        this.ctvRedeemPoin = ctvRedeemPoin;
        this.ctvRemainingInstallments = ctvRemainingInstallments;
        this.ctvRounding = ctvRounding;
        this.ctvServiceCharge = ctvServiceCharge;
        this.ctvTax = ctvTax;
        this.ctvTextDiscount = ctvTextDiscount;
        this.ctvTextGrossSales = ctvTextGrossSales;
        this.ctvTextInstalmentReceipt = ctvTextInstalmentReceipt;
        this.ctvTextNetSales = ctvTextNetSales;
        this.ctvTextRedeemPoin = ctvTextRedeemPoin;
        this.ctvTextRemainingInstallments = ctvTextRemainingInstallments;
        this.ctvTextRounding = ctvTextRounding;
        this.ctvTextServiceCharge = ctvTextServiceCharge;
        this.ctvTextTax = ctvTextTax;
        this.ctvTextTotalRevenue = ctvTextTotalRevenue;
        this.ctvTextTotalTransaction = ctvTextTotalTransaction;
        this.ctvTextVoid = ctvTextVoid;
        this.ctvTotalRevenue = ctvTotalRevenue;
        this.ctvTotalTransaction = ctvTotalTransaction;
        this.ctvVoid = ctvVoid;
        this.horizonLine1 = horizonLine1;
        this.horizonLine2 = horizonLine2;
        this.iNotAvailable1 = iNotAvailable1;
    }

    /**
     * Abstract, so the implementing binding decides how a null or replaced view model marks its
     * views for rebinding.
     */
    public abstract void setViewModel(@Nullable SummaryReportViewModel viewModel);

    /**
     * Returns the field as it stands, which is null before any setViewModel call.
     */
    @Nullable
    public SummaryReportViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component and leaves parent and attach choice to the caller.
     */
    @NonNull
    public static FragmentSummaryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent and the caller must add the view itself.
     */
    @NonNull
    public static FragmentSummaryReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated overloads take an explicit binding component; every inflate path ends in
     * inflateInternal with fragment_summary_report.
     */
    @Deprecated
    @NonNull
    public static FragmentSummaryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSummaryReportBinding>inflateInternal(inflater, R.layout.fragment_summary_report, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentSummaryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSummaryReportBinding>inflateInternal(inflater, R.layout.fragment_summary_report, root, attachToRoot, bindingComponent);
    }
    /**
     * The view is expected to be the root of a fragment_summary_report layout; the default binding
     * component is used.
     */
    public static FragmentSummaryReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id tells ViewDataBinding which binding to build for the view, and the result is
     * cast to this type.
     */
    @Deprecated
    public static FragmentSummaryReportBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSummaryReportBinding)bind(bindingComponent, view, R.layout.fragment_summary_report);
    }
}
