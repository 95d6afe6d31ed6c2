/*
 * Binds a navigation-header layout to a TransactionViewModel, keeping seven of its LiveData fields
 * shown in text views, the sync button and two icons. Each LiveData change arrives in
 * onFieldChange and sets one bit in mDirtyFlags. executeBindings later takes the mask and
 * refreshes only the views whose masks overlap it. A new view model sets bit 0x80 and
 * invalidateAll sets 0x100, and each per-field mask contains both, so either one reloads every
 * field. Clicks on the sync button come back through _internalCallbackOnClick and call the view
 * model's onClickSync.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Implements the generated callback Listener so that one OnClickListener object can hand clicks
 * back here with a numeric source id.
 */
public class XNavHeaderTransactionBindingImpl extends XNavHeaderTransactionBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slots in the bindings array.
     * Slots 7 to 11 sit after slot 0 (the root) and slots 1 to 6 (the bound views).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.barrier_header, 8);
        sViewsWithIds.put(R.id.fl_operator, 9);
        sViewsWithIds.put(R.id.iv_operator, 10);
        sViewsWithIds.put(R.id.barrier_operator, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback41;

    public XNavHeaderTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11, so every index cast below
        // must stay under 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private XNavHeaderTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local field count, one slot per observed LiveData; ids 0 to 6 are the ones used
        // in onFieldChange and updateLiveDataRegistration. The casts must follow the superclass
        // constructor's parameter order, so bindings[8] becomes the header barrier and bindings[1]
        // the last TextView.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag each bound view carried so that mapBindings could find it.
        this.btnSync.setTag(null);
        this.ivInternetStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOperator.setTag(null);
        this.tvOutletName.setTag(null);
        this.tvPendingUploadedOrder.setTag(null);
        this.tvSubscription.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so that the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the mask. This loses nothing, because 0x100 is part of
                // every branch mask in executeBindings and so re-runs all of them.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the variable id for viewModel, the same id notified in setViewModel. Any other id
        // returns false, telling the caller that this layout has no such variable.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.TransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.TransactionViewModel ViewModel) {
        // The field is written before the dirty bit so that the next binding pass reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is included in all seven per-field masks (0x181 to 0x1c0). A new view model
            // therefore makes every LiveData be read again and re-registered.
            mDirtyFlags |= 0x80L;
        }
        // Notifies anyone observing this binding that property 41 changed, before the rebind is
        // requested.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n marks bit 1<<n.
        // Returning true asks for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemainingUploadTransaction((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOperatorName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOutletName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSyncOnProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelConnectedToInternet((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelShowSubscriptionEmblem((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSubscriptionTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 sets bit 0x1, which executeBindings tests through mask 0x181 to reload the
     * pending-upload text. Only a BR._all notification counts; any other fieldId is ignored and
     * returns false.
     */
    private boolean onChangeViewModelRemainingUploadTransaction(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRemainingUploadTransaction, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, tested through mask 0x182 to refresh tvOperator.
     */
    private boolean onChangeViewModelOperatorName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOperatorName, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, tested through mask 0x184 to refresh tvOutletName.
     */
    private boolean onChangeViewModelOutletName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOutletName, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, tested through mask 0x188, which drives both the rotation and the
     * enabled state of btnSync.
     */
    private boolean onChangeViewModelSyncOnProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSyncOnProgress, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, tested through mask 0x190 to swap the online or offline icon.
     */
    private boolean onChangeViewModelConnectedToInternet(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnectedToInternet, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, tested through mask 0x1a0 to add or remove the star drawable.
     */
    private boolean onChangeViewModelShowSubscriptionEmblem(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowSubscriptionEmblem, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40, tested through mask 0x1c0 to refresh tvSubscription's text.
     */
    private boolean onChangeViewModelSubscriptionTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionTitle, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that lands during this pass sets
        // a fresh bit and causes another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRemainingUploadTransactionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRemainingUploadTransaction = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowSubscriptionEmblem = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSyncOnProgress = null;
        java.lang.String viewModelOutletNameGetValue = null;
        java.lang.String viewModelSubscriptionTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConnectedToInternet = null;
        boolean viewModelShowSubscriptionEmblemGetValue = false;
        boolean viewModelSyncOnProgressGetValue = false;
        boolean viewModelSyncOnProgressGetValueNot = false;
        boolean viewModelConnectedToInternetGetValue = false;
        com.quarerio.pos.main.ui.transaction.TransactionViewModel viewModel = mViewModel;
        java.lang.String viewModelOperatorNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOperatorName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionTitle = null;
        java.lang.Boolean viewModelSyncOnProgressGetValueBoxed = null;
        android.graphics.drawable.Drawable ivInternetStatusAndroidDrawableIcOnlineNewMivInternetStatusAndroidDrawableIcOfflineNew = null;
        java.lang.Boolean viewModelConnectedToInternetGetValueBoxed = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOutletName = null;
        android.graphics.drawable.Drawable tvSubscriptionAndroidDrawableXIcStarOrange24dpAndroidDrawableNull = null;
        java.lang.Boolean viewModelShowSubscriptionEmblemGetValueBoxed = null;

        // 0x1ff covers bits 0 to 8: any field bit, the view-model bit or the full-refresh bit.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is 0x100 | 0x80 | 0x1. For example, only bit 0x8 set gives 0x8 & 0x181 = 0, so
            // this block is skipped.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remainingUploadTransaction
                        viewModelRemainingUploadTransaction = viewModel.remainingUploadTransaction;
                    }
                    // Registration runs even when the LiveData is null, so slot 0 always follows
                    // the current model's field, or none.
                    updateLiveDataRegistration(0, viewModelRemainingUploadTransaction);


                    // With no LiveData the text stays null and tvPendingUploadedOrder is set to
                    // null.
                    if (viewModelRemainingUploadTransaction != null) {
                        // read viewModel.remainingUploadTransaction.getValue()
                        viewModelRemainingUploadTransactionGetValue = viewModelRemainingUploadTransaction.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.operatorName
                        viewModelOperatorName = viewModel.operatorName;
                    }
                    updateLiveDataRegistration(1, viewModelOperatorName);


                    if (viewModelOperatorName != null) {
                        // read viewModel.operatorName.getValue()
                        viewModelOperatorNameGetValue = viewModelOperatorName.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.outletName
                        viewModelOutletName = viewModel.outletName;
                    }
                    updateLiveDataRegistration(2, viewModelOutletName);


                    if (viewModelOutletName != null) {
                        // read viewModel.outletName.getValue()
                        viewModelOutletNameGetValue = viewModelOutletName.getValue();
                    }
            }
            // 0x188 is 0x100 | 0x80 | 0x8; the result feeds both btnSync setters below.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.syncOnProgress
                        viewModelSyncOnProgress = viewModel.syncOnProgress;
                    }
                    updateLiveDataRegistration(3, viewModelSyncOnProgress);


                    // A null LiveData or a null value leaves the boxed value null. safeUnbox then
                    // turns it into false, so the button is not rotating and is enabled.
                    if (viewModelSyncOnProgress != null) {
                        // read viewModel.syncOnProgress.getValue()
                        viewModelSyncOnProgressGetValueBoxed = viewModelSyncOnProgress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.syncOnProgress.getValue())
                    viewModelSyncOnProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSyncOnProgressGetValueBoxed);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.syncOnProgress.getValue())
                viewModelSyncOnProgressGetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelSyncOnProgressGetValue);
            }
            // A null model or value unboxes to false here, which selects the offline icon.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectedToInternet
                        viewModelConnectedToInternet = viewModel.connectedToInternet;
                    }
                    updateLiveDataRegistration(4, viewModelConnectedToInternet);


                    if (viewModelConnectedToInternet != null) {
                        // read viewModel.connectedToInternet.getValue()
                        viewModelConnectedToInternetGetValueBoxed = viewModelConnectedToInternet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connectedToInternet.getValue())
                    viewModelConnectedToInternetGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectedToInternetGetValueBoxed);
                // Records the chosen branch in the local mask copy: 0x400 for online, 0x200 for
                // offline, as listed in the flag mapping.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelConnectedToInternetGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(ivInternetStatus.getContext(), androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connectedToInternet.getValue()) ? R.drawable.ic_online_new : R.drawable.ic_offline_new)
                    ivInternetStatusAndroidDrawableIcOnlineNewMivInternetStatusAndroidDrawableIcOfflineNew = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivInternetStatus.getContext(), viewModelConnectedToInternetGetValue ? R.drawable.ic_online_new : R.drawable.ic_offline_new);
            }
            // 0x1a0 is 0x100 | 0x80 | 0x20. A null or false value leaves the drawable null.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSubscriptionEmblem
                        viewModelShowSubscriptionEmblem = viewModel.showSubscriptionEmblem;
                    }
                    updateLiveDataRegistration(5, viewModelShowSubscriptionEmblem);


                    if (viewModelShowSubscriptionEmblem != null) {
                        // read viewModel.showSubscriptionEmblem.getValue()
                        viewModelShowSubscriptionEmblemGetValueBoxed = viewModelShowSubscriptionEmblem.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSubscriptionEmblem.getValue())
                    viewModelShowSubscriptionEmblemGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSubscriptionEmblemGetValueBoxed);
                // Records 0x1000 when the emblem is shown and 0x800 when it is not, in the local
                // copy only.
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelShowSubscriptionEmblemGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // star drawable when the subscription emblem is shown, otherwise none
                    if (viewModelShowSubscriptionEmblemGetValue) {
                        tvSubscriptionAndroidDrawableXIcStarOrange24dpAndroidDrawableNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvSubscription.getContext(), R.drawable.x_ic_star_orange_24dp);
                    }
            }
            // 0x1c0 is 0x100 | 0x80 | 0x40.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscriptionTitle
                        viewModelSubscriptionTitle = viewModel.subscriptionTitle;
                    }
                    updateLiveDataRegistration(6, viewModelSubscriptionTitle);


                    if (viewModelSubscriptionTitle != null) {
                        // read viewModel.subscriptionTitle.getValue()
                        viewModelSubscriptionTitleGetValue = viewModelSubscriptionTitle.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x188L) != 0) {

            // The icon rotates while syncOnProgress is true. The button is enabled with the
            // negated value, so it cannot be pressed again while a sync runs.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setIconAnimationRotate(this.btnSync, viewModelSyncOnProgressGetValue);
            this.btnSync.setEnabled(viewModelSyncOnProgressGetValueNot);
        }
        // Bit 0x100 alone guards this block. Setting a new view model (0x80) does not reattach the
        // listener or reload the outlet-name icon, because neither depends on model data.
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnSync.setOnClickListener(mCallback41);
            // Loads the place icon and tints it with a color resource converted to a
            // ColorStateList before passing it to the adapter.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setDrawableLeft(this.tvOutletName, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvOutletName.getContext(), R.drawable.x_ic_place_black_24dp), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.tvOutletName, R.color.design_default_color_on_primary)));
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // Applies the drawable chosen above, either online or offline.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivInternetStatus, ivInternetStatusAndroidDrawableIcOnlineNewMivInternetStatusAndroidDrawableIcOfflineNew);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // A null operator name clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOperator, viewModelOperatorNameGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOutletName, viewModelOutletNameGetValue);
        }
        // Mask 0x181 matches the one used when the value was read, so the view is written only
        // when the value was reloaded.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPendingUploadedOrder, viewModelRemainingUploadTransactionGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscription, viewModelSubscriptionTitleGetValue);
        }
        // When the emblem is hidden the drawable is null, which removes the start drawable from
        // tvSubscription.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvSubscription, tvSubscriptionAndroidDrawableXIcStarOrange24dpAndroidDrawableNull);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.quarerio.pos.main.ui.transaction.TransactionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call use the same
        // object. A click with no view model does nothing, and sourceId is not checked because
        // only source 1 exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickSync();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.remainingUploadTransaction
        flag 1 (0x2L): viewModel.operatorName
        flag 2 (0x4L): viewModel.outletName
        flag 3 (0x8L): viewModel.syncOnProgress
        flag 4 (0x10L): viewModel.connectedToInternet
        flag 5 (0x20L): viewModel.showSubscriptionEmblem
        flag 6 (0x40L): viewModel.subscriptionTitle
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connectedToInternet.getValue()) ? R.drawable.ic_online_new : R.drawable.ic_offline_new
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connectedToInternet.getValue()) ? R.drawable.ic_online_new : R.drawable.ic_offline_new
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSubscriptionEmblem.getValue()) ? R.drawable.x_ic_star_orange_24dp : null
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSubscriptionEmblem.getValue()) ? R.drawable.x_ic_star_orange_24dp : null
    flag mapping end*/
}
