/*
 * Holds the views and the view-model slot of the tablet sales-report layout as public fields, and
 * offers static factories that inflate or bind that layout. The constructor only stores the views
 * handed to it, and setViewModel is left to a subclass. The factories get an instance through
 * ViewDataBinding using R.layout.fragment_sales_report_tablet. The forms without a component fill
 * in DataBindingUtil's default component and pass on to the deprecated forms that take one.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel;

public abstract class FragmentSalesReportTabletBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clContentFragment;

  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ConstraintLayout clExpand2;

  @NonNull
  public final ConstraintLayout clSalesContent;

  @NonNull
  public final CustomTextView ctvAverage;

  @NonNull
  public final CustomTextView ctvDiscount;

  @NonNull
  public final CustomTextView ctvDiscountProduct;

  @NonNull
  public final CustomTextView ctvFiveProduct;

  @NonNull
  public final CustomTextView ctvPaymentMethode;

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
  public final FrameLayout flContent2;

  @NonNull
  public final View horizonLine2;

  @NonNull
  public final View horizonLine3;

  /**
   * Two distinct bindings of the same not-available tablet layout, one for each include, held as
   * separate fields.
   */
  @NonNull
  public final FragmentReportNotAvailableTabletBinding iNotAvailable;

  @NonNull
  public final FragmentReportNotAvailableTabletBinding iNotAvailable1;

  /**
   * Marked nullable, unlike the other views, so callers must check for null before using either
   * content column.
   */
  @Nullable
  public final LinearLayout llContentLeft;

  @Nullable
  public final LinearLayout llContentRight;

  @Bindable
  public SalesReportViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * other arguments are stored as given.
   */
  public FragmentSalesReportTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContentFragment, ConstraintLayout clExpand, ConstraintLayout clExpand2,
      ConstraintLayout clSalesContent, CustomTextView ctvAverage, CustomTextView ctvDiscount,
      CustomTextView ctvDiscountProduct, CustomTextView ctvFiveProduct,
      CustomTextView ctvPaymentMethode, CustomTextView ctvServiceCharge, CustomTextView ctvTax,
      CustomTextView ctvTextAverage, CustomTextView ctvTextDiscount,
      CustomTextView ctvTextDiscountProduct, CustomTextView ctvTextServiceCharge,
      CustomTextView ctvTextTax, CustomTextView ctvTextTotalSales,
      CustomTextView ctvTextTotalTransaction, CustomTextView ctvTotalSales,
      CustomTextView ctvTotalTransaction, FrameLayout flContent2, View horizonLine2,
      View horizonLine3, FragmentReportNotAvailableTabletBinding iNotAvailable,
      FragmentReportNotAvailableTabletBinding iNotAvailable1, LinearLayout llContentLeft,
      LinearLayout llContentRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentFragment = clContentFragment;
    this.clExpand = clExpand;
    this.clExpand2 = clExpand2;
    this.clSalesContent = clSalesContent;
    this.ctvAverage = ctvAverage;
    this.ctvDiscount = ctvDiscount;
    this.ctvDiscountProduct = ctvDiscountProduct;
    this.ctvFiveProduct = ctvFiveProduct;
    this.ctvPaymentMethode = ctvPaymentMethode;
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
    this.flContent2 = flContent2;
    this.horizonLine2 = horizonLine2;
    this.horizonLine3 = horizonLine3;
    this.iNotAvailable = iNotAvailable;
    this.iNotAvailable1 = iNotAvailable1;
    this.llContentLeft = llContentLeft;
    this.llContentRight = llContentRight;
  }

  /**
   * Abstract: the subclass decides how a new view model marks bindings dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SalesReportViewModel viewModel);

  @Nullable
  public SalesReportViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static FragmentSalesReportTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentSalesReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSalesReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSalesReportTabletBinding>inflateInternal(inflater, R.layout.fragment_sales_report_tablet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSalesReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentSalesReportTabletBinding>inflateInternal(inflater, R.layout.fragment_sales_report_tablet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentSalesReportTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSalesReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns a ViewDataBinding, so it is cast to this class.
    return (FragmentSalesReportTabletBinding)bind(component, view, R.layout.fragment_sales_report_tablet);
  }
}
