/*
 * A DialogStock created through its static builder. The builder puts the product id, sales type,
 * selected quantity and saved stock into the argument bundle, and onCreate copies them into the
 * inherited fields. onCreateView inflates dialog_stock when the superclass returns no view. After
 * onViewCreated, the notifier calls onViewChanged, which finds the views, wires the close, filter
 * and switch listeners, and finally calls init. onDestroyView drops every view reference, so a
 * later view lifecycle binds new ones.
 */
package com.quarerio.pos.newpos.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogStock_
        extends DialogStock
        implements HasViews, OnViewChangedListener
{


    /**
     * Bundle keys shared by the builder and injectFragmentArguments_; both must use the same
     * strings.
     */
    public static final String PRODUCT_ID_ARG = "productId";

    public static final String SALES_TYPE_ARG = "salesType";

    public static final String SELECTED_QUANTITY_ARG = "selectedQuantity";

    public static final String STOCK_FROM_SAVED_ARG = "stockFromSaved";
    /**
     * Passes view-ready notifications to onViewChanged once onCreate has registered this fragment
     * with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class. getBean returns null for a class that was never put, and its
     * cast is unchecked.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();
    /**
     * Root view from onCreateView; null before it is created and after onDestroyView.
     */
    private View contentView_;

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    /**
     * View lookup used by onViewChanged; returns null when no content view exists.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    /**
     * Copies only the keys that are present, so an omitted argument leaves its field at the
     * default: null for productId and salesType, 0.0 for the quantities.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(PRODUCT_ID_ARG)) {
                    productId = args.getString(PRODUCT_ID_ARG);
            }
            if (args.containsKey(SELECTED_QUANTITY_ARG)) {
                    selectedQuantity = args.getDouble(SELECTED_QUANTITY_ARG);
            }
            if (args.containsKey(STOCK_FROM_SAVED_ARG)) {
                    stockFromSaved = args.getDouble(STOCK_FROM_SAVED_ARG);
            }
            if (args.containsKey(SALES_TYPE_ARG)) {
                    salesType = args.getParcelable(SALES_TYPE_ARG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so registerOnViewChangedListener
        // attaches this fragment to its own notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it returns one; otherwise inflates dialog_stock
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_stock, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are cleared after the superclass tears down the view, so the fragment keeps
        // no views it no longer shows. onViewChanged assigns them again.
        contentView_ = null;
        productName = null;
        productOnlyView = null;
        productWithVariant = null;
        tab = null;
        pager = null;
        stock = null;
        price = null;
        listProductMobile = null;
        filter = null;
        switchProduct = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and the listeners below are set only on views that
        // were found.
        productName = ((CustomTextView) hasViews.internalFindViewById(R.id.product_name));
        productOnlyView = ((LinearLayout) hasViews.internalFindViewById(R.id.product_only_view));
        productWithVariant = ((LinearLayout) hasViews.internalFindViewById(R.id.product_with_variants));
        tab = ((TabLayout) hasViews.internalFindViewById(R.id.tab));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        stock = ((CustomTextView) hasViews.internalFindViewById(R.id.stock));
        price = ((CustomTextView) hasViews.internalFindViewById(R.id.price));
        listProductMobile = ((RecyclerView) hasViews.internalFindViewById(R.id.list_item));
        filter = ((Button) hasViews.internalFindViewById(R.id.filter));
        switchProduct = ((SwitchCompat) hasViews.internalFindViewById(R.id.switchProduct));
        View view_followTarget = hasViews.internalFindViewById(R.id.close);
        {
            if (view_followTarget!= null) {
                view_followTarget.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DialogStock_.this.close();
                    }
                });
            }
        }
        if (filter!= null) {
            filter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogStock_.this.filter();
                }
            });
        }
        if (switchProduct!= null) {
            // Returning true consumes every touch, so the switch never toggles itself and
            // switchCheckedTouch decides its state.
            switchProduct.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    DialogStock_.this.switchCheckedTouch(event);
                    return true;
                }
            });
            // Fires on every state change, including the setChecked calls made by DialogStock.
            switchProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    DialogStock_.this.switchCheckedChange(isChecked);
                }
            });
        }
        // init runs last because setData writes into the views bound above.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that the content view exists for internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Usage:
     * DialogStock_.builder().productId(id).salesType(type).selectedQuantity(q).stockFromSaved(s).build()
     * returns a fragment with those arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogStock>
    {


        @Override
        public DialogStock build() {
            // Returns a DialogStock_, so the argument injection and view binding above apply to
            // it.
            DialogStock_ fragment_ = new DialogStock_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ productId(String productId) {
            args.putString(PRODUCT_ID_ARG, productId);
            return this;
        }

        public FragmentBuilder_ salesType(SalesType salesType) {
            args.putParcelable(SALES_TYPE_ARG, salesType);
            return this;
        }

        public FragmentBuilder_ selectedQuantity(double selectedQuantity) {
            args.putDouble(SELECTED_QUANTITY_ARG, selectedQuantity);
            return this;
        }

        public FragmentBuilder_ stockFromSaved(double stockFromSaved) {
            args.putDouble(STOCK_FROM_SAVED_ARG, stockFromSaved);
            return this;
        }

    }

}
