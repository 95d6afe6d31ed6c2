/*
 * Binds a table-transaction screen's layout to a TableViewModel. It holds references to the
 * layout's views, watches seven LiveData fields of the view model, and copies their values into
 * visibility, clickability, text color, label text and click listeners. Changes arrive through
 * setViewModel, setVariable or onFieldChange. Each of these sets a bit in a shared dirty mask
 * under the instance lock and asks for a rebind. executeBindings later takes and clears that mask
 * and reruns only the sections whose bits are set. Bits 0 to 6 track the individual LiveData
 * fields, bit 7 the view model itself and bit 8 a full invalidation, so bits 7 and 8 appear in
 * every section's mask.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * The view fields and mViewModel used here are inherited from the base class; this class fills
 * those fields from the inflated hierarchy and keeps them in step with the view model.
 */
public class XFragmentTransactionTableBindingImpl extends XFragmentTransactionTableBinding  {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings and
     * hasPendingBindings only has to check this binding's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. The seven views here (slots 7 to 13)
     * are found by id, while slots 0 to 6 hold the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the private constructor reads for that view;
        // for example add_table goes to slot 8, which is cast to Button.
        sViewsWithIds.put(R.id.tv_empty, 7);
        sViewsWithIds.put(R.id.add_table, 8);
        sViewsWithIds.put(R.id.rv_table, 9);
        sViewsWithIds.put(R.id.view_2, 10);
        sViewsWithIds.put(R.id.text_ll_pilih_meja, 11);
        sViewsWithIds.put(R.id.text_ll_lihat_order, 12);
        sViewsWithIds.put(R.id.llTableSubaction, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public XFragmentTransactionTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills an array of 14 entries, one per slot 0 to
        // 13, before delegating to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed to the base is the number of observer slots, matching local field ids 0 to
        // 6 used by updateLiveDataRegistration and onFieldChange. Each bindings[n] cast must match
        // the view type in the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[10]
            );
        // Once the tagged views (slots 0 to 6) have been located, their binding tags are set to
        // null, which leaves the tag free for other code.
        this.llCetakTagihan.setTag(null);
        this.llLihatOrder.setTag(null);
        this.llPilihMeja.setTag(null);
        this.llPindahMeja.setTag(null);
        this.llTableAction.setTag(null);
        // The root RelativeLayout sits in slot 0 and is held only by this class, not passed to the
        // base.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTable.setTag(null);
        // Attaches this binding to the root view so the library can later retrieve the binding
        // from that view.
        setRootTag(root);
        // Schedules the first full bind; without it no view would reflect the view model until
        // some value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment is enough because bit 0x100 is in every section mask, so the next
        // executeBindings reruns all sections; for example 0x100 & 0x181 and 0x100 & 0x1c0 are
        // both nonzero.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Only schedules the rebind; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Takes the same lock as every writer of mDirtyFlags, so a bit set on another thread is
        // seen here.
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
        // Only variable id 41 is accepted, and it is routed to setViewModel. Any other id returns
        // false so the caller knows this layout has no such variable. A value of the wrong type
        // for id 41 fails the cast with a ClassCastException.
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
        // The view model is stored before the dirty bit is set. executeBindings reads it into a
        // local once, so a null view model there makes every LiveData and listener read null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every section mask. Replacing the view model therefore re-reads all
            // seven LiveData fields and all three click listeners, and moves each observer
            // registration to the new objects.
            mDirtyFlags |= 0x80L;
        }
        // Notifies property listeners of this binding using id 41, the same id that setVariable
        // accepts.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so case
        // n must handle the LiveData registered under slot n; the casts follow that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTableActionButtonsVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOpenTableButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectTableButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMoveTableButtonClickAble((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMoveTableButtonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPrintBillButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelMoveTableButtonVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    /**
     * LiveData change notifications arrive with fieldId 0. Only then is bit 0x1 set and true
     * returned, which tells the base class to request a rebind.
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
     * Follows the slot 0 handler, but sets bit 0x2 for the open-table visibility field.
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
     * Sets bit 0x4, which reruns only the select-table visibility section plus any already
     * pending.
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
     * Sets bit 0x8, which refreshes both the clickability of llPindahMeja and the text color of
     * textTable.
     */
    private boolean onChangeViewModelMoveTableButtonClickAble(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMoveTableButtonClickAble, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which refreshes only the label text of textTable.
     */
    private boolean onChangeViewModelMoveTableButtonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelMoveTableButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which refreshes only the visibility of llCetakTagihan.
     */
    private boolean onChangeViewModelPrintBillButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPrintBillButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, which refreshes only the visibility of llPindahMeja.
     */
    private boolean onChangeViewModelMoveTableButtonVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMoveTableButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes only what the dirty bits require. For example, a change to printBillButtonVisibility
     * leaves a mask of 0x20; the only section whose mask includes 0x20 is 0x1a0, so only
     * llCetakTagihan's visibility is written and every other view is left as it is.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to null or 0. Each write at the end is guarded by the same mask as
        // the section that computes its value, so a default is never written for a section that
        // was skipped.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMoveTableButtonVisibility = null;
        java.lang.String viewModelMoveTableButtonLabelGetValue = null;
        int viewModelMoveTableButtonVisibilityViewGONEViewVISIBLE = 0;
        int viewModelPrintBillButtonVisibilityViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelectTableButtonVisibility = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMoveTableButtonLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTableActionButtonsVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelOpenTableButtonVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPrintBillButtonVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMoveTableButtonClickAble = null;
        int viewModelTableActionButtonsVisibilityViewGONEViewVISIBLE = 0;
        // The view model is read once, so every section in this pass sees the same instance even
        // if setViewModel runs meanwhile.
        com.quarerio.pos.main.ui.transaction.table.TableViewModel viewModel = mViewModel;
        int viewModelSelectTableButtonVisibilityViewGONEViewVISIBLE = 0;
        int viewModelOpenTableButtonVisibilityViewGONEViewVISIBLE = 0;
        OnSafeClickListener viewModelSelectTableButtonTappedJavaLangObjectViewAndroidViewView = null;
        java.lang.Boolean viewModelTableActionButtonsVisibilityGetValue = null;
        java.lang.Boolean viewModelSelectTableButtonVisibilityGetValue = null;
        java.lang.Boolean viewModelMoveTableButtonVisibilityGetValue = null;
        java.lang.Boolean viewModelOpenTableButtonVisibilityGetValue = null;
        int viewModelMoveTableButtonClickAbleColorColorStateListId = 0;
        OnSafeClickListener viewModelPrintBillJavaLangObjectViewAndroidViewView = null;
        java.lang.Boolean viewModelPrintBillButtonVisibilityGetValue = null;
        OnSafeClickListener viewModelOpenTransactionButtonTappedJavaLangObjectViewAndroidViewView = null;
        java.lang.Boolean viewModelMoveTableButtonClickAbleGetValue = null;

        // 0x1ff covers bits 0 to 8; when none of them is set, no value needs computing.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // The listeners come from plain methods, not LiveData. They are refreshed only for bit
            // 7 (a new view model) or bit 8 (a full invalidation).
            if ((dirtyFlags & 0x180L) != 0) {

                // With a null view model the three listeners stay null and are passed to
                // setSingleOnClick as null.
                if (viewModel != null) {
                    // read viewModel.onSelectTableButtonTapped()
                    viewModelSelectTableButtonTappedJavaLangObjectViewAndroidViewView = viewModel.onSelectTableButtonTapped();
                    // read viewModel.onPrintBill()
                    viewModelPrintBillJavaLangObjectViewAndroidViewView = viewModel.onPrintBill();
                    // read viewModel.onOpenTransactionButtonTapped()
                    viewModelOpenTransactionButtonTappedJavaLangObjectViewAndroidViewView = viewModel.onOpenTransactionButtonTapped();
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tableActionButtonsVisibility
                    viewModelTableActionButtonsVisibility = viewModel.tableActionButtonsVisibility;
                }
                // Registers this LiveData in slot 0 so that its changes reach onFieldChange as
                // slot 0. Passing null when the view model is null drops any earlier registration
                // in that slot.
                updateLiveDataRegistration(0, viewModelTableActionButtonsVisibility);


                if (viewModelTableActionButtonsVisibility != null) {
                    // read viewModel.tableActionButtonsVisibility.getValue()
                    viewModelTableActionButtonsVisibilityGetValue = viewModelTableActionButtonsVisibility.getValue();
                }

                if((dirtyFlags & 0x181L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelTableActionButtonsVisibilityGetValue)) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tableActionButtonsVisibility.getValue())
                    viewModelTableActionButtonsVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTableActionButtonsVisibilityGetValue);
                // safeUnbox has turned a null Boolean into false, so a missing view model, a
                // missing LiveData or an unset value hides llTableAction; true shows it.
                viewModelTableActionButtonsVisibilityViewGONEViewVISIBLE = ((viewModelTableActionButtonsVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Repeats the slot 0 steps for the open-table visibility in slot 1, keyed on bit 0x2
            // plus bits 7 and 8.
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.openTableButtonVisibility
                    viewModelOpenTableButtonVisibility = viewModel.openTableButtonVisibility;
                }
                // Slot 1 must match case 1 in onFieldChange, which sets bit 0x2 and so brings this
                // section back.
                updateLiveDataRegistration(1, viewModelOpenTableButtonVisibility);


                if (viewModelOpenTableButtonVisibility != null) {
                    // read viewModel.openTableButtonVisibility.getValue()
                    viewModelOpenTableButtonVisibilityGetValue = viewModelOpenTableButtonVisibility.getValue();
                }

                if((dirtyFlags & 0x182L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelOpenTableButtonVisibilityGetValue)) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openTableButtonVisibility.getValue())
                    viewModelOpenTableButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOpenTableButtonVisibilityGetValue);
                viewModelOpenTableButtonVisibilityViewGONEViewVISIBLE = ((viewModelOpenTableButtonVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Repeats the same steps for the select-table visibility in slot 2, keyed on bit 0x4.
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectTableButtonVisibility
                    viewModelSelectTableButtonVisibility = viewModel.selectTableButtonVisibility;
                }
                updateLiveDataRegistration(2, viewModelSelectTableButtonVisibility);


                if (viewModelSelectTableButtonVisibility != null) {
                    // read viewModel.selectTableButtonVisibility.getValue()
                    viewModelSelectTableButtonVisibilityGetValue = viewModelSelectTableButtonVisibility.getValue();
                }

                if((dirtyFlags & 0x184L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectTableButtonVisibilityGetValue)) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectTableButtonVisibility.getValue())
                    viewModelSelectTableButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectTableButtonVisibilityGetValue);
                viewModelSelectTableButtonVisibilityViewGONEViewVISIBLE = ((viewModelSelectTableButtonVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The move-button clickable value is read through a getter rather than a field and
            // registered in slot 3.
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMoveTableButtonClickAble()
                    viewModelMoveTableButtonClickAble = viewModel.getMoveTableButtonClickAble();
                }
                // This one value drives two outputs, the clickability of llPindahMeja and the text
                // color of textTable, so both are written under mask 0x188.
                updateLiveDataRegistration(3, viewModelMoveTableButtonClickAble);


                if (viewModelMoveTableButtonClickAble != null) {
                    // read viewModel.getMoveTableButtonClickAble().getValue()
                    viewModelMoveTableButtonClickAbleGetValue = viewModelMoveTableButtonClickAble.getValue();
                }

                if((dirtyFlags & 0x188L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoveTableButtonClickAbleGetValue)) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonClickAble().getValue())
                    viewModelMoveTableButtonClickAbleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoveTableButtonClickAbleGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonClickAble().getValue()) ? @color/blue_primary : @color/white
                    viewModelMoveTableButtonClickAbleColorColorStateListId = ((viewModelMoveTableButtonClickAbleGetValue) ? (getColorFromResource(textTable, R.color.blue_primary)) : (getColorFromResource(textTable, R.color.white)));
            }
            // The label section keeps the raw String with no unboxing. It stays null when the view
            // model, the LiveData or its value is null.
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMoveTableButtonLabel()
                    viewModelMoveTableButtonLabel = viewModel.getMoveTableButtonLabel();
                }
                // Slot 4 pairs with case 4 in onFieldChange, which sets bit 0x10 for this section.
                updateLiveDataRegistration(4, viewModelMoveTableButtonLabel);


                if (viewModelMoveTableButtonLabel != null) {
                    // read viewModel.getMoveTableButtonLabel().getValue()
                    viewModelMoveTableButtonLabelGetValue = viewModelMoveTableButtonLabel.getValue();
                }
            }
            // Repeats the visibility steps for the print-bill button in slot 5, keyed on bit 0x20.
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.printBillButtonVisibility
                    viewModelPrintBillButtonVisibility = viewModel.printBillButtonVisibility;
                }
                updateLiveDataRegistration(5, viewModelPrintBillButtonVisibility);


                if (viewModelPrintBillButtonVisibility != null) {
                    // read viewModel.printBillButtonVisibility.getValue()
                    viewModelPrintBillButtonVisibilityGetValue = viewModelPrintBillButtonVisibility.getValue();
                }

                if((dirtyFlags & 0x1a0L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelPrintBillButtonVisibilityGetValue)) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.printBillButtonVisibility.getValue())
                    viewModelPrintBillButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPrintBillButtonVisibilityGetValue);
                viewModelPrintBillButtonVisibilityViewGONEViewVISIBLE = ((viewModelPrintBillButtonVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Repeats the visibility steps for the move-table button in slot 6, keyed on bit 0x40,
            // reading the LiveData through its getter.
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMoveTableButtonVisibility()
                    viewModelMoveTableButtonVisibility = viewModel.getMoveTableButtonVisibility();
                }
                updateLiveDataRegistration(6, viewModelMoveTableButtonVisibility);


                if (viewModelMoveTableButtonVisibility != null) {
                    // read viewModel.getMoveTableButtonVisibility().getValue()
                    viewModelMoveTableButtonVisibilityGetValue = viewModelMoveTableButtonVisibility.getValue();
                }

                if((dirtyFlags & 0x1c0L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoveTableButtonVisibilityGetValue)) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonVisibility().getValue())
                    viewModelMoveTableButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoveTableButtonVisibilityGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonVisibility().getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelMoveTableButtonVisibilityViewGONEViewVISIBLE = ((viewModelMoveTableButtonVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 1

            this.llCetakTagihan.setVisibility(viewModelPrintBillButtonVisibilityViewGONEViewVISIBLE);
        }
        // Each view is cast to RoundedView before it is passed to setSingleOnClick; the layout
        // views must be RoundedView instances or this throws.
        if ((dirtyFlags & 0x180L) != 0) {
            // api target 1

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick((com.quarerio.pos.newpos.customview.RoundedView) this.llCetakTagihan, viewModelPrintBillJavaLangObjectViewAndroidViewView);
            // The open-transaction listener goes on llLihatOrder, whose visibility is driven
            // separately by slot 1.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick((com.quarerio.pos.newpos.customview.RoundedView) this.llLihatOrder, viewModelOpenTransactionButtonTappedJavaLangObjectViewAndroidViewView);
            // The select-table listener goes on llPilihMeja; llPindahMeja gets no listener here
            // and only has its clickability set.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick((com.quarerio.pos.newpos.customview.RoundedView) this.llPilihMeja, viewModelSelectTableButtonTappedJavaLangObjectViewAndroidViewView);
        }
        // The mask 0x182 matches the section that computed this visibility, so the int written
        // here is always freshly computed.
        if ((dirtyFlags & 0x182L) != 0) {
            // api target 1

            this.llLihatOrder.setVisibility(viewModelOpenTableButtonVisibilityViewGONEViewVISIBLE);
        }
        // Written under mask 0x184, the same mask as the select-table section.
        if ((dirtyFlags & 0x184L) != 0) {
            // api target 1

            this.llPilihMeja.setVisibility(viewModelSelectTableButtonVisibilityViewGONEViewVISIBLE);
        }
        // Written under mask 0x1c0, the same mask as the move-table visibility section.
        if ((dirtyFlags & 0x1c0L) != 0) {
            // api target 1

            this.llPindahMeja.setVisibility(viewModelMoveTableButtonVisibilityViewGONEViewVISIBLE);
        }
        // Above, the Boolean was replaced by its safeUnbox result, so it is non-null whenever this
        // block runs and unboxing cannot throw; for example, a null LiveData value makes the view
        // not clickable and the text white.
        if ((dirtyFlags & 0x188L) != 0) {
            // api target 1

            this.llPindahMeja.setClickable(viewModelMoveTableButtonClickAbleGetValue);
            // This is a resolved color int, not a resource id, because getColorFromResource looked
            // it up against textTable.
            this.textTable.setTextColor(viewModelMoveTableButtonClickAbleColorColorStateListId);
        }
        // Shows or hides the whole table action row under mask 0x181.
        if ((dirtyFlags & 0x181L) != 0) {
            // api target 1

            this.llTableAction.setVisibility(viewModelTableActionButtonsVisibilityViewGONEViewVISIBLE);
        }
        // Sets the label through the standard TextView adapter, which compares with the current
        // text and skips unchanged values, including a null label.
        if ((dirtyFlags & 0x190L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTable, viewModelMoveTableButtonLabelGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tableActionButtonsVisibility
        flag 1 (0x2L): viewModel.openTableButtonVisibility
        flag 2 (0x4L): viewModel.selectTableButtonVisibility
        flag 3 (0x8L): viewModel.getMoveTableButtonClickAble()
        flag 4 (0x10L): viewModel.getMoveTableButtonLabel()
        flag 5 (0x20L): viewModel.printBillButtonVisibility
        flag 6 (0x40L): viewModel.getMoveTableButtonVisibility()
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tableActionButtonsVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tableActionButtonsVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectTableButtonVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectTableButtonVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonVisibility().getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonVisibility().getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.printBillButtonVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.printBillButtonVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 17 (0x20000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonClickAble().getValue()) ? @color/blue_primary : @color/white
        flag 18 (0x40000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMoveTableButtonClickAble().getValue()) ? @color/blue_primary : @color/white
        flag 19 (0x80000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openTableButtonVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 20 (0x100000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openTableButtonVisibility.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
}
