/*
 * Declares the typed handle for the customer detail layout: public references to twelve views,
 * holding the customer's name, initial, member ID, contact details, birth date, gender, notes,
 * points and a choose-customer label, plus the bound CustomerDetailViewModel. The static inflate
 * and bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * x_fragment_transaction_customer_detail layout id, and the overloads without a component use
 * DataBindingUtil's default. A subclass passes the located views to the constructor and implements
 * setViewModel; getViewModel returns what that stored.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.customer.CustomerDetailViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * layout : x_fragment_transaction_customer_detail.xml
 */
public abstract class XFragmentTransactionCustomerDetailBinding extends ViewDataBinding {
    /**
     * NonNull here, unlike the content field of the customer search binding, so any subclass must
     * supply this view.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextView customerPoint;
    @NonNull
    public final CustomTextView tvAddress;
    @NonNull
    public final CustomTextView tvBirthDate;
    @NonNull
    public final TextView tvChooseCustomer;
    @NonNull
    public final CustomTextView tvCustomerName;
    @NonNull
    public final CustomTextView tvEmail;
    @NonNull
    public final CustomTextView tvGender;
    @NonNull
    public final CustomTextView tvInitial;
    @NonNull
    public final CustomTextView tvMemberID;
    @NonNull
    public final CustomTextView tvNotes;
    @NonNull
    public final CustomTextView tvPhone;
    /**
     * Null until a subclass's setViewModel stores a model.
     */
    @Bindable
    public CustomerDetailViewModel mViewModel;

    /**
     * Every view argument is stored unchanged in its matching final field; _localFieldCount is
     * handed to the base class as the number of observed slots.
     */
    public XFragmentTransactionCustomerDetailBinding(Object _bindingComponent, View _root,
                                                        int _localFieldCount, ConstraintLayout content, TextView customerPoint,
                                                        CustomTextView tvAddress, CustomTextView tvBirthDate, TextView tvChooseCustomer,
                                                        CustomTextView tvCustomerName, CustomTextView tvEmail, CustomTextView tvGender,
                                                        CustomTextView tvInitial, CustomTextView tvMemberID, CustomTextView tvNotes, CustomTextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.customerPoint = customerPoint;
        this.tvAddress = tvAddress;
        this.tvBirthDate = tvBirthDate;
        this.tvChooseCustomer = tvChooseCustomer;
        this.tvCustomerName = tvCustomerName;
        this.tvEmail = tvEmail;
        this.tvGender = tvGender;
        this.tvInitial = tvInitial;
        this.tvMemberID = tvMemberID;
        this.tvNotes = tvNotes;
        this.tvPhone = tvPhone;
    }

    @NonNull
    public static XFragmentTransactionCustomerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned view carries no container layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionCustomerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // The result is cast to this abstract type; the concrete object is a subclass chosen for
        // the inflated layout.
        return (XFragmentTransactionCustomerDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_customer_detail, null, false, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionCustomerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // Attaches the inflated view to root when attachToRoot is true.
        return (XFragmentTransactionCustomerDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_customer_detail, root, attachToRoot, dataBindingComponent);
    }

    public static XFragmentTransactionCustomerDetailBinding bind(@NonNull View view) {
        // Wraps an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionCustomerDetailBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // The view should be the root of an inflated x_fragment_transaction_customer_detail
        // layout, since that layout id is passed to the lookup.
        return (XFragmentTransactionCustomerDetailBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.x_fragment_transaction_customer_detail);
    }

    /**
     * Abstract, so each subclass decides which flags to mark and when to rebind.
     */
    public abstract void setViewModel(@Nullable CustomerDetailViewModel viewModel);

    @Nullable
    public CustomerDetailViewModel getViewModel() {
        // Returns the last model given to setViewModel, or null if none was set.
        return mViewModel;
    }
}
