/*
 * Turns a DetailOrderGrabViewModel into the order detail screen. setViewModel or invalidateAll
 * marks the binding dirty and requests a rebind, and executeBindings later copies the view model's
 * LiveData into texts, button words and visibilities. A LiveData change reaches onFieldChange,
 * which sets that slot's bit; its true result lets the base class request another pass.
 * mDirtyFlags, always read and written under synchronized(this), is the shared state: bits 0-9 are
 * the ten LiveData slots, bit 10 (0x400) the view model and bit 11 (0x800) a full invalidate.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/fragment_detail_order_grab. Its texts, button words and taps and the item list come from the view model: a change of one of its LiveData rebinds them.
 */
public class FragmentDetailOrderGrabBindingImpl extends FragmentDetailOrderGrabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array that mapBindings fills; index 0 is the
        // root, so indices 1 to 11 here must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accept_order, 1);
        sViewsWithIds.put(R.id.bottomSection, 2);
        sViewsWithIds.put(R.id.btnCollected, 3);
        sViewsWithIds.put(R.id.btnShipping, 4);
        sViewsWithIds.put(R.id.mainContent, 5);
        sViewsWithIds.put(R.id.notes, 6);
        sViewsWithIds.put(R.id.orderId, 7);
        sViewsWithIds.put(R.id.order_online_number, 8);
        sViewsWithIds.put(R.id.reject_order, 9);
        sViewsWithIds.put(R.id.rvItemList, 10);
        sViewsWithIds.put(R.id.status, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDetailOrderGrabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDetailOrderGrabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the count of observable slots, numbered 0-9 as updateLiveDataRegistration uses
        // them below.
        super(bindingComponent, root, 10
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapBindings has used it, and setRootTag then tags the
        // root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bits 10 and 11, so the first pass also sets the adapter and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xC00 clears any LiveData bits, which loses nothing because each pass reads
                // every LiveData anyway.
                mDirtyFlags = 0xC00L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 41 is the id setViewModel passes to notifyPropertyChanged; any other id returns false
        // and changes nothing.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 10 is what makes executeBindings reattach the adapter and click listeners for
            // the new view model.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0-9 are the view model's LiveData registered in executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                // Example: a change of status, registered at slot 7, sets 1 << 7 = 0x80; any other
                // fieldId returns false and marks nothing.
                mDirtyFlags |= 0x1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a change during this pass sets new bits
        // for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel viewModel = mViewModel;
        // With no view model nothing is bound or registered, and the flags cleared above stay
        // cleared until setViewModel sets them again.
        if (dirtyFlags == 0 || viewModel == null) {
            return;
        }
        // All ten LiveData are registered again on every pass; these slot numbers must match the
        // bits onFieldChange sets.
        updateLiveDataRegistration(0, viewModel.orderOnlineNumber);
        updateLiveDataRegistration(1, viewModel.orderAlias);
        updateLiveDataRegistration(2, viewModel.statusString);
        updateLiveDataRegistration(3, viewModel.notes);
        updateLiveDataRegistration(4, viewModel.textButtonCancel);
        updateLiveDataRegistration(5, viewModel.textButtonAccept);
        updateLiveDataRegistration(6, viewModel.textButtonCollect);
        updateLiveDataRegistration(7, viewModel.status);
        updateLiveDataRegistration(8, viewModel.integrationType);
        updateLiveDataRegistration(9, viewModel.deliveryMethod);
        // Texts are set on every pass, whichever bit is dirty.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderOnlineNumber, viewModel.orderOnlineNumber.getValue());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, viewModel.orderAlias.getValue());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, viewModel.statusString.getValue());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notes, viewModel.notes.getValue());
        // A button keeps the layout's word until the view model names one.
        if (viewModel.textButtonCancel.getValue() != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rejectOrder, viewModel.textButtonCancel.getValue());
        }
        if (viewModel.textButtonAccept.getValue() != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acceptOrder, viewModel.textButtonAccept.getValue());
        }
        if (viewModel.textButtonCollect.getValue() != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCollected, viewModel.textButtonCollect.getValue());
        }
        // The buttons follow the order's state as the view model reads it (setBundleData, showRequestDeliveryConfirmation):
        // reject/cancel until the order is handled, shipping for an accepted delivery order, ready/collected at accepted without one.
        int state = viewModel.status.getValue() == null ? 0 : viewModel.status.getValue();
        // A null type becomes -1, which matches neither 0 nor 7.
        int type = viewModel.integrationType.getValue() == null ? -1 : viewModel.integrationType.getValue();
        boolean done = state == 5 || state == 6 || state == 10;
        // Example: state 2, type 0 and no delivery method give done false, so reject shows through
        // type 0, shipping hides and collected shows; state 1 shows reject for any type; state 5
        // or a null status hides all three.
        this.rejectOrder.setVisibility(state > 0 && !done && (state == 1 || type == 0 || type == 7) ? View.VISIBLE : View.GONE);
        this.btnShipping.setVisibility(state >= 2 && !done && viewModel.isDeliveryMethodExist() ? View.VISIBLE : View.GONE);
        this.btnCollected.setVisibility(state == 2 && !viewModel.isDeliveryMethodExist() ? View.VISIBLE : View.GONE);
        // Adapter and listeners are set only when bit 10 is dirty, after setViewModel or
        // invalidateAll, never on a LiveData change; acceptOrder's visibility is not changed here.
        if ((dirtyFlags & 0x400L) != 0) {
            this.rvItemList.setAdapter(viewModel.getAdapterItems());
            this.acceptOrder.setOnClickListener(viewModel.onClickAccept());
            this.rejectOrder.setOnClickListener(viewModel.onClickReject());
            this.btnShipping.setOnClickListener(viewModel.onClickShipping());
            this.btnCollected.setOnClickListener(viewModel.onClickCollected());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
