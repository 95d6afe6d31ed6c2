/*
 * Declares the typed binding for the x_fragment_home_addon layout. It exposes two bindable
 * variables, a nullable Boolean flag and a HomeAddonViewModel, and holds the layout's views as
 * final fields fixed at construction. Callers get an instance through the static inflate or bind
 * methods. The short forms fetch DataBindingUtil's default component and delegate to the forms
 * that take an explicit component, which ask ViewDataBinding to inflate or bind
 * R.layout.x_fragment_home_addon. The getters read the public fields directly, but the setters are
 * abstract, so a subclass must store into those same fields for the getters to see the values.
 */
package com.quarerio.pos.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel;

public abstract class XFragmentHomeAddonBinding extends ViewDataBinding {

    @NonNull
    public static XFragmentHomeAddonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false only uses root for layout
        // params. The default binding component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentHomeAddonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal inflates R.layout.x_fragment_home_addon and returns the binding for its
        // root, typed as this class.
        return androidx.databinding.ViewDataBinding.<XFragmentHomeAddonBinding>inflateInternal(inflater, R.layout.x_fragment_home_addon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static XFragmentHomeAddonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the root view itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentHomeAddonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // A null parent and attachToRoot false give a detached root with no layout params until
        // the caller adds it somewhere.
        return androidx.databinding.ViewDataBinding.<XFragmentHomeAddonBinding>inflateInternal(inflater, R.layout.x_fragment_home_addon, null, false, bindingComponent);
    }

    public static XFragmentHomeAddonBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from this layout rather than inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentHomeAddonBinding bind(@NonNull android.view.View view,
            @Nullable java.lang.Object bindingComponent) {
        // The lookup is keyed by the layout id, and the cast assumes view is the root of
        // x_fragment_home_addon.
        return (XFragmentHomeAddonBinding)bind(bindingComponent, view, R.layout.x_fragment_home_addon);
    }

    /**
     * A boxed Boolean has three states: null until set, then true or false. Unboxing the result of
     * getShowIvRemove without a null check throws NullPointerException.
     */
    @Bindable
    public Boolean mShowIvRemove;

    /**
     * Null until a view model is stored; getViewModel returns it without any default.
     */
    @Bindable
    public HomeAddonViewModel mViewModel;

    @Nullable
    public Boolean getShowIvRemove() {
        return mShowIvRemove;
    }

    /**
     * Abstract, so storing the value into mShowIvRemove and any view refresh depend on the
     * subclass.
     */
    public abstract void setShowIvRemove(@Nullable Boolean showIvRemove);

    @Nullable
    public HomeAddonViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract like setShowIvRemove; the subclass must write mViewModel for getViewModel to return
     * the value.
     */
    public abstract void setViewModel(@Nullable HomeAddonViewModel viewModel);

    // Views:
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCommission;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSalesType;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAddOn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCustomAmount;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCustomer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTable;
    @NonNull
    public final androidx.cardview.widget.CardView cvAddon;
    @NonNull
    public final android.widget.ImageView ivCustomAmount;
    @NonNull
    public final android.widget.ImageView ivCustomer;
    @NonNull
    public final android.widget.ImageView ivNext;
    @NonNull
    public final android.widget.ImageView ivRemoveCustomer;
    @NonNull
    public final android.widget.ImageView ivRemoveTable;
    @NonNull
    public final android.widget.ImageView ivTable;
    @NonNull
    public final android.widget.ImageView ivTierCustomer;
    @NonNull
    public final android.widget.ImageView ivTierTable;
    @NonNull
    public final com.quarerio.pos.newpos.customview.RoundedView llLanjutkanPembayaran;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView textNomorOrder;
    @NonNull
    public final android.widget.TextView tvCustomAmount;
    @NonNull
    public final android.widget.TextView tvCustomer;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView tvNomorOrder;
    @NonNull
    public final android.widget.TextView tvTable;
    @NonNull
    public final android.view.View whiteLine;

    /**
     * Each view argument goes into the field of the same name with no checks, so the argument
     * order is the contract with the caller. tvCustomAmount, tvCustomer and tvTable are all
     * TextView, for example, so swapping two of them would still compile but wire the wrong views.
     */
    public XFragmentHomeAddonBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , com.google.android.material.button.MaterialButton btnCommission
        , com.google.android.material.button.MaterialButton btnSalesType
        , androidx.constraintlayout.widget.ConstraintLayout clAddOn
        , androidx.constraintlayout.widget.ConstraintLayout clCustomAmount
        , androidx.constraintlayout.widget.ConstraintLayout clCustomer
        , androidx.constraintlayout.widget.ConstraintLayout clTable
        , androidx.cardview.widget.CardView cvAddon
        , android.widget.ImageView ivCustomAmount
        , android.widget.ImageView ivCustomer
        , android.widget.ImageView ivNext
        , android.widget.ImageView ivRemoveCustomer
        , android.widget.ImageView ivRemoveTable
        , android.widget.ImageView ivTable
        , android.widget.ImageView ivTierCustomer
        , android.widget.ImageView ivTierTable
        , com.quarerio.pos.newpos.customview.RoundedView llLanjutkanPembayaran
        , com.quarerio.pos.newpos.customview.base.CustomTextView textNomorOrder
        , android.widget.TextView tvCustomAmount
        , android.widget.TextView tvCustomer
        , com.quarerio.pos.newpos.customview.base.CustomTextView tvNomorOrder
        , android.widget.TextView tvTable
        , android.view.View whiteLine
    ) {
        // localFieldCount is handed to ViewDataBinding unchanged, before any view field is
        // assigned.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.btnCommission = btnCommission;
        this.btnSalesType = btnSalesType;
        this.clAddOn = clAddOn;
        this.clCustomAmount = clCustomAmount;
        this.clCustomer = clCustomer;
        this.clTable = clTable;
        this.cvAddon = cvAddon;
        this.ivCustomAmount = ivCustomAmount;
        this.ivCustomer = ivCustomer;
        this.ivNext = ivNext;
        this.ivRemoveCustomer = ivRemoveCustomer;
        this.ivRemoveTable = ivRemoveTable;
        this.ivTable = ivTable;
        this.ivTierCustomer = ivTierCustomer;
        this.ivTierTable = ivTierTable;
        this.llLanjutkanPembayaran = llLanjutkanPembayaran;
        this.textNomorOrder = textNomorOrder;
        this.tvCustomAmount = tvCustomAmount;
        this.tvCustomer = tvCustomer;
        this.tvNomorOrder = tvNomorOrder;
        this.tvTable = tvTable;
        this.whiteLine = whiteLine;
    }

}
