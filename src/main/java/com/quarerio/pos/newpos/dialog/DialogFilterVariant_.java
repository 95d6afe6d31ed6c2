/*
 * Adds AndroidAnnotations argument injection and view binding to DialogFilterVariant.
 * FragmentBuilder_ writes variants, productId and productName into an argument bundle under the
 * constants below. In onCreate, init_ registers this fragment on its own notifier and copies those
 * arguments into the superclass fields before super.onCreate runs. After onCreateView supplies the
 * root, onViewCreated fires the notifier, and onViewChanged binds the recycler and the name text,
 * connects the close and apply clicks, and calls initViews. initViews therefore sees both the
 * injected data and the bound views.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogFilterVariant_
    extends DialogFilterVariant
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder's setters and injectFragmentArguments_; both sides must
     * use the same strings.
     */
    public static final String VARIANTS_ARG = "variants";
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String PRODUCT_NAME_ARG = "productName";
    /**
     * Private notifier that this fragment registers on in onCreate and fires in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Current root view; null outside the span from onCreateView to onDestroyView.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read during onCreate, before the view exists, so the fields are set by the
        // time initViews reads variants and productName.
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without an arguments bundle every field keeps its default, so variants stays null.
        if (args!= null) {
            // Each key is checked on its own; an absent key leaves its field unchanged rather than
            // setting it to null.
            if (args.containsKey(VARIANTS_ARG)) {
                // The list was stored with putSerializable by the builder's variants method; the
                // cast back to ArrayList<ModelVariants> is unchecked.
                variants = ((ArrayList<ModelVariants> ) args.getSerializable(VARIANTS_ARG));
            }
            if (args.containsKey(PRODUCT_ID_ARG)) {
                productId = args.getString(PRODUCT_ID_ARG);
            }
            if (args.containsKey(PRODUCT_NAME_ARG)) {
                productName = args.getString(PRODUCT_NAME_ARG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this fragment's notifier while initialising, then restore the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before onCreate, ending this fragment's
        // registration window.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is kept if it is not null; otherwise the filter layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_filter_variant, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the superclass teardown the root and both bound views are cleared, so no destroyed
        // view stays referenced.
        super.onDestroyView();
        contentView_ = null;
        recycler = null;
        ctvProductName = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null; recycler and ctvProductName are used in initViews without a
        // null check.
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_filter_list));
        ctvProductName = ((CustomTextView) hasViews.internalFindViewById(R.id.ctv_product_name));
        // Close and apply are kept only as locals, for their click listeners.
        View close = ((View) hasViews.internalFindViewById(R.id.close));
        View applyFilter = ((View) hasViews.internalFindViewById(R.id.apply_filter));
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (applyFilter!= null) {
            applyFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apply();
                }
            });
        }
        // initViews runs after the recycler, the name view and both listeners are set up.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Firing the notifier after the superclass call makes onViewChanged run once per created
        // view.
        super.onViewCreated(view, savedInstanceState);
        // Lets the registered listeners bind the now available views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Start of a chain such as builder().productName(n).variants(list).build(), which returns this
     * subclass with the arguments set.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T_> T_ getBean(Class<T_> beanType) {
        // Returns null when nothing was put for that class.
        return ((T_) beans_.get(beanType));
    }

    public <T_> void putBean(Class<T_> beanType, T_ bean) {
        beans_.put(beanType, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogFilterVariant>
    {


        @Override
        public DialogFilterVariant build() {
            DialogFilterVariant_ fragment_ = new DialogFilterVariant_();
            // The bundle filled by the setters below becomes the fragment arguments, which
            // injectFragmentArguments_ reads in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ productId(String productId) {
            // Each setter returns the builder, so calls can be chained in any order before build.
            args.putString(PRODUCT_ID_ARG, productId);
            return this;
        }

        public FragmentBuilder_ productName(String productName) {
            args.putString(PRODUCT_NAME_ARG, productName);
            return this;
        }

        public FragmentBuilder_ variants(ArrayList<ModelVariants> variants) {
            // Stored as Serializable, so the list and its elements need to be serializable for the
            // bundle to be saved.
            args.putSerializable(VARIANTS_ARG, variants);
            return this;
        }

    }

}
