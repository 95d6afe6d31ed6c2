/*
 * Builds and wires a variant selection dialog fragment on top of DialogVariant. FragmentBuilder_
 * puts the modifier group, the variant list, the product id and the title into an arguments
 * Bundle, and build() attaches it to a new instance. In onCreate the fragment loads the
 * alert_variant string and copies each present argument into the base class fields. After
 * onViewCreated a notification binds the recycler, save, title and close views, attaches the click
 * listeners and calls init(). The view references are cleared again in onDestroyView.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogVariant_
        extends DialogVariant
        implements HasViews, OnViewChangedListener {
    /**
     * These key values are repeated as literals in the builder and in injectFragmentArguments_, so
     * all three must stay identical for an argument to arrive.
     */
    public static final String MODEL_MODIFIERS_GROUP_ARG = "modelModifiersGroup";
    public static final String MODEL_VARIANTS_LIST_ARG = "modelVariantsList";
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String PRODUCT_TITLE_ARG = "productTitle";
    /**
     * Class-keyed store: putBean overwrites the entry for the same class, and getBean yields null
     * for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogVariant> {

        @Override
        public DialogVariant build() {
            // The builder returns this subclass so that the lifecycle overrides below perform the
            // injection and binding; args is set before the fragment is used.
            DialogVariant_ fragment_ = new DialogVariant_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ modelModifiersGroup(ModelModifiersGroup modelmodifiersgroup) {
            this.args.putSerializable("modelModifiersGroup", modelmodifiersgroup);
            return this;
        }

        /**
         * The list goes in as a Serializable and injectFragmentArguments_ casts it back to
         * ArrayList<ModelVariants>.
         */
        public FragmentBuilder_ modelVariantsList(ArrayList<ModelVariants> modelvariantslist) {
            this.args.putSerializable("modelVariantsList", modelvariantslist);
            return this;
        }

        public FragmentBuilder_ productId(String productid) {
            this.args.putString("productId", productid);
            return this;
        }

        public FragmentBuilder_ productTitle(String producttitle) {
            this.args.putString("productTitle", producttitle);
            return this;
        }
    }

    /**
     * Must run while the fragment is attached, because getActivity() supplies the resources; it
     * precedes super.onCreate so the base class sees alertVariant and the arguments.
     */
    private void init_(Bundle bundle) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.alertVariant = resources.getString(R.string.alert_variant);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Only keys present in the Bundle overwrite fields; a missing key keeps the base class
        // value, and a null Bundle leaves every field untouched.
        if (args != null) {
            if (args.containsKey("modelModifiersGroup")) {
                this.modelModifiersGroup = (ModelModifiersGroup) args.getSerializable("modelModifiersGroup");
            }
            if (args.containsKey("modelVariantsList")) {
                this.modelVariantsList = (ArrayList<ModelVariants>) args.getSerializable("modelVariantsList");
            }
            if (args.containsKey("productTitle")) {
                this.productTitle = args.getString("productTitle");
            }
            if (args.containsKey("productId")) {
                this.productId = args.getString("productId");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary swap makes registerOnViewChangedListener in init_ attach to this
        // fragment's notifier; restoring previousNotifier afterwards leaves any outer notifier
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating dialog_variant, unattached to container, when the base class
        // returns no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);

        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.dialog_variant, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields after the hierarchy is destroyed prevents use of stale views;
        // internalFindViewById returns null until onCreateView runs again.
        super.onDestroyView();
        this.contentView_ = null;
        this.recycler = null;
        this.save = null;
        this.title = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recycler = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        this.save = (CustomButton) hasViews.internalFindViewById(R.id.save);
        this.title = (CustomTextView) hasViews.internalFindViewById(R.id.title);
        // The close view is only needed for its listener, so it is kept in a local and never
        // stored in a field.
        View view = hasViews.internalFindViewById(R.id.close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogVariant_.this.close();
                }
            });
        }
        if (this.save != null) {
            this.save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogVariant_.this.save();
                }
            });
        }
        // Called once all view fields are set and listeners attached, so init() in the base class
        // can use them.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call leads to onViewChanged, so it must come after onCreateView has stored
        // contentView_.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null:contentView_.findViewById(id);
    }

    public <T> void putBean(Class<T> clazz, T b) {
        this.beans_.put(clazz, b);
    }
}
