/*
 * Declares public final fields for the views of fragment_sales_report, a nested binding for its
 * included layout, and a SalesReportViewModel variable. A subclass passes every view to the
 * constructor in one fixed positional order, so adding or moving a view means changing the
 * parameter list and that call together. Callers get an instance through inflate, which inflates
 * the layout, or bind, which wraps an already inflated view; both hand the layout id to
 * ViewDataBinding, and the forms without a component pass DataBindingUtil's default one.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel;

/**
 * Holds the views of fragment_sales_report and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class FragmentSalesReportBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAvailable;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clContentBestSelling;
    @NonNull
    public final ConstraintLayout clContentPaymentMethod;
    @NonNull
    public final ConstraintLayout clNotAvailable;
    @NonNull
    public final ConstraintLayout clSalesContent;
    @NonNull
    public final CustomTextView ctvAverage;
    @NonNull
    public final CustomTextView ctvBestSelling;
    @NonNull
    public final CustomTextView ctvDiscount;
    @NonNull
    public final CustomTextView ctvDiscountProduct;
    @NonNull
    public final CustomTextView ctvPaymentMethod;
    @NonNull
    public final CustomTextView ctvServiceCharge;
    @NonNull
    public final CustomTextView ctvTax;
    @NonNull
    public final CustomTextView ctvTextAverage;
    @NonNull
    public final CustomTextView ctvTextDiscount;
    @NonNull
    public final CustomTextView ctvTextDiscountProduct;
    @NonNull
    public final CustomTextView ctvTextServiceCharge;
    @NonNull
    public final CustomTextView ctvTextTax;
    @NonNull
    public final CustomTextView ctvTextTotalSales;
    @NonNull
    public final CustomTextView ctvTextTotalTransaction;
    @NonNull
    public final CustomTextView ctvTotalSales;
    @NonNull
    public final CustomTextView ctvTotalTransaction;
    @NonNull
    public final View horizonLine2;
    @NonNull
    public final View horizonLine3;
    /**
     * A binding of its own for an included layout; the included views are reached through it, not
     * through fields of this class.
     */
    @NonNull
    public final FragmentReportNotAvailableBinding iNotAvailable1;
    @NonNull
    public final LinearLayout llBestSelling;
    @NonNull
    public final LinearLayout llContentBestSelling;
    @NonNull
    public final LinearLayout llContentPaymentMethod;
    @NonNull
    public final LinearLayout llPaymentMethod;
    /**
     * This class sets no adapter or layout manager on either list.
     */
    @NonNull
    public final RecyclerView rvBestSelling;
    @NonNull
    public final RecyclerView rvPaymentMethodeReport;
    @NonNull
    public final ScrollView svContent;
    /**
     * Written through the subclass's setViewModel and read by getViewModel; null until set.
     */
    @Bindable
    public SalesReportViewModel mViewModel;

    /**
     * Parameters follow the field order; _localFieldCount, the number of observable slots, goes to
     * ViewDataBinding unchanged.
     */
    public FragmentSalesReportBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clAvailable, ConstraintLayout clContent, ConstraintLayout clContentBestSelling, ConstraintLayout clContentPaymentMethod, ConstraintLayout clNotAvailable, ConstraintLayout clSalesContent, CustomTextView ctvAverage, CustomTextView ctvBestSelling, CustomTextView ctvDiscount, CustomTextView ctvDiscountProduct, CustomTextView ctvPaymentMethod, CustomTextView ctvServiceCharge, CustomTextView ctvTax, CustomTextView ctvTextAverage, CustomTextView ctvTextDiscount, CustomTextView ctvTextDiscountProduct, CustomTextView ctvTextServiceCharge, CustomTextView ctvTextTax, CustomTextView ctvTextTotalSales, CustomTextView ctvTextTotalTransaction, CustomTextView ctvTotalSales, CustomTextView ctvTotalTransaction, View horizonLine2, View horizonLine3, FragmentReportNotAvailableBinding iNotAvailable1, LinearLayout llBestSelling, LinearLayout llContentBestSelling, LinearLayout llContentPaymentMethod, LinearLayout llPaymentMethod, RecyclerView rvBestSelling, RecyclerView rvPaymentMethodeReport, ScrollView svContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAvailable = clAvailable;
        this.clContent = clContent;
        this.clContentBestSelling = clContentBestSelling;
        this.clContentPaymentMethod = clContentPaymentMethod;
        this.clNotAvailable = clNotAvailable;
        this.clSalesContent = clSalesContent;
        this.ctvAverage = ctvAverage;
        this.ctvBestSelling = ctvBestSelling;
        this.ctvDiscount = ctvDiscount;
        this.ctvDiscountProduct = ctvDiscountProduct;
        this.ctvPaymentMethod = ctvPaymentMethod;
        this.ctvServiceCharge = ctvServiceCharge;
        this.ctvTax = ctvTax;
        this.ctvTextAverage = ctvTextAverage;
        this.ctvTextDiscount = ctvTextDiscount;
        this.ctvTextDiscountProduct = ctvTextDiscountProduct;
        this.ctvTextServiceCharge = ctvTextServiceCharge;
        this.ctvTextTax = ctvTextTax;
        this.ctvTextTotalSales = ctvTextTotalSales;
        this.ctvTextTotalTransaction = ctvTextTotalTransaction;
        this.ctvTotalSales = ctvTotalSales;
        this.ctvTotalTransaction = ctvTotalTransaction;
        this.horizonLine2 = horizonLine2;
        this.horizonLine3 = horizonLine3;
        this.iNotAvailable1 = iNotAvailable1;
        this.llBestSelling = llBestSelling;
        this.llContentBestSelling = llContentBestSelling;
        this.llContentPaymentMethod = llContentPaymentMethod;
        this.llPaymentMethod = llPaymentMethod;
        this.rvBestSelling = rvBestSelling;
        this.rvPaymentMethodeReport = rvPaymentMethodeReport;
        this.svContent = svContent;
    }

    /**
     * Abstract: the subclass decides how a new view model is stored and bound, while getViewModel
     * only reads mViewModel.
     */
    public abstract void setViewModel(@Nullable SalesReportViewModel viewModel);

    @Nullable
    public SalesReportViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSalesReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSalesReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSalesReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sales_report, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentSalesReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // ViewDataBinding.inflateInternal inflates R.layout.fragment_sales_report and returns the
        // binding created for it, typed to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sales_report, root, attachToRoot, bindingComponent);
    }

    public static FragmentSalesReportBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_sales_report, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSalesReportBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast relies on the layout id: the binding built for fragment_sales_report extends
        // this class.
        return (FragmentSalesReportBinding)bind(bindingComponent, view, R.layout.fragment_sales_report);
    }
}
