/*
 * Declares the typed binding for the x_fragment_home layout. It holds one bindable HomeViewModel
 * variable and keeps the layout's buttons, fragment containers, drawer and navigation views as
 * final fields. Instances come from the static inflate or bind methods: these either fetch
 * DataBindingUtil's default component or take one explicitly, then ask ViewDataBinding to inflate
 * or bind R.layout.x_fragment_home. getViewModel reads the public field directly, and setViewModel
 * is abstract, so a subclass supplies the storing. Every view field is marked non-null except
 * clRight.
 */
package com.quarerio.pos.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;

public abstract class XFragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public static XFragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // params. The default component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal inflates R.layout.x_fragment_home and returns the binding for its root,
        // typed as this class.
        return androidx.databinding.ViewDataBinding.<XFragmentHomeBinding>inflateInternal(inflater, R.layout.x_fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static XFragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the caller places the root view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // A null root with attachToRoot false leaves the root detached and without parent layout
        // params.
        return androidx.databinding.ViewDataBinding.<XFragmentHomeBinding>inflateInternal(inflater, R.layout.x_fragment_home, null, false, bindingComponent);
    }

    public static XFragmentHomeBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentHomeBinding bind(@NonNull android.view.View view,
            @Nullable java.lang.Object bindingComponent) {
        // The cast assumes view is the root of x_fragment_home, since the lookup uses that layout
        // id.
        return (XFragmentHomeBinding)bind(bindingComponent, view, R.layout.x_fragment_home);
    }

    @Bindable
    public HomeViewModel mViewModel;

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so a subclass must write mViewModel for getViewModel to return the new value.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    // Views:
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCancelTransaction;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnName;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnOpenDrawer;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPromo;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnTambahDiskon;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnTambahVoucher;
    @Nullable
    public final androidx.constraintlayout.widget.ConstraintLayout clRight;
    @NonNull
    public final com.quarerio.pos.newpos.view.EditProductCart cvEditProductCart;
    @NonNull
    public final android.widget.ImageView discountMenuTier;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fcAddon;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fcCart;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fcCategory;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fcProduct;
    @NonNull
    public final android.widget.LinearLayout llFrameContainer;
    @NonNull
    public final android.widget.ImageView nameMenuTier;
    @NonNull
    public final com.google.android.material.navigation.NavigationView nvRight;
    @NonNull
    public final android.widget.ImageView promoMenuTier;
    @NonNull
    public final android.widget.TextView tvNoTransaksi;
    @NonNull
    public final android.widget.ImageView voucherMenuTier;

    /**
     * Stores each argument unchanged. clRight may arrive null, while every other view is declared
     * non-null. Order matters: the six MaterialButton parameters share a type, so swapping
     * btnPromo and btnName would compile yet bind the wrong buttons.
     */
    public XFragmentHomeBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , com.google.android.material.button.MaterialButton btnCancelTransaction
        , com.google.android.material.button.MaterialButton btnName
        , com.google.android.material.button.MaterialButton btnOpenDrawer
        , com.google.android.material.button.MaterialButton btnPromo
        , com.google.android.material.button.MaterialButton btnTambahDiskon
        , com.google.android.material.button.MaterialButton btnTambahVoucher
        , androidx.constraintlayout.widget.ConstraintLayout clRight
        , com.quarerio.pos.newpos.view.EditProductCart cvEditProductCart
        , android.widget.ImageView discountMenuTier
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , androidx.fragment.app.FragmentContainerView fcAddon
        , androidx.fragment.app.FragmentContainerView fcCart
        , androidx.fragment.app.FragmentContainerView fcCategory
        , androidx.fragment.app.FragmentContainerView fcProduct
        , android.widget.LinearLayout llFrameContainer
        , android.widget.ImageView nameMenuTier
        , com.google.android.material.navigation.NavigationView nvRight
        , android.widget.ImageView promoMenuTier
        , android.widget.TextView tvNoTransaksi
        , android.widget.ImageView voucherMenuTier
    ) {
        // localFieldCount passes to ViewDataBinding unchanged before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.btnCancelTransaction = btnCancelTransaction;
        this.btnName = btnName;
        this.btnOpenDrawer = btnOpenDrawer;
        this.btnPromo = btnPromo;
        this.btnTambahDiskon = btnTambahDiskon;
        this.btnTambahVoucher = btnTambahVoucher;
        this.clRight = clRight;
        this.cvEditProductCart = cvEditProductCart;
        this.discountMenuTier = discountMenuTier;
        this.drawerLayout = drawerLayout;
        this.fcAddon = fcAddon;
        this.fcCart = fcCart;
        this.fcCategory = fcCategory;
        this.fcProduct = fcProduct;
        this.llFrameContainer = llFrameContainer;
        this.nameMenuTier = nameMenuTier;
        this.nvRight = nvRight;
        this.promoMenuTier = promoMenuTier;
        this.tvNoTransaksi = tvNoTransaksi;
        this.voucherMenuTier = voucherMenuTier;
    }

}
