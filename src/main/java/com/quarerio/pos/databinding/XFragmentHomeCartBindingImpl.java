/*
 * Binds a cart screen to a HomeCartViewModel. It shows subtotal, discount, service, tax, admin
 * fee, rounding and total rows, a table label, and either the cart list with its footer or a
 * no-order message, and it attaches four click handlers. The constructor maps the layout's views
 * into numbered slots and calls invalidateAll. After that, setViewModel or a change in any
 * observed LiveData sets a bit in the shared mDirtyFlags mask and requests a rebind.
 * executeBindings later takes and clears that mask, rereads only the values whose bits are set,
 * and re-registers each LiveData in its slot 0 to 21 so onFieldChange can map a change back to its
 * bit. It then writes text and visibility only to the views those bits cover.
 */
package com.quarerio.pos.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.util.databinding.SetterBindingAdapters;

import app.util.OnSafeClickListener;

/**
 * Keeps two container views of its own, mboundView0 and mboundView7. Every other view reaches it
 * through the parent constructor. All pending work is tracked in mDirtyFlags: bit n for n from 0
 * to 21 stands for LiveData slot n, bit 22 for a new view model, and bit 23 for a full
 * invalidation.
 */
public class XFragmentHomeCartBindingImpl extends XFragmentHomeCartBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that executeBindings never updates to their slots 23 to 32 in the
     * bindings array. Slots 0 to 22 hold the views that get text, visibility or click handlers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once per class load and shared by every instance, because the id-to-slot layout
        // is the same for each inflation.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView5, 23);
        sViewsWithIds.put(R.id.cv_content, 24);
        sViewsWithIds.put(R.id.barrier_subtotal, 25);
        sViewsWithIds.put(R.id.barrier_discount, 26);
        sViewsWithIds.put(R.id.barrier_service, 27);
        sViewsWithIds.put(R.id.barrier_tax, 28);
        sViewsWithIds.put(R.id.barrier_admin_fee, 29);
        sViewsWithIds.put(R.id.barrier_rounding, 30);
        sViewsWithIds.put(R.id.tv_total_label, 31);
        sViewsWithIds.put(R.id.barrier_total, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView7 is not passed to the parent constructor; executeBindings attaches the
     * cart-detail click handler to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;

    /**
     * mapBindings walks the root's view tree and fills an array of 33 entries, one per slot 0 to
     * 32. The private constructor then picks views out of that array by index.
     */
    public XFragmentHomeCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array must come from mapBindings with the same sViewsWithIds table. Each cast
     * below relies on a fixed slot holding a view of that type, so a mismatched layout fails here
     * with a ClassCastException.
     */
    private XFragmentHomeCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 22 is the number of observable slots and matches local field ids 0 to 21 used by
        // onFieldChange and updateLiveDataRegistration. The view arguments are positional:
        // swapping two indices would silently bind a value to the wrong view.
        super(bindingComponent, root, 22
            , (Barrier) bindings[29]
            , (Barrier) bindings[26]
            , (Barrier) bindings[30]
            , (Barrier) bindings[27]
            , (Barrier) bindings[25]
            , (Barrier) bindings[28]
            , (Barrier) bindings[32]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            );
        // Every view that executeBindings writes to has its tag reset to null once the mapping is
        // done, so its tag no longer carries the marker used to locate it.
        this.btnPay.setTag(null);
        this.btnSave.setTag(null);
        this.cvFooter.setTag(null);
        this.cvInfoTable.setTag(null);
        // Slot 0 is the layout's root container; it takes no values, but its tag is cleared like
        // the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 7 is the container that receives the cart-detail click handler in executeBindings.
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.rvCart.setTag(null);
        this.shadow.setTag(null);
        this.tvAdminFee.setTag(null);
        this.tvAdminFeeLabel.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvDiscountLabel.setTag(null);
        this.tvInfoTable.setTag(null);
        this.tvNoOrder.setTag(null);
        this.tvRounding.setTag(null);
        this.tvRoundingLabel.setTag(null);
        this.tvService.setTag(null);
        this.tvServiceLabel.setTag(null);
        this.tvSubtotal.setTag(null);
        this.tvSubtotalLabel.setTag(null);
        this.tvTax.setTag(null);
        this.tvTaxLabel.setTag(null);
        this.tvTotal.setTag(null);
        // Stores this binding on the root view so it can be looked up again from the view.
        setRootTag(root);
        // Schedules the first full bind. No value has been read yet and no LiveData is observed
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * Requests a complete refresh of every view this binding controls.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment is enough, not an OR. Every mask in executeBindings contains
                // 0xc00000, so bit 23 alone enters every block. For example, 0xc00001 & 0x800000
                // is nonzero, so the subtotal block runs, and any other pending bits would add
                // nothing.
                mDirtyFlags = 0x800000L;
        }
        // Binding happens later through the base class, not inside this call.
        requestRebind();
    }

    /**
     * Reports whether executeBindings still has work. This is true from construction, since
     * mDirtyFlags starts with every bit set, and becomes false only after a pass has cleared the
     * mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 22 or 23 with no LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set the layout variable by numeric id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the same id setViewModel reports through notifyPropertyChanged. A value that is
        // not a HomeCartViewModel or null throws a ClassCastException here.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel) variable);
        }
        else {
            // Any other id is rejected with false, so a caller can tell the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. With a null view model every block in executeBindings runs with null LiveData,
     * so the amount rows, footer and list hide, texts become null, and a null handler is passed
     * for every click target.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel ViewModel) {
        // The field is written outside the lock. Observers on the old model's LiveData stay
        // registered until the next executeBindings re-registers every slot against the new
        // model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 22 is part of every block's mask, so replacing the view model refreshes every
            // value and every registration.
            mDirtyFlags |= 0x400000L;
        }
        // Tells observers of this binding's own properties that variable 41 changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Receives a change from an observed object. localFieldId is the slot it was registered in
     * through updateLiveDataRegistration, and the handler for slot n sets bit 1 << n. For example,
     * slot 11, the table, maps to 0x800.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the type registered in that slot in executeBindings. The two lists
        // must stay in the same order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtotal((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 1 :
                return onChangeViewModelDiscount((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeViewModelFormattedService((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLabelPajak((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDiskonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLabelService((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelFormattedRoundAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPajak((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 8 :
                return onChangeViewModelFormattedTotal((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelRoundAmount((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 10 :
                return onChangeViewModelFormattedAdminFee((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelTable((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelIsTab((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelIsSaveButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelFormattedSubTotal((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelFormattedDiskonAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelAdminFee((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 17 :
                return onChangeViewModelService((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 18 :
                return onChangeViewModelFormattedPajak((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelIsCartItemsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelGetShowTable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewModelLabelAdminFee((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot changes no flag and returns false, so no rebind follows.
        return false;
    }
    /**
     * Slot 0. Its bit decides whether the subtotal row and its label are shown.
     */
    private boolean onChangeViewModelSubtotal(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelSubtotal, int fieldId) {
        // LiveData changes arrive with field id 0. Any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // A true result tells the base class the change needs a rebind.
            return true;
        }
        return false;
    }
    /**
     * Slot 1. Its bit controls only the visibility of the discount pair; the discount text comes
     * from slot 15.
     */
    private boolean onChangeViewModelDiscount(androidx.lifecycle.LiveData<java.lang.Double> ViewModelDiscount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2. Its bit refreshes the service amount text.
     */
    private boolean onChangeViewModelFormattedService(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3. Its bit refreshes the tax label text.
     */
    private boolean onChangeViewModelLabelPajak(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelPajak, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4. Its bit refreshes the discount label text.
     */
    private boolean onChangeViewModelDiskonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelDiskonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5. Its bit refreshes the service label text.
     */
    private boolean onChangeViewModelLabelService(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6. Its bit refreshes the rounding amount text.
     */
    private boolean onChangeViewModelFormattedRoundAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedRoundAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7. Its bit decides whether the tax pair is shown.
     */
    private boolean onChangeViewModelPajak(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelPajak, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8. Its bit refreshes the total text.
     */
    private boolean onChangeViewModelFormattedTotal(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9. Its bit decides whether the rounding pair is shown.
     */
    private boolean onChangeViewModelRoundAmount(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelRoundAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10. Its bit refreshes the admin fee amount text.
     */
    private boolean onChangeViewModelFormattedAdminFee(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedAdminFee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11. Its bit drives the table text and is also one of the bits that trigger the table
     * card's visibility update.
     */
    private boolean onChangeViewModelTable(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12. Its bit decides whether the shadow view is shown.
     */
    private boolean onChangeViewModelIsTab(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13. Its bit decides whether the save button is shown.
     */
    private boolean onChangeViewModelIsSaveButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSaveButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14. Its bit refreshes the subtotal text.
     */
    private boolean onChangeViewModelFormattedSubTotal(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedSubTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15. Its bit refreshes the discount amount text.
     */
    private boolean onChangeViewModelFormattedDiskonAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedDiskonAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16. Its bit decides whether the admin fee pair is shown.
     */
    private boolean onChangeViewModelAdminFee(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelAdminFee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17. Its bit decides whether the service pair is shown.
     */
    private boolean onChangeViewModelService(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18. Its bit refreshes the tax amount text.
     */
    private boolean onChangeViewModelFormattedPajak(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPajak, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19. Its bit switches between the cart list with its footer and the no-order message.
     */
    private boolean onChangeViewModelIsCartItemsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCartItemsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20. Its bit decides whether the table card is shown.
     */
    private boolean onChangeViewModelGetShowTable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetShowTable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21. Its bit refreshes the admin fee label text.
     */
    private boolean onChangeViewModelLabelAdminFee(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelAdminFee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. It first reads values for every dirty bit into locals, then writes to
     * views. Each view is touched only when a bit it depends on was set, so an unchanged value
     * costs no view update.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under one lock means a change that arrives during this pass
        // sets a fresh bit and gets its own pass, instead of being wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so a setViewModel call during the pass cannot
        // mix values from two models.
        HomeCartViewModel viewModel = mViewModel;
        MutableLiveData<Double> viewModelSubtotal = null;
        boolean viewModelSubtotalPositive = false;
        int viewModelSubtotalVisibility = 0;
        LiveData<Double> viewModelDiscount = null;
        boolean viewModelDiscountPositive = false;
        int viewModelDiscountVisibility = 0;
        LiveData<String> viewModelFormattedService = null;
        String viewModelFormattedServiceGetValue = null;
        MutableLiveData<String> viewModelLabelPajak = null;
        String viewModelLabelPajakGetValue = null;
        LiveData<String> viewModelDiskonLabel = null;
        String viewModelDiskonLabelGetValue = null;
        MutableLiveData<String> viewModelLabelService = null;
        String viewModelLabelServiceGetValue = null;
        LiveData<String> viewModelFormattedRoundAmount = null;
        String viewModelFormattedRoundAmountGetValue = null;
        MutableLiveData<Long> viewModelPajak = null;
        boolean viewModelPajakPositive = false;
        int viewModelPajakVisibility = 0;
        LiveData<String> viewModelFormattedTotal = null;
        String viewModelFormattedTotalGetValue = null;
        MutableLiveData<Double> viewModelRoundAmount = null;
        boolean viewModelRoundAmountNotZero = false;
        int viewModelRoundAmountVisibility = 0;
        OnSafeClickListener viewModelOnClickBtnPayment = null;
        OnSafeClickListener viewModelOnClickBtnSaveOrder = null;
        OnSafeClickListener viewModelOnClickCartDetail = null;
        OnSafeClickListener viewModelOnClickNewTable = null;
        LiveData<String> viewModelFormattedAdminFee = null;
        String viewModelFormattedAdminFeeGetValue = null;
        MutableLiveData<String> viewModelTable = null;
        String viewModelTableGetValue = null;
        boolean textUtilsIsEmptyViewModelTableGetValue = false;
        String viewModelTableText = null;
        MutableLiveData<Boolean> viewModelIsTab = null;
        boolean viewModelIsTabGetValue = false;
        int viewModelIsTabVisibility = 0;
        LiveData<Boolean> viewModelIsSaveButtonVisible = null;
        boolean viewModelIsSaveButtonVisibleGetValue = false;
        int viewModelIsSaveButtonVisibleVisibility = 0;
        LiveData<String> viewModelFormattedSubTotal = null;
        String viewModelFormattedSubTotalGetValue = null;
        LiveData<String> viewModelFormattedDiskonAmount = null;
        String viewModelFormattedDiskonAmountGetValue = null;
        MutableLiveData<Long> viewModelAdminFee = null;
        boolean viewModelAdminFeeNotZero = false;
        int viewModelAdminFeeVisibility = 0;
        MutableLiveData<Long> viewModelService = null;
        boolean viewModelServicePositive = false;
        int viewModelServiceVisibility = 0;
        LiveData<String> viewModelFormattedPajak = null;
        String viewModelFormattedPajakGetValue = null;
        LiveData<Boolean> viewModelIsCartItemsEmpty = null;
        boolean viewModelIsCartItemsEmptyGetValue = false;
        int viewModelIsCartItemsEmptyCartVisibility = 0;
        int viewModelIsCartItemsEmptyNoOrderVisibility = 0;
        LiveData<Boolean> viewModelGetShowTable = null;
        boolean viewModelGetShowTableGetValue = false;
        int viewModelGetShowTableVisibility = 0;
        MutableLiveData<String> viewModelLabelAdminFee = null;
        String viewModelLabelAdminFeeGetValue = null;

        // 0xffffff covers bits 0 to 23. With none of them set, no value is read, the locals keep
        // their defaults, and no apply step below matches either.
        if ((dirtyFlags & 0xffffffL) != 0) {


                // Each block's mask is its own slot bit plus 0xc00000, so it runs when that
                // LiveData changed, when the view model was replaced, or on a full invalidation.
                if ((dirtyFlags & 0xc00001L) != 0) {
                        // A null view model leaves the LiveData local null; the registration and
                        // value reads below still run with null.
                        if (viewModel != null) {
                            // read viewModel.subtotal
                            viewModelSubtotal = viewModel.subtotal;
                        }
                        // Registers this LiveData in slot 0, so its later changes come back
                        // through onFieldChange case 0. This registration must be refreshed
                        // whenever the view model changes.
                        updateLiveDataRegistration(0, viewModelSubtotal);


                        // read viewModel.subtotal.getValue() > 0.0
                        viewModelSubtotalPositive = (ViewDataBinding.safeUnbox(viewModelSubtotal != null ? viewModelSubtotal.getValue() : null) > 0.0);
                        if ((dirtyFlags & 0xc00001L) != 0) {
                            if (viewModelSubtotalPositive) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                        }


                        // read viewModel.subtotal.getValue() > 0.0 ? View.VISIBLE : View.GONE
                        viewModelSubtotalVisibility = ((viewModelSubtotalPositive) ? (View.VISIBLE) : (View.GONE));
                }
                // Same pattern for the discount. safeUnbox turns a null value into 0.0, so a
                // missing discount hides the pair, and 0.0 hides it too. For example, 1500.0 shows
                // the pair and 0.0 hides it.
                if ((dirtyFlags & 0xc00002L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.discount
                            viewModelDiscount = viewModel.getDiscount();
                        }
                        // Slot 1 here must match case 1 in onFieldChange.
                        updateLiveDataRegistration(1, viewModelDiscount);


                        // read viewModel.discount.getValue() > 0.0
                        viewModelDiscountPositive = (ViewDataBinding.safeUnbox(viewModelDiscount != null ? viewModelDiscount.getValue() : null) > 0.0);
                        if ((dirtyFlags & 0xc00002L) != 0) {
                            if (viewModelDiscountPositive) {
                                    dirtyFlags |= 0x20000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000000L;
                            }
                        }


                        // read viewModel.discount.getValue() > 0.0 ? View.VISIBLE : View.GONE
                        viewModelDiscountVisibility = ((viewModelDiscountPositive) ? (View.VISIBLE) : (View.GONE));
                }
                // Text-only blocks pass the value through unchanged, so a null LiveData or null
                // value reaches the TextView as null.
                if ((dirtyFlags & 0xc00004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedService
                            viewModelFormattedService = viewModel.getFormattedService();
                        }
                        // Slot 2 must match case 2 in onFieldChange.
                        updateLiveDataRegistration(2, viewModelFormattedService);


                        // The value read is guarded because the view model may be null or may
                        // return a null LiveData.
                        if (viewModelFormattedService != null) {
                            // read viewModel.formattedService.getValue()
                            viewModelFormattedServiceGetValue = viewModelFormattedService.getValue();
                        }
                }
                // The tax label is read from a field of the view model, not from a getter.
                if ((dirtyFlags & 0xc00008L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.labelPajak
                            viewModelLabelPajak = viewModel.labelPajak;
                        }
                        // Slot 3 must match case 3 in onFieldChange.
                        updateLiveDataRegistration(3, viewModelLabelPajak);


                        if (viewModelLabelPajak != null) {
                            // read viewModel.labelPajak.getValue()
                            viewModelLabelPajakGetValue = viewModelLabelPajak.getValue();
                        }
                }
                // The discount label comes from a getter on the view model.
                if ((dirtyFlags & 0xc00010L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.diskonLabel
                            viewModelDiskonLabel = viewModel.getDiskonLabel();
                        }
                        // Slot 4 must match case 4 in onFieldChange.
                        updateLiveDataRegistration(4, viewModelDiskonLabel);


                        if (viewModelDiskonLabel != null) {
                            // read viewModel.diskonLabel.getValue()
                            viewModelDiskonLabelGetValue = viewModelDiskonLabel.getValue();
                        }
                }
                // The service label is read from a field of the view model.
                if ((dirtyFlags & 0xc00020L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.labelService
                            viewModelLabelService = viewModel.labelService;
                        }
                        // Slot 5 must match case 5 in onFieldChange.
                        updateLiveDataRegistration(5, viewModelLabelService);


                        if (viewModelLabelService != null) {
                            // read viewModel.labelService.getValue()
                            viewModelLabelServiceGetValue = viewModelLabelService.getValue();
                        }
                }
                // Reads the rounding amount text; its visibility is decided separately from slot
                // 9.
                if ((dirtyFlags & 0xc00040L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedRoundAmount
                            viewModelFormattedRoundAmount = viewModel.getFormattedRoundAmount();
                        }
                        // Slot 6 must match case 6 in onFieldChange.
                        updateLiveDataRegistration(6, viewModelFormattedRoundAmount);


                        if (viewModelFormattedRoundAmount != null) {
                            // read viewModel.formattedRoundAmount.getValue()
                            viewModelFormattedRoundAmountGetValue = viewModelFormattedRoundAmount.getValue();
                        }
                }
                // The tax value is a Long compared with 0L. A null or non-positive value hides the
                // tax pair, so -10 and 0 both hide it while 250 shows it.
                if ((dirtyFlags & 0xc00080L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pajak
                            viewModelPajak = viewModel.pajak;
                        }
                        // Slot 7 must match case 7 in onFieldChange.
                        updateLiveDataRegistration(7, viewModelPajak);


                        // read viewModel.pajak.getValue() > 0
                        viewModelPajakPositive = (ViewDataBinding.safeUnbox(viewModelPajak != null ? viewModelPajak.getValue() : null) > 0L);
                        if ((dirtyFlags & 0xc00080L) != 0) {
                            if (viewModelPajakPositive) {
                                    dirtyFlags |= 0x80000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000000L;
                            }
                        }


                        // read viewModel.pajak.getValue() > 0 ? View.VISIBLE : View.GONE
                        viewModelPajakVisibility = ((viewModelPajakPositive) ? (View.VISIBLE) : (View.GONE));
                }
                // Reads the total text. No visibility rule exists for the total row in this class.
                if ((dirtyFlags & 0xc00100L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedTotal
                            viewModelFormattedTotal = viewModel.getFormattedTotal();
                        }
                        // Slot 8 must match case 8 in onFieldChange.
                        updateLiveDataRegistration(8, viewModelFormattedTotal);


                        if (viewModelFormattedTotal != null) {
                            // read viewModel.formattedTotal.getValue()
                            viewModelFormattedTotalGetValue = viewModelFormattedTotal.getValue();
                        }
                }
                // Rounding uses != 0.0, not > 0.0, so a negative adjustment stays visible. For
                // example, -200.0 shows the pair, while 0.0 or null (unboxed to 0.0) hides it.
                if ((dirtyFlags & 0xc00200L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.roundAmount
                            viewModelRoundAmount = viewModel.roundAmount;
                        }
                        // Slot 9 must match case 9 in onFieldChange.
                        updateLiveDataRegistration(9, viewModelRoundAmount);


                        // read viewModel.roundAmount.getValue() != 0.0
                        viewModelRoundAmountNotZero = (ViewDataBinding.safeUnbox(viewModelRoundAmount != null ? viewModelRoundAmount.getValue() : null) != 0.0);
                        if ((dirtyFlags & 0xc00200L) != 0) {
                            if (viewModelRoundAmountNotZero) {
                                    dirtyFlags |= 0x2000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000000L;
                            }
                        }


                        // read viewModel.roundAmount.getValue() != 0.0 ? View.VISIBLE : View.GONE
                        viewModelRoundAmountVisibility = ((viewModelRoundAmountNotZero) ? (View.VISIBLE) : (View.GONE));
                }
                // Only bits 22 and 23 trigger this block. The handlers are not observed, so they
                // are fetched again only when the view model is replaced or everything is
                // invalidated.
                if ((dirtyFlags & 0xc00000L) != 0) {
                        // With a null view model all four handler locals stay null and null is
                        // passed on to each click target.
                        if (viewModel != null) {
                            // read viewModel.onClickBtnPayment()
                            viewModelOnClickBtnPayment = viewModel.onClickBtnPayment();
                            // read viewModel.onClickBtnSaveOrder()
                            viewModelOnClickBtnSaveOrder = viewModel.onClickBtnSaveOrder();
                            // read viewModel.onClickCartDetail()
                            viewModelOnClickCartDetail = viewModel.onClickCartDetail();
                            // read viewModel.onClickNewTable()
                            viewModelOnClickNewTable = viewModel.onClickNewTable();
                        }
                }
                // Reads the admin fee text; visibility comes from slot 16.
                if ((dirtyFlags & 0xc00400L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedAdminFee
                            viewModelFormattedAdminFee = viewModel.getFormattedAdminFee();
                        }
                        // Slot 10 must match case 10 in onFieldChange.
                        updateLiveDataRegistration(10, viewModelFormattedAdminFee);


                        if (viewModelFormattedAdminFee != null) {
                            // read viewModel.formattedAdminFee.getValue()
                            viewModelFormattedAdminFeeGetValue = viewModelFormattedAdminFee.getValue();
                        }
                }
                // Reads the table value; the text shown is chosen later in the apply phase.
                if ((dirtyFlags & 0xc00800L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.table
                            viewModelTable = viewModel.table;
                        }
                        // Slot 11 must match case 11 in onFieldChange.
                        updateLiveDataRegistration(11, viewModelTable);


                        // TextUtils.isEmpty below treats both null and "" as empty, so either
                        // falls back to the x_table string resource.
                        if (viewModelTable != null) {
                            // read viewModel.table.getValue()
                            viewModelTableGetValue = viewModelTable.getValue();
                        }


                        // read TextUtils.isEmpty(viewModel.table.getValue())
                        textUtilsIsEmptyViewModelTableGetValue = TextUtils.isEmpty(viewModelTableGetValue);
                        if ((dirtyFlags & 0xc00800L) != 0) {
                            if (textUtilsIsEmptyViewModelTableGetValue) {
                                    dirtyFlags |= 0x800000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000000L;
                            }
                        }
                }
                // The isTab mapping is inverted compared with the other flags: true hides the
                // shadow view and false or null shows it.
                if ((dirtyFlags & 0xc01000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isTab
                            viewModelIsTab = viewModel.isTab;
                        }
                        // Slot 12 must match case 12 in onFieldChange.
                        updateLiveDataRegistration(12, viewModelIsTab);


                        // read viewModel.isTab.getValue()
                        viewModelIsTabGetValue = ViewDataBinding.safeUnbox(viewModelIsTab != null ? viewModelIsTab.getValue() : null);
                        if ((dirtyFlags & 0xc01000L) != 0) {
                            if (viewModelIsTabGetValue) {
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000L;
                            }
                        }


                        // read viewModel.isTab.getValue() ? View.GONE : View.VISIBLE
                        viewModelIsTabVisibility = ((viewModelIsTabGetValue) ? (View.GONE) : (View.VISIBLE));
                }
                // A null save-button flag unboxes to false and hides the save button.
                if ((dirtyFlags & 0xc02000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isSaveButtonVisible
                            viewModelIsSaveButtonVisible = viewModel.isSaveButtonVisible();
                        }
                        // Slot 13 must match case 13 in onFieldChange.
                        updateLiveDataRegistration(13, viewModelIsSaveButtonVisible);


                        // read viewModel.isSaveButtonVisible.getValue()
                        viewModelIsSaveButtonVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsSaveButtonVisible != null ? viewModelIsSaveButtonVisible.getValue() : null);
                        if ((dirtyFlags & 0xc02000L) != 0) {
                            if (viewModelIsSaveButtonVisibleGetValue) {
                                    dirtyFlags |= 0x2000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                            }
                        }


                        // read viewModel.isSaveButtonVisible.getValue() ? View.VISIBLE : View.GONE
                        viewModelIsSaveButtonVisibleVisibility = ((viewModelIsSaveButtonVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                // Reads the subtotal text; visibility comes from slot 0.
                if ((dirtyFlags & 0xc04000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedSubTotal
                            viewModelFormattedSubTotal = viewModel.getFormattedSubTotal();
                        }
                        // Slot 14 must match case 14 in onFieldChange.
                        updateLiveDataRegistration(14, viewModelFormattedSubTotal);


                        if (viewModelFormattedSubTotal != null) {
                            // read viewModel.formattedSubTotal.getValue()
                            viewModelFormattedSubTotalGetValue = viewModelFormattedSubTotal.getValue();
                        }
                }
                // Reads the discount amount text; visibility comes from slot 1.
                if ((dirtyFlags & 0xc08000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedDiskonAmount
                            viewModelFormattedDiskonAmount = viewModel.getFormattedDiskonAmount();
                        }
                        // Slot 15 must match case 15 in onFieldChange.
                        updateLiveDataRegistration(15, viewModelFormattedDiskonAmount);


                        if (viewModelFormattedDiskonAmount != null) {
                            // read viewModel.formattedDiskonAmount.getValue()
                            viewModelFormattedDiskonAmountGetValue = viewModelFormattedDiskonAmount.getValue();
                        }
                }
                // The admin fee is a Long but is compared with 0.0 after unboxing, so the long is
                // widened to double. Any nonzero fee, including a negative one such as -500, shows
                // the pair, and null or 0 hides it.
                if ((dirtyFlags & 0xc10000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.adminFee
                            viewModelAdminFee = viewModel.adminFee;
                        }
                        // Slot 16 must match case 16 in onFieldChange.
                        updateLiveDataRegistration(16, viewModelAdminFee);


                        // read viewModel.adminFee.getValue() != 0
                        viewModelAdminFeeNotZero = (ViewDataBinding.safeUnbox(viewModelAdminFee != null ? viewModelAdminFee.getValue() : null) != 0.0);
                        if ((dirtyFlags & 0xc10000L) != 0) {
                            if (viewModelAdminFeeNotZero) {
                                    dirtyFlags |= 0x200000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000000L;
                            }
                        }


                        // read viewModel.adminFee.getValue() != 0 ? View.VISIBLE : View.GONE
                        viewModelAdminFeeVisibility = ((viewModelAdminFeeNotZero) ? (View.VISIBLE) : (View.GONE));
                }
                // The service charge is a Long compared with 0L. Only a positive value shows the
                // pair; null unboxes to 0 and hides it.
                if ((dirtyFlags & 0xc20000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.service
                            viewModelService = viewModel.service;
                        }
                        // Slot 17 must match case 17 in onFieldChange.
                        updateLiveDataRegistration(17, viewModelService);


                        // read viewModel.service.getValue() > 0
                        viewModelServicePositive = (ViewDataBinding.safeUnbox(viewModelService != null ? viewModelService.getValue() : null) > 0L);
                        if ((dirtyFlags & 0xc20000L) != 0) {
                            if (viewModelServicePositive) {
                                    dirtyFlags |= 0x8000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000000L;
                            }
                        }


                        // read viewModel.service.getValue() > 0 ? View.VISIBLE : View.GONE
                        viewModelServiceVisibility = ((viewModelServicePositive) ? (View.VISIBLE) : (View.GONE));
                }
                // Reads the tax amount text; visibility comes from slot 7.
                if ((dirtyFlags & 0xc40000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.formattedPajak
                            viewModelFormattedPajak = viewModel.getFormattedPajak();
                        }
                        // Slot 18 must match case 18 in onFieldChange.
                        updateLiveDataRegistration(18, viewModelFormattedPajak);


                        if (viewModelFormattedPajak != null) {
                            // read viewModel.formattedPajak.getValue()
                            viewModelFormattedPajakGetValue = viewModelFormattedPajak.getValue();
                        }
                }
                // One empty-cart flag yields two opposite visibilities. true gives GONE for the
                // list and footer and VISIBLE for the no-order text. false or null gives the
                // reverse, so with no view model the list shows and the message hides.
                if ((dirtyFlags & 0xc80000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isCartItemsEmpty
                            viewModelIsCartItemsEmpty = viewModel.isCartItemsEmpty();
                        }
                        // Slot 19 must match case 19 in onFieldChange.
                        updateLiveDataRegistration(19, viewModelIsCartItemsEmpty);


                        // read viewModel.isCartItemsEmpty.getValue()
                        viewModelIsCartItemsEmptyGetValue = ViewDataBinding.safeUnbox(viewModelIsCartItemsEmpty != null ? viewModelIsCartItemsEmpty.getValue() : null);
                        if ((dirtyFlags & 0xc80000L) != 0) {
                            if (viewModelIsCartItemsEmptyGetValue) {
                                    dirtyFlags |= 0x20000000L;
                                    dirtyFlags |= 0x200000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000L;
                                    dirtyFlags |= 0x100000000L;
                            }
                        }


                        // read viewModel.isCartItemsEmpty.getValue() ? View.GONE : View.VISIBLE
                        viewModelIsCartItemsEmptyCartVisibility = ((viewModelIsCartItemsEmptyGetValue) ? (View.GONE) : (View.VISIBLE));
                        // read viewModel.isCartItemsEmpty.getValue() ? View.VISIBLE : View.GONE
                        viewModelIsCartItemsEmptyNoOrderVisibility = ((viewModelIsCartItemsEmptyGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                // The mask 0xd00800 is bit 20 plus the shared 0xc00000 and bit 11 (viewModel.table),
                // whose value getShowTable() reads. A null or false value hides the table card.
                if ((dirtyFlags & 0xd00800L) != 0) {
                        // Unlike the other reads, this calls getShowTable on every pass that
                        // matches the mask, and the LiveData it returns is what slot 20 observes.
                        if (viewModel != null) {
                            // read viewModel.getShowTable()
                            viewModelGetShowTable = viewModel.getShowTable();
                        }
                        // Slot 20 must match case 20 in onFieldChange. If getShowTable returns a
                        // new object each time, the old one is replaced in this slot.
                        updateLiveDataRegistration(20, viewModelGetShowTable);


                        // read viewModel.getShowTable().getValue()
                        viewModelGetShowTableGetValue = ViewDataBinding.safeUnbox(viewModelGetShowTable != null ? viewModelGetShowTable.getValue() : null);
                        if ((dirtyFlags & 0xd00800L) != 0) {
                            if (viewModelGetShowTableGetValue) {
                                    dirtyFlags |= 0x800000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000L;
                            }
                        }


                        // read viewModel.getShowTable().getValue() ? View.VISIBLE : View.GONE
                        viewModelGetShowTableVisibility = ((viewModelGetShowTableGetValue) ? (View.VISIBLE) : (View.GONE));
                }
                // The admin fee label's mask is bit 21 plus 0xc00000, which is 0xe00000.
                if ((dirtyFlags & 0xe00000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.labelAdminFee
                            viewModelLabelAdminFee = viewModel.labelAdminFee;
                        }
                        // Slot 21 must match case 21 in onFieldChange.
                        updateLiveDataRegistration(21, viewModelLabelAdminFee);


                        if (viewModelLabelAdminFee != null) {
                            // read viewModel.labelAdminFee.getValue()
                            viewModelLabelAdminFeeGetValue = viewModelLabelAdminFee.getValue();
                        }
                }
        }

        // Reuses the table value read above. For example, "T5" is shown as is, while null or ""
        // shows the x_table string resource taken from tvInfoTable's resources.
        if ((dirtyFlags & 0xc00800L) != 0) {

                // read TextUtils.isEmpty(viewModel.table.getValue()) ? @string/x_table : viewModel.table.getValue()
                viewModelTableText = ((textUtilsIsEmptyViewModelTableGetValue) ? (tvInfoTable.getResources().getString(R.string.x_table)) : (viewModelTableGetValue));
        }
        // Handlers are attached only under bits 22 and 23, so they follow the view model rather
        // than any LiveData.
        if ((dirtyFlags & 0xc00000L) != 0) {

            // The pay button gets the payment handler.
            SetterBindingAdapters.setSingleOnClick(this.btnPay, viewModelOnClickBtnPayment);
            // The save button gets the save-order handler; its visibility is set separately from
            // slot 13.
            SetterBindingAdapters.setSingleOnClick(this.btnSave, viewModelOnClickBtnSaveOrder);
            // The table card gets the new-table handler, even while slot 20 keeps it hidden.
            SetterBindingAdapters.setSingleOnClick(this.cvInfoTable, viewModelOnClickNewTable);
            // The container at slot 7 gets the cart-detail handler.
            SetterBindingAdapters.setSingleOnClick(this.mboundView7, viewModelOnClickCartDetail);
        }
        // The save button's visibility is written only when slot 13 or the view model changed.
        if ((dirtyFlags & 0xc02000L) != 0) {

            this.btnSave.setVisibility(viewModelIsSaveButtonVisibleVisibility);
        }
        // The footer and the list share one visibility and the no-order text gets the opposite
        // one. All three must be written together so exactly one of the two states is on screen.
        if ((dirtyFlags & 0xc80000L) != 0) {

            this.cvFooter.setVisibility(viewModelIsCartItemsEmptyCartVisibility);
            this.rvCart.setVisibility(viewModelIsCartItemsEmptyCartVisibility);
            this.tvNoOrder.setVisibility(viewModelIsCartItemsEmptyNoOrderVisibility);
        }
        // Applied under the same 0xd00800 mask that computed the value, so a table change alone
        // still reapplies the card's visibility.
        if ((dirtyFlags & 0xd00800L) != 0) {

            this.cvInfoTable.setVisibility(viewModelGetShowTableVisibility);
        }
        // The shadow view follows the inverted isTab value.
        if ((dirtyFlags & 0xc01000L) != 0) {

            this.shadow.setVisibility(viewModelIsTabVisibility);
        }
        // The text and the visibility of the admin fee come from different slots, 10 and 16, so
        // each is written under its own mask.
        if ((dirtyFlags & 0xc00400L) != 0) {

            TextViewBindingAdapter.setText(this.tvAdminFee, viewModelFormattedAdminFeeGetValue);
        }
        // Value and label always share one visibility, so the pair appears or disappears together.
        if ((dirtyFlags & 0xc10000L) != 0) {

            this.tvAdminFee.setVisibility(viewModelAdminFeeVisibility);
            this.tvAdminFeeLabel.setVisibility(viewModelAdminFeeVisibility);
        }
        // The admin fee label text comes from slot 21.
        if ((dirtyFlags & 0xe00000L) != 0) {

            TextViewBindingAdapter.setText(this.tvAdminFeeLabel, viewModelLabelAdminFeeGetValue);
        }
        // The discount amount text comes from slot 15.
        if ((dirtyFlags & 0xc08000L) != 0) {

            TextViewBindingAdapter.setText(this.tvDiscount, viewModelFormattedDiskonAmountGetValue);
        }
        // The discount pair is hidden unless the discount value is above 0.0.
        if ((dirtyFlags & 0xc00002L) != 0) {

            this.tvDiscount.setVisibility(viewModelDiscountVisibility);
            this.tvDiscountLabel.setVisibility(viewModelDiscountVisibility);
        }
        // The discount label text comes from slot 4.
        if ((dirtyFlags & 0xc00010L) != 0) {

            TextViewBindingAdapter.setText(this.tvDiscountLabel, viewModelDiskonLabelGetValue);
        }
        // Writes the text chosen above, the table value or the x_table string resource.
        if ((dirtyFlags & 0xc00800L) != 0) {

            TextViewBindingAdapter.setText(this.tvInfoTable, viewModelTableText);
        }
        // The rounding amount text comes from slot 6.
        if ((dirtyFlags & 0xc00040L) != 0) {

            TextViewBindingAdapter.setText(this.tvRounding, viewModelFormattedRoundAmountGetValue);
        }
        // The rounding pair is shown for any nonzero rounding, positive or negative.
        if ((dirtyFlags & 0xc00200L) != 0) {

            this.tvRounding.setVisibility(viewModelRoundAmountVisibility);
            this.tvRoundingLabel.setVisibility(viewModelRoundAmountVisibility);
        }
        // The service amount text comes from slot 2.
        if ((dirtyFlags & 0xc00004L) != 0) {

            TextViewBindingAdapter.setText(this.tvService, viewModelFormattedServiceGetValue);
        }
        // The service pair is shown only for a positive service charge.
        if ((dirtyFlags & 0xc20000L) != 0) {

            this.tvService.setVisibility(viewModelServiceVisibility);
            this.tvServiceLabel.setVisibility(viewModelServiceVisibility);
        }
        // The service label text comes from slot 5.
        if ((dirtyFlags & 0xc00020L) != 0) {

            TextViewBindingAdapter.setText(this.tvServiceLabel, viewModelLabelServiceGetValue);
        }
        // The subtotal text comes from slot 14.
        if ((dirtyFlags & 0xc04000L) != 0) {

            TextViewBindingAdapter.setText(this.tvSubtotal, viewModelFormattedSubTotalGetValue);
        }
        // The subtotal pair is hidden unless the subtotal is above 0.0.
        if ((dirtyFlags & 0xc00001L) != 0) {

            this.tvSubtotal.setVisibility(viewModelSubtotalVisibility);
            this.tvSubtotalLabel.setVisibility(viewModelSubtotalVisibility);
        }
        // The tax amount text comes from slot 18.
        if ((dirtyFlags & 0xc40000L) != 0) {

            TextViewBindingAdapter.setText(this.tvTax, viewModelFormattedPajakGetValue);
        }
        // The tax pair is shown only for a positive tax value.
        if ((dirtyFlags & 0xc00080L) != 0) {

            this.tvTax.setVisibility(viewModelPajakVisibility);
            this.tvTaxLabel.setVisibility(viewModelPajakVisibility);
        }
        // The tax label text comes from slot 3.
        if ((dirtyFlags & 0xc00008L) != 0) {

            TextViewBindingAdapter.setText(this.tvTaxLabel, viewModelLabelPajakGetValue);
        }
        // The total has only a text binding from slot 8; its label has no binding in this class.
        if ((dirtyFlags & 0xc00100L) != 0) {

            TextViewBindingAdapter.setText(this.tvTotal, viewModelFormattedTotalGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.subtotal
        flag 1 (0x2L): viewModel.discount
        flag 2 (0x4L): viewModel.formattedService
        flag 3 (0x8L): viewModel.labelPajak
        flag 4 (0x10L): viewModel.diskonLabel
        flag 5 (0x20L): viewModel.labelService
        flag 6 (0x40L): viewModel.formattedRoundAmount
        flag 7 (0x80L): viewModel.pajak
        flag 8 (0x100L): viewModel.formattedTotal
        flag 9 (0x200L): viewModel.roundAmount
        flag 10 (0x400L): viewModel.formattedAdminFee
        flag 11 (0x800L): viewModel.table
        flag 12 (0x1000L): viewModel.isTab
        flag 13 (0x2000L): viewModel.isSaveButtonVisible
        flag 14 (0x4000L): viewModel.formattedSubTotal
        flag 15 (0x8000L): viewModel.formattedDiskonAmount
        flag 16 (0x10000L): viewModel.adminFee
        flag 17 (0x20000L): viewModel.service
        flag 18 (0x40000L): viewModel.formattedPajak
        flag 19 (0x80000L): viewModel.isCartItemsEmpty
        flag 20 (0x100000L): viewModel.getShowTable()
        flag 21 (0x200000L): viewModel.labelAdminFee
        flag 22 (0x400000L): viewModel
        flag 23 (0x800000L): null
    flag mapping end*/
}
