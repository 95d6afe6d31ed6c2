/*
 * Binds the cancel-order dialog's layout to DialogCancelOrder, which holds the reason-selection
 * logic. During onCreate it registers itself with a view-changed notifier and loads a tint color.
 * onCreateView inflates dialog_cancel_order when the superclass supplies no view, and
 * onViewCreated then fires onViewChanged. onViewChanged looks up the three reason labels, the
 * custom-reason field and the two buttons, routes their clicks and touches to the base class
 * handlers, and finally calls init(). onDestroyView drops every view reference, and the nested
 * builder creates instances carrying an arguments bundle.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogCancelOrder_
    extends DialogCancelOrder
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; onCreate makes it the current one so that the registration
     * in init_ attaches this fragment to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment object store keyed by class; getBean returns null for a class that was never
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view of the dialog; it is null before onCreateView and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read here, before any view exists, so that init() can tint the custom-reason background
        // with it later; this needs getActivity() to be non-null during onCreate.
        colorGreyShadowLight = ContextCompat.getColor(getActivity(),R.color.grey_shadow_light);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; it is restored after
        // super.onCreate so that registrations made outside this call do not land on this
        // fragment's notifier.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a view; only when it returns null is the layout
        // inflated, with attachToRoot false because the dialog attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_cancel_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the handlers in DialogCancelOrder must not run, because they
        // dereference these fields without null checks.
        contentView_ = null;
        wrongInput = null;
        canceledByCustomer = null;
        productNotAvailable = null;
        customReason = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null when the id is absent, so each listener block below is
        // guarded separately.
        wrongInput = ((TextView) hasViews.internalFindViewById(R.id.wrong_input));
        canceledByCustomer = ((TextView) hasViews.internalFindViewById(R.id.canceled_by_customer));
        productNotAvailable = ((TextView) hasViews.internalFindViewById(R.id.product_not_available));
        customReason = ((EditText) hasViews.internalFindViewById(R.id.custom_reason));
        // The cancel and close views are only needed for their listeners, so they stay local
        // instead of becoming fields.
        View view_cancelOrder = hasViews.internalFindViewById(R.id.cancel_order);
        View view_close = hasViews.internalFindViewById(R.id.close);
        if (wrongInput!= null) {
            wrongInput.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCancelOrder_.this.onWrongInputClicked();
                }

            });
        }
        if (canceledByCustomer!= null) {
            canceledByCustomer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCancelOrder_.this.onCanceledByCustomerClicked();
                }

            });
        }
        if (productNotAvailable!= null) {
            productNotAvailable.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCancelOrder_.this.onProductNotAvailableClicked();
                }

            });
        }
        if (customReason!= null) {
            customReason.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCancelOrder_.this.onCustomReasonClicked();
                }

            });
            // onCustomReasonTouched always returns false, so the touch is not consumed and the
            // EditText still takes focus and receives the click; the click and the touch both call
            // setCursorCustomReason.
            customReason.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return DialogCancelOrder_.this.onCustomReasonTouched(view, motionEvent);
                }

            });
        }
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCancelOrder_.this.onCloseClicked();
                }

            });
        }
        if (view_cancelOrder!= null) {
            view_cancelOrder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCancelOrder_.this.onCancelOrderClicked();
                }

            });
        }
        // init() must run after every field above is assigned, because setDefault reads
        // wrongInput's text and init tints customReason.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the content view exists; it calls onViewChanged on
        // this fragment, which was registered during onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogCancelOrder_.FragmentBuilder_ builder() {
        return new DialogCancelOrder_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast: a bean stored under a class is returned as that type, or null if the
        // class is absent.
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a wrong view type fails only at the caller's assignment, as a
        // ClassCastException.
        return ((T) contentView_.findViewById(id));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogCancelOrder_.FragmentBuilder_, DialogCancelOrder>
    {


        @Override
        public DialogCancelOrder build() {
            // Builds the binding subclass rather than DialogCancelOrder itself, so that the
            // lookups and listeners above are set up.
            DialogCancelOrder_ fragment_ = new DialogCancelOrder_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
