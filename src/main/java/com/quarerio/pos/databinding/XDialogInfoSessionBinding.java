/*
 * Declares the typed holder for the x_dialog_info_session layout: four TextView references plus
 * the bindable SessionInfoViewModel variable. The inflate and bind methods create it through
 * ViewDataBinding with that layout id. The concrete subclass supplies setViewModel, which stores
 * the model and schedules a rebind.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.sessioninfo.SessionInfoViewModel;

public abstract class XDialogInfoSessionBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCurrentId;

    @NonNull
    public final TextView tvCurrentName;

    @NonNull
    public final TextView tvLastId;

    @NonNull
    public final TextView tvLastName;

    /**
     * Only the subclass's setViewModel writes this field. getViewModel returns it as stored, which
     * is null until a model is set.
     */
    @Bindable
    public SessionInfoViewModel mViewModel;

    /**
     * Keeps the four text views the subclass found; _localFieldCount reserves the observed-field
     * slots in the base class.
     */
    public XDialogInfoSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvCurrentId, TextView tvCurrentName, TextView tvLastId, TextView tvLastName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCurrentId = tvCurrentId;
        this.tvCurrentName = tvCurrentName;
        this.tvLastId = tvLastId;
        this.tvLastName = tvLastName;
    }

    /**
     * Implementations store the model in mViewModel and mark it dirty so the four text views
     * refresh.
     */
    public abstract void setViewModel(@Nullable SessionInfoViewModel viewModel);

    @Nullable
    public SessionInfoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XDialogInfoSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogInfoSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<XDialogInfoSessionBinding>inflateInternal(
                inflater, R.layout.x_dialog_info_session, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static XDialogInfoSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogInfoSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<XDialogInfoSessionBinding>inflateInternal(
                inflater, R.layout.x_dialog_info_session, null, false, bindingComponent);
    }

    public static XDialogInfoSessionBinding bind(@NonNull View view) {
        // The view must come from x_dialog_info_session, because bind resolves the binding by that
        // layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogInfoSessionBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XDialogInfoSessionBinding)bind(bindingComponent, view, R.layout.x_dialog_info_session);
    }
}
