/*
 * Declares the typed view handle for the table-configuration dialog: ten views, among them a radio
 * group with two radio buttons, a label and a save container, and no bindable variable. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and the bind
 * overloads hand the same id to the parent bind so the matching subclass is built from the view's
 * tag. A subclass constructor supplies all ten views, and after that the fields only hand those
 * views to callers.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds the views of x_dialog_configuration_table. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogConfigurationTableBinding extends ViewDataBinding {
    /**
     * Non-null, as with every field here, because the subclass passes a mapped view for each one.
     */
    @NonNull
    public final TextView etLabelTable;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llBatalkanContainer;
    @NonNull
    public final RadioButton radioButtonAktif;
    @NonNull
    public final RadioButton radioButtonNonaktif;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final LinearLayout saveConfiguration;
    /**
     * textView5 and textView6 share a type, so only the constructor's argument order tells them
     * apart.
     */
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final CustomTextView title;

    /**
     * The ten views must arrive in this parameter order; reordering arguments on one side alone
     * would silently swap fields of the same type, such as textView5 and textView6, or the two
     * radio buttons.
     */
    public XDialogConfigurationTableBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView etLabelTable, ImageView ivClose, LinearLayout llBatalkanContainer, RadioButton radioButtonAktif, RadioButton radioButtonNonaktif, RadioGroup radioGroup, LinearLayout saveConfiguration, TextView textView5, TextView textView6, CustomTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etLabelTable = etLabelTable;
        this.ivClose = ivClose;
        this.llBatalkanContainer = llBatalkanContainer;
        this.radioButtonAktif = radioButtonAktif;
        this.radioButtonNonaktif = radioButtonNonaktif;
        this.radioGroup = radioGroup;
        this.saveConfiguration = saveConfiguration;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.title = title;
    }

    @NonNull
    public static XDialogConfigurationTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which is null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogConfigurationTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the layout without a parent, so the caller must attach the root, for example as
        // a dialog's content.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogConfigurationTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Root is fixed to null and attach to false, the same as the single-argument form.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_configuration_table, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogConfigurationTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the new layout is added under root as part of inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_configuration_table, root, attachToRoot, bindingComponent);
    }

    public static XDialogConfigurationTableBinding bind(@NonNull View view) {
        // The view must be this layout's root; its tag selects the subclass, and a view from
        // another layout is rejected.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogConfigurationTableBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XDialogConfigurationTableBinding)bind(bindingComponent, view, R.layout.x_dialog_configuration_table);
    }
}
