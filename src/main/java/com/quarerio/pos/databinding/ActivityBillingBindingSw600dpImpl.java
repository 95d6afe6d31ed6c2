/*
 * Connects the sw600dp variant of activity_billing to a BillingViewModel. This layout also maps
 * imageViewLogo, and the inner ConstraintLayout mboundView1 tracks the view model's isLoading
 * LiveData: visible for true, gone otherwise. mDirtyFlags collects pending work. Bit 0x1 means
 * isLoading changed, 0x2 means a new view model and 0x4 means a full invalidation. Each setter
 * marks a bit and requests a rebind. executeBindings consumes the bits, refreshes the LiveData
 * observer in slot 0 and sets the visibility.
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
import com.quarerio.pos.newpos.BaseViewModel;

public class ActivityBillingBindingSw600dpImpl extends ActivityBillingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Each ID maps to its index in the bindings array. mboundView0 and mboundView1 take indices 0
    // and 1 without IDs, so the logo lands at 4 and the progress bar at 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.imageViewLogo, 4);
    sViewsWithIds.put(R.id.clContent, 5);
    sViewsWithIds.put(R.id.flContent, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;

  // control flags
  private long mDirtyFlags = -1L;
  public ActivityBillingBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots, 0 through 7, cover every index used in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityBillingBindingSw600dpImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed field, the isLoading LiveData at local slot 0. The casts assume the view at
    // each index has the stated type and will throw otherwise.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Queues the initial bind, so the views reflect the view model only after executeBindings
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits with 0x4. Nothing is lost, since every bit in mask 0x7 leads
        // to the same full update.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Locked so the check sees writes made by setters on other threads.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only ID 41 is accepted. Any other ID returns false and leaves this binding unchanged.
    boolean variableSet = true;
    // 41 is the variable id of viewModel
    if (41 == variableId) {
      setViewModel((com.quarerio.pos.newpos.activity.billing.BillingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.quarerio.pos.newpos.activity.billing.BillingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Marks 0x2 before notifying property 41 and requesting the rebind, so the pass that follows
      // sees the flag.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local slot 0 belongs to the isLoading LiveData. Changes from any other slot are reported as
    // not handled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
    // fieldId 0 sets bit 0x1 and returns true to request a rebind. Other field IDs return false.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen in one locked step. A change during the pass leaves new bits
      // behind for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BaseViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelIsLoadingViewModelGet = null;
    int viewModelIsLoadingViewModelGetBooleanradixViewVisibleViewGone = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = false;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.isLoading
            viewModelIsLoading = viewModel.getIsLoading();
        }
        // Passing null unregisters the previous LiveData when the view model is null or has no
        // isLoading, so a stale source stops triggering rebinds.
        updateLiveDataRegistration(0, viewModelIsLoading);

        if (viewModelIsLoading != null) {
            // read viewModel.isLoading.getValue()
            viewModelIsLoadingViewModelGet = viewModelIsLoading.getValue();
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingViewModelGet);
        if((dirtyFlags & 0x7L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue()) ? View.VISIBLE : View.GONE
        viewModelIsLoadingViewModelGetBooleanradixViewVisibleViewGone = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
    }
    // Example: a LiveData value of true gives View.VISIBLE. A value of false, a null value or a
    // null view model gives View.GONE through safeUnbox.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewModelIsLoadingViewModelGetBooleanradixViewVisibleViewGone);
    }
  }
}
