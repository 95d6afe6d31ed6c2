/*
 * Binds an installment-detail view model to a header made of a root LinearLayout and five text
 * views: billed, paid and unpaid amounts, customer name and receipt code. Each of the six LiveData
 * sources the view model exposes owns one dirty bit. A change in a source reaches onFieldChange,
 * which sets that bit, and the rebind that follows runs executeBindings. That pass re-reads only
 * the dirty sources and writes only the views that depend on them. Replacing the view model or
 * invalidating everything sets a bit that makes every source be re-read, and paid and unpaid also
 * get a text color chosen from a Boolean LiveData each.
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
 * The view fields written here (billed, customerName, paid, receiptCode, unpaid) and mViewModel
 * come from XContentTopDetailInstallmentBinding; this class adds only the root layout and the
 * dirty bits.
 */
public class XContentTopDetailInstallmentBindingImpl extends XContentTopDetailInstallmentBinding {

    /**
     * Both stay null, so mapBindings collects the six views with no included layouts and no extra
     * id lookup.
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
     * Collects the six views under root into an array, with index 0 the root LinearLayout and 1 to
     * 5 the text views, then hands it to the private constructor.
     */
    public XContentTopDetailInstallmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XContentTopDetailInstallmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The text views go in the superclass parameter order, which is not index order; each
        // index must still point at a CustomTextView, or the cast throws ClassCastException.
        super(bindingComponent, root, 6
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            );
        // Tags are cleared once each view is held in a field.
        this.billed.setTag(null);
        this.customerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paid.setTag(null);
        this.receiptCode.setTag(null);
        this.unpaid.setTag(null);
        // Stores this binding on the root so the root view can later be mapped back to it.
        setRootTag(root);
        // Marks every source dirty and schedules the first bind; until that bind runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit and is part of every mask tested in
                // executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so this one bit forces
                // every source to be re-read and every view rewritten; assigning drops other bits,
                // which that full pass covers anyway.
                mDirtyFlags = 0x80L;
        }
        // The lock guards only the flag write; the rebind is scheduled after it is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a bit set by a field change, a new view model or invalidateAll has not
            // yet been consumed, since executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 41 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged; any other id changes nothing and returns false, and a wrong-typed
        // object for id 41 fails at the cast.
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
        // Null is allowed: the next pass then writes null text to all five views and grey to paid
        // and unpaid.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every read mask, so a new view model re-reads all six sources and moves
            // each observer registration to the new object's LiveData.
            mDirtyFlags |= 0x40L;
        }
        // Announces variable 41 as changed, then schedules the rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 paid
        // color, 1 unpaid text, 2 paid text, 3 billed text, 4 unpaid color, 5 order; each cast
        // relies on the slot holding that LiveData type.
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
        // An unknown slot is ignored and returns false, so no rebind is requested.
        return false;
    }
    /**
     * Each handler acts only when fieldId is 0, ORing its own bit (0x1 here, up to 0x20 for the
     * order) so the next pass re-reads just that source; returning true lets the caller schedule
     * that pass, and any other fieldId returns false with the flags untouched.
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
     * Bit 0x20 drives two views, customerName and receiptCode, because both are read from the same
     * order value.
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
        // Reading and zeroing in one locked step means a change that arrives during this pass sets
        // a fresh bit for another pass instead of being lost.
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
        // Read once into a local so the whole pass uses one view model; a replacement made
        // meanwhile sets 0x40 for the next pass.
        InstallmentDetailViewModel viewModel = mViewModel;
        String viewModelPaidTextRaw = null;
        String viewModelBilledTextRaw = null;

        // 0xff covers bits 0 to 7, the bits that can be set from outside; the color-choice bits
        // 0x100 to 0x800 are only added to the local copy below.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 = 0x80 | 0x40 | 0x1: the paid color is re-read on invalidate-all, a new view
            // model, or a change in paidTextColor itself.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.paidTextColor
                    viewModelPaidTextColor = viewModel != null ? viewModel.getPaidTextColor() : null;
                    // Slot 0 must match case 0 in onFieldChange; registering on each read keeps
                    // the observer on the current view model's LiveData.
                    updateLiveDataRegistration(0, viewModelPaidTextColor);


                    viewModelPaidTextColorRawColor = viewModelPaidTextColor != null ? viewModelPaidTextColor.getValue() : null;
                    // safeUnbox turns a null Boolean into false, so a missing view model, a
                    // missing LiveData or one with no value yet all give grey_text; only true
                    // gives greenInstallment.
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
            // 0xc2: unpaid text refreshes on invalidate-all, a new view model or its own change
            // (0x2).
            if ((dirtyFlags & 0xc2L) != 0) {


                    // read viewModel.unpaidText
                    viewModelUnpaidText = viewModel != null ? viewModel.getUnpaidText() : null;
                    updateLiveDataRegistration(1, viewModelUnpaidText);


                    // A LiveData with no value yet yields null, and that null is what the view
                    // receives.
                    viewModelUnpaidTextValue = viewModelUnpaidText != null ? viewModelUnpaidText.getValue() : null;
            }
            // 0xc4: paid text, bit 0x2 replaced by 0x4.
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
                    // As with the paid color, null unboxes to false: unpaidTextColor holding null
                    // gives grey_text, holding true gives redInstallment.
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
            // 0xe0 = 0x80 | 0x40 | 0x20: a change in the order LiveData refreshes customerName and
            // receiptCode together.
            if ((dirtyFlags & 0xe0L) != 0) {


                    // read viewModel.order
                    viewModelOrder1 = viewModel != null ? viewModel.getOrder() : null;
                    updateLiveDataRegistration(5, viewModelOrder1);


                    viewModelOrderGetData = viewModelOrder1 != null ? viewModelOrder1.getValue() : null;


                    // With no order value both strings stay null, so the two views are cleared
                    // rather than keeping the previous order's text.
                    if (viewModelOrderGetData != null) {
                            viewModelOrderGetDataGetReceiptCode = viewModelOrderGetData.getReceiptCode();
                            viewModelOrderGetDataGetCustomerName = viewModelOrderGetData.getCustomerName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {
            // Writes use the same masks as the reads, so a view is touched only when its source
            // was re-read; with only 0x8 set, billed is written and the other four views are left
            // alone.
            TextViewBindingAdapter.setText(this.billed, viewModelBilledTextRaw);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.customerName, viewModelOrderGetDataGetCustomerName);
            TextViewBindingAdapter.setText(this.receiptCode, viewModelOrderGetDataGetReceiptCode);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.paid, viewModelPaidTextRaw);
        }
        // Color is applied apart from text, so a change in paidTextColor (0x1) recolors paid
        // without resetting its text, and a change in paidText (0x4) keeps the current color.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.paid.setTextColor(viewModelPaidTextColorGetColorFromResourcePaidR0ColorGreenInstallmentViewModelPaidTextColorRawColorGreyText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.unpaid, viewModelUnpaidTextValue);
        }
        // Same split for unpaid: bit 0x10 recolors it, bit 0x2 rewrites its text.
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
