/*
 * Builds the OVO payment screen on top of OvoActivity. onCreate runs init_ before the parent's
 * onCreate; init_ fills inherited fields from resources, the presenter and the launch Intent's
 * extras. Each setContentView variant then fires the notifier, so onViewChanged binds views,
 * attaches the keypad, pay, check-status, backspace and phone-text listeners, and finally calls
 * initialize() and init(). IntentBuilder_ is the caller's side: its setters write extras under the
 * same key constants that injectExtras_ reads back.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class OvoActivity_ extends com.quarerio.pos.newpos.integrationpayment.ovo.OvoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and is fired by every setContentView overload. It
     * is installed as the current static notifier only while init_ and super.onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store behind getBean/putBean, keyed by Class, so it holds one bean per type; a second
     * putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();
    /**
     * Bundle keys shared by injectExtras_ and IntentBuilder_. If a key is renamed on one side
     * only, the extra is never found and the field keeps its default.
     */
    public final static String SELECTED_PAYMENT_CUSTOM_EXTRA = "selectedPaymentCustom";
    public final static String PRICE_EXTRA = "price";
    public final static String DATA_JSON_EXTRA = "dataJson";
    public final static String TYPE_PAYMENT_EXTRA = "typePayment";
    public final static String PAYMENT_CUSTOM_ORDER_EXTRA = "paymentCustomOrder";
    public final static String MODEL_ORDER_V2_EXTRA = "modelOrderV2";
    public final static String BILLED_AMOUNT_EXTRA = "billedAmount";
    public final static String ORDER_TYPE_EXTRA = "orderType";
    public final static String MODEL_SPLIT_PAYMENT_EXTRA = "modelSplitPayment";
    public final static String MODEL_INSTALLMENTS_EXTRA = "modelInstallments";
    public final static String MODEL_PARENT_INSTALLMENTS_EXTRA = "modelParentInstallments";
    public final static String IS_CONTINUE_EXTRA = "isContinue";
    public final static String MODEL_POINT_EXTRA = "modelPoint";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener inside
        // init_ lands on this activity's notifier. The previous one is restored after
        // super.onCreate, so later registrations elsewhere go back to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the presenter, resource values and extras are
        // already set by the time the parent's onCreate can read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, yet onViewChanged still runs, because
        // setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_ovo);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // isTab and isTablet read the same boolean resource, so the two always hold equal values.
        isTab = resources_.getBoolean(R.bool.is_tablet);
        isTablet = resources_.getBoolean(R.bool.is_tablet);
        white = ContextCompat.getColor(this, R.color.white);
        // The presenter is obtained before injectExtras_ runs, and nothing in this method hands
        // the extras to it.
        presenter = OvoPresenter_.getInstance_(this, null);
        injectExtras_();
    }

    /**
     * Copies each extra into its inherited field only when the key is present. An absent key
     * leaves the field's current value, so after setIntent a missing extra keeps the value from
     * the earlier intent. Serializable and Parcelable values are cast without checks, so a value
     * of another type under a key throws ClassCastException.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A launch with no extras bundle leaves every field at its prior value.
        if (extras_!= null) {
            if (extras_.containsKey(PRICE_EXTRA)) {
                price = extras_.getString(PRICE_EXTRA);
            }
            if (extras_.containsKey(DATA_JSON_EXTRA)) {
                dataJson = extras_.getString(DATA_JSON_EXTRA);
            }
            if (extras_.containsKey(MODEL_ORDER_V2_EXTRA)) {
                modelOrderV2 = ((ModelOrderV2) extras_.getSerializable(MODEL_ORDER_V2_EXTRA));
            }
            if (extras_.containsKey(TYPE_PAYMENT_EXTRA)) {
                // getByte only matches a value stored as a byte, as IntentBuilder_.typePayment
                // does; if the value was stored as an int, Bundle returns the default 0.
                typePayment = extras_.getByte(TYPE_PAYMENT_EXTRA);
            }
            if (extras_.containsKey(ORDER_TYPE_EXTRA)) {
                orderType = extras_.getByte(ORDER_TYPE_EXTRA);
            }
            if (extras_.containsKey(BILLED_AMOUNT_EXTRA)) {
                // An amount put into the intent as an int instead of a long reads back as 0L.
                billedAmount = extras_.getLong(BILLED_AMOUNT_EXTRA);
            }
            if (extras_.containsKey(PAYMENT_CUSTOM_ORDER_EXTRA)) {
                // This extra is read as a Parcelable, matching the Parcelable cast in the builder,
                // while the other model objects travel as Serializable.
                paymentCustomOrder = ((PaymentCustomOrder) extras_.getParcelable(PAYMENT_CUSTOM_ORDER_EXTRA));
            }
            if (extras_.containsKey(SELECTED_PAYMENT_CUSTOM_EXTRA)) {
                selectedPaymentCustom = ((PaymentCustom) extras_.getSerializable(SELECTED_PAYMENT_CUSTOM_EXTRA));
            }
            if (extras_.containsKey(MODEL_SPLIT_PAYMENT_EXTRA)) {
                modelSplitPayment = ((ModelSplitPayment) extras_.getSerializable(MODEL_SPLIT_PAYMENT_EXTRA));
            }
            if (extras_.containsKey(MODEL_INSTALLMENTS_EXTRA)) {
                // The cast is unchecked: the element type of the list is not verified when it is
                // read.
                modelInstallments = ((java.util.ArrayList<ModelInstallments> ) extras_.getSerializable(MODEL_INSTALLMENTS_EXTRA));
            }
            if (extras_.containsKey(MODEL_PARENT_INSTALLMENTS_EXTRA)) {
                modelParentInstallments = ((ModelParentInstallments) extras_.getSerializable(MODEL_PARENT_INSTALLMENTS_EXTRA));
            }
            if (extras_.containsKey(IS_CONTINUE_EXTRA)) {
                isContinue = extras_.getBoolean(IS_CONTINUE_EXTRA);
            }
            if (extras_.containsKey(MODEL_POINT_EXTRA)) {
                modelPoint = ((ModelPoint) extras_.getSerializable(MODEL_POINT_EXTRA));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload fires the notifier, so views are rebound whichever variant
        // is called.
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

    @Override
    public void setIntent(Intent newIntent) {
        // Only the extras are re-read after the intent is replaced; views, listeners and the
        // presenter are left as they are.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentOvo = hasViews.internalFindViewById(R.id.contentOvo);
        contentLoadingOvo = hasViews.internalFindViewById(R.id.contentLoadingOvo);
        tvErrorPhone = hasViews.internalFindViewById(R.id.tvErrorPhone);
        tvPhone = hasViews.internalFindViewById(R.id.tvPhone);
        tvPrice = hasViews.internalFindViewById(R.id.tvPrice);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        tvLoadingMessage = hasViews.internalFindViewById(R.id.loading_message);
        btnCheckStatus = hasViews.internalFindViewById(R.id.check_status);
        btnPay = hasViews.internalFindViewById(R.id.btnPay);
        // Keypad keys are looked up as locals only to attach listeners. All ten digit keys route
        // to numberClick with the pressed view, so numberClick has to tell the digits apart from
        // that view.
        View view_one = hasViews.internalFindViewById(R.id.one);
        View view_two = hasViews.internalFindViewById(R.id.two);
        View view_three = hasViews.internalFindViewById(R.id.three);
        View view_four = hasViews.internalFindViewById(R.id.four);
        View view_five = hasViews.internalFindViewById(R.id.five);
        View view_six = hasViews.internalFindViewById(R.id.six);
        View view_seven = hasViews.internalFindViewById(R.id.seven);
        View view_eight = hasViews.internalFindViewById(R.id.eight);
        View view_nine = hasViews.internalFindViewById(R.id.nine);
        View view_zero = hasViews.internalFindViewById(R.id.zero);
        View view_backspace = hasViews.internalFindViewById(R.id.backspace);
        {
            if (view_one!= null) {
                view_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_two!= null) {
                view_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_three!= null) {
                view_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_four!= null) {
                view_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_five!= null) {
                view_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_six!= null) {
                view_six.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_seven!= null) {
                view_seven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_eight!= null) {
                view_eight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_nine!= null) {
                view_nine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (view_zero!= null) {
                view_zero.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.numberClick(view);
                    }
                });
            }
            if (btnPay!= null) {
                btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.payClick(view);
                    }
                });
            }
            if (btnCheckStatus!= null) {
                btnCheckStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.onClickCheckStatus();
                    }
                });
            }
            // Backspace goes to its own handler rather than to numberClick.
            if (view_backspace!= null) {
                view_backspace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OvoActivity_.this.backspace();
                    }
                });
            }
        }
        {
            // tvPhone is looked up again as a TextView for the watcher. Each edit calls
            // onChangePhoneNumber from onTextChanged; the other two callbacks do nothing.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.tvPhone));
            if (view!= null) {
                final TextView finalViewR1 = view;
                finalViewR1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        OvoActivity_.this.onChangePhoneNumber();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        // Called only after every view field is bound and every listener is set.
        initialize();
        init();
    }

    /**
     * Returns null when no bean was stored for clazz. The cast is unchecked, but putBean's
     * signature keeps each stored value of the type of its key.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Entry points for callers: set extras with the builder's setters, then start the screen. The
     * Fragment overload makes startForResult go through that fragment.
     */
    public static OvoActivity_.IntentBuilder_ intent(Context context) {
        return new OvoActivity_.IntentBuilder_(context);
    }

    public static OvoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new OvoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Every lookup in onViewChanged goes through here. Because the cast is unchecked, a wrong
        // expected type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OvoActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, startForResult delivers the result
         * to the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OvoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the Context for the Intent, so the fragment has to
            // be attached to an activity when the builder is made.
            super(fragment.getActivity(), OvoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three routes: through the fragment, through an Activity with lastOptions,
            // or through any other Context. In the last case startActivity is used and requestCode
            // is dropped, so no result comes back.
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

        public OvoActivity_.IntentBuilder_ selectedPaymentCustom(PaymentCustom selectedPaymentCustom) {
            return super.extra(SELECTED_PAYMENT_CUSTOM_EXTRA, selectedPaymentCustom);
        }

        public OvoActivity_.IntentBuilder_ price(String price) {
            return super.extra(PRICE_EXTRA, price);
        }

        public OvoActivity_.IntentBuilder_ dataJson(String dataJson) {
            return super.extra(DATA_JSON_EXTRA, dataJson);
        }

        public OvoActivity_.IntentBuilder_ typePayment(byte typePayment) {
            // Passing a byte keeps the Bundle type in step with getByte in injectExtras_.
            return super.extra(TYPE_PAYMENT_EXTRA, typePayment);
        }

        public OvoActivity_.IntentBuilder_ paymentCustomOrder(PaymentCustomOrder paymentCustomOrder) {
            // The cast to Parcelable selects the Parcelable overload of extra, which matches
            // getParcelable on the receiving side.
            return super.extra(PAYMENT_CUSTOM_ORDER_EXTRA, ((Parcelable) paymentCustomOrder));
        }

        public OvoActivity_.IntentBuilder_ modelOrderV2(ModelOrderV2 modelOrderV2) {
            return super.extra(MODEL_ORDER_V2_EXTRA, modelOrderV2);
        }

        public OvoActivity_.IntentBuilder_ billedAmount(long billedAmount) {
            return super.extra(BILLED_AMOUNT_EXTRA, billedAmount);
        }

        public OvoActivity_.IntentBuilder_ orderType(byte orderType) {
            return super.extra(ORDER_TYPE_EXTRA, orderType);
        }

        public OvoActivity_.IntentBuilder_ modelSplitPayment(ModelSplitPayment modelSplitPayment) {
            return super.extra(MODEL_SPLIT_PAYMENT_EXTRA, modelSplitPayment);
        }

        public OvoActivity_.IntentBuilder_ modelInstallments(java.util.ArrayList<ModelInstallments> modelInstallments) {
            return super.extra(MODEL_INSTALLMENTS_EXTRA, modelInstallments);
        }

        public OvoActivity_.IntentBuilder_ modelParentInstallments(ModelParentInstallments modelParentInstallments) {
            return super.extra(MODEL_PARENT_INSTALLMENTS_EXTRA, modelParentInstallments);
        }

        public OvoActivity_.IntentBuilder_ isContinue(boolean isContinue) {
            return super.extra(IS_CONTINUE_EXTRA, isContinue);
        }

        public OvoActivity_.IntentBuilder_ modelPoint(ModelPoint modelPoint) {
            return super.extra(MODEL_POINT_EXTRA, modelPoint);
        }

    }

}
