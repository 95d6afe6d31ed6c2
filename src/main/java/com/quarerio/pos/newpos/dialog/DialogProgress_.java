/*
 * Subclass of DialogProgress that supplies its content view and binds its widgets through the
 * AndroidAnnotations view-change notifier. During onCreate it puts its own notifier in place and
 * registers itself as a listener, then restores the previous notifier. onCreateView inflates the
 * download-progress layout when the parent gives no view. onViewCreated then fires the notifier,
 * which calls onViewChanged to look up the progress bar and the percentage label. onDestroyView
 * drops every view reference.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogProgress_
  extends DialogProgress
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();
  
  public DialogProgress_() {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The static notifier is replaced only while setup runs, so the registration in init_ goes
    // onto this fragment's notifier. Restoring the previous one afterwards leaves other components
    // untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // A view returned by the superclass wins, and the layout is inflated only as a fallback.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.dialog_progress_download, container, false);
    }
    return contentView_;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    contentView_ = null;
    progress = null;
    percentage = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each lookup yields null if the id is absent or if contentView_ is not yet set.
    progress = ((ProgressBar)hasViews.internalFindViewById(R.id.progress));
    percentage = ((TextView)hasViews.internalFindViewById(R.id.percentage));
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
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  /**
   * The bean map starts empty, so this returns null for any class never stored through putBean.
   */
  public <T> T getBean(Class<T> beanClass)
  {
    return (T)beans_.get(beanClass);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // contentView_ is null before onCreateView and after onDestroyView, so lookups at those times
    // return null instead of throwing.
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
    extends FragmentBuilder<FragmentBuilder_, DialogProgress>
  {
    @Override
    public DialogProgress build()
    {
      DialogProgress_ fragment_ = new DialogProgress_();
      // Arguments collected on the builder are attached before the fragment is handed back, so
      // they are in place when it is shown.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
