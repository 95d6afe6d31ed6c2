/*
 * Subclass of DialogReportLog that inflates the report layout, resolves the grey tint colour, and
 * wires every option and button through the AndroidAnnotations notifier. onCreate reads the colour
 * and registers this fragment as a view-change listener. onViewCreated then triggers
 * onViewChanged, which binds the three option labels and the custom field, routes taps to the
 * matching handlers, and calls init. The custom field gets both a click and a touch listener, so
 * either path moves the selection to it. onDestroyView clears all view references.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogReportLog_
  extends DialogReportLog
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();
  
  public DialogReportLog_() {}
  
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The colour is read during onCreate, before init applies it as the custom field's tint. It
    // uses getActivity, so the fragment must already be attached.
    colorGreyShadowLight = ContextCompat.getColor(getActivity(), R.color.grey_shadow_light);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The static notifier is replaced only while init_ registers this fragment, and the previous
    // one is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The report layout is inflated only when the superclass supplies no view.
      contentView_ = inflater.inflate(R.layout.dialog_report_log, container, false);
    }
    return contentView_;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    contentView_ = null;
    productGone = null;
    product = null;
    reconciliation = null;
    customReport = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    productGone = ((TextView)hasViews.internalFindViewById(R.id.product_gone));
    product = ((TextView)hasViews.internalFindViewById(R.id.product));
    reconciliation = ((TextView)hasViews.internalFindViewById(R.id.reconciliation));
    customReport = ((EditText)hasViews.internalFindViewById(R.id.custom_report));
    View closeView = hasViews.internalFindViewById(R.id.close);
    View sendReportView = hasViews.internalFindViewById(R.id.send_report);
    // Each listener is attached only if its view exists in the layout.
    if (productGone != null) {
      productGone.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          onProductGoneClicked();
        }
      });
    }
    if (reconciliation != null) {
      reconciliation.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          onReconciliationClicked();
        }
      });
    }
    if (product != null) {
      product.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          onProductClicked();
        }
      });
    }
    if (customReport != null) {
      customReport.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          onCustomReportClicked();
        }
      });
      // Because onCustomReportTouched returns false, the field still receives its normal touch
      // handling after the selection moves.
      customReport.setOnTouchListener(new View.OnTouchListener()
      {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          return onCustomReportTouched(view, motionEvent);
        }
      });
    }
    if (closeView != null) {
      closeView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          onCloseClicked();
        }
      });
    }
    if (sendReportView != null) {
      sendReportView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          // The send button goes to onCancelOrderClicked, which passes the current selection to
          // the callback and dismisses.
          onCancelOrderClicked();
        }
      });
    }
    // init must follow the bindings above, because it reads the first option's text and the custom
    // field's background.
    init();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public <T> T getBean(Class<T> beanClass)
  {
    return (T)beans_.get(beanClass);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null when no view is present instead of throwing.
    if (contentView_ == null) {
      return null;
    }
    return (T)contentView_.findViewById(id);
  }
  
  public <T> void putBean(Class<T> beanClass, T bean)
  {
    beans_.put(beanClass, bean);
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, DialogReportLog>
  {
    @Override
    public DialogReportLog build()
    {
      DialogReportLog_ fragment_ = new DialogReportLog_();
      // Builder arguments are attached to the new fragment before it is returned.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
