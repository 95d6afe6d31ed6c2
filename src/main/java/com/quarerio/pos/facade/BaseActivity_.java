/*
 * Extends BaseActivity in three ways. Every setContentView overload calls super and then fires the
 * view-changed notifier. A class-keyed map lets callers store and fetch one object per class on
 * this instance. IntentBuilder_ starts this activity from a Context or a Fragment. During
 * onCreate, this instance's notifier is made the current one around init_ and super.onCreate, and
 * the previous notifier is put back afterwards.
 */
package com.quarerio.pos.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_
  extends BaseActivity
  implements HasViews
{
  /**
   * Holds the listeners collected while this instance's notifier is current; each setContentView
   * overload calls notifyViewChanged on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();

  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }

  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier makes this instance's notifier current and returns the one it replaced, so
    // anything registered during init_ and super.onCreate lands here; restoring the returned
    // notifier afterwards limits the swap to this call.
    OnViewChangedNotifier localViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localViewChangedNotifier);
  }

  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifying only after super.setContentView means the views are already in place when
    // listeners run; the other two overloads keep the same order.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Fragment paramFragment)
  {
    return new IntentBuilder_(paramFragment);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  private void init_(Bundle paramBundle)
  {
  }

  /**
   * Returns null when nothing was stored under that class; the cast is unchecked, so the result is
   * whatever putBean stored for that key.
   */
  public <T> T getBean(Class<T> paramClass)
  {
    return (T) this.beans_.get(paramClass);
  }

  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  public <T> void putBean(Class<T> paramClass, T paramT)
  {
    this.beans_.put(paramClass, paramT);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<BaseActivity_.IntentBuilder_>
  {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, BaseActivity_.class);
    }

    /**
     * With a Fragment given to the constructor, the fragment starts the activity so the result
     * returns to it. Otherwise an Activity context starts it for a result with the last options.
     * Any other context falls back to startActivity, and the request code goes unused.
     */
    public PostActivityStarter startForResult(int paramInt)
    {
      Fragment localFragment = this.fragmentSupport_;
      if (localFragment != null)
      {
        localFragment.startActivityForResult(this.intent, paramInt);
      }
      else
      {
        Context localContext = this.context;
        if (localContext instanceof Activity)
          ActivityCompat.startActivityForResult((Activity)localContext, this.intent, paramInt, this.lastOptions);
        else
          localContext.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }

    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), BaseActivity_.class);
      this.fragmentSupport_ = paramFragment;
    }
  }
}
