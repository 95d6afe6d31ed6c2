/*
 * Declares the binding for the note dialog layout, exposing its root ConstraintLayout and notes
 * EditText and holding a PaymentViewModel. The static inflate and bind methods fill in the default
 * DataBindingComponent and pass R.layout.x_view_note_dialog to ViewDataBinding, which returns a
 * concrete subclass. Subclasses decide what setViewModel does with the model.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel;

public abstract class XViewNoteDialogBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout content;


    @NonNull
    public final EditText edtNotes;


    /**
     * Written by the subclasses' setViewModel and returned by getViewModel.
     */
    @Bindable
    public PaymentViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. It is passed
     * straight to ViewDataBinding.
     */
    public XViewNoteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout content, EditText edtNotes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.edtNotes = edtNotes;
    }

    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    @Nullable
    public PaymentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XViewNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XViewNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of this layout for the binding to be found.
     */
    public static XViewNoteDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static XViewNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated views are added to root.
        return ViewDataBinding.<XViewNoteDialogBinding>inflateInternal(inflater, R.layout.x_view_note_dialog, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static XViewNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the views.
        return ViewDataBinding.<XViewNoteDialogBinding>inflateInternal(inflater, R.layout.x_view_note_dialog, null, false, component);
    }
    @Deprecated
    public static XViewNoteDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (XViewNoteDialogBinding)bind(component, view, R.layout.x_view_note_dialog);
    }
}
