/*
 * Builds the PIN login screen on top of PinLoginV2 and wires its views through the
 * AndroidAnnotations view-change mechanism. onCreate puts this activity's notifier in place while
 * init_ registers the activity as a listener and reads resources, then restores the previous
 * notifier. Setting the layout fires that notifier, which calls onViewChanged. onViewChanged binds
 * the name and toolbar fields, routes the ten digit keys to buttonClick and the backspace key to
 * backspace, and finally calls init(). IntentBuilder_ starts the screen from a Context or a
 * Fragment, and the fragment route sends the result back to the fragment.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PinLoginV2_
  extends PinLoginV2
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * Runs before super.onCreate, so isTablet and white already hold their values when PinLoginV2's
   * own onCreate code runs.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    // The static register call adds this activity to whichever notifier is current, which onCreate
    // has just made onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    isTablet = resources_.getBoolean(R.bool.is_tablet);
    white = ContextCompat.getColor(this, R.color.white);
  }

  /**
   * The Intent Builder for the {@link PinLoginV2} activity.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must surround init_ so the registration lands on this activity's notifier and not
    // on one left over from elsewhere; restoring it afterwards leaves the shared static state as
    // it was found.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // This comes after the notifier is restored, yet it still reaches onViewChanged, because the
    // overridden setContentView notifies onViewChangedNotifier_ directly.
    this.setContentView(R.layout.activity_pin_login_v2);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any of these lookups can return null if the layout lacks that id; the keys below are
    // guarded, but name and toolbar are assigned as found.
    name = ((CustomTextView) hasViews.internalFindViewById(R.id.name));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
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
    if (view_one!= null) {
      view_one.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // The clicked view is passed through, so a single buttonClick handler can tell which
          // digit was pressed from its id.
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_two!= null) {
      view_two.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_three!= null) {
      view_three.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_four!= null) {
      view_four.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_five!= null) {
      view_five.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_six!= null) {
      view_six.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_seven!= null) {
      view_seven.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_eight!= null) {
      view_eight.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_nine!= null) {
      view_nine.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_zero!= null) {
      view_zero.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.buttonClick(view);
        }
      });
    }
    if (view_backspace!= null) {
      view_backspace.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          PinLoginV2_.this.backspace();
        }
      });
    }
    // init() runs last, so every field and listener is in place before it reads them; every later
    // setContentView call repeats the binding and calls init() again.
    this.init();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies after the layout is set, which makes the views
    // findable during onViewChanged.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The Intent Builder for the {@link PinLoginV2} activity.
   */
  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @SuppressWarnings("unchecked")
  public<T_ extends Object> T_ getBean(Class<T_> beanClass) {
    // Returns null when no bean was put for that class; the unchecked cast can fail later, at the
    // caller's assignment.
    return ((T_) beans_.get(beanClass));
  }

  @Override
  public<T_ extends View> T_ internalFindViewById(int id) {
    // The cast is unchecked, so asking for the wrong view type only fails where the result is
    // assigned.
    return ((T_) findViewById(id));
  }

  @SuppressWarnings("unchecked")
  public<T_ extends Object> void putBean(Class<T_> beanClass, T_
  bean) {
    // Keyed by class, so putting a second bean of the same class replaces the first.
    beans_.put(beanClass, bean);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<PinLoginV2_.IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PinLoginV2_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's current activity as the context, so the fragment must be attached when
      // the builder is made.
      super(fragment.getActivity(), PinLoginV2_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment caller gets onActivityResult itself; an Activity context uses lastOptions; any
      // other context starts the screen with no result, and requestCode is ignored.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
