/*
 * Gives typed, public access to the three id'd views of fragment_report_not_available_tablet and
 * to its ReportViewModel variable. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which builds the concrete binding; the forms without a component pass
 * DataBindingUtil's default one.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.report.ReportViewModel;

/**
 * Holds the views of fragment_report_not_available_tablet and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class FragmentReportNotAvailableTabletBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clSalesContent;
    @NonNull
    public final View horizonLine1;
    @NonNull
    public final ImageView ivReportNotAvailable;
    /**
     * Written by the subclass's setViewModel and read by getViewModel; null until a view model is
     * set.
     */
    @Bindable
    public ReportViewModel mViewModel;

    /**
     * Each view argument is stored as given; _localFieldCount is the number of observable slots,
     * and the subclass shown passes 0.
     */
    public FragmentReportNotAvailableTabletBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clSalesContent, View horizonLine1, ImageView ivReportNotAvailable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSalesContent = clSalesContent;
        this.horizonLine1 = horizonLine1;
        this.ivReportNotAvailable = ivReportNotAvailable;
    }

    /**
     * The subclass stores the value in mViewModel and requests a rebind.
     */
    public abstract void setViewModel(@Nullable ReportViewModel viewModel);

    @Nullable
    public ReportViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentReportNotAvailableTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReportNotAvailableTabletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReportNotAvailableTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_report_not_available_tablet, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentReportNotAvailableTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id decides which binding class is built and returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_report_not_available_tablet, root, attachToRoot, bindingComponent);
    }

    public static FragmentReportNotAvailableTabletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReportNotAvailableTabletBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from this layout, whose binding extends this
        // class.
        return (FragmentReportNotAvailableTabletBinding)bind(bindingComponent, view, R.layout.fragment_report_not_available_tablet);
    }
}
