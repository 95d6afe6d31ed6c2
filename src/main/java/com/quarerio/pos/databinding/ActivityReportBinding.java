/*
 * Base binding for the report screen. It exposes the activity_report views as public final fields,
 * filled once in the constructor, plus a bindable ReportViewModel. The static inflate and bind
 * methods send every call to ViewDataBinding with R.layout.activity_report. The methods without a
 * component argument use DataBindingUtil's default component, and the deprecated ones take the
 * component explicitly. Callers get views and the model through this type, while setViewModel is
 * left to the concrete subclass.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.ReportViewModel;

/**
 * Holds the views of activity_report and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class ActivityReportBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so code that needs app-bar methods must cast it first.
     */
    @NonNull
    public final View appBarLayout;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clContentFilter;
    @NonNull
    public final ConstraintLayout clContentFragment;
    @NonNull
    public final ConstraintLayout clContentLeft;
    @NonNull
    public final ConstraintLayout clContentMenu;
    @NonNull
    public final ConstraintLayout clContentOutlet;
    @NonNull
    public final ConstraintLayout clFilter;
    @NonNull
    public final ConstraintLayout clLeftOutlet;
    @NonNull
    public final ConstraintLayout clRightFilter;
    @NonNull
    public final ConstraintLayout clSalesContent;
    @NonNull
    public final CustomTextView ctvOutlate;
    @NonNull
    public final CustomTextView ctvOutlateName;
    @NonNull
    public final CustomTextView ctvReconciliation;
    @NonNull
    public final CustomTextView ctvSales;
    @NonNull
    public final CustomTextView ctvSummary;
    @NonNull
    public final CustomTextView ctvTextDiscount;
    @NonNull
    public final CustomTextView ctvTextTotalSales;
    @NonNull
    public final FrameLayout flContent1;
    @NonNull
    public final View horizonLine;
    @NonNull
    public final View horizonLine1;
    @NonNull
    public final View horizonLine2;
    @NonNull
    public final ImageView ivDate;
    @NonNull
    public final ImageView ivDownRow;
    /**
     * The report filter choices are shown in this Spinner.
     */
    @NonNull
    public final Spinner listFilter;
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Set only through the subclass's setViewModel. It is null until that call, and getViewModel
     * returns it as is.
     */
    @Bindable
    public ReportViewModel mViewModel;

    /**
     * Every view argument is stored in its field unchanged. _localFieldCount goes to
     * ViewDataBinding, which sizes its tracking of observed fields by it.
     */
    public ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount, View appBarLayout, ConstraintLayout clContent, ConstraintLayout clContentFilter, ConstraintLayout clContentFragment, ConstraintLayout clContentLeft, ConstraintLayout clContentMenu, ConstraintLayout clContentOutlet, ConstraintLayout clFilter, ConstraintLayout clLeftOutlet, ConstraintLayout clRightFilter, ConstraintLayout clSalesContent, CustomTextView ctvOutlate, CustomTextView ctvOutlateName, CustomTextView ctvReconciliation, CustomTextView ctvSales, CustomTextView ctvSummary, CustomTextView ctvTextDiscount, CustomTextView ctvTextTotalSales, FrameLayout flContent1, View horizonLine, View horizonLine1, View horizonLine2, ImageView ivDate, ImageView ivDownRow, Spinner listFilter, TabLayout tab, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clContent = clContent;
        this.clContentFilter = clContentFilter;
        this.clContentFragment = clContentFragment;
        this.clContentLeft = clContentLeft;
        this.clContentMenu = clContentMenu;
        this.clContentOutlet = clContentOutlet;
        this.clFilter = clFilter;
        this.clLeftOutlet = clLeftOutlet;
        this.clRightFilter = clRightFilter;
        this.clSalesContent = clSalesContent;
        this.ctvOutlate = ctvOutlate;
        this.ctvOutlateName = ctvOutlateName;
        this.ctvReconciliation = ctvReconciliation;
        this.ctvSales = ctvSales;
        this.ctvSummary = ctvSummary;
        this.ctvTextDiscount = ctvTextDiscount;
        this.ctvTextTotalSales = ctvTextTotalSales;
        this.flContent1 = flContent1;
        this.horizonLine = horizonLine;
        this.horizonLine1 = horizonLine1;
        this.horizonLine2 = horizonLine2;
        this.ivDate = ivDate;
        this.ivDownRow = ivDownRow;
        this.listFilter = listFilter;
        this.tab = tab;
        this.viewPager = viewPager;
    }

    /**
     * Each concrete subclass decides how a new model marks the binding for a rebind.
     */
    public abstract void setViewModel(@Nullable ReportViewModel viewModel);

    @Nullable
    public ReportViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the caller's parent and attach choice on, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // The explicit-component form of the no-parent inflate above; the root is again left
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_report, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate overload ends here or at the one above, so the layout id is fixed in these
        // two places.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, bindingComponent);
    }

    public static ActivityReportBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_report layout; it is bound with the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityReportBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast is needed because the superclass bind returns the general ViewDataBinding type.
        return (ActivityReportBinding)bind(bindingComponent, view, R.layout.activity_report);
    }
}
