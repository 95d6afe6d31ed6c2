/*
 * Binds the default-width activity_billing layout to a BillingViewModel. The inner
 * ConstraintLayout mboundView1 is shown while the view model's isLoading LiveData holds true and
 * is hidden otherwise. setViewModel, onFieldChange and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock,
 * re-registers the isLoading observer in slot 0 and applies the visibility. The slot 0
 * registration routes later value changes back through onFieldChange.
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

public class ActivityBillingBindingImpl extends ActivityBillingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Maps view IDs to slots in the bindings array. Slots 0 and 1, which hold mboundView0 and
    // mboundView1, have no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.clContent, 4);
    sViewsWithIds.put(R.id.flContent, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;

  // control flags
  private long mDirtyFlags = -1L;
  public ActivityBillingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 7 slots, indices 0 through 6, matching the highest index used in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityBillingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields: only the isLoading LiveData, in slot 0. imageViewLogo
    // is null because this layout maps no such ID.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , null
        , (android.widget.ProgressBar) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Schedules the first full bind. Until executeBindings runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 forces a full pass. It is assigned rather than ORed, which is harmless because
        // executeBindings handles any of 0x1, 0x2 or 0x4 alike under mask 0x7.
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
    // Returns false for any ID other than 41. For 41, the cast throws ClassCastException if the
    // object is not a BillingViewModel.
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
      // Bit 0x2 records a new view model. Listeners of property 41 are told before the rebind
      // request.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and returns true, the signal that a rebind is needed. Other IDs
    // change nothing.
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
      // Copying and clearing together under the lock means a change arriving mid-pass sets fresh
      // bits for another pass instead of being lost.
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
        // Runs even when viewModelIsLoading is null, so a null view model drops the old observer.
        // A new LiveData replaces the previous one in slot 0.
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
    // Example: isLoading holding null or false unboxes to false and gives View.GONE, while true
    // gives View.VISIBLE. A null view model also ends in GONE.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewModelIsLoadingViewModelGetBooleanradixViewVisibleViewGone);
    }
  }
}
