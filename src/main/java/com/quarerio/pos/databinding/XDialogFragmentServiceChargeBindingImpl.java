/*
 * Keeps the service charge dialog's views in step with a ServiceChargeViewModel by tracking which
 * inputs changed in a bit set and rewriting only the affected views. setViewModel, the two
 * LiveData observers and invalidateAll each set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and applies click listeners and texts. The
 * message and action LiveData are observed through local field slots 0 and 1. Both are
 * re-registered whenever their bits are processed, so a replaced view model stops feeding the
 * views.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.util.OnSafeClickListener;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.servicecharge.ServiceChargeViewModel;
import com.quarerio.pos.main.util.databinding.SetterBindingAdapters;

public class XDialogFragmentServiceChargeBindingImpl extends XDialogFragmentServiceChargeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of views with no binding expression to slots 5 to 8 of the bindings array; slots
   * 0 to 4 hold the root and the four views that receive bound values.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cl_header, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.cl_content, 7);
    sViewsWithIds.put(R.id.cl_footer, 8);
  }

  /**
   * Root ConstraintLayout from slot 0, held only so its tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /* flag mapping
      flag 0 (0x1L): viewModel.message
      flag 1 (0x2L): viewModel.action
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
  private long mDirtyFlags = -1L;

  public XDialogFragmentServiceChargeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots cover the root plus the eight public views. The private constructor casts each
    // slot to its field; for example, bindings[3] becomes btnCancel and bindings[2] becomes
    // tvMessage.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private XDialogFragmentServiceChargeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the local field count: one slot each for the message and action LiveData used by
    // updateLiveDataRegistration.
    super(bindingComponent, root, 2
        , (MaterialButton) bindings[3]
        , (ImageButton) bindings[1]
        , (MaterialButton) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        );
    // Tags on the views that carry expressions are cleared once mapBindings has placed them in the
    // array.
    this.btnCancel.setTag(null);
    this.btnClose.setTag(null);
    this.btnSwitch.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is part of every mask used in executeBindings (0xc, 0xd and 0xe). This single
        // bit therefore forces the listeners, the switch button text and the message text to
        // refresh.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 41 is the only one accepted; any other id returns false and leaves the binding
    // untouched.
    if (41 == variableId) {
      setViewModel((ServiceChargeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ServiceChargeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in all three masks, so a new view model rebinds listeners and both texts and
      // re-registers both LiveData observers.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the message LiveData and slot 1 is the action LiveData, matching the
        // registrations in executeBindings; the unchecked casts rely on that pairing.
        return onChangeViewModelMessage((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelAction((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMessage(LiveData<String> ViewModelMessage, int fieldId) {
    // Only fieldId 0 marks the message dirty and returns true to request a rebind; other ids
    // return false. With only 0x1 set, only the 0xd mask matches, so just tvMessage is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAction(LiveData<String> ViewModelAction, int fieldId) {
    // Same rule for the action: bit 0x2 matches only mask 0xe, so only btnSwitch's label changes.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock. A change that arrives during binding sets fresh
    // bits and is handled on the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelMessageGetValue = null;
    // Read once so every branch uses the same instance. When it is null, listeners and texts stay
    // null and both LiveData registrations are replaced with null.
    ServiceChargeViewModel viewModel = mViewModel;
    String viewModelActionGetValue = null;
    LiveData<String> viewModelMessage = null;
    OnSafeClickListener viewModelOnClickSwitch = null;
    OnSafeClickListener viewModelOnClickClose = null;
    LiveData<String> viewModelAction = null;

    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
              // read viewModel.onClickSwitch()
              viewModelOnClickSwitch = viewModel.onClickSwitch();
              // read viewModel.onClickClose()
              viewModelOnClickClose = viewModel.onClickClose();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
              // read viewModel.message
              viewModelMessage = viewModel.getMessage();
            }
            // Registering even a null value drops any observer left on a previous view model's
            // message.
            updateLiveDataRegistration(0, viewModelMessage);

            if (viewModelMessage != null) {
              // read viewModel.message.getValue()
              viewModelMessageGetValue = viewModelMessage.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
              // read viewModel.action
              viewModelAction = viewModel.getAction();
            }
            updateLiveDataRegistration(1, viewModelAction);

            if (viewModelAction != null) {
              // read viewModel.action.getValue()
              viewModelActionGetValue = viewModelAction.getValue();
            }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // Cancel and close share the onClickClose listener, while the switch button gets
        // onClickSwitch.
        SetterBindingAdapters.setSingleOnClick(this.btnCancel, viewModelOnClickClose);
        SetterBindingAdapters.setSingleOnClick(this.btnClose, viewModelOnClickClose);
        SetterBindingAdapters.setSingleOnClick(this.btnSwitch, viewModelOnClickSwitch);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // The switch button's label is the action LiveData's current value, which may be null
        // before anything is posted.
        TextViewBindingAdapter.setText(this.btnSwitch, viewModelActionGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.tvMessage, viewModelMessageGetValue);
    }
  }
}
