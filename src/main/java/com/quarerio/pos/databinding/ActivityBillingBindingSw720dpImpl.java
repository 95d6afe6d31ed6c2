/*
 * Ties the sw720dp layout of activity_billing to a BillingViewModel, including the mapped
 * imageViewLogo. mboundView1 is made visible when the view model's isLoading LiveData holds true
 * and gone in every other case. Pending work sits in mDirtyFlags: 0x1 for an isLoading change, 0x2
 * for a new view model, 0x4 for a full invalidation. setViewModel, onFieldChange and invalidateAll
 * set these bits and request a rebind. executeBindings clears them, re-registers the LiveData
 * observer and sets the visibility.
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

public class ActivityBillingBindingSw720dpImpl extends ActivityBillingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // IDs map to bindings-array indices. Indices 0 and 1 belong to mboundView0 and mboundView1,
    // which carry no ID, so the mapped views start at 2.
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
  public ActivityBillingBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings allocates 8 slots, enough for the highest index, 7, used by progress_bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityBillingBindingSw720dpImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the single observed field, the isLoading LiveData in local slot 0. Each cast relies
    // on the view at that index being of the stated type.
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
    // Starts the first full bind. hasPendingBindings stays true until executeBindings clears the
    // flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 replaces other pending bits. That is acceptable because executeBindings
        // tests the whole 0x7 mask and does the same work for any bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock the setters use, so a bit set on another thread is seen.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only variable ID 41 is recognised. For any other ID the method returns false without
    // touching state.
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
      // The 0x2 bit is set before notifying property 41 and requesting a rebind, so the requested
      // pass includes it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, the isLoading LiveData. Other slots fall through and
    // return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
    // A change with fieldId 0 marks bit 0x1 and returns true, which leads to a rebind. Any other
    // fieldId is ignored.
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
      // Reading and zeroing in one locked step keeps bits set during this pass for a later pass.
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
        // Null is passed too when there is no view model or no LiveData, which removes the earlier
        // observer from slot 0.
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
    // Example: true in isLoading gives View.VISIBLE. false, a null value or a missing view model
    // gives View.GONE, because safeUnbox turns null into false.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewModelIsLoadingViewModelGetBooleanradixViewVisibleViewGone);
    }
  }
}
