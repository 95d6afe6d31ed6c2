/*
 * Wires ForgotPassActivity to its layout at runtime. onCreate installs a per-instance
 * OnViewChangedNotifier. Once a content view is set, the notifier calls onViewChanged, which looks
 * up the email field, toolbar and reset button and hooks them to reset and textChange. It then
 * runs initialize and init. Every setContentView overload notifies, so binding happens whichever
 * overload is used. The nested IntentBuilder_ starts this activity from a Context or a support
 * Fragment.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPassActivity_ extends ForgotPassActivity
    implements HasViews, OnViewChangedListener {

    /**
     * This notifier belongs to this activity only. It is the one that the content-view changes
     * below fire.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds objects keyed by their class, for getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one. The static register call inside
        // init_ then attaches to it, and the previous notifier is put back once onCreate in the
        // superclass has run.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set only after the notifier is restored. The setContentView override still
        // fires onViewChanged, because it notifies the instance field directly.
        setContentView(R.layout.activity_forgot_pass);
    }

    private void init_(Bundle savedInstanceState) {
        final Resources resources = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited isTab flag from the is_tablet resource before any view is bound.
        isTab = resources.getBoolean(R.bool.is_tablet);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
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


    @Override
    public void onViewChanged(HasViews hasViews) {
        email = ((CustomEdittext) hasViews.internalFindViewById(R.id.email));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // The reset button may be absent from the layout. In that case no click handler is
        // attached and reset can only be reached by other code.
        View view_reset = hasViews.internalFindViewById(R.id.reset);
        if (view_reset != null) {
            view_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForgotPassActivity_.this.reset();
                }
            });
        }
        // Looks up the same email view again by its id. Every text change then reaches textChange
        // with the new content.
        final TextView view_email = ((TextView) hasViews.internalFindViewById(R.id.email));
        if (view_email != null) {
            view_email.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    ForgotPassActivity_.this.textChange(view_email, text);
                }
            }
            );
        }
        // Runs after all views are bound, so init can rely on toolbar and email being set. They
        // are null if the layout lacks those ids.
        initialize();
        init();
    }

    public static ForgotPassActivity_.IntentBuilder_ intent(Context context) {
        return new ForgotPassActivity_.IntentBuilder_(context);
    }

    public static ForgotPassActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ForgotPassActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * The cast is unchecked. A class that was never put returns null.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ForgotPassActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotPassActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ForgotPassActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent starts through the fragment, so the result is delivered to
            // that fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so the request code is
                    // dropped and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
