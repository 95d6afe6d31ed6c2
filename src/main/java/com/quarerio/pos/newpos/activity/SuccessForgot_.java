/*
 * Wires SuccessForgot into its layout and intent. During onCreate, a private view-change notifier
 * is installed so that init_ can register this activity on it. init_ also reads the tablet flag
 * and the `emailForgot` extra, and the previous notifier is restored once super.onCreate returns.
 * Each setContentView override then fires onViewChanged, which binds `email`, attaches the `move`
 * click handler, and calls initialize() and then init(). IntentBuilder_ starts the activity with
 * the email extra attached.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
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

public final class SuccessForgot_
    extends SuccessForgot
    implements HasViews, OnViewChangedListener
{

    public static final String EMAIL_FORGOT_EXTRA = "emailForgot";
    /**
     * The setContentView overrides notify through this instance field directly, so it still works
     * after the static notifier is restored.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stores one bean per class; putBean replaces any earlier bean of the same class, and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap is undone, and it still triggers onViewChanged through
        // the instance notifier.
        setContentView(R.layout.activity_success_forgot);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        isTab = resources_.getBoolean(R.bool.is_tablet);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or no `emailForgot` key, the field keeps its existing value, which is
        // null on a first launch.
        if (extras_!= null) {
            if (extras_.containsKey(EMAIL_FORGOT_EXTRA)) {
                emailForgot = extras_.getString(EMAIL_FORGOT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field is refreshed here; the text view keeps its old text because init() is not
        // run again.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        email = ((CustomTextView) hasViews.internalFindViewById(R.id.email));
        {
            View view = hasViews.internalFindViewById(R.id.move);
            // The click handler is attached only when the layout contains a `move` view.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SuccessForgot_.this.move();
                    }

                }
                );
            }
        }
        // This runs after the views are bound, so init() can safely use `email`.
        initialize();
        init();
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

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public <T> T getBean(Class<T> beanClass) {
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(beanClass));
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T
        extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SuccessForgot_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SuccessForgot_.class);
            fragment_ = fragment;
        }

        /**
         * A fragment start takes priority, then an Activity context with `lastOptions`. Any other
         * context falls back to a plain start with no result delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Sets the extra that injectExtras_ reads on launch and again in setIntent.
         */
        public IntentBuilder_ emailForgot(String emailForgot) {
            return super.extra(EMAIL_FORGOT_EXTRA, emailForgot);
        }

    }

}
