/*
 * Gives typed access to the views of the fragment_best_selling_report_tablet layout and to its one
 * bindable variable, a SalesReportViewModel. Callers build the binding through the bind or inflate
 * overloads; the shorter ones add the default component and forward to the overloads that pass the
 * layout id to the ViewDataBinding helpers. The concrete subclass supplies the views and
 * implements setViewModel. That subclass records the model, marks it dirty and schedules a rebind
 * that fills the best-selling list.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel;

public abstract class FragmentBestSellingReportTabletBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBestSelling;

  @NonNull
  public final CustomTextView ctvTextTotalSales;

  @NonNull
  public final View horizonLine1;

  @NonNull
  public final RecyclerView rVBestSelling;

  @Bindable
  public SalesReportViewModel mViewModel;

  /**
   * Receives the views that the subclass found in the layout. _localFieldCount is the number of
   * observable slots the subclass tracks.
   */
  public FragmentBestSellingReportTabletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBestSelling, CustomTextView ctvTextTotalSales,
      View horizonLine1, RecyclerView rVBestSelling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBestSelling = clBestSelling;
    this.ctvTextTotalSales = ctvTextTotalSales;
    this.horizonLine1 = horizonLine1;
    this.rVBestSelling = rVBestSelling;
  }

  /**
   * Implementations must store the model and schedule a rebind, because the list contents are read
   * from it during that pass.
   */
  public abstract void setViewModel(@Nullable SalesReportViewModel viewModel);

  @Nullable
  public SalesReportViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentBestSellingReportTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBestSellingReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBestSellingReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base helper which binding to build. The cast assumes the view is
    // this layout's root.
    return (FragmentBestSellingReportTabletBinding)bind(component, view, R.layout.fragment_best_selling_report_tablet);
  }

  @Deprecated
  @NonNull
  public static FragmentBestSellingReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters, and the caller attaches
    // the returned view.
    return (FragmentBestSellingReportTabletBinding)inflateInternal(inflater, R.layout.fragment_best_selling_report_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBestSellingReportTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBestSellingReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result detached for the caller to add.
    return (FragmentBestSellingReportTabletBinding)inflateInternal(inflater, R.layout.fragment_best_selling_report_tablet, null, false, component);
  }
}
