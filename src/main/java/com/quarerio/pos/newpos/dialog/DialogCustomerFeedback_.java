/*
 * Adds AndroidAnnotations view binding to DialogCustomerFeedback. The lifecycle runs in this
 * order: onCreate registers this fragment on a private notifier, onCreateView returns the
 * superclass view or inflates the fallback layout, and onViewCreated fires the notifier.
 * onViewChanged then fills in the content text, the skip and send fields and the close view, sets
 * their click actions and calls init. onDestroyView clears those fields and the root view, and
 * FragmentBuilder_ creates instances that carry its arguments.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogCustomerFeedback_
    extends DialogCustomerFeedback
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that this fragment registers on during onCreate and fires in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One value per class key; getBean returns null for a class that was never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Set in onCreateView and nulled in onDestroyView; every id lookup depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this fragment's notifier while initialising, then restore the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before this call, so the swap stays limited to
        // this fragment's initialisation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a null result from the superclass leads to inflating the fallback layout, which is
        // not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.x_dialog_customer_feedback, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after the superclass has torn the view down, so no destroyed view
        // stays reachable through this fragment.
        super.onDestroyView();
        contentView_ = null;
        ctvContent = null;
        ctvSkip = null;
        ctvSent = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field may end up null if its id is absent; the listener setup below tolerates that.
        ctvContent = ((CustomTextView) hasViews.internalFindViewById(R.id.ctvContent));
        ctvSkip = ((CustomTextView) hasViews.internalFindViewById(R.id.ctvSkip));
        ctvSent = ((CustomTextView) hasViews.internalFindViewById(R.id.ctvSent));
        // The close view is needed only for its click listener, so it is not kept in a field.
        View ivClose = (View) hasViews.internalFindViewById(R.id.ivClose);
        if (ctvSent!= null) {
            ctvSent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sentRating();
                }
            });
        }
        if (ctvSkip!= null) {
            ctvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seeLater();
                }
            });
        }
        if (ivClose!= null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        // Called after the views and listeners are in place, so init can rely on the bound fields.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the registered listeners bind the now available views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creating the dialog through builder().build() ensures that this subclass, with its binding,
     * is the instance shown.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while onViewChangedNotifier_ is the current notifier, which ties
        // this listener to it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Guards lookups made before the view exists or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    public <T_> T_ getBean(Class<T_> beanType) {
        // The unchecked cast returns whatever putBean stored for that class, or null.
        return ((T_) beans_.get(beanType));
    }

    public <T_> void putBean(Class<T_> beanType, T_ bean) {
        // Replaces any bean already stored under the same class.
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogCustomerFeedback>
    {


        @Override
        public DialogCustomerFeedback build() {
            DialogCustomerFeedback_ fragment_ = new DialogCustomerFeedback_();
            // The builder's args become the fragment arguments, so they survive fragment
            // re-creation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
