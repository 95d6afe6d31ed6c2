/*
 * Concrete commission promo dialog. onCreate registers it for view callbacks, onCreateView
 * inflates x_dialog_alert_commission_promo, and onViewCreated triggers onViewChanged.
 * onViewChanged finds ctvBack, ctvNext and ivClose by id, wires their clicks to back, next and
 * close, then calls init. No view is kept in a field, so onDestroyView only drops the root view.
 * builder() returns a builder that makes new instances.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogAlertCommissionPromo_
    extends DialogAlertCommissionPromo
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run before super.onCreate. The two OnViewChangedNotifier.c calls bracket both of them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations made elsewhere off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here because the default onCreateView gives null. attachToRoot is
        // false because the fragment manager adds the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.x_dialog_alert_commission_promo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View viewBack = hasViews.internalFindViewById(R.id.ctvBack);
        View viewNext = hasViews.internalFindViewById(R.id.ctvNext);
        View viewClose = hasViews.internalFindViewById(R.id.ivClose);
        // The views are local variables, so a missing id just leaves that action without a
        // listener.
        if (viewBack!= null) {
            viewBack.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        if (viewNext!= null) {
            viewNext.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    next();
                }

            }
            );
        }
        if (viewClose!= null) {
            viewClose.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    close();
                }

            }
            );
        }
        // init runs last, after every view that was found has its listener.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling super first lets the base class fetch its TransactionViewModel before any
        // listener exists, so a dismissal triggered by these taps finds it already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogAlertCommissionPromo_.FragmentBuilder_ builder() {
        return new DialogAlertCommissionPromo_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate installed, which is this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogAlertCommissionPromo_.FragmentBuilder_, DialogAlertCommissionPromo>
    {


        @Override
        public DialogAlertCommissionPromo build() {
            // Every call to build returns a new instance, and this dialog reads nothing from its
            // arguments.
            DialogAlertCommissionPromo_ fragment_ = new DialogAlertCommissionPromo_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
