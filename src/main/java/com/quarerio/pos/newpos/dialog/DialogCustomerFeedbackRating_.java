/*
 * Adds AndroidAnnotations view binding to DialogCustomerFeedbackRating. onCreate registers this
 * fragment on its own OnViewChangedNotifier. onCreateView supplies the root view, and
 * onViewCreated fires the notifier so that onViewChanged can find the rating bar, the comment
 * field and the buttons through internalFindViewById. onViewChanged then connects the send, skip
 * and close clicks to the superclass actions and calls init. onDestroyView drops every view
 * reference, so lookups return null until the next onCreateView. FragmentBuilder_ creates
 * instances that carry the builder's arguments.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogCustomerFeedbackRating_
    extends DialogCustomerFeedbackRating
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in onCreate and is fired once per created view, from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, with one value per class key; a second put for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Root of the current view hierarchy; internalFindViewById searches only under it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this fragment's notifier while initialising, then restore the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so OnViewChangedNotifier.registerOnViewChangedListener(this) is called while onViewChangedNotifier_
        // is the notifier set just above.
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, so registrations made after this onCreate do not land on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept; the layout below is only a fallback. The
        // false flag leaves attaching the returned view to the fragment framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.x_dialog_customer_feedback_rating, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references after the superclass teardown lets the old views be released,
        // and later lookups return null instead of stale views.
        contentView_ = null;
        rbStar = null;
        etComent = null;
        ctvSent = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is missing from the layout; the checks below then skip
        // that view.
        rbStar = ((RatingBar) hasViews.internalFindViewById(R.id.rbStar));
        etComent = ((EditText) hasViews.internalFindViewById(R.id.etComent));
        ctvSent = ((CustomTextView) hasViews.internalFindViewById(R.id.ctvSent));
        // Skip and close are kept only as locals, since they are needed just to attach listeners.
        View ctvSkip = (View) hasViews.internalFindViewById(R.id.ctvSkip);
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
        // init runs last, after all three fields are assigned and the listeners are set.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the registered listeners bind the now available views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * builder().build() returns this subclass, so the binding hooks above take part in the
     * fragment lifecycle.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is nothing to search, so every id
        // gives null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    public <T_> T_ getBean(Class<T_> beanType) {
        // Returns null for a class never put; the unchecked cast relies on putBean storing each
        // value under its own class.
        return ((T_) beans_.get(beanType));
    }

    public <T_> void putBean(Class<T_> beanType, T_ bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogCustomerFeedbackRating>
    {


        @Override
        public DialogCustomerFeedbackRating build() {
            DialogCustomerFeedbackRating_ fragment_ = new DialogCustomerFeedbackRating_();
            // Passing the collected args through setArguments keeps them with the fragment when
            // Android re-creates it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
