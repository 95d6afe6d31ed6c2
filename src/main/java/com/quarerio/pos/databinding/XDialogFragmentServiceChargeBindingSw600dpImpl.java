/*
 * Binds a ServiceChargeViewModel to the service charge dialog views with the same view slots and
 * flag logic as XDialogFragmentServiceChargeBindingImpl. Dirty bits in mDirtyFlags record whether
 * the view model, its message LiveData or its action LiveData changed. executeBindings consumes
 * those bits to update only the matching views. Observers for message and action sit in local
 * field slots 0 and 1 and are re-registered whenever their bits are handled, so replacing the view
 * model detaches the old streams.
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

public class XDialogFragmentServiceChargeBindingSw600dpImpl extends XDialogFragmentServiceChargeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids of the header, title, content and footer views map to slots 5 to 8; these views get no
   * bound values and are only exposed as fields.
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
   * Slot 0 root, kept so its tag can be reset after mapping.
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

  public XDialogFragmentServiceChargeBindingSw600dpImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a nine-entry array: the root at 0, bound views at 1 to 4, and id-mapped
    // views at 5 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private XDialogFragmentServiceChargeBindingSw600dpImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Two local fields are reserved, matching the two LiveData registrations in executeBindings.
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
    this.btnCancel.setTag(null);
    this.btnClose.setTag(null);
    this.btnSwitch.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(root);
    // Without this initial invalidation, nothing would be written to the views until some input
    // changed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x8 still refreshes everything, because 0xc, 0xd and 0xe all contain it.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports true while any bit remains set, including the -1 the field starts with.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 41 routes to setViewModel; every other id is reported as not handled.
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
      // OR-ing 0x4 keeps any bits already waiting and makes all three masks match on the next
      // pass.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Dispatches by slot: 0 for message, 1 for action. Unknown slots return false, which
        // requests no rebind.
        return onChangeViewModelMessage((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelAction((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMessage(LiveData<String> ViewModelMessage, int fieldId) {
    // A fieldId of 0 marks message bit 0x1 and asks for a rebind; tracing it through
    // executeBindings, only the 0xd branches run, updating tvMessage.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAction(LiveData<String> ViewModelAction, int fieldId) {
    // A fieldId of 0 marks action bit 0x2, so on the next pass only the 0xe branches run and
    // btnSwitch's text is refreshed.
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
    // Taking and zeroing the flags together under the lock means updates posted mid-pass land as
    // new bits rather than being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelMessageGetValue = null;
    // Snapshot of the current view model. If it is null, every read below is skipped, the views
    // receive null listeners and text, and both registrations are cleared.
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
            // Passing null here still unregisters whatever message LiveData was observed before.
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
            // Same for the action slot: a null value removes the earlier observer.
            updateLiveDataRegistration(1, viewModelAction);

            if (viewModelAction != null) {
              // read viewModel.action.getValue()
              viewModelActionGetValue = viewModelAction.getValue();
            }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // Close and cancel both invoke onClickClose; only btnSwitch is wired to onClickSwitch.
        SetterBindingAdapters.setSingleOnClick(this.btnCancel, viewModelOnClickClose);
        SetterBindingAdapters.setSingleOnClick(this.btnClose, viewModelOnClickClose);
        SetterBindingAdapters.setSingleOnClick(this.btnSwitch, viewModelOnClickSwitch);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.btnSwitch, viewModelActionGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // tvMessage shows the message LiveData's current value, or null when there is no view
        // model or no value yet.
        TextViewBindingAdapter.setText(this.tvMessage, viewModelMessageGetValue);
    }
  }
}
