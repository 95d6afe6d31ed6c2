/*
 * Keeps an installment-detail header in step with its view model: a root LinearLayout plus five
 * text views for billed, paid and unpaid amounts, customer name and receipt code. Six LiveData
 * sources each own one dirty bit, set by onFieldChange when that source changes. executeBindings
 * then re-reads only the dirty sources and writes only the views that depend on them. A new view
 * model or invalidateAll sets a bit that forces every source and view to refresh, and paid and
 * unpaid get a text color picked from a Boolean LiveData each.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel;
import com.quarerio.pos.newpos.model.ModelOrderV2;

/**
 * billed, customerName, paid, receiptCode, unpaid and mViewModel belong to
 * XContentTopDetailInstallmentBinding; this class holds only the root layout and the dirty bits.
 */
public class XContentTopDetailInstallmentBindingSw600dpImpl extends XContentTopDetailInstallmentBinding {

    /**
     * Both are null, so mapBindings finds the six views without included layouts or an extra id
     * lookup.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Gathers the six views under root into an array, index 0 the root LinearLayout and 1 to 5 the
     * text views, and passes it on to the private constructor.
     */
    public XContentTopDetailInstallmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The five text views go in the order the superclass constructor declares, not index order;
     * each index must hold a CustomTextView or the cast throws.
     */
    private XContentTopDetailInstallmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            );
        // Each tag is cleared after the view is stored in a field.
        this.billed.setTag(null);
        this.customerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paid.setTag(null);
        this.receiptCode.setTag(null);
        this.unpaid.setTag(null);
        // Attaches this binding to the root so the binding can be found again from the view.
        setRootTag(root);
        // Sets every dirty bit and schedules the first bind; hasPendingBindings stays true until
        // it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask executeBindings tests (0xc1, 0xc2, 0xc4, 0xc8, 0xd0,
                // 0xe0), so this single bit re-reads all sources and rewrites all views;
                // overwriting the other bits loses nothing because that pass covers them.
                mDirtyFlags = 0x80L;
        }
        // Scheduling happens after the lock, which guards only the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings, which zeroes the field, counts as a
            // pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 41, which setViewModel also passes to notifyPropertyChanged, is the only one handled;
        // other ids return false with nothing changed, and an object of the wrong type for 41
        // fails at the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel ViewModel) {
        // A null view model is accepted; the next pass then shows null in all five views and grey
        // on paid and unpaid.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every read mask, so all six sources are re-read and their
            // observer registrations move to the new view model's LiveData.
            mDirtyFlags |= 0x40L;
        }
        // Reports variable 41 as changed before requesting the rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 paid color, 1
        // unpaid text, 2 paid text, 3 billed text, 4 unpaid color, 5 order; each cast assumes the
        // slot holds that LiveData type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPaidTextColor((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUnpaidText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPaidText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBilledText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUnpaidTextColor((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelOrder((androidx.lifecycle.LiveData<com.quarerio.pos.newpos.model.ModelOrderV2>) object, fieldId);
        }
        // Slots outside 0 to 5 return false, so no rebind follows.
        return false;
    }
    /**
     * Every handler below reacts only to fieldId 0 by ORing its own bit, from 0x1 here to 0x20 for
     * the order, and returning true so a pass is scheduled; any other fieldId returns false and
     * leaves the flags alone.
     */
    private boolean onChangeViewModelPaidTextColor(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPaidTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnpaidText(androidx.lifecycle.LiveData<java.lang.String> ViewModelUnpaidText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPaidText(androidx.lifecycle.LiveData<java.lang.String> ViewModelPaidText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBilledText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBilledText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnpaidTextColor(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUnpaidTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds two views, customerName and receiptCode, both taken from the same order
     * value.
     */
    private boolean onChangeViewModelOrder(androidx.lifecycle.LiveData<com.quarerio.pos.newpos.model.ModelOrderV2> ViewModelOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a change arriving mid-pass sets a new bit and
        // triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPaidTextColorGetColorFromResourcePaidR0ColorGreenInstallmentViewModelPaidTextColorRawColorGreyText = 0;
        LiveData<Boolean> viewModelPaidTextColor = null;
        LiveData<String> viewModelUnpaidText = null;
        String viewModelUnpaidTextValue = null;
        LiveData<String> viewModelPaidText = null;
        Boolean viewModelPaidTextColorRawColor = null;
        LiveData<String> viewModelBilledText = null;
        int viewModelUnpaidTextColorGetColorFromResourceUnpaidR0ColorRedInstallmentViewModelUnpaidTextColorRawColorGreyText = 0;
        ModelOrderV2 viewModelOrderGetData = null;
        LiveData<Boolean> viewModelUnpaidTextColor = null;
        LiveData<ModelOrderV2> viewModelOrder1 = null;
        String viewModelOrderGetDataGetReceiptCode = null;
        Boolean viewModelUnpaidTextColorRawColor = null;
        String viewModelOrderGetDataGetCustomerName = null;
        // Taken once so the whole pass works on one view model; if it is replaced meanwhile, 0x40
        // is set for the following pass.
        InstallmentDetailViewModel viewModel = mViewModel;
        String viewModelPaidTextRaw = null;
        String viewModelBilledTextRaw = null;

        // 0xff spans bits 0 to 7, the only bits set from outside this method; bits 0x100 to 0x800
        // are added only to the local copy.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 = 0x80 | 0x40 | 0x1: paid color is refreshed on invalidate-all, a new view
            // model or its own change.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.paidTextColor
                    viewModelPaidTextColor = viewModel != null ? viewModel.getPaidTextColor() : null;
                    // Slot 0 has to match case 0 in onFieldChange; registering again on each read
                    // follows the current view model's LiveData.
                    updateLiveDataRegistration(0, viewModelPaidTextColor);


                    viewModelPaidTextColorRawColor = viewModelPaidTextColor != null ? viewModelPaidTextColor.getValue() : null;
                    // safeUnbox maps a null Boolean to false, so no view model, no LiveData or no
                    // value yet all give grey_text; only true selects greenInstallment.
                    boolean viewModelPaidTextColorRawColorBoolean = ViewDataBinding.safeUnbox(viewModelPaidTextColorRawColor);
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(viewModelPaidTextColorRawColorBoolean) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // green while the flag is set, grey otherwise
                    viewModelPaidTextColorGetColorFromResourcePaidR0ColorGreenInstallmentViewModelPaidTextColorRawColorGreyText = ((viewModelPaidTextColorRawColorBoolean) ? (ViewDataBinding.getColorFromResource(paid, R.color.greenInstallment)) : (ViewDataBinding.getColorFromResource(paid, R.color.grey_text)));
            }
            // 0xc2: unpaid text, own bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {


                    // read viewModel.unpaidText
                    viewModelUnpaidText = viewModel != null ? viewModel.getUnpaidText() : null;
                    updateLiveDataRegistration(1, viewModelUnpaidText);


                    // With no value set yet the result is null, and the view is given that null.
                    viewModelUnpaidTextValue = viewModelUnpaidText != null ? viewModelUnpaidText.getValue() : null;
            }
            // 0xc4: paid text, own bit 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {


                    // read viewModel.paidText
                    viewModelPaidText = viewModel != null ? viewModel.getPaidText() : null;
                    updateLiveDataRegistration(2, viewModelPaidText);


                    viewModelPaidTextRaw = viewModelPaidText != null ? viewModelPaidText.getValue() : null;
            }
            // 0xc8: billed text, own bit 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {


                    // read viewModel.billedText
                    viewModelBilledText = viewModel != null ? viewModel.getBilledText() : null;
                    updateLiveDataRegistration(3, viewModelBilledText);


                    viewModelBilledTextRaw = viewModelBilledText != null ? viewModelBilledText.getValue() : null;
            }
            // 0xd0 = 0x80 | 0x40 | 0x10 for the unpaid color.
            if ((dirtyFlags & 0xd0L) != 0) {


                    // read viewModel.unpaidTextColor
                    viewModelUnpaidTextColor = viewModel != null ? viewModel.getUnpaidTextColor() : null;
                    updateLiveDataRegistration(4, viewModelUnpaidTextColor);


                    viewModelUnpaidTextColorRawColor = viewModelUnpaidTextColor != null ? viewModelUnpaidTextColor.getValue() : null;
                    // Null again unboxes to false: a null unpaidTextColor shows grey_text, a true
                    // one shows redInstallment.
                    boolean viewModelUnpaidTextColorRawColorBoolean = ViewDataBinding.safeUnbox(viewModelUnpaidTextColorRawColor);
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(viewModelUnpaidTextColorRawColorBoolean) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // red while the flag is set, grey otherwise
                    viewModelUnpaidTextColorGetColorFromResourceUnpaidR0ColorRedInstallmentViewModelUnpaidTextColorRawColorGreyText = ((viewModelUnpaidTextColorRawColorBoolean) ? (ViewDataBinding.getColorFromResource(unpaid, R.color.redInstallment)) : (ViewDataBinding.getColorFromResource(unpaid, R.color.grey_text)));
            }
            // 0xe0 = 0x80 | 0x40 | 0x20: one order change refreshes both customerName and
            // receiptCode.
            if ((dirtyFlags & 0xe0L) != 0) {


                    // read viewModel.order
                    viewModelOrder1 = viewModel != null ? viewModel.getOrder() : null;
                    updateLiveDataRegistration(5, viewModelOrder1);


                    viewModelOrderGetData = viewModelOrder1 != null ? viewModelOrder1.getValue() : null;


                    // Without an order value both strings remain null, clearing the two views
                    // instead of leaving the last order's text.
                    if (viewModelOrderGetData != null) {
                            viewModelOrderGetDataGetReceiptCode = viewModelOrderGetData.getReceiptCode();
                            viewModelOrderGetDataGetCustomerName = viewModelOrderGetData.getCustomerName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {
            // Each write repeats the mask of its read, so only views whose source was re-read are
            // touched; with just 0x8 set, only billed changes.
            TextViewBindingAdapter.setText(this.billed, viewModelBilledTextRaw);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.customerName, viewModelOrderGetDataGetCustomerName);
            TextViewBindingAdapter.setText(this.receiptCode, viewModelOrderGetDataGetReceiptCode);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.paid, viewModelPaidTextRaw);
        }
        // Paid's color has its own condition, so bit 0x1 recolors it without rewriting its text,
        // and bit 0x4 rewrites the text while the color stays.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.paid.setTextColor(viewModelPaidTextColorGetColorFromResourcePaidR0ColorGreenInstallmentViewModelPaidTextColorRawColorGreyText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.unpaid, viewModelUnpaidTextValue);
        }
        // Unpaid follows the same split: 0x10 recolors, 0x2 rewrites the text.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.unpaid.setTextColor(viewModelUnpaidTextColorGetColorFromResourceUnpaidR0ColorRedInstallmentViewModelUnpaidTextColorRawColorGreyText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.paidTextColor
        flag 1 (0x2L): viewModel.unpaidText
        flag 2 (0x4L): viewModel.paidText
        flag 3 (0x8L): viewModel.billedText
        flag 4 (0x10L): viewModel.unpaidTextColor
        flag 5 (0x20L): viewModel.order
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.unpaidTextColor unset : grey_text
        flag 9 (0x200L): viewModel.unpaidTextColor set : redInstallment
        flag 10 (0x400L): viewModel.paidTextColor unset : grey_text
        flag 11 (0x800L): viewModel.paidTextColor set : greenInstallment
    flag mapping end*/
}
