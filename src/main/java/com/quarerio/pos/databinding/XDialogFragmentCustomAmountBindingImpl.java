/*
 * Binds the custom-amount dialog layout to a CustomAmountViewModel in both directions. From the
 * view model, it shows the formatted price in tvResult and the note in etNote, and routes close
 * and save clicks. It also switches between an amount mode (calculator, amount field, result) and
 * a note mode (note field only) based on isAddNote(). In the other direction, noteInverseListener
 * copies each edit of etNote back into the view model's note LiveData. Changes raise bits in
 * mDirtyFlags under a lock and request a rebind; executeBindings clears them and updates only the
 * views whose masks match.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.OnSafeClickListener;

public class XDialogFragmentCustomAmountBindingImpl extends XDialogFragmentCustomAmountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 11 hold views that have ids but no expressions; slots 0 to 6 hold the root
        // and the six views bound below.
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_custom_amount_dialog, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_header, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_title, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_content, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_footer, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener noteInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.note.getValue()
            //         is viewModel.note.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNote);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.note
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNote = null;
            // viewModel
            com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model or no note LiveData, the typed text is dropped rather than
            // stored.
            if (viewModelJavaLangObjectNull) {

                viewModelNote = viewModel.note;

                if (viewModelNote != null) {
                    viewModelNote.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public XDialogFragmentCustomAmountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, for view indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentCustomAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed LiveData fields (price and note). barrierInput gets null
        // because no slot holds it. Every other argument must match its slot, e.g. slot 2 is
        // etNote and slot 3 is etAmount.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) null
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.quarerio.pos.newpos.customview.CalculatorView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.btnClose.setTag(null);
        this.btnSave.setTag(null);
        this.calculatorview.setTag(null);
        this.etAmount.setTag(null);
        this.etNote.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvResult.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit and is present in every mask below; it is also the
                // only bit that installs the text watcher.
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
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xc, 0xd and 0xe, so a new view model rereads mode, listeners,
            // price and note, but the watcher, which needs 0x8, is not reinstalled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the price LiveData and 1 is note, matching the registrations in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormattedCurrentPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNote((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormattedCurrentPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedCurrentPrice, int fieldId) {
        // Only fieldId 0 marks a change; a price change sets 0x1, which reaches only the 0xd
        // branch that updates tvResult.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNote, int fieldId) {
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
            // Snapshot and clear under the lock, so flags raised during the pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNoteGetValue = null;
        int viewModelIsAddNoteViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedCurrentPrice = null;
        OnSafeClickListener viewModelOnClickSave = null;
        com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel viewModel = mViewModel;
        boolean viewModelIsAddNote = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNote = null;
        OnSafeClickListener viewModelOnClickClose = null;
        java.lang.String viewModelFormattedCurrentPriceGetValue = null;
        int viewModelIsAddNoteViewGONEViewVISIBLE = 0;

        // 0xf covers all four bits; the inner 0xc test (new view model or full rebind) decides the
        // mode and the listeners.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAddNote()
                    viewModelIsAddNote = viewModel.isAddNote();
                    // read viewModel.onClickSave()
                    viewModelOnClickSave = viewModel.onClickSave();
                    // read viewModel.onClickClose()
                    viewModelOnClickClose = viewModel.onClickClose();
                }
                if(viewModelIsAddNote) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // read viewModel.isAddNote() ? View.VISIBLE : View.GONE
                viewModelIsAddNoteViewVISIBLEViewGONE = ((viewModelIsAddNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if(viewModelIsAddNote) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                // read viewModel.isAddNote() ? View.GONE : View.VISIBLE
                viewModelIsAddNoteViewGONEViewVISIBLE = ((viewModelIsAddNote) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // 0xd is 0x8 | 0x4 | 0x1: a full rebind, a new view model or a price change.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFormattedCurrentPrice()
                    viewModelFormattedCurrentPrice = viewModel.getFormattedCurrentPrice();
                }
                // Registering null drops the observer on a previous LiveData.
                updateLiveDataRegistration(0, viewModelFormattedCurrentPrice);

                if (viewModelFormattedCurrentPrice != null) {
                    // read viewModel.getFormattedCurrentPrice().getValue()
                    viewModelFormattedCurrentPriceGetValue = viewModelFormattedCurrentPrice.getValue();
                }
        }
        // 0xe is 0x8 | 0x4 | 0x2: a full rebind, a new view model or a note change.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.note
                    viewModelNote = viewModel.note;
                }
                updateLiveDataRegistration(1, viewModelNote);

                if (viewModelNote != null) {
                    // read viewModel.note.getValue()
                    viewModelNoteGetValue = viewModelNote.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnClose, viewModelOnClickClose);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSave, viewModelOnClickSave);
            // etNote always takes the opposite visibility of these three views.
            this.calculatorview.setVisibility(viewModelIsAddNoteViewGONEViewVISIBLE);
            this.etAmount.setVisibility(viewModelIsAddNoteViewGONEViewVISIBLE);
            this.etNote.setVisibility(viewModelIsAddNoteViewVISIBLEViewGONE);
            this.tvResult.setVisibility(viewModelIsAddNoteViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null note LiveData or a null value passes null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNote, viewModelNoteGetValue);
        }
        // The watcher carries noteInverseListener and is installed only on a full rebind, which
        // the constructor always triggers.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteInverseListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResult, viewModelFormattedCurrentPriceGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formattedCurrentPrice
        flag 1 (0x2L): viewModel.note
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
