/*
 * Wraps OvoActivity with the setup that it relies on: it fills the payment screen's fields from
 * intent extras, resources and a presenter, binds its views, and wires the keypad and buttons to
 * the parent's handlers. onCreate runs init_ while this class's own OnViewChangedNotifier is
 * installed, so this activity registers as a listener before super.onCreate. It restores the
 * previous notifier and then sets the activity_ovo layout. Setting the layout fires onViewChanged,
 * which looks up the views, attaches listeners and finally calls initialize() and init(). The
 * nested IntentBuilder_ writes extras under the same keys that injectExtras_ reads back.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class OvoActivity_
  extends OvoActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Each key below is also written as a literal in injectExtras_ and IntentBuilder_, so renaming
   * one here alone would stop that extra from arriving.
   */
  public static final String BILLED_AMOUNT_EXTRA = "billedAmount";
  public static final String DATA_JSON_EXTRA = "dataJson";
  public static final String IS_CONTINUE_EXTRA = "isContinue";
  public static final String MODEL_INSTALLMENTS_EXTRA = "modelInstallments";
  public static final String MODEL_ORDER_V2_EXTRA = "modelOrderV2";
  public static final String MODEL_PARENT_INSTALLMENTS_EXTRA = "modelParentInstallments";
  public static final String MODEL_POINT_EXTRA = "modelPoint";
  public static final String MODEL_SPLIT_PAYMENT_EXTRA = "modelSplitPayment";
  public static final String ORDER_TYPE_EXTRA = "orderType";
  public static final String PAYMENT_CUSTOM_ORDER_EXTRA = "paymentCustomOrder";
  public static final String PRICE_EXTRA = "price";
  public static final String SELECTED_PAYMENT_CUSTOM_EXTRA = "selectedPaymentCustom";
  public static final String TYPE_PAYMENT_EXTRA = "typePayment";
  /**
   * Holds objects by their class for getBean and putBean; a HashMap keeps one value per class.
   */
  private final Map<Class<?>, Object> beans = new HashMap<>();
  /**
   * Owned per activity; onCreate installs it globally while init_ runs so that the listener
   * registration in init_ lands on it.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  /**
   * Runs before super.onCreate, so the parent sees resources, presenter and extras already set
   * when its own onCreate executes.
   */
  private void init_(Bundle bundle)
  {
    Resources resources = getResources();
    // Registers with whichever notifier is current; that is viewChangedNotifier only because
    // onCreate swapped it in just before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // isTab and isTablet are read from the same boolean resource, so they always hold the same
    // value.
    this.isTab = resources.getBoolean(R.bool.is_tablet);
    this.isTablet = resources.getBoolean(R.bool.is_tablet);
    this.white = ContextCompat.getColor(this, R.color.white);
    // The second argument is passed as null; what getInstance_ does with it is decided in
    // OvoPresenter_.
    this.presenter = OvoPresenter_.getInstance_(this, null);
    injectExtras_();
  }

  private void injectExtras_()
  {
    // With no extras at all, every field keeps its current value, for example its default on first
    // launch.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // Each key is checked on its own, so a missing key leaves that field unchanged; a later
      // setIntent without "price" keeps the old price.
      if (extras.containsKey("price")) {
        this.price = extras.getString("price");
      }
      if (extras.containsKey("dataJson")) {
        this.dataJson = extras.getString("dataJson");
      }
      if (extras.containsKey("modelOrderV2")) {
        // The cast throws ClassCastException if the extra under this key holds another
        // Serializable type.
        this.modelOrderV2 = ((ModelOrderV2)extras.getSerializable("modelOrderV2"));
      }
      if (extras.containsKey("typePayment")) {
        // getByte matches the byte overload used by IntentBuilder_.typePayment; a value stored as
        // an int would not be read as a byte.
        this.typePayment = extras.getByte("typePayment");
      }
      if (extras.containsKey("orderType")) {
        this.orderType = extras.getByte("orderType");
      }
      if (extras.containsKey("billedAmount")) {
        this.billedAmount = extras.getLong("billedAmount");
      }
      if (extras.containsKey("paymentCustomOrder")) {
        // Read with getParcelable because IntentBuilder_.paymentCustomOrder stores it through the
        // Parcelable overload.
        this.paymentCustomOrder = ((PaymentCustomOrder)extras.getParcelable("paymentCustomOrder"));
      }
      if (extras.containsKey("selectedPaymentCustom")) {
        this.selectedPaymentCustom = ((PaymentCustom)extras.getSerializable("selectedPaymentCustom"));
      }
      if (extras.containsKey("modelSplitPayment")) {
        this.modelSplitPayment = ((ModelSplitPayment)extras.getSerializable("modelSplitPayment"));
      }
      if (extras.containsKey("modelInstallments")) {
        // Raw ArrayList cast: element types are not checked here, only when items are later used
        // as ModelInstallments.
        this.modelInstallments = ((ArrayList)extras.getSerializable("modelInstallments"));
      }
      if (extras.containsKey("modelParentInstallments")) {
        this.modelParentInstallments = ((ModelParentInstallments)extras.getSerializable("modelParentInstallments"));
      }
      if (extras.containsKey("isContinue")) {
        this.isContinue = extras.getBoolean("isContinue");
      }
      if (extras.containsKey("modelPoint")) {
        this.modelPoint = ((ModelPoint)extras.getSerializable("modelPoint"));
      }
    }
  }

  /**
   * Starts a builder whose intent targets OvoActivity_ with the given context as the launcher.
   */
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  /**
   * Fragment variant, so startForResult can deliver the result to the fragment rather than to its
   * activity.
   */
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  /**
   * Returns null when nothing was stored for the class.
   */
  public <T> T getBean(Class<T> key)
  {
    return (T)this.beans.get(key);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return (T)findViewById(id);
  }

  /**
   * A second put for the same class replaces the earlier value.
   */
  public <T> void putBean(Class<T> key, T value)
  {
    this.beans.put(key, value);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    // replaceNotifier returns the previously installed notifier so that it can be put back after
    // setup.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    init_(bundle);
    super.onCreate(bundle);
    // Restored before setContentView, which notifies through the instance field, not through the
    // global notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged through the overridden setContentView, so view binding happens only
    // after super.onCreate has finished.
    setContentView(R.layout.activity_ovo);
  }

  /**
   * Called once per setContentView, so each call binds the views again and reruns initialize() and
   * init().
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.contentOvo = ((LinearLayout)hasViews.internalFindViewById(R.id.contentOvo));
    this.contentLoadingOvo = ((LinearLayout)hasViews.internalFindViewById(R.id.contentLoadingOvo));
    this.tvErrorPhone = ((TextView)hasViews.internalFindViewById(R.id.tvErrorPhone));
    this.tvPhone = ((TextView)hasViews.internalFindViewById(R.id.tvPhone));
    this.tvPrice = ((TextView)hasViews.internalFindViewById(R.id.tvPrice));
    this.toolbar = ((Toolbar)hasViews.internalFindViewById(R.id.toolbar));
    this.tvLoadingMessage = ((TextView)hasViews.internalFindViewById(R.id.loading_message));
    this.btnCheckStatus = ((Button)hasViews.internalFindViewById(R.id.check_status));
    this.btnPay = ((Button)hasViews.internalFindViewById(R.id.btnPay));
    // These keypad views are not kept as fields; a missing id yields null, and that view simply
    // gets no listener.
    View viewOne = hasViews.internalFindViewById(R.id.one);
    View viewTwo = hasViews.internalFindViewById(R.id.two);
    View viewThree = hasViews.internalFindViewById(R.id.three);
    View viewFour = hasViews.internalFindViewById(R.id.four);
    View viewFive = hasViews.internalFindViewById(R.id.five);
    View viewSix = hasViews.internalFindViewById(R.id.six);
    View viewSeven = hasViews.internalFindViewById(R.id.seven);
    View viewEight = hasViews.internalFindViewById(R.id.eight);
    View viewNine = hasViews.internalFindViewById(R.id.nine);
    View viewZero = hasViews.internalFindViewById(R.id.zero);
    View viewBackspace = hasViews.internalFindViewById(R.id.backspace);
    // Each digit key calls numberClick with the clicked view, so numberClick must tell the digits
    // apart from the view itself.
    if (viewOne != null) {
      viewOne.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewTwo != null) {
      viewTwo.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewThree != null) {
      viewThree.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewFour != null) {
      viewFour.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewFive != null) {
      viewFive.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewSix != null) {
      viewSix.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewSeven != null) {
      viewSeven.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewEight != null) {
      viewEight.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewNine != null) {
      viewNine.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    if (viewZero != null) {
      viewZero.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.numberClick(view);
        }
      });
    }
    // Only fields that were found in the layout get listeners; a null btnPay leaves payment
    // untriggered.
    if (this.btnPay != null) {
      this.btnPay.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.payClick(view);
        }
      });
    }
    if (this.btnCheckStatus != null) {
      this.btnCheckStatus.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.onClickCheckStatus();
        }
      });
    }
    if (viewBackspace != null) {
      viewBackspace.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OvoActivity_.this.backspace();
        }
      });
    }
    // Looked up again rather than reusing this.tvPhone; onChangePhoneNumber fires on every text
    // change, including text set from code such as by numberClick or backspace.
    TextView phoneView = (TextView)hasViews.internalFindViewById(R.id.tvPhone);
    if (phoneView != null) {
      phoneView.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable editable) {}
        
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count)
        {
          OvoActivity_.this.onChangePhoneNumber();
        }
      });
    }
    // Runs after all the fields and listeners above are set, so both methods can rely on the bound
    // views; initialize() always runs before init().
    initialize();
    init();
  }

  /**
   * Every setContentView overload notifies after the layout is set, so views are bound whichever
   * overload the parent uses.
   */
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  /**
   * Re-reads extras so that a replacement intent updates the fields; keys absent from the new
   * intent keep their old values.
   */
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    injectExtras_();
  }

  /**
   * Fluent builder: each setter stores one extra and returns the builder, so calls chain before
   * start or startForResult.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;

    /**
     * Uses the fragment's host activity as the context, and keeps the fragment for startForResult.
     */
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), OvoActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(Context context)
    {
      super(context, OvoActivity_.class);
    }

    public IntentBuilder_ billedAmount(long billedAmount)
    {
      return super.extra("billedAmount", billedAmount);
    }

    public IntentBuilder_ dataJson(String dataJson)
    {
      return super.extra("dataJson", dataJson);
    }

    public IntentBuilder_ isContinue(boolean isContinue)
    {
      return super.extra("isContinue", isContinue);
    }

    public IntentBuilder_ modelInstallments(ArrayList<ModelInstallments> modelInstallments)
    {
      return super.extra("modelInstallments", modelInstallments);
    }

    public IntentBuilder_ modelOrderV2(ModelOrderV2 modelOrderV2)
    {
      return super.extra("modelOrderV2", modelOrderV2);
    }

    public IntentBuilder_ modelParentInstallments(ModelParentInstallments modelParentInstallments)
    {
      return super.extra("modelParentInstallments", modelParentInstallments);
    }

    public IntentBuilder_ modelPoint(ModelPoint modelPoint)
    {
      return super.extra("modelPoint", modelPoint);
    }

    public IntentBuilder_ modelSplitPayment(ModelSplitPayment modelSplitPayment)
    {
      return super.extra("modelSplitPayment", modelSplitPayment);
    }

    public IntentBuilder_ orderType(byte orderType)
    {
      return super.extra("orderType", orderType);
    }

    public IntentBuilder_ paymentCustomOrder(PaymentCustomOrder paymentCustomOrder)
    {
      // The cast selects the Parcelable overload of extra, which matches the getParcelable read in
      // injectExtras_.
      return super.extra("paymentCustomOrder", (Parcelable)paymentCustomOrder);
    }

    public IntentBuilder_ price(String price)
    {
      return super.extra("price", price);
    }

    public IntentBuilder_ selectedPaymentCustom(PaymentCustom selectedPaymentCustom)
    {
      return super.extra("selectedPaymentCustom", selectedPaymentCustom);
    }

    /**
     * Chooses how to launch: through the fragment when one was given, otherwise through the
     * activity context.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        // A non-activity context cannot receive a result, so the intent is started without the
        // request code and no result comes back.
        this.context.startActivity(this.intent);
      }
      // Returned in every branch so that the caller can chain post-start actions on the same
      // context.
      return new PostActivityStarter(this.context);
    }

    public IntentBuilder_ typePayment(byte typePayment)
    {
      return super.extra("typePayment", typePayment);
    }
  }
}
