/*
 * Declares the view references and the view-model slot shared by bindings of the new-table layout,
 * along with static factories that inflate or bind that layout. A concrete subclass passes each
 * view into the constructor, which stores it in a public final field, so views are reached through
 * these fields. The inflate and bind overloads without a component delegate to the ones taking
 * DataBindingUtil's default component. Those call into ViewDataBinding with the
 * x_fragment_transaction_new_table layout id, and ViewDataBinding resolves the concrete binding
 * for that layout.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class XFragmentTransactionNewTableBinding extends ViewDataBinding {

    /**
     * Holds whatever setViewModel last received: subclasses write it, getViewModel reads it back,
     * and it may be null.
     */
    @Bindable
    public com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel mViewModel;
    @NonNull
    public final android.widget.Button btnSayaMengerti;
    /**
     * Fields marked Nullable may hold null, so check them before use. Fields marked NonNull are
     * expected to be filled by every subclass.
     */
    @Nullable
    public final android.widget.ImageView ivSuccess;
    @NonNull
    public final android.widget.LinearLayout llActionTableContainer;
    @NonNull
    public final android.widget.LinearLayout llCloseDialog;
    @NonNull
    public final android.widget.RelativeLayout llMenuOption;
    @Nullable
    public final android.widget.LinearLayout llMoveSplitTable;
    @NonNull
    public final android.widget.LinearLayout llPindahMeja;
    @NonNull
    public final android.widget.LinearLayout llSelectOrderPesanan;
    @NonNull
    public final android.widget.LinearLayout llSelectTable;
    @NonNull
    public final android.widget.LinearLayout llSelectTableContainer;
    @Nullable
    public final android.widget.LinearLayout llSelectTableMoveSplit;
    @NonNull
    public final android.widget.LinearLayout llSettingTable;
    @Nullable
    public final android.widget.LinearLayout llTextTableMoveSplit;
    @NonNull
    public final android.widget.LinearLayout llViewEmpty;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView pbLoading;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView pbLoadingTable;
    /**
     * progressBar and progressBarTable are ConstraintLayouts, not ProgressBar widgets, so
     * ProgressBar methods cannot be called on them.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout progressBarTable;
    @Nullable
    public final android.widget.RelativeLayout rlSuccessMove;
    @NonNull
    public final android.widget.RelativeLayout rlView;
    @NonNull
    public final android.widget.RelativeLayout rlViewTableManagement;
    /**
     * Wraps tabLayoutTable on phones and tablets.
     */
    @Nullable
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeTabLayoutTable;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabLayoutArea;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabLayoutTable;
    @NonNull
    public final android.widget.TextView textPilihMeja;
    @Nullable
    public final android.widget.TextView textPilihMejaMoveSplit;
    @NonNull
    public final android.widget.TextView tvEmptyTable;
    @NonNull
    public final android.widget.TextView tvMessage;
    @NonNull
    public final android.widget.TextView tvMessageTable;
    @Nullable
    public final android.widget.TextView tvMoveSplitTable;
    @NonNull
    public final android.widget.TextView tvOrder;
    @Nullable
    public final android.widget.TextView tvSuccessMove;

    /**
     * Parameters are in alphabetical order of field name, and subclasses must pass views in
     * exactly this order. Views of the same type, such as the many LinearLayouts, would be swapped
     * silently if passed out of order.
     */
    public XFragmentTransactionNewTableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnSayaMengerti
        , android.widget.ImageView ivSuccess
        , android.widget.LinearLayout llActionTableContainer
        , android.widget.LinearLayout llCloseDialog
        , android.widget.RelativeLayout llMenuOption
        , android.widget.LinearLayout llMoveSplitTable
        , android.widget.LinearLayout llPindahMeja
        , android.widget.LinearLayout llSelectOrderPesanan
        , android.widget.LinearLayout llSelectTable
        , android.widget.LinearLayout llSelectTableContainer
        , android.widget.LinearLayout llSelectTableMoveSplit
        , android.widget.LinearLayout llSettingTable
        , android.widget.LinearLayout llTextTableMoveSplit
        , android.widget.LinearLayout llViewEmpty
        , pl.droidsonroids.gif.GifImageView pbLoading
        , pl.droidsonroids.gif.GifImageView pbLoadingTable
        , androidx.constraintlayout.widget.ConstraintLayout progressBar
        , androidx.constraintlayout.widget.ConstraintLayout progressBarTable
        , android.widget.RelativeLayout rlSuccessMove
        , android.widget.RelativeLayout rlView
        , android.widget.RelativeLayout rlViewTableManagement
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeTabLayoutTable
        , androidx.recyclerview.widget.RecyclerView tabLayoutArea
        , androidx.recyclerview.widget.RecyclerView tabLayoutTable
        , android.widget.TextView textPilihMeja
        , android.widget.TextView textPilihMejaMoveSplit
        , android.widget.TextView tvEmptyTable
        , android.widget.TextView tvMessage
        , android.widget.TextView tvMessageTable
        , android.widget.TextView tvMoveSplitTable
        , android.widget.TextView tvOrder
        , android.widget.TextView tvSuccessMove
    ) {
        // Tells ViewDataBinding how many observable fields this binding watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSayaMengerti = btnSayaMengerti;
        this.ivSuccess = ivSuccess;
        this.llActionTableContainer = llActionTableContainer;
        this.llCloseDialog = llCloseDialog;
        this.llMenuOption = llMenuOption;
        this.llMoveSplitTable = llMoveSplitTable;
        this.llPindahMeja = llPindahMeja;
        this.llSelectOrderPesanan = llSelectOrderPesanan;
        this.llSelectTable = llSelectTable;
        this.llSelectTableContainer = llSelectTableContainer;
        this.llSelectTableMoveSplit = llSelectTableMoveSplit;
        this.llSettingTable = llSettingTable;
        this.llTextTableMoveSplit = llTextTableMoveSplit;
        this.llViewEmpty = llViewEmpty;
        this.pbLoading = pbLoading;
        this.pbLoadingTable = pbLoadingTable;
        this.progressBar = progressBar;
        this.progressBarTable = progressBarTable;
        this.rlSuccessMove = rlSuccessMove;
        this.rlView = rlView;
        this.rlViewTableManagement = rlViewTableManagement;
        this.swipeTabLayoutTable = swipeTabLayoutTable;
        this.tabLayoutArea = tabLayoutArea;
        this.tabLayoutTable = tabLayoutTable;
        this.textPilihMeja = textPilihMeja;
        this.textPilihMejaMoveSplit = textPilihMejaMoveSplit;
        this.tvEmptyTable = tvEmptyTable;
        this.tvMessage = tvMessage;
        this.tvMessageTable = tvMessageTable;
        this.tvMoveSplitTable = tvMoveSplitTable;
        this.tvOrder = tvOrder;
        this.tvSuccessMove = tvSuccessMove;
    }
    /**
     * Abstract so each concrete binding decides how to store the view model; the shown
     * implementation only assigns mViewModel.
     */
    public abstract void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel ViewModel);
    @Nullable
    public com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel getViewModel() {
        // Returns null until a view model has been set, or after null was set.
        return mViewModel;
    }
    @NonNull
    public static XFragmentTransactionNewTableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app installs one with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XFragmentTransactionNewTableBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects the root view of this layout, already inflated, and returns the binding for it.
     */
    public static XFragmentTransactionNewTableBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static XFragmentTransactionNewTableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overloads take the component as Object. inflateInternal inflates the
        // layout under root, attaches it only when attachToRoot is true, and returns the binding
        // resolved for it.
        return androidx.databinding.ViewDataBinding.<XFragmentTransactionNewTableBinding>inflateInternal(inflater, com.quarerio.pos.R.layout.x_fragment_transaction_new_table, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static XFragmentTransactionNewTableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<XFragmentTransactionNewTableBinding>inflateInternal(inflater, com.quarerio.pos.R.layout.x_fragment_transaction_new_table, null, false, component);
    }
    @Deprecated
    public static XFragmentTransactionNewTableBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the layout id passed here resolving to a subclass of this class.
        return (XFragmentTransactionNewTableBinding)bind(component, view, com.quarerio.pos.R.layout.x_fragment_transaction_new_table);
    }
}
