/*
 * AndroidAnnotations subclass that wires ChooseVariantDetailsFragment into the fragment lifecycle.
 * The builder stores the variant list and selected quantity in the arguments Bundle. onCreate
 * reads grid spacing and column count from resources and copies the arguments into fields, and
 * onCreateView inflates variant_details. onViewCreated then fires onViewChanged, which binds the
 * recycler and calls init. onDestroyView drops the view references so the next view is bound
 * afresh.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelVariantDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class ChooseVariantDetailsFragment_
        extends ChooseVariantDetailsFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Made the current notifier during onCreate, so the registration in init_ attaches this
     * fragment to its own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> ,Object>();

    public static final String QTY_PRODUT_SELETED_ARG = "qtyProdutSeleted";
    public static final String VARIANT_DETAILS_LIST_ARG = "variantDetailsList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, and that notifier is restored after
        // super.onCreate so registrations elsewhere go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so resource values and arguments are already in the fields
        // when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        spacing = (resources_.getDimension(R.dimen.line_space_18dp));
        spanCount = (resources_ .getInteger(R.integer.variant_cols));
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base call, so the inflated view is reachable through
        // internalFindViewById. This notification is what triggers init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChooseVariantDetailsFragment_.FragmentBuilder_ builder() {
        return new ChooseVariantDetailsFragment_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_ .findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.recycler = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent classes supply no view, the layout is inflated with attachToRoot false,
        // because the fragment manager adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.variant_details, container, false);
        }
        return contentView_;
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Missing keys leave the defaults in place: a null variantDetailsList and a quantity
            // of 0.0.
            if (args.containsKey(VARIANT_DETAILS_LIST_ARG)) {
                variantDetailsList = ((ArrayList<ModelVariantDetails>) args.getSerializable(VARIANT_DETAILS_LIST_ARG));
            }
            if (args.containsKey(QTY_PRODUT_SELETED_ARG)) {
                qtyProdutSeleted = ((double) args.getDouble(QTY_PRODUT_SELETED_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ChooseVariantDetailsFragment_.FragmentBuilder_, ChooseVariantDetailsFragment>
    {

        @Override
        public ChooseVariantDetailsFragment build() {
            // The builder's Bundle is attached as the arguments, which onCreate later reads back
            // through injectFragmentArguments_.
            ChooseVariantDetailsFragment_ fragment_ = new ChooseVariantDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ChooseVariantDetailsFragment_.FragmentBuilder_ qtyProdutSeleted(double qtyProdutSeleted) {
            args.putDouble(QTY_PRODUT_SELETED_ARG, qtyProdutSeleted);
            return this;
        }

        public ChooseVariantDetailsFragment_.FragmentBuilder_ variantDetailsList(ArrayList<ModelVariantDetails> variantDetailsList) {
            args.putSerializable(VARIANT_DETAILS_LIST_ARG, variantDetailsList);
            return this;
        }

    }

}
