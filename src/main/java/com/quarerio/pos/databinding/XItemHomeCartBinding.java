/*
 * Declares the binding for a cart line item. It holds final references to the item's views and the
 * bindable values shown in it, such as name, price, quantity, discount, note, modifier and
 * commission staff name, plus Boolean flags and a HomeCartViewModel. Concrete subclasses fill the
 * values through the abstract setters, while the getters here just return the stored fields. The
 * static inflate and bind methods build an instance from the x_item_home_cart layout, either by
 * inflating it or by attaching to an existing view. Each of them funnels into a version that takes
 * a component.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;

/**
 * Callers hold this type; the object that inflate or bind returns is a subclass that supplies the
 * setters.
 */
public abstract class XItemHomeCartBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierDiscount;

  @NonNull
  public final Barrier barrierProduct;

  @NonNull
  public final Barrier barrierQuantity;

  @NonNull
  public final ConstraintLayout clCartItem;

  @NonNull
  public final ConstraintLayout itemHomeCartContainer;

  @NonNull
  public final ImageButton ivEditNote;

  /**
   * Only this view is nullable, so code that touches shadow must check for null first.
   */
  @Nullable
  public final View shadow;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvModifier;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvWaiterName;

  @Bindable
  public String mCommissionStaffName;

  @Bindable
  public String mDiscount;

  @Bindable
  public String mDiscountLabel;

  /**
   * Boolean objects rather than primitives, so a flag can be null when no value has been set.
   */
  @Bindable
  public Boolean mEditableNote;

  @Bindable
  public String mModifier;

  @Bindable
  public String mName;

  @Bindable
  public String mNote;

  @Bindable
  public String mPrice;

  @Bindable
  public String mQuantity;

  @Bindable
  public Boolean mSelected;

  @Bindable
  public Boolean mShowQuantity;

  @Bindable
  public HomeCartViewModel mViewModel;

  /**
   * Stores the view references found during inflation; _localFieldCount tells the base class how
   * many observable fields to track.
   */
  public XItemHomeCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierDiscount, Barrier barrierProduct, Barrier barrierQuantity,
      ConstraintLayout clCartItem, ConstraintLayout itemHomeCartContainer, ImageButton ivEditNote,
      View shadow, TextView tvDiscount, TextView tvDiscountLabel, TextView tvModifier,
      TextView tvName, TextView tvNote, TextView tvNoteLabel, TextView tvPrice, TextView tvQuantity,
      TextView tvWaiterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierDiscount = barrierDiscount;
    this.barrierProduct = barrierProduct;
    this.barrierQuantity = barrierQuantity;
    this.clCartItem = clCartItem;
    this.itemHomeCartContainer = itemHomeCartContainer;
    this.ivEditNote = ivEditNote;
    this.shadow = shadow;
    this.tvDiscount = tvDiscount;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvModifier = tvModifier;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvNoteLabel = tvNoteLabel;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvWaiterName = tvWaiterName;
  }

  /**
   * Every setter takes a nullable argument, the Boolean flags included.
   */
  public abstract void setShowQuantity(@Nullable Boolean showQuantity);

  public abstract void setDiscountLabel(@Nullable String discountLabel);

  public abstract void setCommissionStaffName(@Nullable String commissionStaffName);

  public abstract void setViewModel(@Nullable HomeCartViewModel viewModel);

  public abstract void setName(@Nullable String name);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setEditableNote(@Nullable Boolean editableNote);

  public abstract void setDiscount(@Nullable String discount);

  public abstract void setQuantity(@Nullable String quantity);

  public abstract void setNote(@Nullable String note);

  public abstract void setPrice(@Nullable String price);

  public abstract void setModifier(@Nullable String modifier);

  /**
   * Each getter returns the last stored value, or null before any setter has run.
   */
  @Nullable
  public String getCommissionStaffName() {
    return mCommissionStaffName;
  }

  @Nullable
  public String getDiscount() {
    return mDiscount;
  }

  @Nullable
  public String getDiscountLabel() {
    return mDiscountLabel;
  }

  @Nullable
  public Boolean getEditableNote() {
    return mEditableNote;
  }

  @Nullable
  public String getModifier() {
    return mModifier;
  }

  @Nullable
  public String getName() {
    return mName;
  }

  @Nullable
  public String getNote() {
    return mNote;
  }

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  @Nullable
  public String getQuantity() {
    return mQuantity;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @Nullable
  public Boolean getShowQuantity() {
    return mShowQuantity;
  }

  @Nullable
  public HomeCartViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
   * root.
   */
  @NonNull
  public static XItemHomeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static XItemHomeCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XItemHomeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates x_item_home_cart and returns the binding tied to that layout.
    return ViewDataBinding.<XItemHomeCartBinding>inflateInternal(inflater, R.layout.x_item_home_cart, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XItemHomeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XItemHomeCartBinding>inflateInternal(inflater, R.layout.x_item_home_cart, null, false, component);
  }

  /**
   * Attaches a binding to a view that is already inflated from x_item_home_cart instead of
   * inflating a new one.
   */
  public static XItemHomeCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XItemHomeCartBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id; the result is cast to this type.
    return (XItemHomeCartBinding)bind(component, view, R.layout.x_item_home_cart);
  }
}
