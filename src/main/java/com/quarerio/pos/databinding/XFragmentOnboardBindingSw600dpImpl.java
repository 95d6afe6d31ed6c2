/*
 * Holds the same onboarding binding logic as XFragmentOnboardBindingImpl, here under the class
 * name XFragmentOnboardBindingSw600dpImpl. The bound view model supplies a currentPage field, an
 * adapter, a page-change listener and previous/next click handlers. Every source of change ORs a
 * bit into mDirtyFlags and requests a rebind: 0x1 when currentPage changes, 0x2 when the view
 * model is set, 0x4 on invalidateAll. executeBindings snapshots and clears those bits under the
 * lock. It then recomputes the radio button states and container visibilities for any of them, and
 * rewires the adapter and listeners only when the view model was replaced or everything was
 * invalidated.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding whose ViewPager and cloud image views sit in the parent class; the three linear
 * layouts and five radio buttons bound by expressions are fields here.
 */
public class XFragmentOnboardBindingSw600dpImpl extends XFragmentOnboardBinding  {

    /**
     * This layout includes no other layouts, hence the null value.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views mapBindings must find by resource id, each paired with its index in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_cloud_top, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_cloud_mid, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_cloud_bottom, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView4;
    @NonNull
    private final android.widget.RadioButton mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Reused between rebinds so a new listener is only allocated the first time a non-null view
     * model is bound; later passes just swap its target.
     */
    private com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl.OnClickListenerImpl mViewModelOnPreviousClickedAndroidViewViewOnClickListener;
    private com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl.OnClickListenerImpl1 mViewModelOnNextClickedAndroidViewViewOnClickListener;

    public XFragmentOnboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12-slot array covers indices 0 to 8 for the views untagged in the constructor and 9
        // to 11 for the cloud images looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private XFragmentOnboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot is reserved, used for currentPage; indices 11, 10, 9 and 8 are
        // handed to the parent in the order its constructor declares them.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag mapBindings relied on, so the view's tag is free again; the lines
        // below do the same for each bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.vpOnboard.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Forces a full first pass so every view gets a value even before setViewModel is called.
        invalidateAll();
    }

    /**
     * Resets pending bits to just 0x4, which both the 0x7 and 0x6 checks in executeBindings match,
     * so nothing is skipped on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Checked under the instance lock, matching the lock executeBindings takes while it clears the
     * bits.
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
     * Variable id 41 is the only one handled and goes to setViewModel; other ids report false, and
     * a value that is not an OnBoardViewModel throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (41 == variableId) {
                setViewModel((com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Marks 0x2 so the next pass rereads the page and rewires adapter and listeners, then notifies
     * id 41 and requests a rebind; a null argument clears those listeners and the adapter on that
     * pass.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, registered for currentPage during executeBindings; any
     * other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set notifies with fieldId 0, meaning the whole value changed; that case
     * marks 0x1 and returns true so a rebind is scheduled, while other ids are ignored.
     */
    private boolean onChangeViewModelCurrentPage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCurrentPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one rebind pass from a private copy of the flags, so writes to mDirtyFlags during the
     * pass wait for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Both the read and the reset sit inside one lock so a concurrent bit cannot fall between
        // them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0 = false;
        androidx.viewpager.widget.ViewPager.OnPageChangeListener viewModelListenerPager = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt3 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt2 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt1 = false;
        com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl.OnClickListenerImpl viewModelOnPreviousClickedAndroidViewViewOnClickListener = null;
        com.quarerio.pos.main.ui.auth.onboard.adapter.OnBoardAdapter viewModelAdapter = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCurrentPage = null;
        // Starts as the page number and is reassigned below to the previous container's visibility
        // value.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = 0;
        com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4 = false;
        // Next container's visibility value, set from the page-4 comparison.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04 = 0;
        com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl.OnClickListenerImpl1 viewModelOnNextClickedAndroidViewViewOnClickListener = null;

        // Page-derived values are recomputed whenever currentPage, the view model or the
        // full-invalidate bit is pending.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentPage
                    viewModelCurrentPage = viewModel.currentPage;
                }
                // Keeps slot 0 pointed at whatever currentPage field is now current; passing null
                // stops observing the former one.
                updateRegistration(0, viewModelCurrentPage);


                // Missing view model, missing field or a null value all leave the page at 0; for
                // example, a fresh view model whose currentPage is unset shows the first radio
                // button checked and the previous container hidden.
                if (viewModelCurrentPage != null) {
                    // read viewModel.currentPage.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentPage.get());
                }


                // read ViewModelCurrentPage.get() == 2
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt2 = (androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13)) == (2);
                // read ViewModelCurrentPage.get() == 4
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4 = (androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13)) == (4);
                // read ViewModelCurrentPage.get() == 0
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13)) == (0);
                // read ViewModelCurrentPage.get() == 1
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13)) == (1);
                // read ViewModelCurrentPage.get() == 3
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt3 = (androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13)) == (3);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
            // Maps the page tests to View visibility constants, 4 for INVISIBLE and 0 for VISIBLE:
            // page 0 hides the previous container, page 4 hides the next one, and hidden views
            // still occupy space.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04 = 4;
                }
                else {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04 = 0;
                }
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0) {
                    // Reuses the page variable for a visibility value; its page number is no
                    // longer needed after the five comparisons above.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = 4;
                }
                else {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = 0;
                }
            }

        // These four values depend only on the bound view model instance, so a currentPage change
        // alone, bit 0x1, does not reach this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // If the view model is null all four stay null and are cleared from the views;
                // otherwise the cached listener objects are pointed at the view model via
                // setValue.
                if (viewModel != null) {
                    // read viewModel::onPreviousClicked
                    viewModelOnPreviousClickedAndroidViewViewOnClickListener = (((mViewModelOnPreviousClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPreviousClickedAndroidViewViewOnClickListener = new com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl.OnClickListenerImpl()) : mViewModelOnPreviousClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.listenerPager
                    viewModelListenerPager = viewModel.getListenerPager();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel::onNextClicked
                    viewModelOnNextClickedAndroidViewViewOnClickListener = (((mViewModelOnNextClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnNextClickedAndroidViewViewOnClickListener = new com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl.OnClickListenerImpl1()) : mViewModelOnNextClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility for the previous container: 4 on page 0, 0 on pages 1 to 4 or any other
            // value.
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13);
            // Exactly one radio button is checked when the page is between 0 and 4; a page such as
            // 7 leaves all five unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4);
            // The next container is hidden only on page 4, for example after advancing from page
            // 3.
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnPreviousClickedAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOnNextClickedAndroidViewViewOnClickListener);
            this.vpOnboard.setAdapter(viewModelAdapter);
            // The ViewPager holds a single listener set this way, so assigning a new one discards
            // the previous view model's listener.
            this.vpOnboard.setOnPageChangeListener(viewModelListenerPager);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Target view model for the previous click, assigned through setValue each time a non-null
         * view model is bound.
         */
        private com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onPreviousClicked(view);
        }

        /**
         * Returns this listener when the view model is non-null, otherwise null, so passing the
         * result to setOnClickListener removes any click handler.
         */
        public OnClickListenerImpl setValue(com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        /**
         * Target view model for the next click, assigned through setValue on rebind.
         */
        private com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value;

        @Override
        public void onClick(android.view.View view) {
            // Same forwarding as OnClickListenerImpl, but calls onNextClicked.
            this.value.onNextClicked(view);
        }

        public OnClickListenerImpl1 setValue(com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag: 0x1 currentPage changed, 0x2 viewModel set, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
