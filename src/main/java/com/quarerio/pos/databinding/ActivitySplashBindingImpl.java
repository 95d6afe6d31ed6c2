/*
 * Binds the splash layout to SplashViewModel. On each rebind it reads the app version string and
 * hands it, with tvVersion, to SplashBindingList.setAppVersion. No LiveData or observable fields
 * are tracked, so the text changes only when setViewModel or invalidateAll asks for a rebind. Both
 * of these set a bit in mDirtyFlags under a lock, and executeBindings takes and clears those bits
 * before reading the view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.splash.SplashBindingList;
import com.quarerio.pos.newpos.splash.SplashViewModel;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Only the logo is looked up by id, in slot 2; slot 0 is the root and slot 1 is the tagged
    // tvVersion.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: root, tvVersion and ivLogo.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are registered, which is why
    // onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tag that let mapBindings find tvVersion as a bound view.
    this.tvVersion.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate flag, so the first executeBindings runs even with no view model set.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 41 goes to setViewModel, and any other id is rejected with false.
    if (41 == variableId) {
      setViewModel((com.quarerio.pos.newpos.splash.SplashViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SplashViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 0x1 marks a new view model; together with 0x2 it fills the 0x3 mask checked in
      // executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change notification can dirty this binding.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelGetAppVersion = null;
    com.quarerio.pos.newpos.splash.SplashViewModel viewModel = mViewModel;

    // Either flag causes a re-read. For example, after setViewModel the flags are 0x1, and 0x1 &
    // 0x3 = 1.
    if ((dirtyFlags & 0x3L) != 0) {



      // getAppVersion is called once per rebind and is not observed, so later changes to its value
      // are not shown until the next rebind.
      if (viewModel != null) {
        // read viewModel.getAppVersion()
        viewModelGetAppVersion = viewModel.getAppVersion();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The adapter receives null as the version when no view model is set.
      SplashBindingList.setAppVersion(this.tvVersion, viewModelGetAppVersion);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
