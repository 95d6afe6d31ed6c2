/*
 * Keeps five text views of an installment detail header in step with an
 * InstallmentDetailViewModel. setViewModel and the LiveData callbacks that arrive through
 * onFieldChange only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * those bits under the lock and re-reads only the LiveData values whose bits are set. It then
 * re-registers observation of each of those LiveData objects and writes their text and colors to
 * the views. The view model is the only variable (id 41), and its six LiveData fields use local
 * field slots 0 to 5.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel;

public class XContentTopDetailInstallmentBindingSw720dpImpl extends XContentTopDetailInstallmentBinding  {

    /**
     * Both are null, so this layout has no included bindings and no views matched by id alone.
     * mapBindings therefore locates each of the six views through the tag it carries, and the
     * constructor clears that tag afterwards.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The layout root, slot 0 of the bindings array; only the five text views are handed to the
     * parent constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /* dirty flag bits
        0x1L: viewModel.paidTextColor
        0x2L: viewModel.unpaidText
        0x4L: viewModel.paidText
        0x8L: viewModel.billedText
        0x10L: viewModel.unpaidTextColor
        0x20L: viewModel.order
        0x40L: viewModel
        0x80L: invalidate all
        0x100L / 0x200L: unpaid text color grey / red
        0x400L / 0x800L: paid text color grey / green
    */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and returns a six-slot array: slot 0 is the root LinearLayout and
     * slots 1 to 5 are the text views. The private constructor below unpacks that array.
     */
    public XContentTopDetailInstallmentBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 given to super is the number of observed local fields, matching the six LiveData slots
     * used by onFieldChange and executeBindings. Slots go to the parent as billed 3, customerName
     * 1, paid 4, receiptCode 2 and unpaid 5, so changing an index here wires the wrong widget to a
     * value.
     */
    private XContentTopDetailInstallmentBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            );
        // Tags are cleared once mapping is done, because they were only needed so mapBindings
        // could find these views.
        this.billed.setTag(null);
        this.customerName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paid.setTag(null);
        this.receiptCode.setTag(null);
        this.unpaid.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from it;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This assigns 0x80 rather than OR-ing it in. Every mask tested in executeBindings (0xc1,
     * 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) contains 0x80, so one pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings, which is the only place that zeroes
     * the field.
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
     * Only variable id 41 is accepted and is cast to InstallmentDetailViewModel, so an object of
     * another type throws ClassCastException. Any other id returns false, telling the caller this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((InstallmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every mask in executeBindings, so a new model, or null, makes the next
     * pass re-read all six LiveData fields and re-point their observers. notifyPropertyChanged(41)
     * tells listeners on this binding that the variable changed.
     */
    @Override
    public void setViewModel(@Nullable InstallmentDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings; for
     * example, slot 3 is billedText, which sets bit 0x8. A slot outside 0 to 5 returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        return false;
    }
    /**
     * Each onChange helper marks its bit only when fieldId is 0 and returns true to report that
     * the binding became dirty. Any other fieldId leaves the flags alone and returns false.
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
    private boolean onChangeViewModelOrder(androidx.lifecycle.LiveData<com.quarerio.pos.newpos.model.ModelOrderV2> ViewModelOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change arriving during this pass sets
     * fresh bits for another pass instead of being lost. Example: if only unpaidText changed, the
     * snapshot is 0x2, only the 0xc2 block runs, and only the unpaid view's text is written.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUnpaidTextGetValue = null;
        java.lang.Boolean viewModelPaidTextColorGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUnpaidText = null;
        androidx.lifecycle.LiveData<com.quarerio.pos.newpos.model.ModelOrderV2> viewModelOrder = null;
        java.lang.String viewModelBilledTextGetValue = null;
        com.quarerio.pos.newpos.model.ModelOrderV2 viewModelOrderGetValue = null;
        int viewModelPaidTextColorViewIdRInstallmentInt0ViewIdRColorGreyTextInt1 = 0;
        java.lang.Boolean viewModelUnpaidTextColorGetValue = null;
        java.lang.String viewModelPaidTextGetValue = null;
        int viewModelUnpaidTextColorViewIdRInstallmentInt0ViewIdRColorGreyTextInt1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPaidTextColor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPaidText = null;
        java.lang.String viewModelOrderReceiptCode = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBilledText = null;
        java.lang.String viewModelOrderCustomerName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUnpaidTextColor = null;
        // The model is read once into a local so that every block in this pass works from the same
        // view model.
        InstallmentDetailViewModel viewModel = mViewModel;

        // 0xff spans bits 0x1 to 0x80, so values are computed only when some observed input, the
        // model or invalidate-all is marked.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is invalidate-all 0x80, plus view model 0x40, plus paidTextColor 0x1.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paidTextColor
                        viewModelPaidTextColor = viewModel.getPaidTextColor();
                    }
                    // This runs even when the model or its LiveData is null, so slot 0 follows
                    // whichever LiveData the current model returns.
                    updateLiveDataRegistration(0, viewModelPaidTextColor);


                    // safeUnbox below turns a null Boolean, coming from a missing model, LiveData
                    // or value, into false. So paid falls back to grey_text, and only true picks
                    // greenInstallment.
                    if (viewModelPaidTextColor != null) {
                        // read viewModel.paidTextColor.getValue()
                        viewModelPaidTextColorGetValue = viewModelPaidTextColor.getValue();
                    }


                    // read safeUnbox(viewModel.paidTextColor.getValue())
                    viewModelPaidTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPaidTextColorGetValue);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelPaidTextColorGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.paidTextColor.getValue() ? @color/greenInstallment : @color/grey_text
                    viewModelPaidTextColorViewIdRInstallmentInt0ViewIdRColorGreyTextInt1 = ((viewModelPaidTextColorGetValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(paid, R.color.greenInstallment)) : (androidx.databinding.ViewDataBinding.getColorFromResource(paid, R.color.grey_text)));
            }
            // Bit 0x2 plus model or invalidate-all; with no model or no value,
            // viewModelUnpaidTextGetValue stays null and is passed to setText as null.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unpaidText
                        viewModelUnpaidText = viewModel.getUnpaidText();
                    }
                    updateLiveDataRegistration(1, viewModelUnpaidText);


                    if (viewModelUnpaidText != null) {
                        // read viewModel.unpaidText.getValue()
                        viewModelUnpaidTextGetValue = viewModelUnpaidText.getValue();
                    }
            }
            // The paidText block for bit 0x4, following the same pattern as the unpaidText block
            // above.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paidText
                        viewModelPaidText = viewModel.getPaidText();
                    }
                    updateLiveDataRegistration(2, viewModelPaidText);


                    if (viewModelPaidText != null) {
                        // read viewModel.paidText.getValue()
                        viewModelPaidTextGetValue = viewModelPaidText.getValue();
                    }
            }
            // The billedText block for bit 0x8; its result feeds only the billed view.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.billedText
                        viewModelBilledText = viewModel.getBilledText();
                    }
                    updateLiveDataRegistration(3, viewModelBilledText);


                    if (viewModelBilledText != null) {
                        // read viewModel.billedText.getValue()
                        viewModelBilledTextGetValue = viewModelBilledText.getValue();
                    }
            }
            // Mirrors the paid color block with bit 0x10: a null or false unpaidTextColor gives
            // grey_text, and true gives redInstallment. Colors are resolved through the unpaid
            // view's resources.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unpaidTextColor
                        viewModelUnpaidTextColor = viewModel.getUnpaidTextColor();
                    }
                    updateLiveDataRegistration(4, viewModelUnpaidTextColor);


                    if (viewModelUnpaidTextColor != null) {
                        // read viewModel.unpaidTextColor.getValue()
                        viewModelUnpaidTextColorGetValue = viewModelUnpaidTextColor.getValue();
                    }


                    // read safeUnbox(viewModel.unpaidTextColor.getValue())
                    viewModelUnpaidTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnpaidTextColorGetValue);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelUnpaidTextColorGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.unpaidTextColor.getValue() ? @color/redInstallment : @color/grey_text
                    viewModelUnpaidTextColorViewIdRInstallmentInt0ViewIdRColorGreyTextInt1 = ((viewModelUnpaidTextColorGetValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(unpaid, R.color.redInstallment)) : (androidx.databinding.ViewDataBinding.getColorFromResource(unpaid, R.color.grey_text)));
            }
            // One order LiveData, bit 0x20, feeds two views, customerName and receiptCode.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.order
                        viewModelOrder = viewModel.getOrder();
                    }
                    updateLiveDataRegistration(5, viewModelOrder);


                    if (viewModelOrder != null) {
                        // read viewModel.order.getValue()
                        viewModelOrderGetValue = viewModelOrder.getValue();
                    }


                    // When there is no order value, both strings stay null, so both views are set
                    // from null together.
                    if (viewModelOrderGetValue != null) {
                        // read viewModel.order.getValue().receiptCode
                        viewModelOrderReceiptCode = viewModelOrderGetValue.getReceiptCode();
                        // read viewModel.order.getValue().customerName
                        viewModelOrderCustomerName = viewModelOrderGetValue.getCustomerName();
                    }
            }
        }
        // Each write repeats the mask of its compute block, so a view is touched only when its own
        // input, the model or invalidate-all changed. Locals left at null or 0 are never written.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billed, viewModelBilledTextGetValue);
        }
        // customerName and receiptCode share mask 0xe0 because both come from the same order
        // value.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerName, viewModelOrderCustomerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiptCode, viewModelOrderReceiptCode);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paid, viewModelPaidTextGetValue);
        }
        // paid text uses mask 0xc4 and paid color uses 0xc1, so a color change alone leaves the
        // text untouched.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.paid.setTextColor(viewModelPaidTextColorViewIdRInstallmentInt0ViewIdRColorGreyTextInt1);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unpaid, viewModelUnpaidTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.unpaid.setTextColor(viewModelUnpaidTextColorViewIdRInstallmentInt0ViewIdRColorGreyTextInt1);
        }
    }
}
