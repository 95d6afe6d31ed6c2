/*
 * Gives typed access to a drawer-based transaction screen: an upgrade button, the drawer, a nested
 * header binding, a navigation drawer view and a barcode scanner view, plus one bindable view
 * model. A concrete subclass resolves these from the inflated tree and implements setViewModel,
 * while getViewModel reads the stored field back. Instances come from the inflate overloads, which
 * pass the default binding component down to the ViewDataBinding helpers with the screen's layout
 * id, or from bind on an existing view.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import eu.livotov.zxscan.ScannerView;

/**
 * Holds the views of x_activity_transaction and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XActivityTransactionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnUpgradeSubscription;
    /**
     * In the subclass this drawer is also the root of the inflated tree.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * A nested binding, not a view; the subclass passes invalidation, the lifecycle owner and
     * binding passes on to it.
     */
    @NonNull
    public final XHeaderBinding header;
    @NonNull
    public final NavigationView nvLeft;
    /**
     * A ScannerView from the zxscan library, exposed for callers to start and stop.
     */
    @NonNull
    public final ScannerView scanner;
    /**
     * Null until setViewModel is called.
     */
    @Bindable
    public TransactionViewModel mViewModel;

    /**
     * Argument order has to match the subclass's casts from its bindings array.
     */
    public XActivityTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnUpgradeSubscription, DrawerLayout drawerLayout, XHeaderBinding header, NavigationView nvLeft, ScannerView scanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpgradeSubscription = btnUpgradeSubscription;
        this.drawerLayout = drawerLayout;
        this.header = header;
        this.nvLeft = nvLeft;
        this.scanner = scanner;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable TransactionViewModel viewModel);

    @Nullable
    public TransactionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot false means root lends only layout parameters and the screen is not added to
     * it.
     */
    @NonNull
    public static XActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent, so the screen root gets no container layout parameters.
     */
    @NonNull
    public static XActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No-parent form with an explicit binding component.
     */
    @Deprecated
    @NonNull
    public static XActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_activity_transaction, null, false, bindingComponent);
    }

    /**
     * The other inflate overloads end here or in the no-parent form.
     */
    @Deprecated
    @NonNull
    public static XActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_activity_transaction, root, attachToRoot, bindingComponent);
    }

    /**
     * Needs a view inflated from this layout; its layout id picks the binding class.
     */
    public static XActivityTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the general result to this screen's binding type.
     */
    @Deprecated
    public static XActivityTransactionBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XActivityTransactionBinding)bind(bindingComponent, view, R.layout.x_activity_transaction);
    }
}
