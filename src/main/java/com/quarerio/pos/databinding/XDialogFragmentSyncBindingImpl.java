/*
 * Binds a sync dialog layout to a SyncViewModel: it shows sync progress, a detail message and a
 * sync button, and forwards button clicks to the view model. The view model's three LiveData
 * fields are observed in local field slots 0 to 2. Each change sets one bit in mDirtyFlags through
 * onFieldChange, and setViewModel and invalidateAll set their own bits. executeBindings later
 * takes and clears those bits under the lock, re-registers observers as it reads each LiveData,
 * and updates only the views whose inputs changed. A click on btnSync goes through mCallback1 into
 * _internalCallbackOnClick, which calls doSync on the current view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XDialogFragmentSyncBindingImpl extends XDialogFragmentSyncBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource id instead of by binding tag, each mapped to its slot
        // in the bindings array: content_frame to 5, toolbarShadow to 6 and iv_logo to 7; slots 0
        // to 4 are the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.content_frame, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.toolbarShadow, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_logo, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    /**
     * Both inner LinearLayouts are kept only so their binding tags can be cleared in the
     * constructor; no binding expression writes to them.
     */
    @NonNull
    private final android.widget.LinearLayout boundView1;
    /**
     * The only click callback, with source id 1. It is created once in the constructor and
     * attached to btnSync on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public XDialogFragmentSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 8 views into one array, using their tags and sViewsWithIds, and
        // hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields (progress, progressDetail, showButtonSync). The
        // casts pass slots 4, 5, 7, 2, 6 and 3 to the base class in its parameter order.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (pl.droidsonroids.gif.GifImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find views, so only the root tag remains, and
        // setRootTag points that tag at this binding.
        this.btnSync.setTag(null);
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.pbSync.setTag(null);
        this.tvSyncInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first pass, so every view and the click
        // listener are set once even before a view model arrives. mCallback1 must already exist at
        // this point because that pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not ORed. Bit 0x10 alone satisfies every mask in
                // executeBindings, because each mask includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll, setViewModel or any field change until executeBindings
     * clears the flags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 belongs to this layout. Any other id returns false so the caller
        // knows the value was not applied.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.sync.SyncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.sync.SyncViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of each mask in executeBindings, so a new or null view model
            // re-reads all three LiveData fields and re-registers their observers.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that variable 41 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is progress, 1 is
        // progressDetail and 2 is showButtonSync. An unknown slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressDetail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowButtonSync((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        // Only field id 0, a change of the whole value, marks bit 0x1. Returning true lets the
        // base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressDetail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProgressDetail, int fieldId) {
        // Follows the same rule as progress and marks bit 0x2 for the detail text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonSync(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowButtonSync, int fieldId) {
        // Follows the same rule and marks bit 0x4 for the button visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A change that arrives during this
            // pass sets new bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelProgressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress = null;
        int viewModelProgressSafeUnboxViewModelProgressGetValue = 0;
        java.lang.String viewModelProgressDetailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProgressDetail = null;
        int viewModelProgressGreaterThan0ViewVISIBLEViewGONE = 0;
        boolean viewModelShowButtonSyncSafeUnboxViewModelShowButtonSyncGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowButtonSync = null;
        // The view model is read once into a local, so a setViewModel call made during the pass
        // cannot switch objects halfway through it.
        com.quarerio.pos.main.ui.sync.SyncViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowButtonSyncGetValue = null;
        int viewModelProgressGreaterThan0TvSyncInfoColorBluePrimaryLightenTvSyncInfoColorGrey700 = 0;
        int viewModelShowButtonSyncViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelProgressGreaterThan0;

        // 0x1f covers all five bits. Each inner mask joins one LiveData bit with 0x8 and 0x10; for
        // example, 0x19 is progress plus viewModel plus all.
        if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                // Points slot 0 at the current LiveData, or at null when there is no view model,
                // so later progress changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.getValue()
                    viewModelProgressGetValue = viewModelProgress.getValue();
                }


                // read safeUnbox(viewModel.progress.getValue())
                viewModelProgressSafeUnboxViewModelProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGetValue);


                // read (safeUnbox(viewModel.progress.getValue())) > (0)
                viewModelProgressGreaterThan0 = (viewModelProgressSafeUnboxViewModelProgressGetValue) > (0);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelProgressGreaterThan0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read ((safeUnbox(viewModel.progress.getValue())) > (0)) ? (View.VISIBLE) : (View.GONE)
                viewModelProgressGreaterThan0ViewVISIBLEViewGONE = ((viewModelProgressGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read ((safeUnbox(viewModel.progress.getValue())) > (0)) ? (@color/blue_primary_lighten) : (@color/grey_700)
                viewModelProgressGreaterThan0TvSyncInfoColorBluePrimaryLightenTvSyncInfoColorGrey700 = ((viewModelProgressGreaterThan0) ? (getColorFromResource(tvSyncInfo, R.color.blue_primary_lighten)) : (getColorFromResource(tvSyncInfo, R.color.grey_700)));
            }
            // Runs when progressDetail, the view model or everything is dirty (0x1a).
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressDetail
                    viewModelProgressDetail = viewModel.progressDetail;
                }
                updateLiveDataRegistration(1, viewModelProgressDetail);


                if (viewModelProgressDetail != null) {
                    // read viewModel.progressDetail.getValue()
                    viewModelProgressDetailGetValue = viewModelProgressDetail.getValue();
                }
            }
            // A null LiveData or a null value unboxes to false, so the button is GONE unless
            // showButtonSync holds true.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showButtonSync
                    viewModelShowButtonSync = viewModel.showButtonSync;
                }
                updateLiveDataRegistration(2, viewModelShowButtonSync);


                if (viewModelShowButtonSync != null) {
                    // read viewModel.showButtonSync.getValue()
                    viewModelShowButtonSyncGetValue = viewModelShowButtonSync.getValue();
                }


                // read safeUnbox(viewModel.showButtonSync.getValue())
                viewModelShowButtonSyncSafeUnboxViewModelShowButtonSyncGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowButtonSyncGetValue);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelShowButtonSyncSafeUnboxViewModelShowButtonSyncGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read safeUnbox(viewModel.showButtonSync.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowButtonSyncViewVISIBLEViewGONE = ((viewModelShowButtonSyncSafeUnboxViewModelShowButtonSyncGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener object never changes, so it is attached only on a full invalidation.
            this.btnSync.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.btnSync.setVisibility(viewModelShowButtonSyncViewVISIBLEViewGONE);
        }
        // Example: progress 37 sets pbSync to 37, makes it VISIBLE and colors the text
        // blue_primary_lighten. A null value unboxes to 0, so the bar is GONE and the text is
        // grey_700, the same as for any value of 0 or below.
        if ((dirtyFlags & 0x19L) != 0) {

            this.pbSync.setProgress(viewModelProgressSafeUnboxViewModelProgressGetValue);
            this.pbSync.setVisibility(viewModelProgressGreaterThan0ViewVISIBLEViewGONE);
            this.tvSyncInfo.setTextColor(viewModelProgressGreaterThan0TvSyncInfoColorBluePrimaryLightenTvSyncInfoColorGrey700);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The adapter skips the write when the shown text already matches; a null detail
            // leaves the text empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSyncInfo, viewModelProgressDetailGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.quarerio.pos.main.ui.sync.SyncViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the click does nothing. sourceId is not read, because mCallback1 is
        // the only callback that reaches this method.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.doSync();
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.progress
        0x2L: viewModel.progressDetail
        0x4L: viewModel.showButtonSync
        0x8L: viewModel
        0x10L: all bindings
    */
}
