/*
 * Subclass that wires the dialog into the AndroidAnnotations lifecycle. onCreate reads the column
 * count, the spacing and the fragment arguments. onCreateView inflates the layout, and
 * onViewCreated fires the notifier. The notifier calls onViewChanged, which binds the views and
 * the close button and then runs init. FragmentBuilder_ stores the two lists and the last
 * selection as Serializable arguments under the keys declared here.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogPaymentMethod_
        extends DialogPaymentMethod
        implements HasViews, OnViewChangedListener {

    /**
     * Argument keys written by FragmentBuilder_ and read back by injectFragmentArguments_.
     */
    public static final String PAYMENT_CUSTOMS_ARG = "paymentCustoms";
    public static final String PAYMENT_CUSTOMS_INTEGRATION_ARG = "paymentCustomsIntegration";
    public static final String LAST_PAYMENT_SELECT_ARG = "lastPaymentSelect";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class object store; getBean returns null for a class never stored, and putBean replaces
     * any earlier entry.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration inside init_ attach to it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the payment layout when the parent class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_payment_method, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields drops references to the destroyed view; the next onViewChanged
        // binds them again.
        contentView_ = null;
        tvTitleDigtalPayment = null;
        tvTitleCustomPayment = null;
        listPaymentIntegration = null;
        listPayment = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here, because resources are read during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        spacing = resources_.getDimension(R.dimen.spacing_payment);
        spanCount = resources_.getInteger(R.integer.payment_cols);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if(args != null) {
            if (args.containsKey(PAYMENT_CUSTOMS_ARG)) {
                // A missing key leaves the field as it is, which is null on a fresh instance. init
                // calls size() on both lists, so the builder must supply them.
                paymentCustoms = ((ArrayList<PaymentCustom>) args.getSerializable(PAYMENT_CUSTOMS_ARG));
            }
            if (args.containsKey(PAYMENT_CUSTOMS_INTEGRATION_ARG)) {
                paymentCustomsIntegration = ((ArrayList<PaymentCustom>) args.getSerializable(PAYMENT_CUSTOMS_INTEGRATION_ARG));
            }
            if (args.containsKey(LAST_PAYMENT_SELECT_ARG)) {
                lastPaymentSelect = ((PaymentCustom) args.getSerializable(LAST_PAYMENT_SELECT_ARG));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitleDigtalPayment = ((TextView) hasViews.internalFindViewById(R.id.tv_title_digital_payment));
        tvTitleCustomPayment = ((TextView) hasViews.internalFindViewById(R.id.tv_title_custom_payment));
        listPaymentIntegration = ((RecyclerView) hasViews.internalFindViewById(R.id.list_payment_integration));
        listPayment = ((RecyclerView) hasViews.internalFindViewById(R.id.list_payment));
        {
            View view = hasViews.internalFindViewById(R.id.close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DialogPaymentMethod_.this.close();
                    }

                });
            }
        }
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the notifier this instance registered with in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogPaymentMethod_.FragmentBuilder_ builder() {
        return new DialogPaymentMethod_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
     public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DialogPaymentMethod_.FragmentBuilder_, DialogPaymentMethod> {

        @Override
        public DialogPaymentMethod build() {
            DialogPaymentMethod_ fragment_ = new DialogPaymentMethod_();
            // Only the arguments are set here; the fields are filled from them later, in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DialogPaymentMethod_.FragmentBuilder_ paymentCustoms(ArrayList<PaymentCustom> paymentCustoms) {
            args.putSerializable(PAYMENT_CUSTOMS_ARG, paymentCustoms);
            return this;
        }

        public DialogPaymentMethod_.FragmentBuilder_ paymentCustomsIntegration(ArrayList<PaymentCustom> paymentCustomsIntegration) {
            args.putSerializable(PAYMENT_CUSTOMS_INTEGRATION_ARG, paymentCustomsIntegration);
            return this;
        }

        public DialogPaymentMethod_.FragmentBuilder_ lastPaymentSelect(PaymentCustom lastPaymentSelect) {
            args.putSerializable(LAST_PAYMENT_SELECT_ARG, lastPaymentSelect);
            return this;
        }

    }

}
