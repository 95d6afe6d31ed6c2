/*
 * Declares the view fields of a product search layout: a favorites button, three ScrollView
 * empty-state panels and a RecyclerView list. It provides static factories that either inflate
 * that layout or bind an existing view to it. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to the overload that calls inflateInternal with
 * the layout id. The bind overloads route the same way through the base bind call, and a subclass
 * supplies the concrete wiring.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

/**
 * Abstract so each layout variant can supply its own view lookup; callers get instances only
 * through inflate or bind.
 */
public abstract class XFragmentSearchProductBinding extends ViewDataBinding {
  @NonNull
  public final Button addFavorite;

  @NonNull
  public final ScrollView layoutFavoritesEmpty;

  @NonNull
  public final ScrollView layoutProductEmpty;

  @NonNull
  public final ScrollView layoutProductNotFound;

  @NonNull
  public final RecyclerView rvProductList;

  /**
   * _localFieldCount is the number of observable fields the base tracks; each view argument is
   * stored as given into the matching final field.
   */
  public XFragmentSearchProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addFavorite, ScrollView layoutFavoritesEmpty, ScrollView layoutProductEmpty,
      ScrollView layoutProductNotFound, RecyclerView rvProductList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFavorite = addFavorite;
    this.layoutFavoritesEmpty = layoutFavoritesEmpty;
    this.layoutProductEmpty = layoutProductEmpty;
    this.layoutProductNotFound = layoutProductNotFound;
    this.rvProductList = rvProductList;
  }

  /**
   * Inflates without a parent, through the component-taking overload below.
   */
  @NonNull
  public static XFragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root and attachToRoot are handed to inflateInternal unchanged; with attachToRoot false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static XFragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XFragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.x_fragment_search_product and returns the binding created
    // for it, cast to this type.
    return ViewDataBinding.<XFragmentSearchProductBinding>inflateInternal(inflater, R.layout.x_fragment_search_product, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XFragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached anywhere.
    return ViewDataBinding.<XFragmentSearchProductBinding>inflateInternal(inflater, R.layout.x_fragment_search_product, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static XFragmentSearchProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentSearchProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for the view and this layout id, and the result is cast
    // to this type.
    return (XFragmentSearchProductBinding)bind(component, view, R.layout.x_fragment_search_product);
  }
}
