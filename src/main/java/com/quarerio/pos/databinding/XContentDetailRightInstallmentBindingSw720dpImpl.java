/*
 * Binds the sw720dp installment detail panel to an InstallmentDetailViewModel. Three LiveData
 * values drive the pay button's background drawable, its enabled state and the visibility of the
 * parent view. Setters, change callbacks and invalidateAll record work as bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings consumes those bits to decide
 * which LiveData to re-read and re-register and which views to update. A pay button click is
 * routed through mCallback3 to _internalCallbackOnClick and on to the view model.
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

public class XContentDetailRightInstallmentBindingSw720dpImpl extends XContentDetailRightInstallmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1, 0x2 and 0x4 mark a change in the visibility, toggle and background LiveData. 0x8
     * marks a new view model and 0x10 a full invalidation. Update masks combine one low bit with
     * 0x18; for example, the toggle uses 0x1a.
     */
    private long mDirtyFlags;
    @Nullable
    private final View.OnClickListener mCallback3;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Maps the RecyclerView id to slot 2 of the bindings array. Slot 0 holds the root and slot
        // 1 the pay button, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.list_installment, 2);
    }

    public XContentDetailRightInstallmentBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private XContentDetailRightInstallmentBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one for each LiveData slot registered in
        // executeBindings.
        super(bindingComponent, root, 3, (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (View) bindings[0]);
        this.mDirtyFlags = -1L;
        this.buttonPay.setTag(null);
        this.parentInstallment.setTag(null);

        setRootTag(root);

        // The single click callback carries id 1 and is created once, before the first rebind.
        this.mCallback3 = new OnClickListener(this, 1);

        // Replaces the -1 set above with 0x10, which matches every update mask on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment discards other pending bits. Nothing is lost, since 0x10 alone triggers
            // every update, including attaching the click listener.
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
        // Id 41 is the only one handled, the same id raised in setViewModel. Other ids yield false
        // with no state change.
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
            // 0x8 makes every LiveData getter run again on the next pass, so observers move to the
            // new model's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers equal the slot indices given to updateLiveDataRegistration: 0 is
        // visibility, 1 is the toggle, 2 is the background flag.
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
        // Only fieldId 0 dirties the binding. Other field ids report false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPayButtonToggle(LiveData<Boolean> ViewModelPayButtonToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPayButtonBackgroundResource(LiveData<Boolean> ViewModelPayButtonBackgroundResource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        LiveData<Integer> viewModelParentInstallmentVisibility;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0;
        LiveData<Boolean> viewModelPayButtonToggle;
        boolean viewModelPayButtonBackgroundResourceBoolean2 = false;
        LiveData<Boolean> viewModelPayButtonBackgroundResource;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPayButtonToggleBoolean1 = false;
        Drawable viewModelPayButtonBackgroundResourceBooleanButtonBluePayButtonRoundedDrawableRoundedGrey3dpDrawable = null;
        long dirtyFlags;
        // Snapshot and reset share the lock, so a change that lands mid-pass sets bits for a later
        // pass rather than being cleared.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        InstallmentDetailViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelParentInstallmentVisibility = viewModel.getParentInstallmentVisibility();
                } else {
                    viewModelParentInstallmentVisibility = null;
                }
                updateLiveDataRegistration(0, viewModelParentInstallmentVisibility);

                // A null view model or null value unboxes to 0, View.VISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0 = ViewDataBinding.safeUnbox(viewModelParentInstallmentVisibility != null ? viewModelParentInstallmentVisibility.getValue() : null);
            } else {
                // The else branches give the int a definite value. It reaches the view only under
                // mask 0x19, where this branch is not taken.
                androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0 = 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelPayButtonToggle = viewModel.getPayButtonToggle();
                } else {
                    viewModelPayButtonToggle = null;
                }
                updateLiveDataRegistration(1, viewModelPayButtonToggle);

                // A null value unboxes to false, keeping the pay button disabled.
                androidxDatabindingViewDataBindingSafeUnboxViewModelPayButtonToggleBoolean1 = ViewDataBinding.safeUnbox(viewModelPayButtonToggle != null ? viewModelPayButtonToggle.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelPayButtonBackgroundResource = viewModel.getPayButtonBackgroundResource();
                } else {
                    viewModelPayButtonBackgroundResource = null;
                }
                updateLiveDataRegistration(2, viewModelPayButtonBackgroundResource);

                viewModelPayButtonBackgroundResourceBoolean2 = ViewDataBinding.safeUnbox(viewModelPayButtonBackgroundResource != null ? viewModelPayButtonBackgroundResource.getValue() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelPayButtonBackgroundResourceBoolean2) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A true flag picks button_blue_rounded and false or null picks rounded_grey_3dp,
                // both loaded through the pay button's context.
                viewModelPayButtonBackgroundResourceBooleanButtonBluePayButtonRoundedDrawableRoundedGrey3dpDrawable = viewModelPayButtonBackgroundResourceBoolean2 ? AppCompatResources.getDrawable(this.buttonPay.getContext(), R.drawable.button_blue_rounded) : AppCompatResources.getDrawable(this.buttonPay.getContext(), R.drawable.rounded_grey_3dp);
            }
        } else {
            androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0 = 0;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Shares the 0x1c mask with the computing block, so the drawable applied here was just
            // computed.
            ViewBindingAdapter.setBackground(this.buttonPay, viewModelPayButtonBackgroundResourceBooleanButtonBluePayButtonRoundedDrawableRoundedGrey3dpDrawable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, because the callback looks up mViewModel on each
            // click.
            this.buttonPay.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.buttonPay.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelPayButtonToggleBoolean1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.parentInstallment.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelParentInstallmentVisibilityInt0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so the latest one set receives sendToPayOrder. With no
        // model, the click does nothing.
        InstallmentDetailViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = viewModel != null;
        if (viewModelJavaLangObjectNull) {

            viewModel.sendToPayOrder();
        }
    }
}
