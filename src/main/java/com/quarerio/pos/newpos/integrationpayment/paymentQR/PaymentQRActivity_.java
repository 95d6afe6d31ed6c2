/*
 * Subclass that supplies the payment screen's views, extras and presenter through the
 * AndroidAnnotations runtime. onCreate builds the presenter and reads the intent extras before the
 * base onCreate. Then setContentView inflates the layout and fires onViewChanged, which binds each
 * view, attaches click listeners and calls initialize and then init. The nested IntentBuilder_
 * writes the same extra keys that injectExtras_ reads, which is how the order models reach the
 * base class.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class PaymentQRActivity_ extends PaymentQRActivity implements HasViews, OnViewChangedListener {

    /**
     * Fired by every setContentView overload, so each time content is set, onViewChanged (and with
     * it init) runs again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects stored by class through putBean and read back through getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Keys read by injectExtras_. IntentBuilder_ writes the same strings as literals, so a rename
     * must change both.
     */
    public static final String MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA = "modelTransactionsIntegrationsPayment";
    public static final String MODEL_INSTALLMENTS_EXTRA = "modelInstallments";
    public static final String MODEL_ORDER_V2_EXTRA = "modelOrderV2";
    public static final String TYPE_PAYMENT_EXTRA = "typePayment";
    public static final String IS_INTEGRATED_AND_FROM_SAVED_EXTRA = "isIntegratedAndFromSaved";

    /**
     * The notifier is swapped in before init_ so that registerOnViewChangedListener attaches this
     * activity to it, and the previous notifier is restored after super.onCreate. The layout is
     * set last, so onViewChanged already has the presenter and extras.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_payment_qr);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reload_barcode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the reload_barcode item is handled here; every other item falls through to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reload_barcode) {
            reloadIsClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * isTab comes from the tablet boolean resource, and the presenter is obtained before any view
     * exists.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.isTab = resources.getBoolean(R.bool.is_tablet);
        this.presenter = PaymentQRPresenter_.getInstance_(this, null);
        injectExtras_();
    }

    /**
     * Only keys that are present overwrite fields, so a missing extra leaves null or false, and a
     * missing bundle changes nothing. The installment list cast is unchecked.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA)) {
                this.modelTransactionsIntegrationsPayment = (ModelTransactionsIntegrationsPayment) extras_.getSerializable(MODEL_TRANSACTIONS_INTEGRATIONS_PAYMENT_EXTRA);
            }
            if (extras_.containsKey(MODEL_INSTALLMENTS_EXTRA)) {
                this.modelInstallments = (ArrayList<ModelInstallments>) extras_.getSerializable(MODEL_INSTALLMENTS_EXTRA);
            }
            if (extras_.containsKey(MODEL_ORDER_V2_EXTRA)) {
                this.modelOrderV2 = (ModelOrderV2) extras_.getSerializable(MODEL_ORDER_V2_EXTRA);
            }
            if (extras_.containsKey(TYPE_PAYMENT_EXTRA)) {
                this.typePayment = extras_.getString(TYPE_PAYMENT_EXTRA);
            }
            if (extras_.containsKey(IS_INTEGRATED_AND_FROM_SAVED_EXTRA)) {
                this.isIntegratedAndFromSaved = extras_.getBoolean(IS_INTEGRATED_AND_FROM_SAVED_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Re-reads the extras from the new intent but does not call init again, so the presenter keeps
     * the values it got first.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Views are bound before init because init reads parentQr and toolbar. An id missing from the
     * layout yields null, and each click listener is attached only when its view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        lTransactionIntegration = (LinearLayout) hasViews.internalFindViewById(R.id.layout_transaction_integration);
        lTransactionIntegrationEdcBni = (LinearLayout) hasViews.internalFindViewById(R.id.layout_transaction_integration_edc_bni);
        qrCodeSuccessLayout = (LinearLayout) hasViews.internalFindViewById(R.id.qrCode_success_layout);
        qrCodeErrorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.qrCode_error_layout);
        totalAmount = (TextView) hasViews.internalFindViewById(R.id.totalAmount);
        totalAmountEdcBni = (TextView) hasViews.internalFindViewById(R.id.totalAmountEdcBni);
        qrCode = (ImageView) hasViews.internalFindViewById(R.id.qr_code);
        imageUrl = (TextView) hasViews.internalFindViewById(R.id.imageUrl);
        titleError = (TextView) hasViews.internalFindViewById(R.id.title_error);
        tvNMID = (TextView) hasViews.internalFindViewById(R.id.tvNMID);
        parentQr = (FrameLayout) hasViews.internalFindViewById(R.id.parent_qr);
        logoPayment = (ImageView) hasViews.internalFindViewById(R.id.logo_payment);
        imgQris = (ImageView) hasViews.internalFindViewById(R.id.imgQris);
        cbCheckStatus = (CustomButton) hasViews.internalFindViewById(R.id.check_status);
        tvWaitingPaymentMessage = (TextView) hasViews.internalFindViewById(R.id.tvWaitingPaymentMessage);
        tvSubWaitingPaymentMessage = (TextView) hasViews.internalFindViewById(R.id.tvSubWaitingPaymentMessage);
        tvNoCancelMessage = (TextView) hasViews.internalFindViewById(R.id.tvNoCancelMessage);
        View view_reload = hasViews.internalFindViewById(R.id.reload);
        if (view_reload != null) {
            view_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentQRActivity_.this.reload();
                }
            });
        }
        if (cbCheckStatus != null) {
            cbCheckStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentQRActivity_.this.checkStatusTransaction();
                }
            });
        }
        // initialize belongs to the base activity and runs before this screen's init.
        initialize();
        init();
    }

    /**
     * Returns null when nothing was stored for the class; the cast is unchecked.
     */
    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;
        public IntentBuilder_(Context context) {
            super(context, PaymentQRActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment, so startForResult
         * delivers the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaymentQRActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * The result goes to the fragment when built from one, otherwise to the calling activity
         * with any stored options. A non-activity context only starts the screen and drops the
         * request code, because it cannot receive results.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * This and the following setters store each value under the key injectExtras_ reads back.
         */
        public IntentBuilder_ modelTransactionsIntegrationsPayment(ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment) {
            return super.extra("modelTransactionsIntegrationsPayment", modelTransactionsIntegrationsPayment);
        }

        public IntentBuilder_ modelInstallments(ArrayList<ModelInstallments> modelInstallments) {
            return super.extra("modelInstallments", modelInstallments);
        }

        public IntentBuilder_ modelOrderV2(ModelOrderV2 modelOrderV2) {
            return super.extra("modelOrderV2", modelOrderV2);
        }

        public IntentBuilder_ typePayment(String typePayment) {
            return super.extra("typePayment", typePayment);
        }

        public IntentBuilder_ isIntegratedAndFromSaved(boolean isIntegratedAndFromSaved) {
            return super.extra("isIntegratedAndFromSaved", isIntegratedAndFromSaved);
        }
    }
}
