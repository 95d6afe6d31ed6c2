/*
 * Connects a SalesReportViewModel to the tablet payment-method RecyclerView using a bit set of
 * dirty flags. The constructor locates views through mapBindings, passes them up and marks
 * everything dirty. setViewModel sets bit 0x2, and a change in the observed paymentType LiveData
 * sets bit 0x1 through onFieldChange. executeBindings then takes and clears the flags under the
 * lock, re-registers the LiveData observer, and hands the list's current value to
 * ReportBindingList.setListPaymentTypeTablet.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel;

public class FragmentPaymentMethodReportTabletBindingImpl extends FragmentPaymentMethodReportTabletBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 2 to 4 are found by view id. Slots 0 and 1, the root and the RecyclerView, are found
    // by mapBindings through their tags instead, and the constructor then clears those tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.horizonLine1, 2);
    sViewsWithIds.put(R.id.clPaymentMethod, 3);
    sViewsWithIds.put(R.id.ctvTextTotalSales, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentPaymentMethodReportTabletBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the slot count, indices 0 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPaymentMethodReportTabletBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local observable field: slot 0, the paymentType LiveData.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
        , (android.view.View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rVPaymentType.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the catch-all flag, so any bit in 0x7 later makes executeBindings redo the whole
        // binding.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 41 is the variable id this binding uses for the view model, the same id passed to
    // notifyPropertyChanged; any other id returns false to show the variable is not part of this
    // layout.
    if (41 == variableId) {
      setViewModel((SalesReportViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SalesReportViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is observed, so other ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPaymentType((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPaymentType(
      androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport>> ViewModelPaymentType,
      int fieldId) {
    // Only fieldId 0, a change of the whole value, marks the list dirty and returns true, which
    // makes the base class request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing together means a change arriving mid-pass sets fresh flags and triggers
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
    java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport> viewModelPaymentTypeGetValue = null;
    androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport>> viewModelPaymentType = null;

    // The mask 0x7 covers all three flags, so even a LiveData update alone (0x1) re-reads
    // getPaymentType.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.paymentType
                    viewModelPaymentType = viewModel.getPaymentType();
                }
                // Moves the slot-0 observer to the current LiveData; with a null view model this
                // passes null and the old observer is dropped.
                updateLiveDataRegistration(0, viewModelPaymentType);


                if (viewModelPaymentType != null) {
                    // read viewModel.paymentType.getValue()
                    viewModelPaymentTypeGetValue = viewModelPaymentType.getValue();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // If the view model or its LiveData is null, the helper receives a null list.
        com.quarerio.pos.newpos.report.ReportBindingList.setListPaymentTypeTablet(this.rVPaymentType, viewModelPaymentTypeGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.paymentType
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
