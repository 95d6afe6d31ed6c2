/*
 * Binds the installment detail screen's root layout to an InstallmentDetailViewModel. It hands
 * that view model to three included sub-layout bindings and drives a pay button from three
 * LiveData values on the view model. Setting the view model, or a change in an observed LiveData
 * or include, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the same lock and updates only the views whose masks match. A pay button
 * click goes through one shared callback into the view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Implements the click-listener callback interface so the pay button's listener can call back into
 * _internalCallbackOnClick with its source id.
 */
public class XFragmentInstallmentDetailBindingImpl extends XFragmentInstallmentDetailBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven bound slots in all: 0 is the root, 1 and 2 the two LinearLayout containers, 3 the
        // pay button. Container 1 holds the top include in slot 4, and container 2 holds the left
        // and right includes in slots 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"x_content_top_detail_installment"},
            new int[] {4},
            new int[] {com.quarerio.pos.R.layout.x_content_top_detail_installment});
        sIncludes.setIncludes(2, 
            new String[] {"x_content_detail_left_installment", "x_content_detail_right_installment"},
            new int[] {5, 6},
            new int[] {com.quarerio.pos.R.layout.x_content_detail_left_installment,
                com.quarerio.pos.R.layout.x_content_detail_right_installment});
        // Null means no extra views are looked up by id; every bound view is found through its
        // binding tag or as an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback306;

    public XFragmentInstallmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a seven-slot array, indexed exactly as the
        // casts in the private constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private XFragmentInstallmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of local field ids this binding observes, 0 to 5, matching the cases
        // in onFieldChange; slot 3 is the pay button and slots 4 to 6 the includes.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[3]
            , (com.quarerio.pos.databinding.XContentDetailLeftInstallmentBinding) bindings[5]
            , (com.quarerio.pos.databinding.XContentDetailRightInstallmentBinding) bindings[6]
            , (com.quarerio.pos.databinding.XContentTopDetailInstallmentBinding) bindings[4]
            );
        // Each view's tag is cleared once the view is stored in its field.
        this.buttonPay.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registering the includes as contained bindings links them to this binding, so a rebind
        // they request is routed through this one.
        setContainedBinding(this.xContentDetailLeftInstallment);
        setContainedBinding(this.xContentDetailRightInstallment);
        setContainedBinding(this.xContentTopDetailInstallment);
        setRootTag(root);
        // listeners
        mCallback306 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // The field initializer set mDirtyFlags to all ones before this line; invalidateAll
        // replaces that with the single full-rebind bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone forces a full rebind because every mask tested in executeBindings
                // contains it, so the per-source bits need not be set.
                mDirtyFlags = 0x80L;
        }
        // The includes are invalidated as well, so the first pass also rebinds all their views.
        xContentTopDetailInstallment.invalidateAll();
        xContentDetailLeftInstallment.invalidateAll();
        xContentDetailRightInstallment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first; the includes are then asked in turn, and any
        // pending one makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (xContentTopDetailInstallment.hasPendingBindings()) {
            return true;
        }
        if (xContentDetailLeftInstallment.hasPendingBindings()) {
            return true;
        }
        if (xContentDetailRightInstallment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id a source was registered under: 0 to 2 for the includes, 3 to
        // 5 for the LiveData registered in executeBindings. A true result means a bit was set, and
        // the base class then schedules a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeXContentTopDetailInstallment((com.quarerio.pos.databinding.XContentTopDetailInstallmentBinding) object, fieldId);
            case 1 :
                return onChangeXContentDetailLeftInstallment((com.quarerio.pos.databinding.XContentDetailLeftInstallmentBinding) object, fieldId);
            case 2 :
                return onChangeXContentDetailRightInstallment((com.quarerio.pos.databinding.XContentDetailRightInstallmentBinding) object, fieldId);
            case 3 :
                return onChangeViewModelPayButtonToggle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPayButtonVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPayButtonBackgroundResource((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeXContentTopDetailInstallment(com.quarerio.pos.databinding.XContentTopDetailInstallmentBinding XContentTopDetailInstallment, int fieldId) {
        // Only fieldId 0 marks the include dirty; any other field id is ignored and returns false.
        // The five handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeXContentDetailLeftInstallment(com.quarerio.pos.databinding.XContentDetailLeftInstallmentBinding XContentDetailLeftInstallment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeXContentDetailRightInstallment(com.quarerio.pos.databinding.XContentDetailRightInstallmentBinding XContentDetailRightInstallment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayButtonToggle(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPayButtonToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayButtonVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayButtonBackgroundResource(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPayButtonBackgroundResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to all three includes; the LiveData registrations made in
        // executeBindings receive updates only while a lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        xContentTopDetailInstallment.setLifecycleOwner(lifecycleOwner);
        xContentDetailLeftInstallment.setLifecycleOwner(lifecycleOwner);
        xContentDetailRightInstallment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41, the id setViewModel notifies with, is accepted; any other id
        // returns false and changes nothing.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every view-model mask (0xc8, 0xd0, 0xe0, 0xc0), so a new view model
            // re-reads all three LiveData and is handed to the includes. A null view model is
            // allowed: the pass then reads null LiveData, which unbox to false and 0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable buttonPayAndroidDrawableButtonBlueRoundedButtonPayAndroidDrawableRoundedGrey3dp = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPayButtonVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPayButtonBackgroundResource = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPayButtonToggle = null;
        boolean viewModelPayButtonBackgroundResourceBoolean = false;
        // The view model is read once so every step of this pass uses the same instance.
        com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel viewModel = mViewModel;
        boolean viewModelPayButtonToggleBoolean = false;
        int viewModelPayButtonVisibilityGetValue = 0;
        java.lang.Boolean viewModelPayButtonBackgroundResourceGetValue = null;
        java.lang.Integer viewModelPayButtonVisibilityGetValue1 = null;
        java.lang.Boolean viewModelPayButtonToggleGetValue = null;

        // 0xc8 is invalidate 0x80, view model 0x40 and toggle 0x8. For example, if only the toggle
        // LiveData changes, dirtyFlags is 0x8: this block and setEnabled run, and the 0xd0 and
        // 0xe0 blocks are skipped.
        if ((dirtyFlags & 0xc8L) != 0) {

                // read viewModel != null ? viewModel.payButtonToggle : null
                viewModelPayButtonToggle = ((viewModel != null) ? viewModel.getPayButtonToggle() : null);
                // Re-registering slot 3 moves the observer to the current LiveData and drops the
                // previous one; later changes arrive as onFieldChange case 3.
                updateLiveDataRegistration(3, viewModelPayButtonToggle);
                // read ViewModel.payButtonToggle
                viewModelPayButtonToggleGetValue = (viewModelPayButtonToggle!= null? viewModelPayButtonToggle.getValue() :null);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.payButtonToggle)
                viewModelPayButtonToggleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayButtonToggleGetValue);
        }
        // 0xd0 is invalidate, view model and visibility bit 0x10. A null LiveData or value unboxes
        // to 0, which is View.VISIBLE, so the button shows when no value is known.
        if ((dirtyFlags & 0xd0L) != 0) {

                // read viewModel != null ? viewModel.payButtonVisibility : null
                viewModelPayButtonVisibility = ((viewModel != null) ? viewModel.getPayButtonVisibility() : null);
                updateLiveDataRegistration(4, viewModelPayButtonVisibility);
                // read ViewModel.payButtonVisibility
                viewModelPayButtonVisibilityGetValue1 = (viewModelPayButtonVisibility!= null? viewModelPayButtonVisibility.getValue() :null);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.payButtonVisibility)
                viewModelPayButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayButtonVisibilityGetValue1);
        }
        // 0xe0 is invalidate, view model and background bit 0x20. A null value unboxes to false,
        // which picks the grey drawable.
        if ((dirtyFlags & 0xe0L) != 0) {

                // read viewModel != null ? viewModel.payButtonBackgroundResource : null
                viewModelPayButtonBackgroundResource = ((viewModel != null) ? viewModel.getPayButtonBackgroundResource() : null);
                updateLiveDataRegistration(5, viewModelPayButtonBackgroundResource);
                // read ViewModel.payButtonBackgroundResource
                viewModelPayButtonBackgroundResourceGetValue = (viewModelPayButtonBackgroundResource!= null? viewModelPayButtonBackgroundResource.getValue() :null);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.payButtonBackgroundResource)
                viewModelPayButtonBackgroundResourceBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayButtonBackgroundResourceGetValue);
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelPayButtonBackgroundResourceBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModelPayButtonBackgroundResourceBoolean ? @drawable/button_blue_rounded : @drawable/rounded_grey_3dp
                buttonPayAndroidDrawableButtonBlueRoundedButtonPayAndroidDrawableRoundedGrey3dp = ((viewModelPayButtonBackgroundResourceBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.buttonPay.getContext(), R.drawable.button_blue_rounded)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.buttonPay.getContext(), R.drawable.rounded_grey_3dp)));
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The drawable was chosen in the block above, which uses the same 0xe0 mask, so it is
            // always computed before it is applied here.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonPay, buttonPayAndroidDrawableButtonBlueRoundedButtonPayAndroidDrawableRoundedGrey3dp);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // A null toggle value unboxes to false, which disables the button.
            this.buttonPay.setEnabled(viewModelPayButtonToggleBoolean);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The listener is attached only on a full invalidate. mCallback306 never changes and
            // reads mViewModel at click time, so a new view model needs no new listener.
            this.buttonPay.setOnClickListener(mCallback306);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.buttonPay.setVisibility(viewModelPayButtonVisibilityGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // 0xc0 hands the includes the view model only when it changes or on a full invalidate,
            // not when one of the LiveData values changes.
            this.xContentDetailLeftInstallment.setViewModel(viewModel);
            this.xContentDetailRightInstallment.setViewModel(viewModel);
            this.xContentTopDetailInstallment.setViewModel(viewModel);
        }
        // The includes are rebound at the end of this pass, after they have received the view
        // model passed to them above.
        executeBindingsOn(xContentTopDetailInstallment);
        executeBindingsOn(xContentDetailLeftInstallment);
        executeBindingsOn(xContentDetailRightInstallment);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel viewModel = mViewModel;



        // Only one callback exists, so sourceId is not checked; with no view model set, a click
        // does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.sendToPayOrder();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): xContentTopDetailInstallment
        flag 1 (0x2L): xContentDetailLeftInstallment
        flag 2 (0x4L): xContentDetailRightInstallment
        flag 3 (0x8L): viewModel.payButtonToggle
        flag 4 (0x10L): viewModel.payButtonVisibility
        flag 5 (0x20L): viewModel.payButtonBackgroundResource
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModelPayButtonBackgroundResourceBoolean ? @drawable/button_blue_rounded : @drawable/rounded_grey_3dp
        flag 9 (0x200L): viewModelPayButtonBackgroundResourceBoolean ? @drawable/button_blue_rounded : @drawable/rounded_grey_3dp
    flag mapping end*/
}
