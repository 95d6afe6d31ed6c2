/*
 * Subclass that prepares VariantFragment before init runs. onCreate reads the colours, the alert
 * text and the Bundle arguments; onCreateView inflates fragment_variant; onViewCreated triggers
 * onViewChanged, which binds tab and pager and then calls init. FragmentBuilder_ writes the
 * arguments into the Bundle under the keys declared here.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VariantFragment_
        extends VariantFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder and injectFragmentArguments_ share these keys, so changing one side alone loses
     * that argument.
     */
    public static final String QTY_PRODUT_SELETED_ARG = "qtyProdutSeleted";
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String MODEL_VARIANTS_ARG = "modelVariants";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * Registers this fragment with the notifier that onCreate has just swapped in, then fills the
     * resource-based fields and the arguments.
     */
    private void init_(Bundle bundle)
    {
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.alertVariant = resources_.getString(R.string.alert_variant);
        this.blueResult = ContextCompat.getColor(this.getActivity(), R.color.blue_primary);
        this.textTabResult = ContextCompat.getColor(this.getActivity(), R.color.text_result_tab);
        this.injectFragmentArguments_();
    }

    /**
     * Any key that is absent leaves its field at its current value.
     */
    private void injectFragmentArguments_()
    {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey(MODEL_VARIANTS_ARG)) {
                this.modelVariants = (ArrayList<ModelVariants>) args.getSerializable(MODEL_VARIANTS_ARG);
            }

            if (args.containsKey(PRODUCT_ID_ARG)) {
                this.productId = args.getString(PRODUCT_ID_ARG);
            }

            if (args.containsKey(QTY_PRODUT_SELETED_ARG)) {
                this.qtyProdutSeleted = args.getDouble(QTY_PRODUT_SELETED_ARG);
            }
        }
    }

    /**
     * The notifier swap makes the registration in init_ go to this fragment's own notifier; the
     * previous notifier is restored afterwards.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * fragment_variant is inflated only when the superclass returns no view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_variant, container, false);
        }

        return this.contentView_;
    }

    /**
     * Drops the view references, so tab and pager are null until onViewChanged binds them again.
     */
    public void onDestroyView()
    {
        super.onDestroyView();
        this.contentView_ = null;
        this.tab = null;
        this.pager = null;
    }

    /**
     * Runs each time the view is created, so init and its database load also run again whenever
     * the view is recreated.
     */
    public void onViewChanged(HasViews hasViews)
    {
        this.tab = (TabLayout)hasViews.internalFindViewById(R.id.tab);
        this.pager = (ViewPager)hasViews.internalFindViewById(R.id.pager);
        this.init();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> type)
    {
        return (T) this.beans_.get(type);
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) ((this.contentView_ == null)?null:this.contentView_.findViewById(id));
    }

    public <T> void putBean(Class<T> type, T instance)
    {
        this.beans_.put(type, instance);
    }

    /**
     * Example use: builder().productId(id).modelVariants(list).qtyProdutSeleted(2.0).build().
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VariantFragment>
    {

        /**
         * Always creates a VariantFragment_, so the argument injection and view wiring above take
         * effect.
         */
        public VariantFragment build()
        {
            VariantFragment_ fragment_ = new VariantFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ modelVariants(ArrayList<ModelVariants> modelVariants)
        {
            this.args.putSerializable(MODEL_VARIANTS_ARG, modelVariants);
            return this;
        }

        public FragmentBuilder_ productId(String productId)
        {
            this.args.putString(PRODUCT_ID_ARG, productId);
            return this;
        }

        public FragmentBuilder_ qtyProdutSeleted(double qtyProdutSeleted)
        {
            this.args.putDouble(QTY_PRODUT_SELETED_ARG, qtyProdutSeleted);
            return this;
        }
    }
}
