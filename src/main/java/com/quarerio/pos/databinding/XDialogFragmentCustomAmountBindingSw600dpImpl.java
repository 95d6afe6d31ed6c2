/*
 * Binds the large-screen custom-amount dialog layout to a CustomAmountViewModel. It shows the
 * formatted price in tvResult, keeps etNote's text synced both ways with the note LiveData, wires
 * the close and save clicks, and switches between amount entry and note entry by isAddNote.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and refreshes just the views that depend on them. The
 * constructor has to call invalidateAll so that the first pass also attaches the note text
 * watcher, which is added only on a full invalidate.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.OnSafeClickListener;

public class XDialogFragmentCustomAmountBindingSw600dpImpl extends XDialogFragmentCustomAmountBinding  {

    /**
     * sIncludes is null because no included layouts are bound. sViewsWithIds tells mapBindings to
     * put the views with these ids into slots 7 to 11 of the twelve-slot array, while slots 0 to 6
     * come from the views' binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_header, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_title, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_content, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.barrier_input, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_footer, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNoteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each etNote text change once executeBindings has attached it as the text
        // watcher. If the view model or its note LiveData is null, the edit is dropped rather than
        // stored.
        @Override
        public void onChange() {
            // writes the edited note text back to viewModel.note
            java.lang.String etNoteText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNote);
            com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNote = viewModel.note;
                if (viewModelNote != null) {
                    viewModelNote.setValue(etNoteText);
                }
            }
        }
    };

    /**
     * mapBindings fills a twelve-slot array whose indices are the ones cast in the private
     * constructor, for example slot 1 is the ImageButton and slot 10 the Barrier.
     */
    public XDialogFragmentCustomAmountBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentCustomAmountBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves the two LiveData observation slots used in executeBindings: 0
        // for the formatted price and 1 for the note. The base constructor gets null in its sixth
        // view position, so this layout supplies no view there.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.quarerio.pos.newpos.customview.CalculatorView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the markers that mapBindings used to locate these views. setRootTag then ties the
        // root view to this binding.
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

    /**
     * Overwrites rather than ORs, so no stale bits remain. 0x8 alone is enough because every
     * refresh mask in executeBindings (0xf, 0xc, 0xd, 0xe and 0x8) contains it, so the next pass
     * refreshes every view and attaches the text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts, including bits added by setViewModel or a LiveData change after the last
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 41 is accepted and routed to setViewModel. Any other id leaves the binding unchanged
     * and returns false, so the caller can tell that this layout has no such variable.
     */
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

    /**
     * Bit 0x4 falls in masks 0xc, 0xd and 0xe. A new view model therefore re-reads the listeners,
     * visibility, price and note, and moves both LiveData observations to its own instances.
     * Notifying id 41 lets property-change listeners see the swap.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Dispatches a change from an observed LiveData by its registration slot. Returning true tells
     * the base class a rebind is needed, and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormattedCurrentPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNote((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData value change arrives with fieldId 0 and sets bit 0x1. In executeBindings that bit
     * matches only the 0xd mask (besides the outer 0xf), so a new price string refreshes tvResult
     * alone.
     */
    private boolean onChangeViewModelFormattedCurrentPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedCurrentPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works the same way for the note. Bit 0x2 matches only mask 0xe, so a note change rewrites
     * etNote's text and leaves visibility and click listeners untouched.
     */
    private boolean onChangeViewModelNote(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so changes that arrive while views are updated
     * set fresh bits for another pass instead of being lost. For example, after setViewModel alone
     * the snapshot is 0x4: it hits 0xc, 0xd and 0xe but not 0x8, so all views are rebound but the
     * text watcher is not attached again.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedCurrentPrice = null;
        java.lang.String viewModelFormattedCurrentPriceGetValue = null;
        OnSafeClickListener viewModelOnClickSave = null;
        int viewModelIsAddNoteViewGONEViewVISIBLE = 0;
        java.lang.String viewModelNoteGetValue = null;
        // With a null view model every local keeps its default: listeners are null, isAddNote is
        // false, and the price and note text are null.
        com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel viewModel = mViewModel;
        int viewModelIsAddNoteViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNote = null;
        OnSafeClickListener viewModelOnClickClose = null;
        boolean viewModelIsAddNote = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xc (view-model swap or full refresh) covers the values read directly from the
            // view model: both click listeners and the isAddNote choice, from which the two
            // visibility values are derived.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAddNote()
                    viewModelIsAddNote = viewModel.isAddNote();
                    // read viewModel.onClickSave()
                    viewModelOnClickSave = viewModel.onClickSave();
                    // read viewModel.onClickClose()
                    viewModelOnClickClose = viewModel.onClickClose();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsAddNote) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.isAddNote() ? View.GONE : View.VISIBLE
                viewModelIsAddNoteViewGONEViewVISIBLE = ((viewModelIsAddNote) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.isAddNote() ? View.VISIBLE : View.GONE
                viewModelIsAddNoteViewVISIBLEViewGONE = ((viewModelIsAddNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFormattedCurrentPrice()
                        viewModelFormattedCurrentPrice = viewModel.getFormattedCurrentPrice();
                    }
                    // Registering each pass keeps slot 0 on the current view model's price
                    // LiveData. A null view model or LiveData passes null, which drops the old
                    // observation and leaves the price text null.
                    updateLiveDataRegistration(0, viewModelFormattedCurrentPrice);


                    if (viewModelFormattedCurrentPrice != null) {
                        // read viewModel.getFormattedCurrentPrice().getValue()
                        viewModelFormattedCurrentPriceGetValue = viewModelFormattedCurrentPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.note
                        viewModelNote = viewModel.note;
                    }
                    // Slot 1 tracks the note the same way, so onFieldChange slot 1 fires for
                    // whichever note LiveData the view model currently holds.
                    updateLiveDataRegistration(1, viewModelNote);


                    if (viewModelNote != null) {
                        // read viewModel.note.getValue()
                        viewModelNoteGetValue = viewModelNote.getValue();
                    }
            }
        }
        // Listeners are handed to SetterBindingAdapters.setSingleOnClick as the
        // OnSafeClickListener values read from the view model, or as null without one.
        if ((dirtyFlags & 0xcL) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnClose, viewModelOnClickClose);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSave, viewModelOnClickSave);
            // With isAddNote true, the calculator, amount field and result text are GONE and
            // etNote is VISIBLE. With false, including the case of a null view model, the amount
            // views show and the note field is hidden.
            this.calculatorview.setVisibility(viewModelIsAddNoteViewGONEViewVISIBLE);
            this.etAmount.setVisibility(viewModelIsAddNoteViewGONEViewVISIBLE);
            this.etNote.setVisibility(viewModelIsAddNoteViewVISIBLEViewGONE);
            this.tvResult.setVisibility(viewModelIsAddNoteViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNote, viewModelNoteGetValue);
        }
        // Only a full invalidate reaches this step. The inverse listener is therefore attached on
        // the first pass and after later invalidateAll calls, not on each view-model swap.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNoteandroidTextAttrChanged);
        }
        // Writes the price string read above. A LiveData holding null, or no view model, leaves
        // tvResult with null text.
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
        flag 4 (0x10L): viewModel.isAddNote() is false
        flag 5 (0x20L): viewModel.isAddNote() is true
        flag 6 (0x40L): !viewModel.isAddNote() is false
        flag 7 (0x80L): !viewModel.isAddNote() is true
    flag mapping end*/
}
