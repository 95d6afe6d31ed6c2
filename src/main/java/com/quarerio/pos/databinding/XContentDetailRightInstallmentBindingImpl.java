/*
 * Drives the right installment detail layout from an InstallmentDetailViewModel. The pay button's
 * background and enabled state and the root's visibility follow three LiveData values, and a tap
 * on the pay button calls sendToPayOrder. Each input owns one dirty bit: 0x1, 0x2 and 0x4 for the
 * three LiveData, 0x8 for the viewModel and 0x10 for invalidateAll. onFieldChange and setViewModel
 * set these bits, and executeBindings takes them, re-reads and re-registers only the LiveData
 * whose mask matches, then writes only the affected view properties.
 */
package com.quarerio.pos.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.generated.callback.OnClickListener;
import com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel;

/**
 * Implements OnClickListener.Listener so that mCallback3 routes pay button clicks back to
 * _internalCallbackOnClick.
 */
public class XContentDetailRightInstallmentBindingImpl extends XContentDetailRightInstallmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending changes, written only inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Built once in the constructor with source ID 1, and attached to buttonPay on invalidate
     * passes.
     */
    @Nullable
    private final View.OnClickListener mCallback3;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only listInstallment is found by ID, at slot 2. Slots 0 and 1, the root and buttonPay,
        // are not looked up by ID.
        sViewsWithIds.put(R.id.list_installment, 2);
    }

    public XContentDetailRightInstallmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private XContentDetailRightInstallmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the LiveData registration slots 0, 1 and 2 used in
        // executeBindings.
        super(bindingComponent, root, 3, (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (View) bindings[0]);
        // All bits are set until invalidateAll below narrows them to 0x10.
        this.mDirtyFlags = -1L;
        this.buttonPay.setTag(null);
        this.parentInstallment.setTag(null);

        setRootTag(root);

        // Created before invalidateAll so that the first pass has a listener to attach.
        this.mCallback3 = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed. 0x10 alone matches every mask in executeBindings (0x19,
            // 0x1a, 0x1c and 0x10), so the next pass rewrites every property.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 41 is the ID that setViewModel notifies with, so it names the viewModel; any other ID
        // returns false.
        if (41 == variableId) {
            setViewModel((InstallmentDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InstallmentDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 is in all three read masks, so the next pass re-reads every LiveData from the
            // new viewModel, which may be null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for visibility, 1 for
        // the pay toggle and 2 for the background. Any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelParentInstallmentVisibility((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelPayButtonToggle((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelPayButtonBackgroundResource((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelParentInstallmentVisibility(LiveData<Integer> ViewModelParentInstallmentVisibility, int fieldId) {
        // Only fieldId 0 marks the binding dirty, and returning true asks the binding for a
        // rebind. Other IDs return false.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 falls only in mask 0x19, so only parentInstallment's visibility is
                // rewritten.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPayButtonToggle(LiveData<Boolean> ViewModelPayButtonToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 falls only in mask 0x1a, which covers the enabled-state update.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPayButtonBackgroundResource(LiveData<Boolean> ViewModelPayButtonBackgroundResource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x4 falls only in mask 0x1c, which covers the background update.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock keeps changes that arrive mid-pass for the next pass.
            mDirtyFlags = 0;
        }

        LiveData<Integer> viewModelParentInstallmentVisibility;
        // These defaults reach a view only when the same mask that reads them also matches, so a
        // skipped read never overwrites a view.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0 = 0;
        LiveData<Boolean> viewModelPayButtonToggle;
        boolean viewModelPayButtonBackgroundResourceBoolean2 = false;
        LiveData<Boolean> viewModelPayButtonBackgroundResource;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPayButtonToggleBoolean1 = false;
        Drawable viewModelPayButtonBackgroundResourceBooleanButtonBluePayButtonRoundedDrawableRoundedGrey3dpDrawable = null;
        // The viewModel is read once into a local, so the whole pass uses one instance.
        InstallmentDetailViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits; if none of them is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Matches an invalidate, a new viewModel or a visibility change. For example, a lone
            // payButtonToggle change sets only 0x2 and skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parentInstallmentVisibility
                    viewModelParentInstallmentVisibility = viewModel.getParentInstallmentVisibility();
                } else {
                    viewModelParentInstallmentVisibility = null;
                }
                // Re-registers slot 0 so that later changes reach onFieldChange. safeUnbox turns a
                // null LiveData or null value into 0, which equals View.VISIBLE.
                updateLiveDataRegistration(0, viewModelParentInstallmentVisibility);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.parentInstallmentVisibility.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0 = ViewDataBinding.safeUnbox(viewModelParentInstallmentVisibility != null ? viewModelParentInstallmentVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.payButtonToggle
                    viewModelPayButtonToggle = viewModel.getPayButtonToggle();
                } else {
                    viewModelPayButtonToggle = null;
                }
                // Slot 1. A missing LiveData or null value unboxes to false, which leaves the
                // button disabled.
                updateLiveDataRegistration(1, viewModelPayButtonToggle);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.payButtonToggle.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelPayButtonToggleBoolean1 = ViewDataBinding.safeUnbox(viewModelPayButtonToggle != null ? viewModelPayButtonToggle.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.payButtonBackgroundResource
                    viewModelPayButtonBackgroundResource = viewModel.getPayButtonBackgroundResource();
                } else {
                    viewModelPayButtonBackgroundResource = null;
                }
                // Slot 2. A null value unboxes to false and selects the grey drawable.
                updateLiveDataRegistration(2, viewModelPayButtonBackgroundResource);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.payButtonBackgroundResource.getValue())
                viewModelPayButtonBackgroundResourceBoolean2 = ViewDataBinding.safeUnbox(viewModelPayButtonBackgroundResource != null ? viewModelPayButtonBackgroundResource.getValue() : null);
                // Records the chosen branch in the local copy only, with 0x40 for true and 0x20
                // for false; mDirtyFlags is not touched.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelPayButtonBackgroundResourceBoolean2) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.payButtonBackgroundResource.getValue() ? R.drawable.button_blue_rounded : R.drawable.rounded_grey_3dp
                viewModelPayButtonBackgroundResourceBooleanButtonBluePayButtonRoundedDrawableRoundedGrey3dpDrawable = viewModelPayButtonBackgroundResourceBoolean2 ? AppCompatResources.getDrawable(buttonPay.getContext(), R.drawable.button_blue_rounded) : AppCompatResources.getDrawable(buttonPay.getContext(), R.drawable.rounded_grey_3dp);
            }
        }
        // Uses the same mask as the read block, so the drawable applied was read in this pass. For
        // example, flags of 0x4 set the background, and flags of 0x2 skip it.
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewBindingAdapter.setBackground(this.buttonPay, viewModelPayButtonBackgroundResourceBooleanButtonBluePayButtonRoundedDrawableRoundedGrey3dpDrawable);
        }
        // Only invalidateAll sets 0x10, so the listener is attached on the first pass and after
        // each later invalidateAll, but not on viewModel or LiveData changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonPay.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.buttonPay.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelPayButtonToggleBoolean1);
        }
        // A null viewModel or a null value gives 0 here, which shows the root.
        if ((dirtyFlags & 0x19L) != 0) {

            this.parentInstallment.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        InstallmentDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // With no viewModel the click does nothing. sourceId is not checked because mCallback3 is
        // the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.sendToPayOrder();
        }
    }

}
