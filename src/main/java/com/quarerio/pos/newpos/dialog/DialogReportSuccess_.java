/*
 * Subclass of DialogReportSuccess that inflates the onboarding success layout and wires it through
 * the AndroidAnnotations view-change notifier. onCreate registers this fragment on its own
 * notifier. onViewCreated then fires it, so onViewChanged binds the title and content labels and
 * routes the content text, see-report and see-later taps to their handlers. That method then calls
 * init to set the message. onDestroyView clears the view references so they are not kept after the
 * view is gone.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogReportSuccess_
  extends DialogReportSuccess
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();
  
  public DialogReportSuccess_() {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is swapped only while init_ registers this fragment, and the previous notifier
    // is restored afterwards.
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
      // The success layout is inflated only when the superclass returns no view.
      contentView_ = inflater.inflate(R.layout.onboard_report_success, container, false);
    }
    return contentView_;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    contentView_ = null;
    title = null;
    content = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    title = ((TextView)hasViews.internalFindViewById(R.id.title));
    content = ((TextView)hasViews.internalFindViewById(R.id.content));
    View seeReportView = hasViews.internalFindViewById(R.id.see_report);
    View seeLaterView = hasViews.internalFindViewById(R.id.see_later);
    // The content label is clickable too, and it leads to the same report screen as the see-report
    // button.
    if (content != null) {
      content.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          content();
        }
      });
    }
    // Each button gets a listener only if the layout contains it.
    if (seeReportView != null) {
      seeReportView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          seeReport();
        }
      });
    }
    if (seeLaterView != null) {
      seeLaterView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          seeLater();
        }
      });
    }
    // init runs after binding because it writes to the content label, which would still be null
    // before this point.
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
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public <T> T getBean(Class<T> beanClass)
  {
    return (T)beans_.get(beanClass);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null while no view is present instead of throwing.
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
    extends FragmentBuilder<FragmentBuilder_, DialogReportSuccess>
  {
    @Override
    public DialogReportSuccess build()
    {
      DialogReportSuccess_ fragment_ = new DialogReportSuccess_();
      // Builder arguments are set on the new fragment before it is returned.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
