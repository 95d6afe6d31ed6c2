/*
 * Builds the concrete payment screen on top of the base activity and wires it to its layout,
 * extras and presenter. onCreate reads the intent extras into the parent's fields and obtains the
 * presenter. Its setContentView override then fires onViewChanged, which binds every view,
 * attaches the two click handlers, and only then runs initialize and init. A static notifier swap
 * makes sure the view-change registration reaches this instance's notifier. The nested builder
 * writes the same five extra keys that injectExtras_ reads, and starts the screen from an
 * activity, a fragment or another context.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class PaymentQRActivity_
    extends PaymentQRActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match between the builder setters and injectExtras_, or the values arrive as
     * defaults.
     */
    public final static String TYPE_PAYMENT_EXTRA = "typePayment";
    public final static String IS_INTEGRATED_AND_FROM_SAVED_EXTRA = "isIntegratedAndFromSaved";
    public final static String MODEL_ORDER_V2_EXTRA = "modelOrderV2";
    public final static String MODEL_INSTALLMENTS_EXTRA = "modelInstallments";
    public final static String MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA = "modelTransactionsIntegrationsPayment";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects are stored by their class. getBean returns null for a class that was never put, and
     * an unchecked cast returns the stored value.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared current notifier is swapped so the static registration in init_ lands on this
        // instance's notifier. The previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // This call triggers onViewChanged, so view binding and init run after super.onCreate has
        // completed.
        setContentView(R.layout.activity_payment_qr);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        isTab = resources_.getBoolean(R.bool.is_tablet);
        // The presenter must exist before onViewChanged calls init, which uses it right away.
        presenter = PaymentQRPresenter_.getInstance_(this, null);
        injectExtras_();
    }

    private void injectExtras_() {
        // Only keys that are present overwrite fields. Missing ones keep their defaults (null or
        // false), and a wrong stored type fails at the cast.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA)) {
                modelTransactionsIntegrationsPayment = ((ModelTransactionsIntegrationsPayment)(extras_.getSerializable(MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA)));
            }
            if (extras_.containsKey(MODEL_INSTALLMENTS_EXTRA)) {
                modelInstallments = ((ArrayList<ModelInstallments> )(extras_.getSerializable(MODEL_INSTALLMENTS_EXTRA)));
            }
            if (extras_.containsKey(MODEL_ORDER_V2_EXTRA)) {
                modelOrderV2 = ((ModelOrderV2)(extras_.getSerializable(MODEL_ORDER_V2_EXTRA)));
            }
            if (extras_.containsKey(TYPE_PAYMENT_EXTRA)) {
                typePayment = extras_.getString(TYPE_PAYMENT_EXTRA);
            }
            if (extras_.containsKey(IS_INTEGRATED_AND_FROM_SAVED_EXTRA)) {
                isIntegratedAndFromSaved = extras_.getBoolean(IS_INTEGRATED_AND_FROM_SAVED_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView notifies again. Calling it a second time would rebind the views and
        // run init once more, registering another receiver and creating a new timer.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> T getBean(Class<T> classOfT) {
        return ((T) beans_.get(classOfT));
    }

    public <T> void putBean(Class<T> classOfT, T bean) {
        beans_.put(classOfT, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id, and the cast then leaves the
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        lTransactionIntegration = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_transaction_integration));
        lTransactionIntegrationEdcBni = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_transaction_integration_edc_bni));
        qrCodeSuccessLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.qrCode_success_layout));
        qrCodeErrorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.qrCode_error_layout));
        totalAmount = ((TextView) hasViews.internalFindViewById(R.id.totalAmount));
        totalAmountEdcBni = ((TextView) hasViews.internalFindViewById(R.id.totalAmountEdcBni));
        qrCode = ((ImageView) hasViews.internalFindViewById(R.id.qr_code));
        imageUrl = ((TextView) hasViews.internalFindViewById(R.id.imageUrl));
        titleError = ((TextView) hasViews.internalFindViewById(R.id.title_error));
        tvNMID = ((TextView) hasViews.internalFindViewById(R.id.tvNMID));
        parentQr = ((FrameLayout) hasViews.internalFindViewById(R.id.parent_qr));
        logoPayment = ((ImageView) hasViews.internalFindViewById(R.id.logo_payment));
        imgQris = ((ImageView) hasViews.internalFindViewById(R.id.imgQris));
        cbCheckStatus = ((CustomButton) hasViews.internalFindViewById(R.id.check_status));
        tvWaitingPaymentMessage = ((TextView) hasViews.internalFindViewById(R.id.tvWaitingPaymentMessage));
        tvSubWaitingPaymentMessage = ((TextView) hasViews.internalFindViewById(R.id.tvSubWaitingPaymentMessage));
        tvNoCancelMessage = ((TextView) hasViews.internalFindViewById(R.id.tvNoCancelMessage));
        View view_reload = hasViews.internalFindViewById(R.id.reload);
        // The reload view is optional, and a click on it asks the presenter for a fresh QR code.
        if (view_reload!= null) {
            view_reload.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentQRActivity_.this.reload();
                }

            });
        }
        if (cbCheckStatus!= null) {
            cbCheckStatus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A click on the button asks the presenter to check the transaction status on
                    // demand.
                    PaymentQRActivity_.this.checkStatusTransaction();
                }
            });
        }
         // initialize comes from the base class. init must run after all the fields above are
         // bound, since it uses parentQr and toolbar.
         initialize();
        init();
    }

    public static PaymentQRActivity_.IntentBuilder_ intent(Context context) {
        return new PaymentQRActivity_.IntentBuilder_(context);
    }

    public static PaymentQRActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PaymentQRActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void setIntent(Intent intent) {
        // The extras are read again for the new intent, but init is not re-run, so the presenter
        // keeps the values it got at creation.
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaymentQRActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentQRActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            // The intent is built against the fragment's host activity, and the fragment is kept
            // so the result goes back to it.
            super(fragmentSupport.getActivity(), PaymentQRActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. An activity context starts the screen for a
            // result with any stored options. Any other context can only start it plainly, so no
            // result is delivered.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under its key and returns the builder for chaining.
         */
        public PaymentQRActivity_.IntentBuilder_ typePayment(String typePayment) {
            return super.extra(TYPE_PAYMENT_EXTRA, typePayment);
        }

        public PaymentQRActivity_.IntentBuilder_ isIntegratedAndFromSaved(boolean isIntegratedAndFromSaved) {
            return super.extra(IS_INTEGRATED_AND_FROM_SAVED_EXTRA, isIntegratedAndFromSaved);
        }

        public PaymentQRActivity_.IntentBuilder_ modelOrderV2(ModelOrderV2 modelOrderV2) {
            return super.extra(MODEL_ORDER_V2_EXTRA, modelOrderV2);
        }

        public PaymentQRActivity_.IntentBuilder_ modelInstallments(ArrayList<ModelInstallments> modelInstallments) {
            return super.extra(MODEL_INSTALLMENTS_EXTRA, modelInstallments);
        }

        public PaymentQRActivity_.IntentBuilder_ modelTransactionsIntegrationsPayment(ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment) {
            return super.extra(MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA, modelTransactionsIntegrationsPayment);
        }

    }

}
