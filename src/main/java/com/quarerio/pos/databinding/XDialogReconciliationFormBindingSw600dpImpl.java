/*
 * Keeps a dialog's views in step with a ReconciliationFormViewModel. The total and total-tips
 * strings are shown in text views, and a boolean from the model decides whether the tips row is
 * VISIBLE or GONE. Setters and LiveData callbacks only mark bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and resets the bits inside a synchronized block and
 * touches only the views whose masks those bits hit. Each LiveData read is re-registered in local
 * slot 0 or 1, so a replaced model's LiveData is observed instead.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerio.pos.R;

public class XDialogReconciliationFormBindingSw600dpImpl extends XDialogReconciliationFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids here land in binding slots 4, 5 and 6. The tagged views take slots 1 to 3, and the
        // root takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.rvReconciliationForm, 5);
        sViewsWithIds.put(R.id.ctvSave, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XDialogReconciliationFormBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold indices 0 to 6, the highest being the one cast for the save view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private XDialogReconciliationFormBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields, matching the two updateLiveDataRegistration slots used when
        // binding.
        super(bindingComponent, root, 2
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
        // Removes the tags that marked these views for lookup, since the binding now keeps them
        // directly.
        this.ctvTotal.setTag(null);
        this.ctvTotalTips.setTag(null);
        this.llTotalTips.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues an initial pass so the texts and row visibility are set right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with flag 3. Because 0x8 is in 0xd, 0xe and 0xc, every
                // view is rebound on the next pass.
                mDirtyFlags = 0x8L;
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
        // Only the id that setViewModel also notifies is accepted. For any other id nothing is set
        // and false is returned.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of each mask, so swapping the model, even to null, rebinds both texts
            // and the tips row's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Dispatches on the registration slot: 0 is the tips LiveData, 1 the total LiveData. An
     * unknown slot yields false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormattedTotalTipsAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFormattedTotalAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormattedTotalTipsAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedTotalTipsAmount, int fieldId) {
        // Only a whole-value change (fieldId 0) marks flag 0. Any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedTotalAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedTotalAmount, int fieldId) {
        // Marks flag 1, which only the 0xe mask contains, so only the total text is redone.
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
        synchronized(this) {
            // The snapshot is taken and reset atomically, so bits set by another thread during
            // this pass survive for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedTotalTipsAmount = null;
        int viewModelLabelTipsVisibleVisibleGone = 0;
        java.lang.String viewModelFormattedTotalTipsAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedTotalAmount = null;
        boolean viewModelLabelTipsVisible = false;
        com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel viewModel = mViewModel;
        java.lang.String viewModelFormattedTotalAmountGetValue = null;

        // Example: after setViewModel, dirtyFlags is 0x4. 0x4 & 0xd, 0x4 & 0xe and 0x4 & 0xc are
        // all nonzero, so all three values are read and written.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedTotalTipsAmount
                    viewModelFormattedTotalTipsAmount = viewModel.getFormattedTotalTipsAmount();
                }
                updateLiveDataRegistration(0, viewModelFormattedTotalTipsAmount);


                if (viewModelFormattedTotalTipsAmount != null) {
                    // read viewModel.formattedTotalTipsAmount.getValue()
                    viewModelFormattedTotalTipsAmountGetValue = viewModelFormattedTotalTipsAmount.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedTotalAmount
                    viewModelFormattedTotalAmount = viewModel.getFormattedTotalAmount();
                }
                // A null argument here detaches slot 1 from whatever total LiveData it observed
                // before.
                updateLiveDataRegistration(1, viewModelFormattedTotalAmount);


                if (viewModelFormattedTotalAmount != null) {
                    // read viewModel.formattedTotalAmount.getValue()
                    viewModelFormattedTotalAmountGetValue = viewModelFormattedTotalAmount.getValue();
                }
            }
            // Without a model the flag stays false, so the row is hidden.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.labelTipsVisible
                    viewModelLabelTipsVisible = viewModel.isLabelTipsVisible();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelLabelTipsVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read (!viewModel.labelTipsVisible) ? View.GONE : View.VISIBLE
                viewModelLabelTipsVisibleVisibleGone = ((viewModelLabelTipsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.ctvTotal, viewModelFormattedTotalAmountGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.ctvTotalTips, viewModelFormattedTotalTipsAmountGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.llTotalTips.setVisibility(viewModelLabelTipsVisibleVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formattedTotalTipsAmount
        flag 1 (0x2L): viewModel.formattedTotalAmount
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.labelTipsVisible is true
        flag 5 (0x20L): viewModel.labelTipsVisible is false
    flag mapping end*/
}
