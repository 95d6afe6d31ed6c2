/*
 * Binds the sw600dp table layout to a TableViewModel. It shows or hides the action buttons, sets
 * two button labels, sets the move button's clickability and label colour, and attaches the click
 * listeners. Eight LiveData values from the view model are observed in local slots 0 to 7, and
 * each change sets its own bit in mDirtyFlags through onFieldChange. setViewModel and
 * invalidateAll set the two higher bits, which force every value to be re-read. requestRebind
 * schedules executeBindings, which takes a snapshot of the flags, clears them, re-reads only the
 * values whose masks meet the snapshot, re-registers their observers and then writes the results
 * to the views. Every read and write of the flags is synchronized on the binding, so bits set from
 * other threads are merged rather than lost.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.table.TableViewModel;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.main.util.databinding.SetterBindingAdapters;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import app.util.OnSafeClickListener;

/**
 * The view fields used below, such as llCetakTagihan and textTable, and mViewModel are inherited
 * from XFragmentTransactionTableBinding.
 */
public class XFragmentTransactionTableBindingSw600dpImpl extends XFragmentTransactionTableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 12 of the bindings array; none of these five views is
        // touched by executeBindings, so they are held only as plain references.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_empty, 8);
        sViewsWithIds.put(R.id.add_table, 9);
        sViewsWithIds.put(R.id.rv_table, 10);
        sViewsWithIds.put(R.id.view_2, 11);
        sViewsWithIds.put(R.id.text_ll_lihat_order, 12);
    }
    /**
     * Root RelativeLayout taken from slot 0 of the bindings array.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public XFragmentTransactionTableBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns 13 slots, indices 0 to 12, which the
        // private constructor casts to their view types; a view of another type in a slot fails
        // with ClassCastException there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionTableBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observed local fields, matching the eight cases in onFieldChange and
        // the observer slots 0 to 7 registered in executeBindings; one view parameter of the base
        // constructor is passed null.
        super(bindingComponent, root, 8
            , (Button) bindings[9]
            , (View) bindings[7]
            , (View) bindings[4]
            , (View) bindings[2]
            , (View) bindings[5]
            , (LinearLayout) bindings[1]
            , null
            , (RecyclerView) bindings[10]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[6]
            , (LinearLayout) bindings[8]
            , (View) bindings[11]
            );
        // Tags are cleared once the views are held in fields, so no leftover tag stays on them.
        this.llCetakTagihan.setTag(null);
        this.llLihatOrder.setTag(null);
        this.llPilihMeja.setTag(null);
        this.llPindahMeja.setTag(null);
        this.llTableAction.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textLlPilihMeja.setTag(null);
        this.textTable.setTag(null);
        // Links this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass; until it runs, the views keep their
        // layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x200 alone meets every 0x3xx mask in
                // executeBindings, so all values are re-read and every view is set, which covers
                // any LiveData bits this drops.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since sIncludes is null and there are no
            // included child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the variable id this binding accepts for its view model; any other id returns
        // false, telling the caller the variable was not taken.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.table.TableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.table.TableViewModel ViewModel) {
        // Bit 0x100 lies inside every 0x3xx mask, so the next pass re-reads all eight LiveData
        // from the new model, moves the observers onto them and fetches fresh click listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding that property 41, the view model, changed.
        notifyPropertyChanged(41);
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // applied in one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData in local slot localFieldId emits. Each slot's handler sets one
        // dirty bit; for example, a change in slot 3, the select-table label, sets 0x8. An unknown
        // slot returns false, and false asks the library for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTableActionButtonsVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOpenTableButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectTableButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectTableButtonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMoveTableButtonClickAble((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMoveTableButtonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPrintBillButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelMoveTableButtonVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 sets bit 0x1, which the 0x301 masks pick up to redo llTableAction's visibility. A
     * fieldId of 0 means the LiveData value itself changed; any other id is ignored and returns
     * false.
     */
    private boolean onChangeViewModelTableActionButtonsVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTableActionButtonsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which drives only llLihatOrder's visibility through the 0x302 masks.
     */
    private boolean onChangeViewModelOpenTableButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOpenTableButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, which drives only llPilihMeja's visibility through the 0x304 masks.
     */
    private boolean onChangeViewModelSelectTableButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectTableButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which refreshes only the text of textLlPilihMeja through the 0x308
     * masks.
     */
    private boolean onChangeViewModelSelectTableButtonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectTableButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, which redoes both llPindahMeja's clickability and textTable's colour
     * through the 0x310 masks.
     */
    private boolean onChangeViewModelMoveTableButtonClickAble(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMoveTableButtonClickAble, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, which refreshes only the text of textTable through the 0x320 masks.
     */
    private boolean onChangeViewModelMoveTableButtonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelMoveTableButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40, which drives only llCetakTagihan's visibility through the 0x340 masks.
     */
    private boolean onChangeViewModelPrintBillButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPrintBillButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets bit 0x80, which drives only llPindahMeja's visibility through the 0x380 masks.
     */
    private boolean onChangeViewModelMoveTableButtonVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMoveTableButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change that arrives during this
        // pass sets a fresh bit and triggers another pass rather than being wiped.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works against one model even if setViewModel
        // runs meanwhile.
        TableViewModel viewModel = mViewModel;
        // viewModel.onSelectTableButtonTapped()
        OnSafeClickListener viewModelOnSelectTableButtonTapped = null;
        // viewModel.onPrintBill()
        OnSafeClickListener viewModelOnPrintBill = null;
        // viewModel.onOpenTransactionButtonTapped()
        OnSafeClickListener viewModelOnOpenTransactionButtonTapped = null;
        // These defaults stand when the model or a LiveData is null: false becomes GONE, white
        // text and not clickable, and the strings stay null.
        MutableLiveData<Boolean> viewModelTableActionButtonsVisibility = null;
        boolean viewModelTableActionButtonsVisibilityGetValue = false;
        int viewModelTableActionButtonsVisibilityGetValueViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelOpenTableButtonVisibility = null;
        boolean viewModelOpenTableButtonVisibilityGetValue = false;
        int viewModelOpenTableButtonVisibilityGetValueViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelSelectTableButtonVisibility = null;
        boolean viewModelSelectTableButtonVisibilityGetValue = false;
        int viewModelSelectTableButtonVisibilityGetValueViewVISIBLEViewGONE = 0;
        LiveData<String> viewModelSelectTableButtonLabel = null;
        String viewModelGetSelectTableButtonLabelJavaLangStringGetValue = null;
        LiveData<Boolean> viewModelGetMoveTableButtonClickAble = null;
        boolean viewModelGetMoveTableButtonClickAbleGetValue = false;
        int viewModelGetMoveTableButtonClickAbleGetValueColorBlue_primaryColorWhite = 0;
        LiveData<String> viewModelGetMoveTableButtonLabel = null;
        String viewModelGetMoveTableButtonLabelJavaLangStringGetValue = null;
        MutableLiveData<Boolean> viewModelPrintBillButtonVisibility = null;
        boolean viewModelPrintBillButtonVisibilityGetValue = false;
        int viewModelPrintBillButtonVisibilityGetValueViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelMoveTableButtonVisibility = null;
        boolean viewModelMoveTableButtonVisibilityGetValue = false;
        int viewModelMoveTableButtonVisibilityGetValueViewVISIBLEViewGONE = 0;

        // 0x3ff covers bits 0 to 9, so a pass with an empty snapshot reads nothing.
        if ((dirtyFlags & 0x3ffL) != 0) {

                // Listeners are fetched only when the model changed or on a full pass, because
                // LiveData changes do not affect them; with a null model they stay null and null
                // is handed to setSingleOnClick.
                if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                    // read viewModel.onSelectTableButtonTapped()
                    viewModelOnSelectTableButtonTapped = viewModel.onSelectTableButtonTapped();
                    // read viewModel.onPrintBill()
                    viewModelOnPrintBill = viewModel.onPrintBill();
                    // read viewModel.onOpenTransactionButtonTapped()
                    viewModelOnOpenTransactionButtonTapped = viewModel.onOpenTransactionButtonTapped();
                }
                // Mask 0x301 is this value's own bit 0x1 plus the model bit 0x100 and the
                // full-pass bit 0x200; each value block below follows the same pattern with its
                // own bit.
                if ((dirtyFlags & 0x301L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.tableActionButtonsVisibility
                            viewModelTableActionButtonsVisibility = viewModel.tableActionButtonsVisibility;
                        }
                        // Registers slot 0 on the current LiveData, replacing the observer on an
                        // earlier model's instance; when the model is null, the null value clears
                        // the slot.
                        updateLiveDataRegistration(0, viewModelTableActionButtonsVisibility);
                        // safeUnbox turns a null value into false, so a LiveData with no value yet
                        // hides the row.
                        viewModelTableActionButtonsVisibilityGetValue = safeUnbox(viewModelTableActionButtonsVisibility != null ? viewModelTableActionButtonsVisibility.getValue() : null);
                        if((dirtyFlags & 0x301L) != 0) {
                            if(viewModelTableActionButtonsVisibilityGetValue) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        // GONE rather than INVISIBLE, so a hidden view also gives up its layout
                        // space.
                        viewModelTableActionButtonsVisibilityGetValueViewVISIBLEViewGONE = ((viewModelTableActionButtonsVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x302L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.openTableButtonVisibility
                            viewModelOpenTableButtonVisibility = viewModel.openTableButtonVisibility;
                        }
                        updateLiveDataRegistration(1, viewModelOpenTableButtonVisibility);
                        viewModelOpenTableButtonVisibilityGetValue = safeUnbox(viewModelOpenTableButtonVisibility != null ? viewModelOpenTableButtonVisibility.getValue() : null);
                        if((dirtyFlags & 0x302L) != 0) {
                            if(viewModelOpenTableButtonVisibilityGetValue) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }
                        viewModelOpenTableButtonVisibilityGetValueViewVISIBLEViewGONE = ((viewModelOpenTableButtonVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectTableButtonVisibility
                            viewModelSelectTableButtonVisibility = viewModel.selectTableButtonVisibility;
                        }
                        updateLiveDataRegistration(2, viewModelSelectTableButtonVisibility);
                        viewModelSelectTableButtonVisibilityGetValue = safeUnbox(viewModelSelectTableButtonVisibility != null ? viewModelSelectTableButtonVisibility.getValue() : null);
                        if((dirtyFlags & 0x304L) != 0) {
                            if(viewModelSelectTableButtonVisibilityGetValue) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        viewModelSelectTableButtonVisibilityGetValueViewVISIBLEViewGONE = ((viewModelSelectTableButtonVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getSelectTableButtonLabel()
                            viewModelSelectTableButtonLabel = viewModel.getSelectTableButtonLabel();
                        }
                        updateLiveDataRegistration(3, viewModelSelectTableButtonLabel);
                        // The label stays null when the model or its LiveData is null, and that
                        // null is passed to the text setter.
                        if (viewModelSelectTableButtonLabel != null) {
                            // read viewModel.getSelectTableButtonLabel().getValue()
                            viewModelGetSelectTableButtonLabelJavaLangStringGetValue = viewModelSelectTableButtonLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getMoveTableButtonClickAble()
                            viewModelGetMoveTableButtonClickAble = viewModel.getMoveTableButtonClickAble();
                        }
                        updateLiveDataRegistration(4, viewModelGetMoveTableButtonClickAble);
                        viewModelGetMoveTableButtonClickAbleGetValue = safeUnbox(viewModelGetMoveTableButtonClickAble != null ? viewModelGetMoveTableButtonClickAble.getValue() : null);
                        if((dirtyFlags & 0x310L) != 0) {
                            if(viewModelGetMoveTableButtonClickAbleGetValue) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        // read viewModelGetMoveTableButtonClickAbleGetValue ? R.color.blue_primary : R.color.white
                        viewModelGetMoveTableButtonClickAbleGetValueColorBlue_primaryColorWhite = getColorFromResource(textTable, (viewModelGetMoveTableButtonClickAbleGetValue) ? (R.color.blue_primary) : (R.color.white));
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getMoveTableButtonLabel()
                            viewModelGetMoveTableButtonLabel = viewModel.getMoveTableButtonLabel();
                        }
                        updateLiveDataRegistration(5, viewModelGetMoveTableButtonLabel);
                        if (viewModelGetMoveTableButtonLabel != null) {
                            // read viewModel.getMoveTableButtonLabel().getValue()
                            viewModelGetMoveTableButtonLabelJavaLangStringGetValue = viewModelGetMoveTableButtonLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.printBillButtonVisibility
                            viewModelPrintBillButtonVisibility = viewModel.printBillButtonVisibility;
                        }
                        updateLiveDataRegistration(6, viewModelPrintBillButtonVisibility);
                        viewModelPrintBillButtonVisibilityGetValue = safeUnbox(viewModelPrintBillButtonVisibility != null ? viewModelPrintBillButtonVisibility.getValue() : null);
                        if((dirtyFlags & 0x340L) != 0) {
                            if(viewModelPrintBillButtonVisibilityGetValue) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }
                        viewModelPrintBillButtonVisibilityGetValueViewVISIBLEViewGONE = ((viewModelPrintBillButtonVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x380L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getMoveTableButtonVisibility()
                            viewModelMoveTableButtonVisibility = viewModel.getMoveTableButtonVisibility();
                        }
                        updateLiveDataRegistration(7, viewModelMoveTableButtonVisibility);
                        viewModelMoveTableButtonVisibilityGetValue = safeUnbox(viewModelMoveTableButtonVisibility != null ? viewModelMoveTableButtonVisibility.getValue() : null);
                        if((dirtyFlags & 0x380L) != 0) {
                            if(viewModelMoveTableButtonVisibilityGetValue) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        viewModelMoveTableButtonVisibilityGetValueViewVISIBLEViewGONE = ((viewModelMoveTableButtonVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Views are written only for masks that meet the snapshot. A lone 0x8 change, for example,
        // meets only 0x308 and so touches only textLlPilihMeja.
        if ((dirtyFlags & 0x340L) != 0) {
            ((RoundedView) this.llCetakTagihan).setVisibility(viewModelPrintBillButtonVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The three listeners come from the model and are attached through
            // SetterBindingAdapters.setSingleOnClick on the RoundedView buttons.
            SetterBindingAdapters.setSingleOnClick((RoundedView) this.llCetakTagihan, viewModelOnPrintBill);
            SetterBindingAdapters.setSingleOnClick((RoundedView) this.llLihatOrder, viewModelOnOpenTransactionButtonTapped);
            SetterBindingAdapters.setSingleOnClick((RoundedView) this.llPilihMeja, viewModelOnSelectTableButtonTapped);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ((RoundedView) this.llLihatOrder).setVisibility(viewModelOpenTableButtonVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ((RoundedView) this.llPilihMeja).setVisibility(viewModelSelectTableButtonVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            ((RoundedView) this.llPindahMeja).setVisibility(viewModelMoveTableButtonVisibilityGetValueViewVISIBLEViewGONE);
        }
        // Clickability and text colour share bit 0x10, so they always change together: false makes
        // llPindahMeja unclickable and textTable white.
        if ((dirtyFlags & 0x310L) != 0) {
            ((RoundedView) this.llPindahMeja).setClickable(viewModelGetMoveTableButtonClickAbleGetValue);
            this.textTable.setTextColor(viewModelGetMoveTableButtonClickAbleGetValueColorBlue_primaryColorWhite);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // llTableAction is set directly, without the RoundedView cast used for the four
            // buttons above.
            this.llTableAction.setVisibility(viewModelTableActionButtonsVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // TextViewBindingAdapter.setText leaves the view unchanged when the new text equals
            // what it already shows.
            TextViewBindingAdapter.setText(this.textLlPilihMeja, viewModelGetSelectTableButtonLabelJavaLangStringGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.textTable, viewModelGetMoveTableButtonLabelJavaLangStringGetValue);
        }
    }
    // dirty flag: bits 0-7 observed LiveData, bit 8 viewModel, bit 9 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
