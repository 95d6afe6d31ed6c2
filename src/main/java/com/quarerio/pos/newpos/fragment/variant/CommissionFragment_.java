/*
 * AndroidAnnotations subclass that feeds CommissionFragment its arguments and views. The builder
 * writes productId, staffsList and titleCommission into the arguments Bundle, and onCreate copies
 * them into fields. onCreateView inflates fragment_commission, and onViewCreated fires
 * onViewChanged, which binds the recycler and title view and then calls init. The view references
 * are cleared in onDestroyView and bound again with the next view.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class CommissionFragment_
        extends CommissionFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    /**
     * Per-instance notifier. onCreate makes it current just long enough for init_ to register this
     * fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed object store. getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Keys shared by the builder setters and injectFragmentArguments_, so renaming one side breaks
     * the hand-off.
     */
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String STAFFS_LIST_ARG = "staffsList";
    public static final String TITLE_COMMISSION_ARG = "titleCommission";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so staffsList, productId and
        // titleCommission are set before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling this after super guarantees the view exists. onViewChanged then runs init, which
        // calls the callback, so setCallback must come before this point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CommissionFragment_.FragmentBuilder_ builder() {
        return new CommissionFragment_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) (contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are bound before init, which writes the title and sets up the list.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        ctv_title_1 = ((CustomTextView) hasViews.internalFindViewById(R.id.ctv_title_1));
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a detached view is not kept. The next onViewCreated binds new ones.
        this.contentView_ = null;
        this.recyclerView = null;
        this.ctv_title_1 = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false when the parent classes give no view, because the
        // fragment manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_commission, container, false);
        }
        return contentView_;
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Absent keys leave the fields untouched, so a list set earlier through staffsList is
        // kept.
        if (args != null) {
            if (args.containsKey(STAFFS_LIST_ARG)) {
                staffsList = ((ArrayList<ModelCommissionStaffs>) args.getSerializable(STAFFS_LIST_ARG));
            }
            if (args.containsKey(PRODUCT_ID_ARG)) {
                productId = ((String) args.getString(PRODUCT_ID_ARG));
            }
            if (args.containsKey(TITLE_COMMISSION_ARG)) {
                titleCommission = ((String) args.getString(TITLE_COMMISSION_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CommissionFragment_.FragmentBuilder_, CommissionFragment> {

        @Override
        public CommissionFragment build() {
            CommissionFragment_ fragment_ = new CommissionFragment_();
            // Attaches the accumulated Bundle, which onCreate later reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public CommissionFragment_.FragmentBuilder_ productId(String productId) {
            args.putString(PRODUCT_ID_ARG, productId);
            return this;
        }

        public CommissionFragment_.FragmentBuilder_ staffsList(ArrayList<ModelCommissionStaffs> staffsList) {
            args.putSerializable(STAFFS_LIST_ARG, staffsList);
            return this;
        }

        public CommissionFragment_.FragmentBuilder_ titleCommission(String titleCommission) {
            args.putString(TITLE_COMMISSION_ARG, titleCommission);
            return this;
        }

    }

}
