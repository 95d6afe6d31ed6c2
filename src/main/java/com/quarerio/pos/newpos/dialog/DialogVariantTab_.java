/*
 * Builds and wires a variant tab dialog fragment on top of DialogVariantTab. A caller fills
 * FragmentBuilder_, whose setters write product, variant, modifier group, commission and quantity
 * values into an arguments Bundle, and build() attaches that Bundle to a new instance. During
 * onCreate the fragment reads two string resources and copies each present argument into the base
 * class fields. Once the view exists, a view-changed notification binds the save, title, frame and
 * close views, attaches their listeners and calls init(). onDestroyView clears those view
 * references again.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogVariantTab_
        extends DialogVariantTab
        implements HasViews, OnViewChangedListener {
    /**
     * Each key constant equals the literal string used by the matching builder setter and by
     * injectFragmentArguments_, so a renamed key must change in all three places or the argument
     * is silently not read back.
     */
    public static final String HAVE_COMMISSION_VARIANT_ARG = "haveCommissionVariant";
    public static final String MODEL_COMMISSION_ARG = "modelCommission";
    public static final String MODEL_MODIFIERS_GROUP_ARG = "modelModifiersGroup";
    public static final String MODEL_VARIANTS_ARG = "modelVariants";
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String PRODUCT_TITLE_ARG = "productTitle";
    public static final String QTY_PRODUT_SELETED_ARG = "qtyProdutSeleted";
    /**
     * Holds at most one object per Class key: putBean replaces any earlier entry for the same
     * class, and getBean returns null when nothing was stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;
    /**
     * Per-instance notifier that onCreate makes current while this fragment registers itself, so
     * the notification sent from onViewCreated reaches this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogVariantTab> {

        @Override
        public DialogVariantTab build() {
            // Creating this subclass rather than DialogVariantTab is what brings argument
            // injection and view binding; the builder's args Bundle is attached before the
            // fragment is used.
            DialogVariantTab_ fragment_ = new DialogVariantTab_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ haveCommissionVariant(boolean havecommissionvariant) {
            this.args.putBoolean("haveCommissionVariant", havecommissionvariant);
            return this;
        }

        public FragmentBuilder_ modelCommission(ModelCommissionProduct modelcommission) {
            this.args.putSerializable("modelCommission", modelcommission);
            return this;
        }

        public FragmentBuilder_ modelModifiersGroup(ModelModifiersGroup modelmodifiersgroup) {
            this.args.putSerializable("modelModifiersGroup", modelmodifiersgroup);
            return this;
        }

        public FragmentBuilder_ modelVariants(ArrayList<ModelVariants> modelvariants) {
            this.args.putSerializable("modelVariants", modelvariants);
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

        /**
         * Stored as a double, so a fractional quantity such as 1.5 passes through unchanged; it is
         * read back with getDouble under the same key.
         */
        public FragmentBuilder_ qtyProdutSeleted(double qtyproductseleted) {
            this.args.putDouble("qtyProdutSeleted", qtyproductseleted);
            return this;
        }
    }

    /**
     * Runs before super.onCreate so the base class already sees next, saved and the injected
     * arguments. getActivity() must be non-null here, which holds once the fragment is attached.
     * The bundle parameter is not used.
     */
    private void init_(Bundle bundle) {
        Resources resources = getActivity().getResources();
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.next = resources.getString(R.string.next);
        this.saved = resources.getString(R.string.save);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A key absent from the Bundle leaves its field with whatever value the base class gave
        // it, so a builder that skips a setter does not overwrite a default.
        if (args != null) {
            if (args.containsKey("modelVariants")) {
                this.modelVariants = (ArrayList<ModelVariants>) args.getSerializable("modelVariants");
            }
            if (args.containsKey("modelModifiersGroup")) {
                this.modelModifiersGroup = (ModelModifiersGroup) args.getSerializable("modelModifiersGroup");
            }
            if (args.containsKey("productTitle")) {
                this.productTitle = args.getString("productTitle");
            }
            if (args.containsKey("productId")) {
                this.productId = args.getString("productId");
            }
            if (args.containsKey("qtyProdutSeleted")) {
                this.qtyProdutSeleted = args.getDouble("qtyProdutSeleted");
            }
            if (args.containsKey("modelCommission")) {
                this.modelCommission = (ModelCommissionProduct) args.getSerializable("modelCommission");
            }
            if (args.containsKey("haveCommissionVariant")) {
                this.haveCommissionVariant = args.getBoolean("haveCommissionVariant");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped out here and restored after super.onCreate, so the
        // registration in init_ lands on this fragment's own notifier and any outer notifier is
        // left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class supplies no view, dialog_variant_tab is inflated without attaching it
        // to container; contentView_ is the root that internalFindViewById searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_variant_tab, container, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields after super.onDestroyView stops old views from being used once
        // the hierarchy is gone; internalFindViewById then returns null until a new view is
        // created.
        super.onDestroyView();
        contentView_ = null;
        this.save = null;
        this.title = null;
        this.frame = null;
        this.close = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null if the layout lacks that id, and the listeners below are
        // attached only to views that were found.
        this.save = (CustomButton) hasViews.internalFindViewById(R.id.save);
        this.title = (CustomTextView) hasViews.internalFindViewById(R.id.title);
        this.frame = (ViewPager) hasViews.internalFindViewById(R.id.frame);
        this.close = (ImageView) hasViews.internalFindViewById(R.id.close);
        if (this.save != null) {
            this.save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogVariantTab_.this.save();
                }
            });
        }
        if (this.close != null) {
            this.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogVariantTab_.this.close();
                }
            });
        }
        if (this.frame != null) {
            // The base frame(view, event) method supplies the result, and when it returns true the
            // ViewPager's own touch handling for that event is skipped.
            this.frame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return DialogVariantTab_.this.frame(view, motionEvent);
                }
            });
        }
        // init() runs last, after every view field is assigned and the listeners are set, so the
        // base class can rely on the bound views there.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated triggers onViewChanged, which depends on
        // contentView_ having been set by onCreateView.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        // The unchecked cast matches putBean's signature, which stores a value only under a key of
        // its own type.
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
