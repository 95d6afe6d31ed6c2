/*
 * Wires the registration form onto RegisterActivityV2 using the AndroidAnnotations view API.
 * onCreate installs this activity's own OnViewChangedNotifier while init_ registers the activity
 * and loads strings, colours and flags into the parent's fields. It then restores the previous
 * notifier and inflates register_form. Each setContentView variant fires the notifier, which runs
 * onViewChanged to bind views and listeners and then calls initialize() and init(). Activity
 * results are routed by request code to the province, city and business-type handlers, and
 * IntentBuilder_ launches this class from a Context or a Fragment.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.UiThreadExecutor;

public final class RegisterActivityV2_
  extends RegisterActivityV2
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-class object store used by getBean and putBean; it holds one object per class key, and a
   * second putBean for the same class replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap();
  /**
   * Notifier that holds this activity as its only view-changed listener; every setContentView
   * override calls it after the content is swapped in.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Runs before super.onCreate, so every resource-backed field below is already set when the
   * parent's onCreate executes.
   */
  private void init_(Bundle savedInstanceState)
  {
    Resources resources = getResources();
    // Registers with whichever notifier is current, which onCreate has just swapped to
    // onViewChangedNotifier_, so this call must stay between the two replaceNotifier calls.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.base = resources.getString(R.string.footer_register);
    this.termCondition = resources.getString(R.string.term_condition);
    this.serta = resources.getString(R.string.serta);
    this.privacy = resources.getString(R.string.privacy);
    this.quarerio = resources.getString(R.string.quarerio);
    this.linkTerm = resources.getString(R.string.link_term);
    this.linkPrivacy = resources.getString(R.string.link_privacy);
    this.listBusiness = resources.getStringArray(R.array.list_business);
    this.isTab = resources.getBoolean(R.bool.is_tablet);
    this.blue = ContextCompat.getColor(this, R.color.blue_primary);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  /**
   * Request code 1 goes to resultProvince, 2 to resultCity and 3 to resultBusinessType; the result
   * code and intent are passed through unchecked, and any other code is handled only by super.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case 1:
      resultProvince(resultCode, data);
      break;
    case 2:
      resultCity(resultCode, data);
      break;
    case 3:
      resultBusinessType(resultCode, data);
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swapping the global notifier lets the registration in init_ land on this activity's
    // notifier; restoring it afterwards keeps other components from registering with it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored, and goes through the override below, which triggers
    // onViewChanged and binds the views.
    setContentView(R.layout.register_form);
  }
  
  /**
   * Any view missing from the layout comes back null, so its field stays null and no listener is
   * attached to it. initialize() and init() run last, after every field and listener is in place.
   * Because each setContentView call repeats this method, calling it again rebinds the fields and
   * adds new watchers to the new views.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.toolbar = ((Toolbar)hasViews.internalFindViewById(R.id.toolbar));
    this.password = ((CustomEdittext)hasViews.internalFindViewById(R.id.password));
    this.email = ((CustomEdittext)hasViews.internalFindViewById(R.id.email));
    this.business = ((CustomEdittext)hasViews.internalFindViewById(R.id.business));
    this.phone = ((CustomEdittext)hasViews.internalFindViewById(R.id.phone));
    this.province = ((CustomTextView)hasViews.internalFindViewById(R.id.province));
    this.city = ((CustomTextView)hasViews.internalFindViewById(R.id.city));
    this.layoutDetail = ((LinearLayout)hasViews.internalFindViewById(R.id.layout_detail));
    this.businessType = ((CustomTextView)hasViews.internalFindViewById(R.id.business_type));
    this.term = ((CustomTextView)hasViews.internalFindViewById(R.id.term));
    View registerView = hasViews.internalFindViewById(R.id.register);
    // The register button and show/hide toggle are looked up locally because only their listeners
    // are needed, not fields.
    CompoundButton showHideButton = (CompoundButton)hasViews.internalFindViewById(R.id.show_hide);
    if (this.province != null) {
      this.province.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RegisterActivityV2_.this.province();
        }
      });
    }
    if (this.businessType != null) {
      this.businessType.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RegisterActivityV2_.this.businessType();
        }
      });
    }
    if (this.city != null) {
      this.city.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RegisterActivityV2_.this.city();
        }
      });
    }
    if (registerView != null) {
      registerView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RegisterActivityV2_.this.register();
        }
      });
    }
    if (showHideButton != null) {
      // showHide is called on every checked-state change, either way; the isChecked value is not
      // passed on.
      showHideButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked)
        {
          RegisterActivityV2_.this.showHide();
        }
      });
    }
    // Same view as the password field above, looked up again as a TextView to attach the watcher.
    final TextView passwordView = (TextView)hasViews.internalFindViewById(R.id.password);
    if (passwordView != null) {
      // Only onTextChanged does work: textChange receives the view and its full current text on
      // every edit, while the before and after callbacks are no-ops.
      passwordView.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable editable) {}
        
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
          RegisterActivityV2_.this.textChange(passwordView, text);
        }
      });
    }
    final TextView businessView = (TextView)hasViews.internalFindViewById(R.id.business);
    if (businessView != null) {
      businessView.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable editable) {}
        
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
          RegisterActivityV2_.this.textChange(businessView, text);
        }
      });
    }
    final TextView emailView = (TextView)hasViews.internalFindViewById(R.id.email);
    if (emailView != null) {
      emailView.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable editable) {}
        
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
          RegisterActivityV2_.this.textChange(emailView, text);
        }
      });
    }
    final TextView phoneView = (TextView)hasViews.internalFindViewById(R.id.phone);
    if (phoneView != null) {
      phoneView.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable editable) {}
        
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
          RegisterActivityV2_.this.textChange(phoneView, text);
        }
      });
    }
    initialize();
    init();
  }
  
  /**
   * Every setContentView overload notifies after super, so views are bound whichever overload a
   * caller uses.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Builds the Intent aimed at RegisterActivityV2_ and decides how it is started.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, RegisterActivityV2_.class);
    }
    
    /**
     * Takes the context from fragment.getActivity(), so the fragment must already be attached when
     * the builder is created.
     */
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), RegisterActivityV2_.class);
      this.fragmentSupport_ = fragment;
    }
    
    /**
     * A fragment-backed builder starts through the fragment, so the result comes back to that
     * fragment. An Activity context goes through ActivityCompat with lastOptions. Any other
     * context starts the activity plainly, so the request code is dropped and no result is
     * delivered.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Returns null when nothing was stored for that class; the cast is unchecked and relies on
   * putBean's typed signature.
   */
  public <T> T getBean(Class<T> beanClass)
  {
    return (T)this.beans_.get(beanClass);
  }
  
  /**
   * Plain findViewById on this activity; it returns null for ids not in the current layout, which
   * is why onViewChanged null-checks each view.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
     return RegisterActivityV2_.this.findViewById(id);
  }
  
  public <T> void putBean(Class<T> beanClass, T bean)
  {
    this.beans_.put(beanClass, bean);
  }

  /**
   * Posts the parent's success dialog to the main thread through UiThreadExecutor with an empty id
   * and no delay, so callers on background threads can request it.
   */
  @Override
  public void showDialogSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterActivityV2_.super.showDialogSuccess();
      }
    }, 0L);
  }
}
