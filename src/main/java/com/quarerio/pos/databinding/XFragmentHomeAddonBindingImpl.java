/*
 * Binds a point-of-sale add-on panel to a HomeAddonViewModel and a showIvRemove flag. It shows
 * table, customer, custom amount, sales type, commission staff and order number rows, plus a
 * continue button. Setters and LiveData change callbacks only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes those bits, re-reads only the affected values and writes
 * text, visibility and click listeners to the views. Bits 0 to 13 stand for the fourteen observed
 * LiveData slots, 0x4000 for showIvRemove, 0x8000 for the view model and 0x10000 for a full
 * rebind.
 */
package com.quarerio.pos.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel;
import com.quarerio.pos.main.util.databinding.SetterBindingAdapters;

import app.util.OnSafeClickListener;

/**
 * Holds the view references handed to the superclass plus the root layout, and keeps no other
 * state besides the two variables and the dirty bits.
 */
public class XFragmentHomeAddonBindingImpl extends XFragmentHomeAddonBinding {

    /**
     * No included layouts, so mapBindings gets null and every view in the array comes straight
     * from this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that carry no binding expression a fixed slot from 15 to 23, so mapBindings also
     * puts them into the bindings array and the superclass can expose them as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_addon, 15);
        sViewsWithIds.put(R.id.cl_add_on, 16);
        sViewsWithIds.put(R.id.iv_table, 17);
        sViewsWithIds.put(R.id.iv_custom_amount, 18);
        sViewsWithIds.put(R.id.iv_customer, 19);
        sViewsWithIds.put(R.id.barrier, 20);
        sViewsWithIds.put(R.id.textNomorOrder, 21);
        sViewsWithIds.put(R.id.whiteLine, 22);
        sViewsWithIds.put(R.id.ivNext, 23);
    }
    /**
     * The root ConstraintLayout at slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array size 24 covers slots 0 to 23: the root at 0, expression-bound views at 1 to 14,
     * and the id-mapped views at 15 to 23.
     */
    public XFragmentHomeAddonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 14 passed to super is the number of LiveData observation slots, which matches the cases
     * 0 to 13 in onFieldChange. Each cast picks a view out of the array by the slot mapBindings
     * gave it.
     */
    private XFragmentHomeAddonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (androidx.constraintlayout.widget.Barrier) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.quarerio.pos.newpos.customview.RoundedView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[22]
            );
        // Clears the tag of each expression-bound view once mapBindings has used it to find the
        // view and the view sits in the array.
        this.btnCommission.setTag(null);
        this.btnSalesType.setTag(null);
        this.clCustomAmount.setTag(null);
        this.clCustomer.setTag(null);
        this.clTable.setTag(null);
        this.ivRemoveCustomer.setTag(null);
        this.ivRemoveTable.setTag(null);
        this.ivTierCustomer.setTag(null);
        this.ivTierTable.setTag(null);
        this.llLanjutkanPembayaran.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCustomAmount.setTag(null);
        this.tvCustomer.setTag(null);
        this.tvNomorOrder.setTag(null);
        this.tvTable.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first full pass so
        // every view gets its initial values.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x10000. Every guard in executeBindings includes that bit, so
     * the next pass recomputes and writes every value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any bits set before are replaced. No value is
                // lost, because 0x10000 already covers every guard.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * No included bindings exist, so pending work depends on this binding's own dirty bits alone.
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
     * Sends the two variable ids this layout knows to their typed setters. For any other id it
     * returns false, so the caller can tell the variable does not belong to this layout. A value
     * of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setShowIvRemove((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the flag and sets bit 0x4000. That bit is matched only by the 0x14000 guards, so a
     * change here re-evaluates just the ivRemoveTable visibility and no view-model value.
     */
    @Override
    public void setShowIvRemove(@Nullable java.lang.Boolean ShowIvRemove) {
        this.mShowIvRemove = ShowIvRemove;
        // Bits are changed under the instance lock because executeBindings reads and clears them
        // under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8000. Every view-model guard includes 0x18000, so replacing the model re-reads
     * every LiveData, moves every observation to the new model's LiveData and fetches the click
     * listeners again. The guards 0x14000 used for showIvRemove do not match this bit.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so slot n
     * maps to dirty bit 1 shifted left by n. For example, slot 9 is the table text and sets 0x200.
     * An unknown slot returns false and causes no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowSalesType((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowCommissionStaff((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSalesType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelStaffName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelGetCustomerMenuTierIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelShowCustomer((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelOrderNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelCustomer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelTable((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelGetTableMenuTierIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelShowCustomAmount((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelCustomAmountText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelShowButtonContinueTransaction((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, which is how a LiveData reports a new value. It marks
     * its single bit and returns true so the binding schedules executeBindings.
     */
    private boolean onChangeViewModelShowTable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowTable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSalesType(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowSalesType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCommissionStaff(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowCommissionStaff, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSalesType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStaffName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStaffName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetCustomerMenuTierIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetCustomerMenuTierIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCustomer(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowCustomer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOrderNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomer(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCustomer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTable(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTableMenuTierIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetTableMenuTierIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCustomAmount(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowCustomAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomAmountText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCustomAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonContinueTransaction(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowButtonContinueTransaction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass. It computes values in three stages: values read directly from the
     * view model under the outer 0x1bfff guard, then values that depend on those, such as
     * placeholders and the combined sales type and commission visibility, and finally view writes,
     * each behind the same mask that produced its value.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the bits and clears the field under the lock. A change that arrives
        // while views are being written sets fresh bits and triggers another pass, instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once, so a setter called mid-pass cannot mix two values in one
        // pass.
        Boolean showIvRemove = mShowIvRemove;
        HomeAddonViewModel viewModel = mViewModel;
        // These defaults apply only to views whose guards fail, and those views are not written at
        // all. A visibility of 0 is View.VISIBLE and null text is never shown from these defaults.
        int showIvRemoveVisibility = 0;
        OnSafeClickListener onClickCustomAmount = null;
        OnSafeClickListener onClickTier = null;
        OnSafeClickListener onClickTable = null;
        OnSafeClickListener onClickCommission = null;
        OnSafeClickListener onClickSalesType = null;
        OnSafeClickListener onClickRemoveTable = null;
        OnSafeClickListener onClickRemoveCustomer = null;
        OnSafeClickListener onClickContinueTransaction = null;
        OnSafeClickListener onClickCustomer = null;
        int showTableVisibility = 0;
        String salesTypeValue = null;
        boolean salesTypeNotEmpty = false;
        String staffNameValue = null;
        boolean staffNameNotEmpty = false;
        int customerTierIconVisibility = 0;
        int showCustomerVisibility = 0;
        String orderNumberValue = null;
        String customerValue = null;
        boolean customerEmpty = false;
        int removeCustomerVisibility = 0;
        String tableValue = null;
        boolean tableEmpty = false;
        int tableTierIconVisibility = 0;
        int showCustomAmountVisibility = 0;
        String customAmountTextValue = null;
        boolean customAmountTextEmpty = false;
        int continueTransactionVisibility = 0;
        boolean showSalesTypeValue = false;
        boolean showCommissionStaffValue = false;
        int commissionVisibility = 0;
        int salesTypeVisibility = 0;

        // A null Boolean unboxes to false, so an unset showIvRemove hides ivRemoveTable (GONE). It
        // is never made invisible-but-spaced.
        if ((dirtyFlags & 0x14000L) != 0) {
            boolean showIvRemoveValue = ViewDataBinding.safeUnbox(showIvRemove);
            if ((dirtyFlags & 0x14000L) != 0) {
                if (showIvRemoveValue) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            showIvRemoveVisibility = showIvRemoveValue ? View.VISIBLE : View.GONE;
        }

        // The mask 0x1bfff covers the 14 LiveData bits, the view-model bit and the full-rebind bit
        // but leaves out 0x4000, so a change to showIvRemove alone skips all view-model reads.
        if ((dirtyFlags & 0x1bfffL) != 0) {

            // Listeners are fetched only when the model is replaced or on a full pass. With a null
            // model they stay null and null is then passed to the click adapters.
            if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
                onClickCustomAmount = viewModel.onClickCustomAmount();
                onClickTier = viewModel.onClickTier();
                onClickTable = viewModel.onClickTable();
                onClickCommission = viewModel.onClickCommission();
                onClickSalesType = viewModel.onClickSalesType();
                onClickRemoveTable = viewModel.onClickRemoveTable();
                onClickRemoveCustomer = viewModel.onClickRemoveCustomer();
                onClickContinueTransaction = viewModel.onClickContinueTransaction();
                onClickCustomer = viewModel.onClickCustomer();
            }
            if ((dirtyFlags & 0x18001L) != 0) {
                // Registering before reading makes the binding observe the current model's
                // LiveData and drop any earlier one. With a null model, null is registered and the
                // value unboxes to false, hiding the table row.
                LiveData<Boolean> viewModelShowTable = viewModel != null ? viewModel.showTable : null;
                updateLiveDataRegistration(0, viewModelShowTable);
                boolean showTableValue = ViewDataBinding.safeUnbox(viewModelShowTable != null ? viewModelShowTable.getValue() : null);
                if ((dirtyFlags & 0x18001L) != 0) {
                    if (showTableValue) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                showTableVisibility = showTableValue ? View.VISIBLE : View.GONE;
            }
            // The mask also includes 0x2, the showSalesType bit, so a change to showSalesType
            // alone re-reads the sales type text. That read is needed to decide whether
            // showSalesType may be read at all.
            if ((dirtyFlags & 0x1800aL) != 0) {
                LiveData<String> viewModelSalesType = viewModel != null ? viewModel.salesType : null;
                updateLiveDataRegistration(3, viewModelSalesType);
                salesTypeValue = viewModelSalesType != null ? viewModelSalesType.getValue() : null;
                salesTypeNotEmpty = !TextUtils.isEmpty(salesTypeValue);
                if ((dirtyFlags & 0x1800aL) != 0) {
                    // Bit 0x400000000 is set only for a non-empty sales type, and it is this bit
                    // that lets the showSalesType block below run in this pass.
                    if (salesTypeNotEmpty) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
            }
            // The mask 0x18014 includes 0x4, the showCommissionStaff bit, for the same reason as
            // the sales type block: the commission flag is only read after the staff name is known
            // to be non-empty.
            if ((dirtyFlags & 0x18014L) != 0) {
                LiveData<String> viewModelStaffName = viewModel != null ? viewModel.staffName : null;
                updateLiveDataRegistration(4, viewModelStaffName);
                staffNameValue = viewModelStaffName != null ? viewModelStaffName.getValue() : null;
                staffNameNotEmpty = !TextUtils.isEmpty(staffNameValue);
                if ((dirtyFlags & 0x18014L) != 0) {
                    // Bit 0x4000000 marks a non-empty staff name and opens the showCommissionStaff
                    // read further down.
                    if (staffNameNotEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                // This LiveData comes from a getter call, not a field, and the result is
                // registered in slot 5 on each pass that runs this block.
                LiveData<Boolean> viewModelGetCustomerMenuTierIconVisible = viewModel != null ? viewModel.getCustomerMenuTierIconVisible() : null;
                updateLiveDataRegistration(5, viewModelGetCustomerMenuTierIconVisible);
                boolean customerTierIconVisible = ViewDataBinding.safeUnbox(viewModelGetCustomerMenuTierIconVisible != null ? viewModelGetCustomerMenuTierIconVisible.getValue() : null);
                if ((dirtyFlags & 0x18020L) != 0) {
                    if (customerTierIconVisible) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                customerTierIconVisibility = customerTierIconVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                LiveData<Boolean> viewModelShowCustomer = viewModel != null ? viewModel.showCustomer : null;
                updateLiveDataRegistration(6, viewModelShowCustomer);
                boolean showCustomerValue = ViewDataBinding.safeUnbox(viewModelShowCustomer != null ? viewModelShowCustomer.getValue() : null);
                if ((dirtyFlags & 0x18040L) != 0) {
                    if (showCustomerValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                showCustomerVisibility = showCustomerValue ? View.VISIBLE : View.GONE;
            }
            // The order number is passed on unchanged. Null or empty gives an empty text view,
            // with no placeholder.
            if ((dirtyFlags & 0x18080L) != 0) {
                LiveData<String> viewModelOrderNumber = viewModel != null ? viewModel.orderNumber : null;
                updateLiveDataRegistration(7, viewModelOrderNumber);
                orderNumberValue = viewModelOrderNumber != null ? viewModelOrderNumber.getValue() : null;
            }
            // Computes emptiness once and uses it twice: for the remove-customer icon here and for
            // the placeholder swap further down.
            if ((dirtyFlags & 0x18100L) != 0) {
                LiveData<String> viewModelCustomer = viewModel != null ? viewModel.customer : null;
                updateLiveDataRegistration(8, viewModelCustomer);
                customerValue = viewModelCustomer != null ? viewModelCustomer.getValue() : null;
                customerEmpty = TextUtils.isEmpty(customerValue);
                if ((dirtyFlags & 0x18100L) != 0) {
                    if (customerEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                boolean customerNotEmpty = !customerEmpty;
                if ((dirtyFlags & 0x18100L) != 0) {
                    if (customerNotEmpty) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                // The remove-customer icon shows only for a real customer name. For example, "" or
                // null gives GONE and "Ana" gives VISIBLE.
                removeCustomerVisibility = customerNotEmpty ? View.VISIBLE : View.GONE;
            }
            // Only emptiness is needed here. The table text is replaced by a placeholder later
            // when empty.
            if ((dirtyFlags & 0x18200L) != 0) {
                LiveData<String> viewModelTable = viewModel != null ? viewModel.table : null;
                updateLiveDataRegistration(9, viewModelTable);
                tableValue = viewModelTable != null ? viewModelTable.getValue() : null;
                tableEmpty = TextUtils.isEmpty(tableValue);
                if ((dirtyFlags & 0x18200L) != 0) {
                    if (tableEmpty) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                LiveData<Boolean> viewModelGetTableMenuTierIconVisible = viewModel != null ? viewModel.getTableMenuTierIconVisible() : null;
                updateLiveDataRegistration(10, viewModelGetTableMenuTierIconVisible);
                boolean tableTierIconVisible = ViewDataBinding.safeUnbox(viewModelGetTableMenuTierIconVisible != null ? viewModelGetTableMenuTierIconVisible.getValue() : null);
                if ((dirtyFlags & 0x18400L) != 0) {
                    if (tableTierIconVisible) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                tableTierIconVisibility = tableTierIconVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                LiveData<Boolean> viewModelShowCustomAmount = viewModel != null ? viewModel.showCustomAmount : null;
                updateLiveDataRegistration(11, viewModelShowCustomAmount);
                boolean showCustomAmountValue = ViewDataBinding.safeUnbox(viewModelShowCustomAmount != null ? viewModelShowCustomAmount.getValue() : null);
                if ((dirtyFlags & 0x18800L) != 0) {
                    if (showCustomAmountValue) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                showCustomAmountVisibility = showCustomAmountValue ? View.VISIBLE : View.GONE;
            }
            // A null or empty custom amount text is marked empty so a placeholder can take its
            // place before the text is set.
            if ((dirtyFlags & 0x19000L) != 0) {
                LiveData<String> viewModelCustomAmountText = viewModel != null ? viewModel.customAmountText : null;
                updateLiveDataRegistration(12, viewModelCustomAmountText);
                customAmountTextValue = viewModelCustomAmountText != null ? viewModelCustomAmountText.getValue() : null;
                customAmountTextEmpty = TextUtils.isEmpty(customAmountTextValue);
                if ((dirtyFlags & 0x19000L) != 0) {
                    if (customAmountTextEmpty) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // A null LiveData or a null value hides the continue button, because safeUnbox turns
            // null into false.
            if ((dirtyFlags & 0x1a000L) != 0) {
                LiveData<Boolean> viewModelShowButtonContinueTransaction = viewModel != null ? viewModel.showButtonContinueTransaction : null;
                updateLiveDataRegistration(13, viewModelShowButtonContinueTransaction);
                boolean showButtonContinueTransactionValue = ViewDataBinding.safeUnbox(viewModelShowButtonContinueTransaction != null ? viewModelShowButtonContinueTransaction.getValue() : null);
                if ((dirtyFlags & 0x1a000L) != 0) {
                    if (showButtonContinueTransactionValue) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                continueTransactionVisibility = showButtonContinueTransactionValue ? View.VISIBLE : View.GONE;
            }
        }

        // showSalesType is only observed while the sales type text is not empty
        if ((dirtyFlags & 0x400000000L) != 0) {
            LiveData<Boolean> viewModelShowSalesType = viewModel != null ? viewModel.showSalesType : null;
            updateLiveDataRegistration(1, viewModelShowSalesType);
            // With no view model or a null value, showSalesTypeValue stays false and the sales
            // type button is hidden below.
            showSalesTypeValue = ViewDataBinding.safeUnbox(viewModelShowSalesType != null ? viewModelShowSalesType.getValue() : null);
        }
        // showCommissionStaff is only observed while the staff name is not empty
        if ((dirtyFlags & 0x4000000L) != 0) {
            LiveData<Boolean> viewModelShowCommissionStaff = viewModel != null ? viewModel.showCommissionStaff : null;
            updateLiveDataRegistration(2, viewModelShowCommissionStaff);
            showCommissionStaffValue = ViewDataBinding.safeUnbox(viewModelShowCommissionStaff != null ? viewModelShowCommissionStaff.getValue() : null);
        }
        // The placeholder swap runs after emptiness was decided, so isEmpty still sees the raw
        // value. For example, an empty customer becomes the R.string.x_customer text while the
        // remove icon stays GONE.
        if ((dirtyFlags & 0x18100L) != 0) {
            if (customerEmpty) {
                customerValue = tvCustomer.getResources().getString(R.string.x_customer);
            }
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            if (tableEmpty) {
                tableValue = tvTable.getResources().getString(R.string.x_table);
            }
        }
        // The custom amount row shows the R.string.x_custom_amount text in place of an empty or
        // null amount.
        if ((dirtyFlags & 0x19000L) != 0) {
            if (customAmountTextEmpty) {
                customAmountTextValue = tvCustomAmount.getResources().getString(R.string.x_custom_amount);
            }
        }
        // The commission button needs both a non-empty staff name and a true showCommissionStaff.
        // For example, staff name "" with showCommissionStaff true still gives GONE, because the
        // flag is forced to false here.
        if ((dirtyFlags & 0x18014L) != 0) {
            if (!staffNameNotEmpty) {
                showCommissionStaffValue = false;
            }
            if ((dirtyFlags & 0x18014L) != 0) {
                if (showCommissionStaffValue) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            commissionVisibility = showCommissionStaffValue ? View.VISIBLE : View.GONE;
        }
        // Same rule for sales type: an empty sales type hides btnSalesType whatever showSalesType
        // holds. For example, "Dine In" with showSalesType true gives VISIBLE.
        if ((dirtyFlags & 0x1800aL) != 0) {
            if (!salesTypeNotEmpty) {
                showSalesTypeValue = false;
            }
            if ((dirtyFlags & 0x1800aL) != 0) {
                if (showSalesTypeValue) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            salesTypeVisibility = showSalesTypeValue ? View.VISIBLE : View.GONE;
        }

        // The button text listens only to staffName and the full or model bits, not 0x4, so
        // toggling showCommissionStaff changes visibility without rewriting the text.
        if ((dirtyFlags & 0x18010L) != 0) {
            TextViewBindingAdapter.setText(this.btnCommission, staffNameValue);
        }
        if ((dirtyFlags & 0x18014L) != 0) {
            this.btnCommission.setVisibility(commissionVisibility);
        }
        // Listeners are written only when they were fetched, under the same 0x18000 guard, so
        // LiveData changes never re-attach them.
        if ((dirtyFlags & 0x18000L) != 0) {
            SetterBindingAdapters.setSingleOnClick(this.btnCommission, onClickCommission);
            SetterBindingAdapters.setSingleOnClick(this.btnSalesType, onClickSalesType);
            SetterBindingAdapters.setSingleOnClick(this.clCustomAmount, onClickCustomAmount);
            SetterBindingAdapters.setSingleOnClick(this.clCustomer, onClickCustomer);
            SetterBindingAdapters.setSingleOnClick(this.clTable, onClickTable);
            SetterBindingAdapters.setSingleOnClick(this.ivRemoveCustomer, onClickRemoveCustomer);
            SetterBindingAdapters.setSingleOnClick(this.ivRemoveTable, onClickRemoveTable);
            // Both tier icons share one listener from onClickTier.
            SetterBindingAdapters.setSingleOnClick(this.ivTierCustomer, onClickTier);
            SetterBindingAdapters.setSingleOnClick(this.ivTierTable, onClickTier);
            SetterBindingAdapters.setSingleOnClick(this.llLanjutkanPembayaran, onClickContinueTransaction);
        }
        // Writes the raw sales type, which may be null, since this button has no placeholder.
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setText(this.btnSalesType, salesTypeValue);
        }
        if ((dirtyFlags & 0x1800aL) != 0) {
            this.btnSalesType.setVisibility(salesTypeVisibility);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            this.clCustomAmount.setVisibility(showCustomAmountVisibility);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            this.clCustomer.setVisibility(showCustomerVisibility);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.clTable.setVisibility(showTableVisibility);
        }
        // The icon visibility and the text share the customer guard, so the icon state and the
        // placeholder always come from the same value.
        if ((dirtyFlags & 0x18100L) != 0) {
            this.ivRemoveCustomer.setVisibility(removeCustomerVisibility);
            TextViewBindingAdapter.setText(this.tvCustomer, customerValue);
        }
        // The table remove icon follows showIvRemove only, not the table text. This differs from
        // the customer row, whose remove icon follows the customer name.
        if ((dirtyFlags & 0x14000L) != 0) {
            this.ivRemoveTable.setVisibility(showIvRemoveVisibility);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            this.ivTierCustomer.setVisibility(customerTierIconVisibility);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            this.ivTierTable.setVisibility(tableTierIconVisibility);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            this.llLanjutkanPembayaran.setVisibility(continueTransactionVisibility);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCustomAmount, customAmountTextValue);
        }
        // The order number text updates on its own bit 0x80 or on a model or full rebind.
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(this.tvNomorOrder, orderNumberValue);
        }
        // The table text holds either the raw table value or, when empty, the R.string.x_table
        // placeholder chosen above.
        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(this.tvTable, tableValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
