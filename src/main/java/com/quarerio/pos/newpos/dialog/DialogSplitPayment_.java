/*
 * Wires DialogSplitPayment into the fragment lifecycle. The builder stores disableSplit in the
 * arguments Bundle, and onCreate copies it into the field before super.onCreate runs. After the
 * view is created, onViewCreated fires the notifier. onViewChanged then binds the six view fields
 * and attaches click handlers for the two option buttons, select and close. It ends by calling
 * init(), which depends on those fields. onDestroyView drops every view reference.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogSplitPayment_
    extends DialogSplitPayment
    implements HasViews, OnViewChangedListener {

    /**
     * The builder and injectFragmentArguments_ use the literal "disableSplit", so this constant
     * must stay equal to it.
     */
    public final static String DISABLE_SPLIT_ARG = "disableSplit";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    /**
     * Called from onCreate while onViewChangedNotifier_ is the active notifier, so the
     * registration attaches to it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key, disableSplit keeps its default of false, so both options start
            // enabled.
            if (args.containsKey("disableSplit")) {
                disableSplit = (args.getBoolean("disableSplit"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier active only for init_ and super.onCreate, then puts the
        // previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates dialog_split_payment only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_split_payment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views after teardown. A later onViewChanged binds them again for a new
        // view.
        super.onDestroyView();
        contentView_ = null;
        flSplitPayment = null;
        flSplitBill = null;
        btnSelect = null;
        btnSplitBill = null;
        tierSplitBill = null;
        tierSplitPayment = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the inflated view yields null, and each listener below is attached
        // only when its view was found.
        flSplitPayment = hasViews.internalFindViewById(R.id.fl_split_payment);
        flSplitBill = hasViews.internalFindViewById(R.id.fl_split_bill);
        btnSelect = hasViews.internalFindViewById(R.id.btn_select);
        btnSplitBill = hasViews.internalFindViewById(R.id.btn_split_bill);
        tierSplitBill = hasViews.internalFindViewById(R.id.tier_split_bill);
        tierSplitPayment = hasViews.internalFindViewById(R.id.tier_split_payment);
        View btn_split_payment = hasViews.internalFindViewById(R.id.btn_split_payment);
        View close = hasViews.internalFindViewById(R.id.close);
        if (btn_split_payment!= null) {
            btn_split_payment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogSplitPayment_.this.onBtnSplitPaymentClicked();
                }

            }

                );
        }
        if (btnSplitBill!= null) {
            // btnSplitBill is both a bound field and a click target, so disableButtonSplitBill
            // disabling it also stops this handler from receiving clicks.
            btnSplitBill.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogSplitPayment_.this.onBtnSplitBillClicked();
                }

            }

                );
        }
        if (btnSelect!= null) {
            // Select forwards the recorded type. Its 1000 ms throttle lives in onBtnSelect.
            btnSelect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogSplitPayment_.this.onBtnSelect();
                }

            }

                );
        }
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogSplitPayment_.this.onCloseClicked();
                }

            }

                );
        }
        // init() runs last, so checkTier and disableButtonSplitBill see the bound views and the
        // injected disableSplit.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after contentView_ is set, since every lookup goes through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogSplitPayment_.FragmentBuilder_ builder() {
        return new DialogSplitPayment_.FragmentBuilder_();
    }

    /**
     * Returns null for a class that was never put. A repeated putBean for the same class replaces
     * the earlier bean.
     */
    public <T>T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the span between onCreateView and onDestroyView.
        return contentView_ == null? null: contentView_ .findViewById(id);
    }

    public <T>void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogSplitPayment_.FragmentBuilder_, DialogSplitPayment> {


        @Override
        public DialogSplitPayment build() {
            // The new fragment takes the builder's arguments and reads them in onCreate.
            DialogSplitPayment_ fragment_ = new DialogSplitPayment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Example: builder().disableSplit(true).build() gives a dialog whose split-bill option
         * appears disabled after init().
         */
        public DialogSplitPayment_.FragmentBuilder_ disableSplit(boolean disableSplit) {
            args.putBoolean("disableSplit", disableSplit) ;
            return this;
        }

    }

}
