/*
 * Binds the onboarding screen's views to an OnBoardViewModel. The view model's currentPage value
 * decides which of five radio buttons is checked and whether two containers are visible. The view
 * model's adapter, page-change listener and two click handlers are wired onto the ViewPager and
 * those containers. setViewModel, invalidateAll and changes to the observed currentPage field each
 * set a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the instance lock and reapplies only the groups they cover. Page-dependent values are
 * redone for any bit in 0x7, but the adapter and listeners only for 0x2 or 0x4, so a page change
 * alone leaves them in place.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the onboard layout; the ViewPager and three cloud images live in the parent
 * class, while the three linear layouts and five radio buttons are held here.
 */
public class XFragmentOnboardBindingImpl extends XFragmentOnboardBinding  {

    /**
     * No included layouts are used, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of views located by id, not by tag, to their slot in the 12-entry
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
     * Kept across rebinds so one listener object is reused and only its target view model changes;
     * it stays null until a non-null view model is first bound.
     */
    private com.quarerio.pos.databinding.XFragmentOnboardBindingImpl.OnClickListenerImpl mViewModelOnPreviousClickedAndroidViewViewOnClickListener;
    private com.quarerio.pos.databinding.XFragmentOnboardBindingImpl.OnClickListenerImpl1 mViewModelOnNextClickedAndroidViewViewOnClickListener;

    public XFragmentOnboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns 12 slots: 0 to 8 are the views
        // the constructor untags below, and 9 to 11 come from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private XFragmentOnboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch, with slot 0 used for
        // the view model's currentPage; slots 11, 10, 9 and 8 go to the parent's image views and
        // ViewPager in the order its constructor takes them.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag by which mapBindings found this view; every bound view below, including
        // vpOnboard, gets the same treatment.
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
        // Links the root view to this binding so the binding can be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every group, even before any
        // view model is set.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4 alone; because 0x4 lies inside both the 0x7 and 0x6
     * masks, the next pass redoes every group anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock executeBindings uses to clear them, so a bit set by
     * another thread is seen or already consumed.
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
     * Only variable id 41 is accepted and routed to setViewModel; any other id returns false so
     * the caller knows nothing was applied, and a value of the wrong type for 41 fails the cast
     * with ClassCastException.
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
     * Stores the view model, marks 0x2, notifies observers of variable 41 and schedules a rebind;
     * null is allowed and makes the next pass clear the click listeners, adapter and page
     * listener.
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
     * Local field 0 is the currentPage field registered in executeBindings; a change on any other
     * slot is ignored and returns false.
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
     * fieldId 0 is what ObservableField.set reports for a whole-value change; only then is 0x1
     * marked and true returned so the caller schedules a rebind.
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
     * Applies pending changes in one pass; every read and view write happens after the flags are
     * copied and reset, so a change arriving during the pass sets new bits for the next one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under one lock keeps a bit set between the read and the clear from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0 = false;
        androidx.viewpager.widget.ViewPager.OnPageChangeListener viewModelListenerPager = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt3 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt2 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt1 = false;
        com.quarerio.pos.databinding.XFragmentOnboardBindingImpl.OnClickListenerImpl viewModelOnPreviousClickedAndroidViewViewOnClickListener = null;
        com.quarerio.pos.main.ui.auth.onboard.adapter.OnBoardAdapter viewModelAdapter = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCurrentPage = null;
        // Holds the page number first and is later reused for the previous container's visibility
        // code.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = 0;
        com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4 = false;
        // Visibility code for the next container, derived from the page-4 test.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04 = 0;
        com.quarerio.pos.databinding.XFragmentOnboardBindingImpl.OnClickListenerImpl1 viewModelOnNextClickedAndroidViewViewOnClickListener = null;

        // A currentPage change, a new view model or a full invalidate all require the page to be
        // read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentPage
                    viewModelCurrentPage = viewModel.currentPage;
                }
                // Re-registers slot 0 on the current currentPage field, so a replaced field stops
                // being observed and a null one drops the registration.
                updateRegistration(0, viewModelCurrentPage);


                // With no view model or no field the page stays 0, and safeUnbox turns a null
                // Integer into 0 too; for example, currentPage holding null checks the first radio
                // button and hides the previous container.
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
            // Turns the page tests into visibility codes: 4 is View.INVISIBLE and 0 is
            // View.VISIBLE, so the next container is hidden on page 4 and the previous one on page
            // 0, both keeping their layout space.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04 = 4;
                }
                else {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04 = 0;
                }
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0) {
                    // Overwrites the page number with a visibility code, safe because the five
                    // equality tests above already captured all that is needed from it.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = 4;
                }
                else {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13 = 0;
                }
            }

        // Adapter, page listener and click listeners depend only on which view model is bound, so
        // they are read for bits 0x2 or 0x4 and not for a currentPage change alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model all four values stay null, which clears them from the
                // views below; otherwise each click listener object is created once and retargeted
                // through setValue.
                if (viewModel != null) {
                    // read viewModel::onPreviousClicked
                    viewModelOnPreviousClickedAndroidViewViewOnClickListener = (((mViewModelOnPreviousClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPreviousClickedAndroidViewViewOnClickListener = new com.quarerio.pos.databinding.XFragmentOnboardBindingImpl.OnClickListenerImpl()) : mViewModelOnPreviousClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.listenerPager
                    viewModelListenerPager = viewModel.getListenerPager();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel::onNextClicked
                    viewModelOnNextClickedAndroidViewViewOnClickListener = (((mViewModelOnNextClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnNextClickedAndroidViewViewOnClickListener = new com.quarerio.pos.databinding.XFragmentOnboardBindingImpl.OnClickListenerImpl1()) : mViewModelOnNextClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Page 0 yields 4 here and hides the previous container; any other page, for example
            // 2, yields 0 and shows it.
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved13);
            // The five radio buttons act as a page indicator: exactly one is checked for pages 0
            // to 4, and none for any other value such as 5 or -1.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentInt4);
            // Only page 4 hides the next container; pages 0 to 3 and any out-of-range value leave
            // it visible.
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageGetViewModelCurrentPageViewREmoved04);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnPreviousClickedAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOnNextClickedAndroidViewViewOnClickListener);
            this.vpOnboard.setAdapter(viewModelAdapter);
            // setOnPageChangeListener replaces the ViewPager's single listener rather than adding
            // another, so rebinding with a new view model drops the old one.
            this.vpOnboard.setOnPageChangeListener(viewModelListenerPager);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * View model the click is forwarded to; it is assigned through setValue on each rebind
         * with a non-null view model.
         */
        private com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onPreviousClicked(view);
        }

        /**
         * Retargets this listener and returns it, or returns null for a null view model so the
         * result can go straight to setOnClickListener and clear it.
         */
        public OnClickListenerImpl setValue(com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        /**
         * Forwarding target for the next click, assigned the same way as in OnClickListenerImpl.
         */
        private com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel value;

        @Override
        public void onClick(android.view.View view) {
            // Mirrors OnClickListenerImpl but forwards to onNextClicked instead of
            // onPreviousClicked.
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
